// Stand-in for another party's video client (a terminal's or a dispatch desk's): a plain Janus WebSocket client that publishes into and views from the video server's rooms; carries no media.
package com.nordadex.ptt;

import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One gateway session on one WebSocket, kept alive every 25 s. Each request waits for the reply
 * of its transaction (a plugin request for the event after the ack); what else the gateway sends
 * is printed. A publisher joins a room with its id and offers the media it says it sends; a
 * viewer joins as a subscriber of a feed and answers the gateway's offer, receive only.
 */
public class JanusPeer {
    private final String name;
    private final BlockingQueue<JSONObject> replies = new LinkedBlockingQueue<>();
    private final WebSocket socket;
    private final ScheduledExecutorService keepAlive = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "JanusPeerKeepAlive");
        thread.setDaemon(true);
        return thread;
    });
    private final long session;
    private long transactions;

    /** Connects to the gateway at the ws:// address and creates a session; name is for the log. */
    public JanusPeer(String url, String name) throws InterruptedException {
        this.name = name;
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                JSONObject message = JSONObject.parseObject(text);
                if (message.containsKey("transaction") && !"ack".equals(message.getString("janus"))) {
                    replies.add(message);
                } else if (!"ack".equals(message.getString("janus"))) {
                    System.out.println("janus peer " + name + ": " + text);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                replies.add(new JSONObject().fluentPut("janus", "error").fluentPut("error", new JSONObject().fluentPut("reason", String.valueOf(t))));
            }
        });
        session = request(new JSONObject().fluentPut("janus", "create")).getJSONObject("data").getLongValue("id");
        keepAlive.scheduleWithFixedDelay(() -> socket.send(new JSONObject().fluentPut("janus", "keepalive")
                .fluentPut("session_id", session).fluentPut("transaction", "keepalive").toJSONString()), 25, 25, TimeUnit.SECONDS);
    }

    /** Creates a room for publishers (its description); its id. */
    public long createRoom(String description) throws InterruptedException {
        long handle = attach();
        return plugin(handle, new JSONObject().fluentPut("request", "create").fluentPut("description", description)
                .fluentPut("publishers", 16), null).getLongValue("room");
    }

    public void destroyRoom(long room) throws InterruptedException {
        plugin(attach(), new JSONObject().fluentPut("request", "destroy").fluentPut("room", room), null);
    }

    /** Joins the room as the publisher of the id and offers video (and audio); its private id. */
    public long publish(long room, long id, String display, boolean audio) throws InterruptedException {
        long handle = attach();
        long privateId = plugin(handle, new JSONObject().fluentPut("request", "join").fluentPut("room", room)
                .fluentPut("ptype", "publisher").fluentPut("id", id).fluentPut("display", display), null).getLongValue("private_id");
        StringBuilder offer = new StringBuilder("v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        if (audio) {
            offer.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\na=sendonly\r\n");
        }
        offer.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=rtpmap:96 VP8/90000\r\na=sendonly\r\n");
        plugin(handle, new JSONObject().fluentPut("request", "configure").fluentPut("audio", audio).fluentPut("video", true),
                new JSONObject().fluentPut("type", "offer").fluentPut("sdp", offer.toString()));
        return privateId;
    }

    /** Views the feed (a publisher's id) of the room: joins as its subscriber and answers the offer. */
    public void view(long room, long feed) throws InterruptedException {
        long handle = attach();
        JSONObject attached = plugin(handle, new JSONObject().fluentPut("request", "join").fluentPut("room", room)
                .fluentPut("ptype", "subscriber").fluentPut("feed", feed), null);
        StringBuilder answer = new StringBuilder("v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        for (String line : attached.getJSONObject("jsep").getString("sdp").split("\r\n")) {
            if (line.startsWith("m=") || line.startsWith("a=rtpmap:")) {
                answer.append(line).append("\r\n");
            } else if (line.equals("a=sendonly")) {
                answer.append("a=recvonly\r\n");
            }
        }
        plugin(handle, new JSONObject().fluentPut("request", "start").fluentPut("room", room),
                new JSONObject().fluentPut("type", "answer").fluentPut("sdp", answer.toString()));
    }

    /** Ends the session: out of every room it is in. */
    public void close() throws InterruptedException {
        keepAlive.shutdownNow();
        request(new JSONObject().fluentPut("janus", "destroy").fluentPut("session_id", session));
        socket.close(1000, null);
    }

    private long attach() throws InterruptedException {
        return request(new JSONObject().fluentPut("janus", "attach").fluentPut("session_id", session)
                .fluentPut("plugin", "janus.plugin.videoroom")).getJSONObject("data").getLongValue("id");
    }

    /** The plugin's data of the reply (with the reply's jsep); a refusal is thrown. */
    private JSONObject plugin(long handle, JSONObject body, JSONObject jsep) throws InterruptedException {
        JSONObject message = new JSONObject().fluentPut("janus", "message").fluentPut("session_id", session)
                .fluentPut("handle_id", handle).fluentPut("body", body);
        if (jsep != null) {
            message.put("jsep", jsep);
        }
        JSONObject reply = request(message);
        JSONObject data = reply.getJSONObject("plugindata").getJSONObject("data");
        if (data.containsKey("error")) {
            throw new IllegalStateException("janus peer " + name + ": " + body.getString("request") + " refused: " + data.getString("error"));
        }
        return reply.containsKey("jsep") ? data.fluentPut("jsep", reply.getJSONObject("jsep")) : data;
    }

    private synchronized JSONObject request(JSONObject message) throws InterruptedException {
        String tx = name + "-" + ++transactions;
        socket.send(message.fluentPut("transaction", tx).toJSONString());
        JSONObject reply;
        do {
            reply = replies.poll(10, TimeUnit.SECONDS);
            if (reply == null || "error".equals(reply.getString("janus"))) {
                throw new IllegalStateException("janus peer " + name + ": " + message.getString("janus") + " failed: " + reply);
            }
        } while (!tx.equals(reply.getString("transaction")));
        System.out.println("janus peer " + name + ": " + message.getString("janus") + (message.containsKey("body")
                ? " " + message.getJSONObject("body").getString("request") : "") + " -> " + reply.getString("janus"));
        return reply;
    }
}
