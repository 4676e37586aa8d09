// Stand-in for the dispatch console: an MQTT client acting as the world's dispatchers of an account's organisation.
package com.nordadex.ptt;

import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The desks of one organisation (poc_world.json "dispatchers" of the account's organisation) on
 * the broker. Each desk listens on the dispatcher topics of its id (target/pc/qos0|qos2/msg/id)
 * and on the terminal topics of its id (target/ptt/qos0|qos2/msg/id, where a terminal answers it)
 * and its video topic; all of them on the organisation's dispatcher channel
 * (target/pc/qos0|qos2/msg/org). A desk answers an online check (1307) with 1308 (dispatcherId,
 * bindingUId, isOnLine 2) on the asker's topic and keeps every other message it receives (SOS
 * 1301, roll-call replies 1302, receipts 1303, online answers 1308, video requests). A run sends
 * notices, chat texts, roll calls, camera switches and online checks by the plain methods below. A stopped
 * stand-in is off the broker and answers nothing.
 */
public class DispatcherStandIn {
    private final String broker;
    private final String org;
    private final List<JSONObject> desks = new ArrayList<>();
    private final List<JSONObject> received = new ArrayList<>();
    private MqttAsyncClient client;

    /** The dispatchers of the organisation of the world's account (its login). */
    public DispatcherStandIn(String brokerAddress, String account) {
        broker = "tcp://" + brokerAddress;
        String admin = terminal("user", account).getString("admin");
        org = admin.substring(admin.indexOf(':') + 1);
        for (Object o : ShadowPocActivity.world().getJSONArray("dispatchers")) {
            if (org.equals(((JSONObject) o).getString("org"))) {
                desks.add((JSONObject) o);
            }
        }
    }

    /** Connects and subscribes the desks' topics; this stand-in. */
    public DispatcherStandIn start() throws MqttException {
        client = new MqttAsyncClient(broker, "dispatch-" + org, new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                receive(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options).waitForCompletion(10000);
        List<String> topics = new ArrayList<>();
        for (JSONObject d : desks) {
            for (String prefix : new String[]{"target/pc/qos0/msg/", "target/pc/qos2/msg/", "target/ptt/qos0/msg/", "target/ptt/qos2/msg/", "target/media/signal/"}) {
                topics.add(prefix + d.getString("id"));
            }
        }
        topics.add("target/pc/qos0/msg/" + org);
        topics.add("target/pc/qos2/msg/" + org);
        String[] filters = topics.toArray(new String[0]);
        int[] qos = new int[filters.length];
        for (int i = 0; i < filters.length; i++) {
            qos[i] = filters[i].contains("qos2") ? 2 : 0;
        }
        client.subscribe(filters, qos).waitForCompletion(10000);
        System.out.println("dispatcher: " + org + " on the broker: " + topics);
        return this;
    }

    /** Leaves the broker: from now on nothing is answered. */
    public void stop() throws MqttException {
        if (client != null) {
            client.disconnect().waitForCompletion(5000);
            client.close();
            client = null;
            System.out.println("dispatcher: " + org + " off the broker");
        }
    }

    /** The messages received of the type, oldest first (each with its "topic"). */
    public List<JSONObject> received(int type) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (received) {
            for (JSONObject m : received) {
                if (m.getIntValue("type") == type) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** A notice (1100 text, 1101 picture, 1102 video, 1107, 12) from the desk to the terminal; its msgId. */
    public String sendNotice(String deskId, String user, int type, String title, String content, String url) {
        JSONObject data = new JSONObject(true);
        data.put("msgId", deskId + "-" + System.nanoTime());
        data.put("title", title);
        data.put("content", content);
        data.put("url", url);
        data.put("thumbUrl", url);
        send(deskId, user, type, "target/ptt/qos2/msg/", data);
        return data.getString("msgId");
    }

    /**
     * A chat text (1103) from the desk to the terminal, as the app's chat beans carry it: sent by
     * the uid the desk uses, with the desk's id as the dispatch code the app answers with.
     */
    public void sendText(String deskId, String user, String text) {
        JSONObject desk = desk(deskId);
        JSONObject to = terminal("user", user);
        JSONObject data = signalData(deskId, to);
        data.put("msgId", deskId + "-" + System.nanoTime());
        data.put("msgType", 1103);
        data.put("time", System.currentTimeMillis() / 1000);
        data.put("sendId", desk.getString("uid"));
        data.put("content", text);
        data.put("dispatchId", deskId);
        JSONObject message = envelope(desk, 1103, to.getString("uid"), to.getString("name"), data);
        message.put("from", desk.getString("uid"));
        publish("target/ptt/qos2/msg/" + to.getString("uid"), message);
    }

    /** A roll call (1305) of the group by the desk, to each of its members: status 1 starts it, 0 ends it. */
    public void sendRollCall(String deskId, long gid, int status) {
        for (Object uid : find("groups", "gid", gid).getJSONArray("members")) {
            JSONObject to = terminal("uid", uid);
            JSONObject data = signalData(deskId, to);
            data.put("gid", String.valueOf(gid));
            data.put("status", status);
            send(deskId, to.getString("user"), 1305, "target/ptt/qos2/msg/", data);
        }
    }

    /** A camera switch (1306) from the desk: cameraType front, back, law, usb, or close. */
    public void sendCameraSwitch(String deskId, String user, String cameraType) {
        JSONObject data = signalData(deskId, terminal("user", user));
        data.put("cameraType", cameraType);
        send(deskId, user, 1306, "target/ptt/qos2/msg/", data);
    }

    /** An online check (1307) of the terminal by the desk; the answer (1308) is kept. */
    public void sendOnlineCheck(String deskId, String user) {
        send(deskId, user, 1307, "target/ptt/qos0/msg/", null);
    }

    /** The desk of the id, or null (the organisation's channel). */
    private JSONObject desk(String id) {
        for (JSONObject d : desks) {
            if (d.getString("id").equals(id)) {
                return d;
            }
        }
        return null;
    }

    private static JSONObject find(String list, String key, Object value) {
        for (Object o : ShadowPocActivity.world().getJSONArray(list)) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        throw new IllegalArgumentException("no " + key + " " + value + " in " + list);
    }

    private static JSONObject terminal(String key, Object value) {
        return find("accounts", key, value);
    }

    /** The sender and receiver a signal's data names (SignaRollCallResult, SignaCameraResult). */
    private JSONObject signalData(String deskId, JSONObject to) {
        JSONObject data = new JSONObject(true);
        data.put("sendId", deskId);
        data.put("sendName", desk(deskId).getString("name"));
        data.put("sendUType", 1);
        data.put("receiveId", to.getString("uid"));
        data.put("receiveName", to.getString("name"));
        data.put("receiveUType", 0);
        return data;
    }

    private void send(String deskId, String user, int type, String prefix, JSONObject data) {
        JSONObject to = terminal("user", user);
        publish(prefix + to.getString("uid"), envelope(desk(deskId), type, to.getString("uid"), to.getString("name"), data));
    }

    /** The envelope the app reads: type, sender, receiver with their user types, time in seconds, data. */
    private static JSONObject envelope(JSONObject desk, int type, String to, String toName, JSONObject data) {
        JSONObject message = new JSONObject(true);
        message.put("type", type);
        message.put("from", desk.getString("id"));
        message.put("fromName", desk.getString("name"));
        message.put("fromType", 1);
        message.put("to", to);
        message.put("toName", toName);
        message.put("toType", 0);
        message.put("time", System.currentTimeMillis() / 1000);
        if (data != null) {
            message.put("data", data);
        }
        return message;
    }

    private void publish(String topic, JSONObject message) {
        String json = message.toJSONString();
        System.out.println("dispatcher: sends " + topic + " " + json);
        try {
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), topic.contains("qos2") ? 2 : 0, false);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    private void receive(String topic, String json) {
        System.out.println("dispatcher: receives " + topic + " " + json);
        JSONObject message = JSONObject.parseObject(json);
        message.put("topic", topic);
        JSONObject desk = desk(topic.substring(topic.lastIndexOf('/') + 1));
        if (message.getIntValue("type") == 1307 && topic.startsWith("target/pc/") && desk != null) {
            JSONObject data = new JSONObject(true);
            data.put("dispatcherId", desk.getString("id"));
            data.put("bindingUId", desk.getString("uid"));
            data.put("isOnLine", 2);
            publish("target/ptt/qos0/msg/" + message.getString("from"), envelope(desk, 1308, message.getString("from"), message.getString("fromName"), data));
            return;
        }
        synchronized (received) {
            received.add(message);
        }
    }
}
