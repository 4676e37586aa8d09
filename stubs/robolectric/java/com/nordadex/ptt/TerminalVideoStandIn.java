// Stand-in for another terminal's video (bob's): an MQTT client on the terminal's video topic acting as its side of the app's video calls, with its camera on the video server.
package com.nordadex.ptt;

import com.alibaba.fastjson.JSONObject;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * The world's account (its login) on the broker, subscribed to target/media/signal/uid as the app
 * subscribes for its user; what it hears there goes to its video party (VideoParty), which answers
 * the app's calls and places its own, publishing as its uid on the video server it is given.
 */
public class TerminalVideoStandIn extends VideoParty {
    private final String topic;
    private final MqttAsyncClient client;

    public TerminalVideoStandIn(String brokerAddress, String account, String videoServer) throws MqttException {
        this(brokerAddress, account(account), videoServer);
    }

    private TerminalVideoStandIn(String brokerAddress, JSONObject account, String videoServer) throws MqttException {
        super(account.getString("uid"), account.getString("name"), account.getLongValue("uid"), videoServer);
        topic = "target/media/signal/" + account.getString("uid");
        client = new MqttAsyncClient("tcp://" + brokerAddress, "video-" + account.getString("uid"), new MemoryPersistence());
    }

    /** Connects and subscribes its video topic; this stand-in. */
    public TerminalVideoStandIn start() throws MqttException {
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                String json = new String(message.getPayload(), StandardCharsets.UTF_8);
                System.out.println("terminal: receives " + topic + " " + json);
                receive(JSONObject.parseObject(json));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options).waitForCompletion(10000);
        client.subscribe(topic, 0).waitForCompletion(10000);
        return this;
    }

    @Override
    protected void publish(String topic, JSONObject message) {
        String json = message.toJSONString();
        System.out.println("terminal: sends " + topic + " " + json);
        try {
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }
}
