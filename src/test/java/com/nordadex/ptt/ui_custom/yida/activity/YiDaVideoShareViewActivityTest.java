/*
 * Checks the view-sharing screen that a dispatcher desk drives over the MQTT broker. A share to
 * Alice opens the screen with the desk's name and a connected state, and the Janus room then shows
 * the desk's feed. The desk's stop closes the screen, and the desk receives a stopView message. A
 * network drop closes a second share. A replayed share message without its userData field still
 * opens the feed, and a separate MQTT client listens on the signal topics to capture that message
 * for the replay.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.VideoParty;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaVideoShareViewActivityTest {

    @Test
    public void aDesksSharedViewOpensTheViewScreenAndItsStopOrANetworkDropClosesIt() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        VideoParty north = new DispatcherStandIn(host.broker().address(), "alice").start().video("desk-north", host.janus().url());

        north.shareView("alice");
        YiDaVideoShareViewActivity view = host.awaitScreen(YiDaVideoShareViewActivity.class, 10000);
        assertNotNull(view);
        // Name and connected state are checked together, so a screen that is still connecting does
        // not pass.
        assertTrue(host.runUntil(() -> "Desk North".equals(((TextView) view.findViewById(R.id.viewName)).getText().toString())
                && view.getString(R.string.hint_video_call_conn_ok).equals(((TextView) view.findViewById(R.id.viewVideoState)).getText().toString()), 5000));
        // she views the desk's feed
        assertTrue(host.runUntil(() -> "[9001 desk-north publishing to 1]".equals(String.valueOf(host.janus().rooms().get(north.room()))), 20000));

        north.stopView("alice");
        // The screen must close and the desk must also have received a stopView message, so the
        // app must answer the stop as well as close.
        assertTrue(host.runUntil(() -> view.isDestroyed() && !north.received("stopView").isEmpty(), 10000));

        // another shared view ends when the device's network drops (-1: none)
        MqttClient tap = new MqttClient("tcp://" + host.broker().address(), "tap", new MemoryPersistence());
        AtomicReference<JSONObject> share = new AtomicReference<>();
        tap.connect();
        // compareAndSet from null keeps only the first message seen on these topics, which is the
        // share sent next.
        tap.subscribe("target/media/signal/#", (topic, m) -> share.compareAndSet(null, JSONObject.parseObject(new String(m.getPayload(), StandardCharsets.UTF_8))));
        north.shareView("alice");
        // The new screen must be a different instance from the one closed before.
        assertTrue(host.runUntil(() -> host.top() instanceof YiDaVideoShareViewActivity && host.top() != view, 10000));
        YiDaVideoShareViewActivity again = (YiDaVideoShareViewActivity) host.top();
        host.network(-1);
        assertTrue(host.runUntil(again::isDestroyed, 10000));

        // the same share with no user data still opens the desk's feed
        host.network(ConnectivityManager.TYPE_WIFI);
        JSONObject bare = share.get();
        // With userData removed, the replay differs from the first share only by that field.
        bare.remove("userData");
        tap.publish("target/media/signal/" + bare.getString("to"), bare.toJSONString().getBytes(StandardCharsets.UTF_8), 0, false);
        assertTrue(host.runUntil(() -> host.top() instanceof YiDaVideoShareViewActivity && host.top() != again
                && "[9001 desk-north publishing to 1]".equals(String.valueOf(host.janus().rooms().get(north.room()))), 20000));
    }
}
