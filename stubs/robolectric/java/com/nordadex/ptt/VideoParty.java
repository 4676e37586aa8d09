// Stand-in for another party's side of the app's video calls (a terminal's or a dispatch desk's): the video signals on target/media/signal/ as the app's video beans read them, and its camera and view through the video server.
package com.nordadex.ptt;

import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A call to the party is answered with ringing, then, with its camera published (into the
 * caller's room when the call names one, else into a room of its own on its video server), with
 * ack and its room, user and media ids; it views the caller's feed when the call names one. An
 * ack with ids, or a report (a video pushed to it), makes it view that feed; bye or cancel ends its part (out of the server, its own
 * room destroyed). A run places calls, shares a view and hangs up by the plain methods below.
 * Every signal received is kept; the signals and the run's calls are acted on in order on a
 * thread of the party's own.
 */
public abstract class VideoParty {
    private final String id;
    private final String name;
    private final long videoId;
    private final String server;
    private final List<JSONObject> received = new ArrayList<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "VideoParty");
        thread.setDaemon(true);
        return thread;
    });
    private JanusPeer peer;
    private volatile long room;
    private long privateId;
    private boolean ownRoom;
    private String session;
    private volatile String viewing;
    // the result a call to the party gets after ringing in place of ack (refuse), null to answer
    private volatile String refusal;

    /** The party of the signal id, its name, its publisher id on the video server (ws:// address). */
    public VideoParty(String id, String name, long videoId, String server) {
        this.id = id;
        this.name = name;
        this.videoId = videoId;
        this.server = server;
    }

    /** Sends the party's signal on the topic. */
    protected abstract void publish(String topic, JSONObject message);

    /** A signal on the party's video topic. */
    public void receive(JSONObject message) {
        synchronized (received) {
            received.add(message);
        }
        worker.execute(() -> {
            try {
                act(message);
            } catch (Exception e) {
                System.out.println("video party " + id + ": " + e);
            }
        });
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Runs the step on the party's thread, after what it is acting on; its failure is thrown. */
    private void inTurn(Step step) throws Exception {
        worker.submit(() -> {
            step.run();
            return null;
        }).get();
    }

    /** The signals received with the cmd or result (call, ringing, ack, bye, cancel, stopView...), oldest first. */
    public List<JSONObject> received(String kind) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (received) {
            for (JSONObject m : received) {
                if (kind.equals(m.getString("cmd")) || kind.equals(m.getString("result"))) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** The room of its camera, the last it published in. */
    public long room() {
        return room;
    }

    /** "room/feed" of the feed it views, or null. */
    public String viewing() {
        return viewing;
    }

    /**
     * Calls the account (its login): with callType "terminal" a duplex call with its camera
     * published first (ids in the call), with "dispatch" a request to view the account's camera.
     */
    public void call(String user, String callType) throws Exception {
        inTurn(() -> {
            String to = uid(user);
            session = to + "_" + System.currentTimeMillis();
            JSONObject data = new JSONObject(true).fluentPut("video", true).fluentPut("audio", "terminal".equals(callType))
                    .fluentPut("videoRatio", "640*480").fluentPut("callType", callType);
            if ("terminal".equals(callType)) {
                publishCamera(0, true);
                ids(data);
            }
            send(to, "cmd", "call", data);
        });
    }

    /** Pushes its video to the account: its camera (no sound) in a room of its own, named in a report command. */
    public void report(String user) throws Exception {
        inTurn(() -> {
            session = uid(user) + "_" + System.currentTimeMillis();
            publishCamera(0, false);
            send(uid(user), "cmd", "report", ids(new JSONObject(true).fluentPut("video", true).fluentPut("audio", false)
                    .fluentPut("videoRatio", "640*480").fluentPut("callType", "terminal")));
        });
    }

    /**
     * From now on a call to the party gets ringing and then the result ("cancel" as a callee
     * refusing, "error"), in place of its answer; null answers again.
     */
    public void refuse(String result) {
        refusal = result;
    }

    /** Withdraws its call to the account before it is answered: cancel, and out of the server. */
    public void cancel(String user) throws Exception {
        inTurn(() -> {
            send(uid(user), "result", "cancel", new JSONObject(true).fluentPut("reason", "Normally cancel"));
            leave();
        });
    }

    /** Hangs up the call with the account: bye, and out of the server. */
    public void hangUp(String user) throws Exception {
        inTurn(() -> {
            send(uid(user), "cmd", "bye", new JSONObject());
            leave();
        });
    }

    /** Shares its view with the account: its camera in a room of its own, named in a view command. */
    public void shareView(String user) throws Exception {
        inTurn(() -> {
            session = uid(user) + "_" + System.currentTimeMillis();
            publishCamera(0, false);
            JSONObject message = message(uid(user), "cmd", "view", ids(new JSONObject(true).fluentPut("devType", "self").fluentPut("url", "")));
            post(uid(user), message.fluentPut("userData", new JSONObject(true).fluentPut("userId", id).fluentPut("userName", name)));
        });
    }

    /** Stops the view shared with the account. */
    public void stopView(String user) throws Exception {
        inTurn(() -> {
            send(uid(user), "cmd", "stopView", null);
            leave();
        });
    }

    private void act(JSONObject m) throws InterruptedException {
        JSONObject data = m.getJSONObject("data");
        String from = m.getString("from");
        if ("call".equals(m.getString("cmd")) && !m.getString("sessionId").equals(session)) {
            session = m.getString("sessionId");
            send(from, "result", "ringing", new JSONObject());
            if (refusal != null) {
                send(from, "result", refusal, new JSONObject(true).fluentPut("reason", "refused"));
                return;
            }
            publishCamera(data.getLongValue("roomId"), data.getBooleanValue("audio"));
            if (data.getLong("userId") != null) {
                view(data);
            }
            send(from, "result", "ack", ids(new JSONObject(true)));
        } else if ("report".equals(m.getString("cmd")) || "ack".equals(m.getString("result")) && data != null && data.getLong("userId") != null) {
            view(data);
        } else if ("bye".equals(m.getString("cmd")) || "cancel".equals(m.getString("result"))) {
            leave();
        }
    }

    /** Its camera (and microphone) published in the room, or in a new room of its own (room 0). */
    private void publishCamera(long into, boolean audio) throws InterruptedException {
        if (peer == null) {
            peer = new JanusPeer(server, id);
        }
        ownRoom = into == 0;
        room = ownRoom ? peer.createRoom(id) : into;
        privateId = peer.publish(room, videoId, id, audio);
    }

    private void view(JSONObject data) throws InterruptedException {
        String feed = data.getLongValue("roomId") + "/" + data.getLongValue("userId");
        if (feed.equals(viewing)) {
            return;
        }
        if (peer == null) {
            peer = new JanusPeer(data.getString("server"), id);
        }
        peer.view(data.getLongValue("roomId"), data.getLongValue("userId"));
        viewing = feed;
    }

    private void leave() throws InterruptedException {
        if (peer != null) {
            if (ownRoom) {
                peer.destroyRoom(room);
                ownRoom = false;
            }
            peer.close();
            peer = null;
        }
        viewing = null;
    }

    /** The server, room, user and media ids of its published camera, put in the data. */
    private JSONObject ids(JSONObject data) {
        return data.fluentPut("server", server).fluentPut("serverPub", server).fluentPut("roomId", room)
                .fluentPut("userId", videoId).fluentPut("mediaId", privateId);
    }

    private void send(String to, String key, String value, JSONObject data) {
        post(to, message(to, key, value, data));
    }

    /** The fields the app's video beans read: sender and name, receiver, the call's session, time in ms. */
    private JSONObject message(String to, String key, String value, JSONObject data) {
        JSONObject message = new JSONObject(true).fluentPut("from", id).fluentPut("name", name).fluentPut("to", to)
                .fluentPut("sessionId", session).fluentPut("timestamp", String.valueOf(System.currentTimeMillis()))
                .fluentPut(key, value);
        return data == null ? message : message.fluentPut("data", data);
    }

    private void post(String to, JSONObject message) {
        publish("target/media/signal/" + to, message);
    }

    /** The uid of the world's account of the login. */
    private static String uid(String user) {
        for (Object o : ShadowPocActivity.world().getJSONArray("accounts")) {
            if (user.equals(((JSONObject) o).getString("user"))) {
                return ((JSONObject) o).getString("uid");
            }
        }
        throw new IllegalArgumentException("no account " + user);
    }
}
