/*
 * Checks that the SOS key broadcast reaches the account's chosen dispatcher. An MQTT client named
 * desk-north subscribes to every target topic on the host's broker. The test then waits for a
 * message on that desk's topic carrying type 1301 and sender 1001. The list is copy-on-write
 * because the client's callback thread adds to it while the test thread reads it.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SosKeyTest {

    @Test
    public void sosKeySendsTheSosToTheChosenDispatcher() throws Exception {
        AppHost host = new AppHost();
        host.logIn(host.startToLoginScreen(), "alice", "alice-pw");
        assertNotNull(host.awaitScreen(YiDaMainActivity.class, 60000));
        // what the dispatchers' side of the broker hears
        List<String> heard = new CopyOnWriteArrayList<>();
        MqttClient desk = new MqttClient("tcp://" + host.broker().address(), "desk-north", new MemoryPersistence());
        desk.connect();
        // target/# matches every topic under target, so the assertion, not the subscription, picks
        // out the desk's topic.
        desk.subscribe("target/#", (topic, message) -> heard.add(topic + " " + message));

        host.broadcast(new Intent("com.android.action.wlstal.sos"));
        // alice's chosen dispatcher gets her SOS
        assertTrue(host.runUntil(() -> heard.stream().anyMatch(m -> m.startsWith("target/pc/qos2/msg/desk-north ")
                && m.contains("\"type\":1301") && m.contains("\"sendId\":\"1001\"")), 10000));
        desk.disconnect();
    }
}
