// Stand-in for the Janus video server (gateway and videoroom plugin): sessions, handles and rooms shared by its WebSocket clients on a loopback port; carries no media.
package com.dradelor.service;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video gateway on loopback with its videoroom plugin. Every request but a plugin message gets
 * an ack before its reply; create, destroy and listparticipants are answered at once, the other
 * plugin requests are acked and answered by an event. A publisher's offer is answered with the
 * media the room takes, which are then reported received; a subscriber is offered what its feed
 * publishes. The others in a room hear of each publisher that starts, unpublishes or leaves.
 * A session that sends nothing for 60 seconds times out. Room 1234 is there from the start, as
 * the SDK joins it by default. Each request is logged in requests as its janus type, or as its
 * body's request name for plugin messages.
 */
public class JanusServerStandIn extends WebSocketListener {
    private static final String VIDEOROOM = "janus.plugin.videoroom";
    private static final long SESSION_TIMEOUT_MS = 60000;
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /**
     * The plugins a handle may attach to.
     */
    public final Set<String> plugins = ConcurrentHashMap.newKeySet();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final MockWebServer server = new MockWebServer();
    private final Map<Long, Room> rooms = new TreeMap<>();
    private final Map<Long, Session> sessions = new HashMap<>();
    private ScheduledExecutorService timer;
    private long lastId;

    /**
     * One publisher of a room as a run sees it.
     */
    public static final class Participant {
        public final long id;
        public final long privateId;
        public final String display;
        public final boolean publishing;
        /**
         * How many subscribers view its feed.
         */
        public final int viewers;

        Participant(Handle handle) {
            id = handle.userId;
            privateId = handle.privateId;
            display = handle.display;
            publishing = handle.media != null;
            viewers = (int) handle.room.members.stream().filter(member -> member.feed == handle).count();
        }

        @Override
        public String toString() {
            return id + " " + display + (publishing ? " publishing" : "") + (viewers > 0 ? " to " + viewers : "");
        }
    }

    public JanusServerStandIn() {
        plugins.add(VIDEOROOM);
        rooms.put(1234L, new Room(1234, "Room 1234", 16, "opus", "vp8,vp9"));
    }

    public void start() throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any request is upgraded, whatever its path or subprotocol; Janus's WebSocket
                // transport expects the janus-protocol subprotocol.
                return new MockResponse().withWebSocketUpgrade(JanusServerStandIn.this);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "JanusSessionTimeout");
            thread.setDaemon(true);
            return thread;
        });
        timer.scheduleWithFixedDelay(this::timeOutSessions, 1, 1, TimeUnit.SECONDS);
    }

    public String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/janus";
    }

    public void stop() throws IOException {
        if (timer != null) {
            timer.shutdownNow();
        }
        for (WebSocket socket : sockets) {
            socket.close(1001, null);
        }
        server.shutdown();
    }

    /**
     * Each room's publishers (with how many view each), by room id.
     */
    public synchronized Map<Long, List<Participant>> rooms() {
        Map<Long, List<Participant>> list = new TreeMap<>();
        for (Room room : rooms.values()) {
            List<Participant> participants = new ArrayList<>();
            for (Handle handle : room.publishers()) {
                participants.add(new Participant(handle));
            }
            list.put(room.id, participants);
        }
        return list;
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        sockets.add(webSocket);
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String text) {
        try {
            JSONObject msg = new JSONObject(text);
            String janus = msg.getString("janus");
            String tx = msg.getString("transaction");
            if (!janus.equals("message")) {
                requests.add(janus);
                // Janus itself acks only keepalive, trickle and asynchronous plugin messages, and
                // answers create, attach, detach and destroy with success alone.
                socket.send(reply("ack", tx, 0).toString());
            }
            if (janus.equals("create")) {
                Session session = new Session(newId(), socket);
                sessions.put(session.id, session);
                socket.send(reply("success", tx, session.id).put("data", new JSONObject().put("id", session.id)).toString());
                return;
            }
            Session session = sessions.get(msg.optLong("session_id"));
            if (session == null) {
                socket.send(error(tx, 0, 458, "No such session " + msg.optLong("session_id")).toString());
                return;
            }
            session.lastSeen = System.currentTimeMillis();
            switch (janus) {
                case "keepalive":
                    return;
                case "destroy":
                    endSession(session);
                    socket.send(reply("success", tx, session.id).toString());
                    return;
                case "attach":
                    if (!plugins.contains(msg.optString("plugin"))) {
                        socket.send(error(tx, session.id, 460, "No such plugin").toString());
                        return;
                    }
                    Handle attached = new Handle(newId(), session);
                    session.handles.put(attached.id, attached);
                    socket.send(reply("success", tx, session.id).put("data", new JSONObject().put("id", attached.id)).toString());
                    return;
                default:
            }
            Handle handle = session.handles.get(msg.optLong("handle_id"));
            if (handle == null) {
                socket.send(error(tx, session.id, 459, "No such handle " + msg.optLong("handle_id")).toString());
                return;
            }
            switch (janus) {
                case "detach":
                    leaveRoom(handle);
                    session.handles.remove(handle.id);
                    socket.send(reply("success", tx, session.id).toString());
                    break;
                case "trickle":
                    // Candidates are dropped and no ICE is run, whereas Janus passes them to the
                    // handle's connection.
                    break;
                case "message":
                    pluginMessage(handle, tx, msg.getJSONObject("body"), msg.optJSONObject("jsep"));
                    break;
                default:
                    socket.send(error(tx, session.id, 453, "Unknown request '" + janus + "'").toString());
            }
        } catch (JSONException e) {
            // A message that is not JSON or lacks janus or transaction gets no reply here; Janus
            // answers such requests with an error.
            requests.add("bad request: " + e);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
        socketGone(webSocket);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        socketGone(webSocket);
    }

    /**
     * create, destroy and listparticipants get their result as the reply; the others an ack, then
     * an event. A refused request gets its error code and reason the same way.
     */
    private void pluginMessage(Handle handle, String tx, JSONObject body, JSONObject jsep) throws JSONException {
        String request = body.optString("request");
        requests.add(request);
        Session session = handle.session;
        boolean synchronous = request.equals("create") || request.equals("destroy") || request.equals("listparticipants");
        if (!synchronous) {
            session.socket.send(reply("ack", tx, session.id).toString());
        }
        try {
            switch (request) {
                case "create":
                    synchronousReply(handle, tx, createRoom(body));
                    break;
                case "destroy":
                    synchronousReply(handle, tx, destroyRoom(handle, body));
                    break;
                case "listparticipants": {
                    Room room = room(body);
                    JSONArray list = new JSONArray();
                    for (Handle publisher : room.publishers()) {
                        list.put(new JSONObject().put("id", publisher.userId).put("display", publisher.display)
                                .put("publisher", publisher.media != null));
                    }
                    synchronousReply(handle, tx, data("participants", room).put("participants", list));
                }
                    break;
                case "join":
                    join(handle, tx, body);
                    break;
                case "configure":
                    configure(handle, tx, body, jsep);
                    break;
                case "start":
                    if (handle.feed == null) {
                        throw new Refused(424, "Can't start: not a subscriber");
                    }
                    if (jsep == null || !jsep.optString("type").equals("answer")) {
                        throw new Refused(429, "Can't start: no answer");
                    }
                    // A subscriber never gets webrtcup here, since no connection is made; Janus
                    // sends it once the subscriber's connection is up.
                    event(handle, tx, data("event", handle.room).put("started", "ok"), null);
                    break;
                case "unpublish":
                    if (handle.media == null) {
                        throw new Refused(424, "Can't unpublish, not published");
                    }
                    handle.media = null;
                    event(handle, tx, data("event", handle.room).put("unpublished", "ok"), null);
                    tellOthers(handle, data("event", handle.room).put("unpublished", handle.userId));
                    break;
                case "leave":
                    leaveRoom(handle);
                    event(handle, tx, new JSONObject().put("videoroom", "event").put("left", "ok"), null);
                    break;
                default:
                    throw new Refused(423, "Unknown request '" + request + "'");
            }
        } catch (Refused refused) {
            JSONObject data = new JSONObject().put("videoroom", "event").put("error_code", refused.code).put("error", refused.getMessage());
            if (synchronous) {
                synchronousReply(handle, tx, data);
            } else {
                event(handle, tx, data, null);
            }
        }
    }

    private JSONObject createRoom(JSONObject body) throws JSONException, Refused {
        long id = body.optLong("room");
        if (rooms.containsKey(id)) {
            throw new Refused(427, "Room " + id + " already exists");
        }
        while (id == 0 || rooms.containsKey(id)) {
            id = newId();
        }
        Room room = new Room(id, body.optString("description", "Room " + id), body.optInt("publishers", 3),
                body.optString("audiocodec", "opus"), body.optString("videocodec", "vp8"));
        rooms.put(id, room);
        return data("created", room);
    }

    /**
     * Those still in the room hear that it is gone and are out of it.
     */
    private JSONObject destroyRoom(Handle handle, JSONObject body) throws JSONException, Refused {
        Room room = room(body);
        rooms.remove(room.id);
        for (Handle member : new ArrayList<>(room.members)) {
            member.room = null;
            member.feed = null;
            member.media = null;
            if (member != handle) {
                event(member, null, data("destroyed", room), null);
            }
        }
        room.members.clear();
        return data("destroyed", room);
    }

    /**
     * A publisher takes the id it asks for, or a new one, and learns who already publishes; a
     * subscriber is offered the media its feed publishes, less those it does not want.
     */
    private void join(Handle handle, String tx, JSONObject body) throws JSONException, Refused {
        if (handle.room != null) {
            throw new Refused(425, "Already in room " + handle.room.id);
        }
        Room room = room(body);
        String ptype = body.optString("ptype");
        if (ptype.equals("publisher")) {
            long id = body.optLong("id");
            if (room.publisher(id) != null) {
                throw new Refused(436, "User ID " + id + " already exists");
            }
            if (room.publishers().size() >= room.maxPublishers) {
                throw new Refused(432, "Maximum number of publishers (" + room.maxPublishers + ") reached");
            }
            while (id == 0 || room.publisher(id) != null) {
                id = newId();
            }
            handle.userId = id;
            handle.display = body.optString("display", null);
            handle.privateId = newId();
            handle.publisher = true;
            handle.room = room;
            room.members.add(handle);
            JSONArray publishers = new JSONArray();
            for (Handle publisher : room.publishers()) {
                if (publisher.media != null) {
                    publishers.put(publisherEntry(publisher));
                }
            }
            event(handle, tx, data("joined", room).put("description", room.description).put("id", id)
                    .put("private_id", handle.privateId).put("publishers", publishers), null);
        } else if (ptype.equals("subscriber")) {
            Handle feed = room.publisher(body.optLong("feed"));
            if (feed == null || feed.media == null) {
                throw new Refused(428, "No such feed (" + body.optLong("feed") + ")");
            }
            StringBuilder offer = sdpHeader();
            for (String[] media : feed.media) {
                if (body.optBoolean("offer_" + media[0], true)) {
                    mediaSection(offer, media, "sendonly");
                }
            }
            handle.feed = feed;
            handle.room = room;
            room.members.add(handle);
            event(handle, tx, data("attached", room).put("id", feed.userId).put("display", feed.display),
                    new JSONObject().put("type", "offer").put("sdp", offer.toString()));
        } else {
            throw new Refused(429, "Invalid ptype '" + ptype + "'");
        }
    }

    /**
     * Each m-line of the offer is taken, receive only, with the first of its payload types whose
     * codec the room allows, unless the request turns that medium off or the peer does not send it.
     * A publisher's first offer is announced to the others in the room; then the gateway reports
     * the connection up and each medium received.
     */
    private void configure(Handle handle, String tx, JSONObject body, JSONObject jsep) throws JSONException, Refused {
        if (!handle.publisher || handle.room == null) {
            throw new Refused(424, "Can't configure: not a publisher in a room");
        }
        JSONObject data = data("event", handle.room).put("configured", "ok");
        if (jsep == null) {
            event(handle, tx, data, null);
            return;
        }
        if (!jsep.optString("type").equals("offer")) {
            throw new Refused(429, "Can't configure: not an offer");
        }
        boolean announced = handle.media != null;
        List<String[]> accepted = new ArrayList<>();
        StringBuilder answer = sdpHeader();
        String kind = null;
        List<String> types = null;
        Map<String, String> codecs = new HashMap<>();
        String direction = null;
        for (String line : (jsep.getString("sdp") + "\r\nm=end").split("\r?\n")) {
            if (line.startsWith("m=")) {
                if (kind != null) {
                    String[] media = direction.contains("send") && body.optBoolean(kind, true)
                            ? handle.room.choose(kind, types, codecs) : null;
                    if (media != null) {
                        mediaSection(answer, media, "recvonly");
                        accepted.add(media);
                        data.put(kind + "_codec", codecName(media));
                    } else {
                        answer.append("m=").append(kind).append(" 0 UDP/TLS/RTP/SAVPF ").append(String.join(" ", types)).append("\r\na=inactive\r\n");
                    }
                }
                List<String> fields = Arrays.asList(line.substring(2).split(" "));
                kind = fields.get(0);
                types = fields.subList(Math.min(3, fields.size()), fields.size());
                codecs.clear();
                direction = "sendrecv";
            } else if (line.startsWith("a=rtpmap:")) {
                codecs.put(line.substring(9, line.indexOf(' ')), line.substring(line.indexOf(' ') + 1));
            } else if (line.equals("a=sendrecv") || line.equals("a=sendonly") || line.equals("a=recvonly") || line.equals("a=inactive")) {
                direction = line.substring(2);
            }
        }
        handle.media = accepted;
        event(handle, tx, data, new JSONObject().put("type", "answer").put("sdp", answer.toString()));
        if (!announced) {
            tellOthers(handle, data("event", handle.room).put("publishers", new JSONArray().put(publisherEntry(handle))));
        }
        // webrtcup and the media events follow the answer at once, with no ICE or DTLS; Janus
        // sends them only after the connection is set up and media arrive.
        handle.session.socket.send(reply("webrtcup", null, handle.session.id).put("sender", handle.id).toString());
        for (String[] media : accepted) {
            handle.session.socket.send(reply("media", null, handle.session.id).put("sender", handle.id)
                    .put("type", media[0]).put("receiving", true).toString());
        }
    }

    /**
     * Out of its room; when it had joined as a publisher, the others hear that it is leaving.
     */
    private void leaveRoom(Handle handle) throws JSONException {
        Room room = handle.room;
        if (room == null) {
            return;
        }
        room.members.remove(handle);
        if (handle.publisher) {
            tellOthers(handle, data("event", room).put("leaving", handle.userId));
        }
        handle.room = null;
        handle.feed = null;
        handle.media = null;
        handle.publisher = false;
    }

    private void endSession(Session session) throws JSONException {
        sessions.remove(session.id);
        for (Handle handle : session.handles.values()) {
            leaveRoom(handle);
        }
        session.handles.clear();
    }

    private synchronized void socketGone(WebSocket socket) {
        sockets.remove(socket);
        try {
            for (Session session : new ArrayList<>(sessions.values())) {
                if (session.socket == socket) {
                    endSession(session);
                }
            }
        } catch (JSONException e) {
            requests.add("bad state: " + e);
        }
    }

    private synchronized void timeOutSessions() {
        long now = System.currentTimeMillis();
        try {
            for (Session session : new ArrayList<>(sessions.values())) {
                if (now - session.lastSeen >= SESSION_TIMEOUT_MS) {
                    endSession(session);
                    session.socket.send(reply("timeout", null, session.id).toString());
                }
            }
        } catch (JSONException e) {
            requests.add("bad state: " + e);
        }
    }

    private void tellOthers(Handle handle, JSONObject data) throws JSONException {
        // Every other handle in the room hears this, subscribers included; the videoroom plugin
        // tells only the room's publisher handles.
        for (Handle member : handle.room.members) {
            if (member != handle) {
                event(member, null, data, null);
            }
        }
    }

    private void event(Handle handle, String tx, JSONObject data, JSONObject jsep) throws JSONException {
        JSONObject event = reply("event", tx, handle.session.id).put("sender", handle.id)
                .put("plugindata", new JSONObject().put("plugin", VIDEOROOM).put("data", data));
        if (jsep != null) {
            event.put("jsep", jsep);
        }
        handle.session.socket.send(event.toString());
    }

    private void synchronousReply(Handle handle, String tx, JSONObject data) throws JSONException {
        handle.session.socket.send(reply("success", tx, handle.session.id).put("sender", handle.id)
                .put("plugindata", new JSONObject().put("plugin", VIDEOROOM).put("data", data)).toString());
    }

    private Room room(JSONObject body) throws Refused {
        Room room = rooms.get(body.optLong("room"));
        if (room == null) {
            throw new Refused(426, "No such room (" + body.optLong("room") + ")");
        }
        return room;
    }

    /**
     * Ids count up from 1 on one counter shared by sessions, handles, rooms, user ids and private
     * ids; Janus draws its ids at random.
     */
    private long newId() {
        return ++lastId;
    }

    private static JSONObject data(String videoroom, Room room) throws JSONException {
        return new JSONObject().put("videoroom", videoroom).put("room", room.id);
    }

    private static JSONObject publisherEntry(Handle publisher) throws JSONException {
        JSONObject entry = new JSONObject().put("id", publisher.userId).put("display", publisher.display);
        for (String[] media : publisher.media) {
            entry.put(media[0] + "_codec", codecName(media));
        }
        return entry;
    }

    private static JSONObject reply(String janus, String tx, long sessionId) throws JSONException {
        JSONObject reply = new JSONObject().put("janus", janus);
        if (tx != null) {
            reply.put("transaction", tx);
        }
        if (sessionId != 0) {
            reply.put("session_id", sessionId);
        }
        return reply;
    }

    private static JSONObject error(String tx, long sessionId, int code, String reason) throws JSONException {
        return reply("error", tx, sessionId).put("error", new JSONObject().put("code", code).put("reason", reason));
    }

    private static StringBuilder sdpHeader() {
        // The SDP built from this carries no ICE credentials, candidates or DTLS fingerprint, all
        // of which Janus's own SDP includes.
        return new StringBuilder("v=0\r\no=- ").append(System.nanoTime()).append(" 1 IN IP4 127.0.0.1\r\ns=VideoRoom\r\nt=0 0\r\n");
    }

    /**
     * media is {kind, payload type, rtpmap}.
     */
    private static void mediaSection(StringBuilder sdp, String[] media, String direction) {
        sdp.append("m=").append(media[0]).append(" 9 UDP/TLS/RTP/SAVPF ").append(media[1]).append("\r\n")
                .append("c=IN IP4 127.0.0.1\r\n")
                .append("a=rtpmap:").append(media[1]).append(' ').append(media[2]).append("\r\n")
                .append("a=").append(direction).append("\r\n");
    }

    private static String codecName(String[] media) {
        return media[2].substring(0, media[2].indexOf('/')).toLowerCase();
    }

    private static class Refused extends Exception {
        final int code;

        Refused(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private static class Room {
        final long id;
        final String description;
        final int maxPublishers;
        final List<String> audioCodecs;
        final List<String> videoCodecs;
        final List<Handle> members = new ArrayList<>();

        Room(long id, String description, int maxPublishers, String audioCodecs, String videoCodecs) {
            this.id = id;
            this.description = description;
            this.maxPublishers = maxPublishers;
            this.audioCodecs = Arrays.asList(audioCodecs.split(","));
            this.videoCodecs = Arrays.asList(videoCodecs.split(","));
        }

        List<Handle> publishers() {
            List<Handle> publishers = new ArrayList<>();
            for (Handle member : members) {
                if (member.publisher) {
                    publishers.add(member);
                }
            }
            return publishers;
        }

        Handle publisher(long id) {
            for (Handle publisher : publishers()) {
                if (publisher.userId == id) {
                    return publisher;
                }
            }
            return null;
        }

        /**
         * {kind, payload type, rtpmap} of the first payload type whose codec this room allows for
         * the kind, or null.
         */
        String[] choose(String kind, List<String> types, Map<String, String> codecs) {
            List<String> allowed = kind.equals("audio") ? audioCodecs : kind.equals("video") ? videoCodecs : null;
            for (String type : types) {
                String codec = codecs.get(type);
                if (allowed != null && codec != null && codec.indexOf('/') > 0
                        && allowed.contains(codec.substring(0, codec.indexOf('/')).toLowerCase())) {
                    return new String[]{kind, type, codec};
                }
            }
            return null;
        }
    }

    private static class Session {
        final long id;
        final WebSocket socket;
        final Map<Long, Handle> handles = new LinkedHashMap<>();
        long lastSeen = System.currentTimeMillis();

        Session(long id, WebSocket socket) {
            this.id = id;
            this.socket = socket;
        }
    }

    private static class Handle {
        final long id;
        final Session session;
        Room room;
        boolean publisher;
        long userId;
        long privateId;
        String display;
        /**
         * What a publisher sends, as {kind, payload type, rtpmap}; null while it does not publish.
         */
        List<String[]> media;
        Handle feed;

        Handle(long id, Session session) {
            this.id = id;
            this.session = session;
        }
    }
}
