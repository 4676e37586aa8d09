// Stand-in for another terminal on the MQTT broker (such as bob's): a Paho client that sends chat messages and receipts built with the app's own beans, keeps what it receives, fetches media over HTTP and takes part in video calls.
package com.nordadex.ptt;

import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.libsignall.bean.SignalTopicPojo;
import com.nordadex.ptt.model_signal.contracts.TopicHelp;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.MsgCommonBasic;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentSuper;
import com.nordadex.ptt.model_signal.data.im.MsgReceiptBean;

import org.csource.common.NameValuePair;
import org.csource.fastdfs.StorageClient1;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerGroup;
import org.csource.fastdfs.TrackerServer;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A terminal hears its user's topics and its organisation's group topics, as the app subscribes
 * for its user (TopicHelp). A message is sent where the app sends one of its kind: to a member on the member's qos2 topic, to a group
 * on the organisation's group and dispatcher topics, to a temporary group on its group topic. Chat messages and receipts received are
 * kept in order, a group's message only when the terminal is one of the group's members in the world (poc_world.json), as the app
 * keeps only its groups' messages; other signals are left, but those on its video topic go to its video party once a run asks for it
 * (video).
 */
public class TerminalStandIn implements MqttCallback {
    /** Text, photo, video, voice, file and location. */
    private static final List<Integer> CHAT_TYPES = Arrays.asList(1103, 1104, 1105, 1106, 1109, 1302);
    private final MqttClient client;
    private final String uid;
    private final String name;
    private final String org;
    private final List<MsgIMContentSuper> received = new ArrayList<>();
    private final List<MsgReceiptBean> receipts = new ArrayList<>();
    private int sent;
    private volatile VideoParty video;

    private TerminalStandIn(String broker, String uid, String name, String org, List<SignalTopicPojo> topics) throws MqttException {
        this.uid = uid;
        this.name = name;
        this.org = org;
        client = new MqttClient("tcp://" + broker, "standin-" + uid, new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options);
        for (SignalTopicPojo topic : topics) {
            client.subscribe(topic.getTopic(), topic.getQos());
        }
    }

    /** A terminal of the organisation (its admin code) on the broker at host:port. */
    public static TerminalStandIn terminal(String broker, String uid, String name, String org) throws MqttException {
        List<SignalTopicPojo> topics = new ArrayList<>(Arrays.asList(TopicHelp.getTopicArrUser(uid)));
        topics.addAll(Arrays.asList(TopicHelp.getTopicArrGroup(org)));
        return new TerminalStandIn(broker, uid, name, org, topics);
    }

    /** The chat messages received so far, in order. */
    public List<MsgIMContentSuper> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The receipts received so far, in order. */
    public List<MsgReceiptBean> receipts() {
        synchronized (received) {
            return new ArrayList<>(receipts);
        }
    }

    /**
     * A message of the type from this party to a member (receive type 0), a temporary group (2: its
     * members' uids joined by commas as the app joins them) or a group (3), with a
     * new id and the time in seconds; the caller fills in its content, then publishes it.
     */
    public MsgIMContentBean message(int msgType, int toType, String to, String toName) {
        MsgIMContentBean m = new MsgIMContentBean();
        m.setMsgId(uid + "_" + System.currentTimeMillis() + "_" + (++sent));
        m.setMsgType(msgType);
        m.setTime(System.currentTimeMillis() / 1000);
        m.setSendId(uid);
        m.setSendName(name);
        m.setSendUType(0);
        m.setReceiveId(to);
        m.setReceiveName(toName);
        m.setReceiveUType(toType);
        m.setContent("");
        if (toType == 3 || toType == 2) {
            m.setGid(to);
            m.setgName(toName);
        }
        return m;
    }

    /** Publishes the message in its envelope where the app publishes one to its receiver. */
    public MsgIMContentBean publish(MsgIMContentBean m) throws MqttException {
        MsgIMContentSuper envelope = new MsgIMContentSuper();
        envelope.setFrom(uid);
        envelope.setType(m.getMsgType());
        envelope.setTime(m.getTime());
        envelope.setData(m);
        String json = JSONObject.toJSONString(envelope);
        if (m.getReceiveUType() == 3) {
            push(YDContracts.TopicConstant.Topic_Group2 + org, json);
            push(YDContracts.TopicConstant.Topic_Dispatch2 + org, json);
        } else if (m.getReceiveUType() == 2) {
            push(YDContracts.TopicConstant.Topic_Group2 + org, json);
        } else {
            push(YDContracts.TopicConstant.Topic_Device2 + m.getReceiveId(), json);
        }
        return m;
    }

    /** A text to a member. */
    public MsgIMContentBean sendText(String to, String toName, String text) throws MqttException {
        MsgIMContentBean m = message(1103, 0, to, toName);
        m.setContent(text);
        return publish(m);
    }

    /** The receipt of a message received from the member, on the member's topic. */
    public void sendReceipt(String to, String msgId) throws MqttException {
        MsgReceiptBean.DataBean data = new MsgReceiptBean.DataBean();
        data.setMsgId(msgId);
        MsgReceiptBean receipt = new MsgReceiptBean();
        receipt.setType(1303);
        receipt.setFrom(uid);
        receipt.setFromName(name);
        receipt.setTo(to);
        receipt.setTime(System.currentTimeMillis() / 1000);
        receipt.setRemark("msgReceipt");
        receipt.setReceiveUType(0);
        receipt.setData(data);
        push(YDContracts.TopicConstant.Topic_Device2 + to, JSONObject.toJSONString(receipt));
    }

    /**
     * Uploads the bytes to the FastDFS tracker at host:port, as the app's uploads go; the URL of
     * the file under the given file server base (ending in '/').
     */
    public String upload(String tracker, String base, byte[] data, String ext) throws IOException {
        String[] address = tracker.split(":");
        TrackerServer trackerServer = new TrackerClient(new TrackerGroup(new InetSocketAddress[]{
                new InetSocketAddress(address[0], Integer.parseInt(address[1]))})).getConnection();
        try {
            return base + new StorageClient1(trackerServer, null).upload_file1(data, ext, new NameValuePair[0]);
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            trackerServer.close();
        }
    }

    /** The body of a media URL received, fetched over HTTP. */
    public byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        } finally {
            connection.disconnect();
        }
    }

    public void close() throws MqttException {
        client.disconnect();
        client.close();
    }

    private void push(String topic, String json) throws MqttException {
        client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 2, false);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String json = new String(message.getPayload(), StandardCharsets.UTF_8);
        if (video != null && topic.startsWith(YDContracts.TopicConstant.Topic_video)) {
            System.out.println("terminal " + uid + ": " + topic + " " + json);
            video.receive(JSONObject.parseObject(json));
            return;
        }
        MsgCommonBasic basic = JSONObject.parseObject(json, MsgCommonBasic.class);
        if (uid.equals(basic.getFrom()) || basic.getType() == null) {
            return; // its own, heard back on a shared topic
        }
        System.out.println("terminal " + uid + ": " + topic + " " + json);
        synchronized (received) {
            if (basic.getType() == 1303) {
                receipts.add(JSONObject.parseObject(json, MsgReceiptBean.class));
            } else if (CHAT_TYPES.contains(basic.getType())) {
                MsgIMContentSuper m = JSONObject.parseObject(json, MsgIMContentSuper.class);
                if (m.getData() == null || !Integer.valueOf(3).equals(m.getData().getReceiveUType()) || member(m.getData().getReceiveId())) {
                    received.add(m);
                }
            }
        }
    }

    /** Whether this terminal is one of the members of the world's group with the id. */
    private boolean member(String gid) {
        JSONObject group = ShadowPocActivity.find("groups", "gid", gid);
        return group != null && group.getJSONArray("members").contains(Integer.parseInt(uid));
    }

    @Override
    public void connectionLost(Throwable cause) {
        System.out.println("terminal " + uid + ": connection lost " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * The terminal's side of video calls (VideoParty) from now on, publishing as its uid on the
     * video server (ws:// address).
     */
    public VideoParty video(String videoServer) {
        if (video == null) {
            video = new VideoParty(uid, name, Long.parseLong(uid), videoServer) {
                @Override
                protected void publish(String topic, JSONObject message) {
                    System.out.println("terminal " + uid + ": sends " + topic + " " + message);
                    try {
                        push(topic, message.toJSONString());
                    } catch (MqttException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
        }
        return video;
    }
}
