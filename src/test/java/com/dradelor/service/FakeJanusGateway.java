package com.dradelor.service;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A videoroom gateway on loopback that answers as the real one does: every request but a plugin
 * message gets an ack before its reply, and plugin requests are acked and answered by events.
 * Each request is logged as its janus type, or as its body's request name for plugin messages.
 */
public class FakeJanusGateway extends WebSocketListener {
    public static final long SESSION = 11;
    public static final long HANDLE = 22;
    public static final long PRIVATE_ID = 99;

    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    public volatile String attachError;
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();

    public FakeJanusGateway() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(FakeJanusGateway.this);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/janus";
    }

    public void shutdown() throws Exception {
        for (WebSocket socket : sockets) {
            socket.close(1001, null);
        }
        server.shutdown();
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        try {
            JSONObject msg = new JSONObject(text);
            String janus = msg.getString("janus");
            String tx = msg.getString("transaction");
            JSONObject reply = new JSONObject().put("transaction", tx).put("session_id", SESSION);
            if (!janus.equals("message")) {
                requests.add(janus);
                socket.send(new JSONObject().put("janus", "ack").put("transaction", tx).toString());
                switch (janus) {
                    case "create":
                        socket.send(reply.put("janus", "success").put("data", new JSONObject().put("id", SESSION)).toString());
                        break;
                    case "attach":
                        socket.send(attachError == null
                                ? reply.put("janus", "success").put("data", new JSONObject().put("id", HANDLE)).toString()
                                : reply.put("janus", "error").put("error", new JSONObject().put("code", 460).put("reason", attachError)).toString());
                        break;
                    case "detach":
                        socket.send(reply.put("janus", "success").toString());
                        socket.send(new JSONObject().put("janus", "detached").put("sender", HANDLE).toString());
                        break;
                    case "destroy":
                        socket.send(reply.put("janus", "success").toString());
                        break;
                    default:
                }
                return;
            }
            JSONObject body = msg.getJSONObject("body");
            String request = body.getString("request");
            requests.add(request);
            if (request.equals("listparticipants")) {
                JSONArray participants = new JSONArray().put(new JSONObject().put("id", 7).put("display", "cam7").put("publisher", true));
                socket.send(reply.put("janus", "success").put("plugindata", new JSONObject().put("plugin", "janus.plugin.videoroom")
                        .put("data", new JSONObject().put("videoroom", "participants").put("room", body.getLong("room"))
                                .put("participants", participants))).toString());
                return;
            }
            socket.send(new JSONObject().put("janus", "ack").put("transaction", tx).toString());
            JSONObject data = new JSONObject().put("videoroom", "event");
            JSONObject jsep = null;
            switch (request) {
                case "join":
                    if (body.getString("ptype").equals("publisher")) {
                        data.put("videoroom", "joined").put("room", body.getLong("room")).put("id", body.getLong("id"))
                                .put("private_id", PRIVATE_ID);
                    } else {
                        data.put("videoroom", "attached").put("room", body.getLong("room")).put("id", body.getLong("feed"));
                        jsep = new JSONObject().put("type", "offer").put("sdp", sdp("sendonly"));
                    }
                    break;
                case "configure":
                    data.put("configured", "ok").put("video_codec", "vp8");
                    jsep = new JSONObject().put("type", "answer").put("sdp", sdp("recvonly"));
                    break;
                case "start":
                    data.put("started", "ok");
                    break;
                case "unpublish":
                    data.put("unpublished", "ok");
                    break;
                case "leave":
                    data.put("left", "ok");
                    break;
                default:
            }
            JSONObject event = new JSONObject().put("janus", "event").put("session_id", SESSION).put("sender", HANDLE)
                    .put("transaction", tx).put("plugindata", new JSONObject().put("plugin", "janus.plugin.videoroom").put("data", data));
            if (jsep != null) {
                event.put("jsep", jsep);
            }
            socket.send(event.toString());
            if (request.equals("configure")) {
                socket.send(new JSONObject().put("janus", "webrtcup").put("sender", HANDLE).toString());
                socket.send(new JSONObject().put("janus", "media").put("sender", HANDLE).put("type", "video").put("receiving", true).toString());
            }
        } catch (Exception e) {
            requests.add("bad request: " + e);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        sockets.add(webSocket);
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    private static String sdp(String direction) {
        return "v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=rtpmap:96 VP8/90000\r\na=" + direction + "\r\n";
    }
}
