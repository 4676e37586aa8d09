// Stand-in for the native poc_chat engine and its server: a Robolectric shadow of PocActivity that answers from the small world in poc_world.json.
package com.example.poc_chat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Each call that the server answers returns 0 at once and reports through PocEvtInd on the
 * engine's own thread; a call that needs a session returns -1 without one. The world holds
 * accounts with passwords, groups with their members and the one who holds their mic, and the
 * dispatchers. An account marked online is in its default group from the start; the logged-in
 * account is online from its login, in the group it enters (0 before). In each group and each
 * temporary call one account at a time holds the mic, until it lets go, its talk ends or it goes.
 * <p>
 * The other accounts act when a run calls the static controls (talk, online, offline, call, text,
 * hangUp, kickout, disconnect). Each returns 0 when done and -1 when the account named is unknown,
 * the logged-in one, or not where the act needs it. The world's state lives as long as the process.
 */
@Implements(PocActivity.class)
public class ShadowPocActivity {
    private static final String PLAY_OPEN = "{\"action\":\"play\",\"sample_rate\":8000}";
    private static final String PLAY_CLOSE = "{\"action\":\"play\"}";
    private static final String RECORD_OPEN = "{\"action\":\"record\",\"sample_rate\":8000}";
    private static final String RECORD_CLOSE = "{\"action\":\"record\"}";
    private static final int FRAME_MS = 20;
    // a frame: 20 ms of 8 kHz 16-bit PCM, a 400 Hz tone in whole periods, so frames follow on
    private static final byte[] TONE = new byte[320];

    private static JSONObject world;
    // the group of each account online, 0 for none
    private static final Map<Integer, Long> where = new HashMap<>();
    // the account holding the mic of each group or call
    private static final Map<Long, Integer> mics = new HashMap<>();
    private static final List<Call> calls = new ArrayList<>();
    private static long lastCallGid = 1000000;
    // the instance whose account is logged in
    private static ShadowPocActivity session;
    private static long pcmReceived;
    private static final List<JSONObject> textsSent = new ArrayList<>();
    // the wrong passwords given in a row for each user
    private static final Map<String, Integer> wrongPasswords = new HashMap<>();
    // how the server is reached: 1 answers, 0 takes logins and answers none, -1 out of reach
    private static volatile int reach = 1;
    private static final List<Long> loginTimes = new ArrayList<>();
    private static final ScheduledExecutorService engine = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "poc_chat"));

    static {
        for (int i = 0; i < TONE.length / 2; i++) {
            short v = (short) (3000 * Math.sin(2 * Math.PI * 400 * i / 8000));
            TONE[2 * i] = (byte) v;
            TONE[2 * i + 1] = (byte) (v >> 8);
        }
    }

    @RealObject
    private PocActivity real;

    private JSONObject account;
    private JSONObject currentGroup;
    // the group the user was in before a dispatcher moved it (moveTo)
    private JSONObject before;

    private interface Report {
        void to(PocEvtInd ind);
    }

    @Implementation
    protected static void __staticInitializer__() {
    }

    public static synchronized JSONObject world() {
        if (world == null) {
            try (InputStream in = ShadowPocActivity.class.getResourceAsStream("/poc_world.json")) {
                byte[] data = new byte[in.available()];
                int n = 0;
                while (n < data.length) {
                    n += in.read(data, n, data.length - n);
                }
                world = JSONObject.parseObject(new String(data, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (Object o : world.getJSONArray("accounts")) {
                JSONObject acc = (JSONObject) o;
                if (acc.getBooleanValue("online")) {
                    where.put(acc.getInteger("uid"), acc.getLong("defaultGroup"));
                }
            }
            for (Object o : world.getJSONArray("groups")) {
                JSONObject g = (JSONObject) o;
                if (g.containsKey("speaker")) {
                    mics.put(g.getLong("gid"), g.getInteger("speaker"));
                }
            }
        }
        return world;
    }

    private void report(Report report) {
        engine.execute(() -> report.to((PocEvtInd) real));
    }

    /** The item of the world's list whose key has the value, or null. */
    public static JSONObject find(String list, String key, Object value) {
        for (Object o : world().getJSONArray(list)) {
            JSONObject item = (JSONObject) o;
            if (String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private int uid() {
        return account.getIntValue("uid");
    }

    private static synchronized long where(int uid) {
        Long gid = where.get(uid);
        return gid == null ? 0 : gid;
    }

    private static Call callOf(int uid) {
        for (Call call : calls) {
            if (call.members.contains(uid)) {
                return call;
            }
        }
        return null;
    }

    /**
     * Where uid talks and hears: its call, else its group; 0 for neither.
     */
    private static long space(int uid) {
        Call call = callOf(uid);
        return call != null ? call.gid : where(uid);
    }

    /**
     * An account other than the logged-in one, or null.
     */
    private static JSONObject other(String user) {
        JSONObject acc = find("accounts", "user", user);
        return acc == null || session != null && acc == session.account ? null : acc;
    }

    private static boolean holds(int uid, long space) {
        return Integer.valueOf(uid).equals(mics.get(space));
    }

    private boolean isMember(JSONObject group) {
        return group != null && group.getJSONArray("members").contains(uid());
    }

    private static JSONObject member(long gid, int uid, String name, int dispatch) {
        JSONObject m = new JSONObject(true);
        m.put("gid", gid);
        m.put("uid", uid);
        m.put("name", name);
        m.put("dispatch", dispatch);
        return m;
    }

    private static JSONObject current(JSONObject group, String reason) {
        JSONObject current = new JSONObject(true);
        current.put("gid", group.getLongValue("gid"));
        current.put("gname", group.getString("gname"));
        current.put("pri", 1);
        current.put("reason", reason);
        return current;
    }

    /**
     * speaker_pri is the priority that every member gets on joining (1), so the app counts the
     * speaker as holding the floor.
     */
    private static String speaker(int uid) {
        JSONObject s = new JSONObject(true);
        s.put("speaker", String.valueOf(uid));
        s.put("speaker_name", find("accounts", "uid", uid).getString("name"));
        s.put("speaker_pri", 1);
        return s.toJSONString();
    }

    private static JSONObject result(int result) {
        JSONObject r = new JSONObject(true);
        r.put("result", result);
        return r;
    }

    /**
     * The uids of members as {"uid": n} entries, or null when one of them is no account.
     */
    private static JSONArray uids(int[] members, int count) {
        JSONArray uids = new JSONArray();
        for (int i = 0; i < count; i++) {
            if (find("accounts", "uid", members[i]) == null) {
                return null;
            }
            JSONObject u = new JSONObject();
            u.put("uid", members[i]);
            uids.add(u);
        }
        return uids;
    }

    @Implementation
    protected int ptt_set_log_level(int log_level) {
        logLevel = log_level;
        return 0;
    }

    @Implementation
    protected int ptt_set_domain_name(String domain_name) {
        return 0;
    }

    @Implementation
    protected int ptt_set_user_meid(String meid) {
        return 0;
    }

    @Implementation
    protected int ptt_set_power(int uPower) {
        return 0;
    }

    @Implementation
    protected int ptt_set_codectype(int codectype) {
        return 0;
    }

    @Implementation
    protected String ptt_get_version() {
        return "poc_chat stand-in 1.0";
    }

    /**
     * An unknown account or a wrong password gets result -2, the app's account or password error;
     * an account that is not active (active false) -4, the app's invalid account; a stunned one
     * (see kickout) -1; a wrong password again after one, -3 (the app's second flag); an expired
     * password (see expirePassword) -5; with the server out of reach (see reach) -54, the network
     * error, or, reached but silent, no answer at all.
     * A login ends this instance's session before, as a relogin after a kick-out or disconnect.
     */
    @Implementation
    protected int ptt_login(String user, String pass, String password, String ip, String domain_name, int keep_alive) {
        synchronized (loginTimes) {
            loginTimes.add(System.currentTimeMillis());
        }
        if (reach == 0) {
            return 0;
        }
        JSONObject acc = find("accounts", "user", user);
        JSONObject r;
        if (reach < 0) {
            r = result(-54);
        } else if (acc == null || !acc.getString("password").equals(pass)) {
            r = result(wrongPasswords.merge(user, 1, Integer::sum) > 1 ? -3 : -2);
        } else if (acc.getBooleanValue("expired")) {
            r = result(-5);
        } else if (Boolean.FALSE.equals(acc.getBoolean("active"))) {
            r = result(-4);
        } else if (acc.getBooleanValue("stunned")) {
            r = result(-1);
        } else {
            synchronized (ShadowPocActivity.class) {
                if (account != null) {
                    endSession();
                }
                account = acc;
                currentGroup = null;
                session = this;
                where.put(uid(), 0L);
            }
            wrongPasswords.remove(user);
            r = result(0);
            r.put("uid", acc.getIntValue("uid"));
            r.put("name", acc.getString("name"));
            r.put("token", UUID.randomUUID().toString());
            r.put("admin", acc.getString("admin"));
            r.put("default_group", acc.getLongValue("defaultGroup"));
            r.put("hasDispatch", acc.getIntValue("hasDispatch"));
            r.put("hasVideo", acc.getIntValue("hasVideo"));
            r.put("gpsPeriod", acc.getIntValue("gpsPeriod"));
            r.put("sys_time", System.currentTimeMillis() / 1000);
        }
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_login(s));
        return 0;
    }

    @Implementation
    protected int ptt_logout() {
        synchronized (ShadowPocActivity.class) {
            if (account == null) {
                return -1;
            }
            JSONObject r = new JSONObject();
            r.put("uid", uid());
            endSession();
            String s = r.toJSONString();
            report(ind -> ind.ptt_on_logout(s));
            return 0;
        }
    }

    /**
     * The session ends: its audio closes, it leaves its call and lets go of the mic where it is,
     * and its account goes offline. Called holding the class lock.
     */
    private void endSession() {
        int uid = uid();
        Call call = callOf(uid);
        closeAudio();
        if (session == this) {
            session = null;
        }
        if (call != null) {
            leave(call, uid);
        }
        mics.remove(space(uid), uid);
        where.remove(uid);
        account = null;
        currentGroup = null;
        before = null;
    }

    /**
     * Closes the recording of a mic held or of a full-duplex call, and that call's play.
     */
    private void closeAudio() {
        Call call = callOf(uid());
        boolean duplex = call != null && (call.type == 1 || call.type == 3);
        boolean held = holds(uid(), space(uid()));
        report(ind -> {
            if (duplex || held) {
                ind.poc_snd_close(RECORD_CLOSE);
            }
            if (duplex) {
                ind.poc_snd_close(PLAY_CLOSE);
            }
        });
    }

    /**
     * The groups that the user belongs to; member_line counts the members online.
     */
    @Implementation
    protected Integer ptt_querygroup() {
        if (account == null) {
            return -1;
        }
        JSONArray groups = new JSONArray();
        for (Object o : world().getJSONArray("groups")) {
            JSONObject g = (JSONObject) o;
            if (!isMember(g)) {
                continue;
            }
            int online = 0;
            synchronized (ShadowPocActivity.class) {
                for (Object uid : g.getJSONArray("members")) {
                    online += where.containsKey(uid) ? 1 : 0;
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("gid", g.getLongValue("gid"));
            item.put("gname", g.getString("gname"));
            item.put("member_nums", g.getJSONArray("members").size());
            item.put("member_line", online);
            groups.add(item);
        }
        JSONObject r = new JSONObject();
        r.put("group", groups);
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_query_group(s));
        return 0;
    }

    /**
     * groupid 0 asks for every other account (the friends); otherwise the group's members, result
     * -1 when the user is not one of them. Each member's gid is its current group, 0 offline.
     */
    @Implementation
    protected Integer ptt_queryMembers(int groupid) {
        if (account == null) {
            return -1;
        }
        JSONObject group = groupid == 0 ? null : find("groups", "gid", groupid);
        JSONObject r;
        if (groupid != 0 && !isMember(group)) {
            r = result(-1);
        } else {
            JSONArray members = new JSONArray();
            for (Object o : world().getJSONArray("accounts")) {
                JSONObject acc = (JSONObject) o;
                int uid = acc.getIntValue("uid");
                if (groupid == 0 ? uid != uid() : group.getJSONArray("members").contains(uid)) {
                    members.add(member(where(uid), uid, acc.getString("name"), 0));
                }
            }
            r = result(0);
            r.put("member", members);
        }
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_query_members(s));
        return 0;
    }

    @Implementation
    protected Integer ptt_queryDispatchMembers(int groupid) {
        if (account == null) {
            return -1;
        }
        JSONArray members = new JSONArray();
        for (Object o : world().getJSONArray("dispatchers")) {
            JSONObject d = (JSONObject) o;
            members.add(member(groupid, d.getIntValue("uid"), d.getString("name"), 1));
        }
        JSONObject r = result(0);
        r.put("member", members);
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_query_dispatch_members(s));
        return 0;
    }

    /**
     * A member joins and then hears the current group; anyone else gets result -1. The mic held in
     * the group left is let go.
     */
    @Implementation
    protected Integer ptt_entergroup(int groupid) {
        if (account == null) {
            return -1;
        }
        JSONObject group = find("groups", "gid", groupid);
        JSONObject join = result(isMember(group) ? 0 : -1);
        join.put("gid", groupid);
        if (!isMember(group)) {
            String s = join.toJSONString();
            report(ind -> ind.ptt_on_join_group(s));
            return 0;
        }
        synchronized (ShadowPocActivity.class) {
            mics.remove(where(uid()), uid());
            currentGroup = group;
            where.put(uid(), (long) groupid);
        }
        join.put("priority", 1);
        String s1 = join.toJSONString();
        String s2 = current(group, "join").toJSONString();
        report(ind -> {
            ind.ptt_on_join_group(s1);
            ind.ptt_on_current_group(s2);
        });
        return 0;
    }

    /**
     * 1 asks for the mic of the call, else of the group: granted (result 0, recording opens) when
     * nobody else holds it, result -1 outside a group and call, -2 while another member holds it,
     * who is then reported as the speaker. 0 releases it.
     */
    @Implementation
    protected int ptt_req_speak(int requestValue) {
        synchronized (ShadowPocActivity.class) {
            if (account == null) {
                return -1;
            }
            long space = space(uid());
            Integer holder = mics.get(space);
            if (requestValue == 0) {
                if (holds(uid(), space)) {
                    mics.remove(space);
                    report(ind -> ind.poc_snd_close(RECORD_CLOSE));
                }
                return 0;
            }
            int code = space == 0 ? -1 : holder != null && holder != uid() ? -2 : 0;
            if (code == 0) {
                mics.put(space, uid());
            }
            String s = result(code).toJSONString();
            String speaker = code == -2 ? speaker(holder) : null;
            report(ind -> {
                ind.ptt_on_getmic(s);
                if (code == 0) {
                    ind.poc_snd_open(RECORD_OPEN);
                }
                if (speaker != null) {
                    ind.ptt_speaker_ind(speaker);
                }
            });
            return 0;
        }
    }

    @Implementation
    protected int ptt_play_need_data(int len) {
        return 0;
    }

    /**
     * The call holds the user and the members asked for; result -1 when one of them is no account,
     * none of them is online or the user is in a call already. The single member 0 hangs up:
     * result 1, the user leaves its call (see leave).
     */
    @Implementation
    protected int ptt_temp_call(int[] members, int members_count) {
        synchronized (ShadowPocActivity.class) {
            if (account == null) {
                return -1;
            }
            Call call = callOf(uid());
            if (call != null && members_count == 1 && members[0] == 0) {
                String s = result(1).toJSONString();
                report(ind -> ind.ptt_on_temp_call(s));
                leave(call, uid());
                return 0;
            }
            JSONArray uids = uids(members, members_count);
            boolean online = false;
            for (int i = 0; i < members_count; i++) {
                online |= where.containsKey(members[i]);
            }
            boolean made = call == null && uids != null && online;
            JSONObject r = result(made ? 0 : -1);
            if (made) {
                r.put("uids", uids);
                calls.add(new Call(2, uid(), members, members_count));
            }
            String s = r.toJSONString();
            report(ind -> ind.ptt_on_temp_call(s));
            return 0;
        }
    }

    /**
     * call_type -1 makes a half-duplex meeting of the user and the members asked for, 0 a
     * full-duplex one, which first reports it as a temporary call (callType 1, calling the first
     * member) and after the members opens record and play. Result -1 when one of them is no
     * account, the user is in a call already or the type is none of these. -4 and 3 (the maker's)
     * and -5 and 4 (a member's) quit the call: no members, then the user leaves it (see leave).
     */
    @Implementation
    protected int ptt_meeting_call(int[] members, int members_count, int call_type) {
        synchronized (ShadowPocActivity.class) {
            if (account == null) {
                return -1;
            }
            Call call = callOf(uid());
            if (call_type == -4 || call_type == -5 || call_type == 3 || call_type == 4) {
                JSONObject r = result(call == null ? -1 : 0);
                r.put("member", new JSONArray());
                String s = r.toJSONString();
                report(ind -> ind.ptt_on_meeting_members(s));
                if (call != null) {
                    leave(call, uid());
                }
                return 0;
            }
            JSONArray uids = uids(members, members_count);
            int type = call_type == -1 ? 0 : call_type == 0 ? 1 : -1;
            boolean made = call == null && uids != null && !uids.isEmpty() && type >= 0;
            JSONObject r = result(made ? 0 : -1);
            String recv = null;
            if (made) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < members_count; i++) {
                    list.add(member(0, members[i], find("accounts", "uid", members[i]).getString("name"), 0));
                }
                r.put("member", list);
                calls.add(new Call(type, uid(), members, members_count));
                if (type == 1) {
                    recv = tempCallRecv(list.getJSONObject(0).getString("name"), 1, members[0], 0);
                }
            }
            String s = r.toJSONString();
            String duplex = recv;
            report(ind -> {
                if (duplex != null) {
                    ind.ptt_on_tempcall_recv(duplex);
                }
                ind.ptt_on_meeting_members(s);
                if (duplex != null) {
                    ind.poc_snd_open(RECORD_OPEN);
                    ind.poc_snd_open(PLAY_OPEN);
                }
            });
            return 0;
        }
    }

    private static String tempCallRecv(String calling, int callType, int callUid, long sip) {
        JSONObject r = new JSONObject(true);
        r.put("calling", calling);
        r.put("callType", callType);
        r.put("callUid", callUid);
        r.put("callSip", sip);
        return r.toJSONString();
    }

    /**
     * Sent to the members given: result 0 with their uids, -1 when one of them is no account, -2
     * for an empty text.
     */
    @Implementation
    protected int ptt_send_text(int send_type, int[] members, int members_count, String text) {
        if (account == null) {
            return -1;
        }
        JSONArray uids = uids(members, members_count);
        JSONObject r = result(text == null || text.isEmpty() ? -2 : uids == null ? -1 : 0);
        if (r.getIntValue("result") == 0) {
            r.put("uids", uids);
            JSONObject sent = new JSONObject(true);
            sent.put("uid", uid());
            sent.put("uids", uids);
            sent.put("text", text);
            synchronized (textsSent) {
                textsSent.add(sent);
            }
        }
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_sendtext(s));
        return 0;
    }

    @Implementation
    protected int ptt_set_aec_gain(short aec_gain) {
        aecGain = aec_gain;
        return 0;
    }

    @Implementation
    protected int ptt_set_agc(short agc_gain) {
        agc = agc_gain;
        return 0;
    }

    @Implementation
    protected Integer ptt_udp_heartbeat() {
        return account == null ? -1 : 0;
    }

    @Implementation
    protected Integer ptt_tcp_heartbeat() {
        return account == null ? -1 : 0;
    }

    /**
     * Taken (len) while the user holds the mic or is in a full-duplex call, else 0.
     */
    @Implementation
    protected int ptt_store_pcm_data(byte[] pcm_data, int len) {
        synchronized (ShadowPocActivity.class) {
            if (account == null) {
                return 0;
            }
            Call call = callOf(uid());
            if (call != null && (call.type == 1 || call.type == 3) || holds(uid(), space(uid()))) {
                pcmReceived += Math.max(len, 0);
                return len;
            }
            return 0;
        }
    }

    @Implementation
    protected int ptt_register_clt(int is_reg) {
        return 0;
    }

    /**
     * A temporary call (type 2) or meeting (0 half-duplex, 1 full-duplex: the callType the app
     * reads), with a talk group of its own; the maker is its first member.
     */
    private static final class Call {
        final long gid = ++lastCallGid;
        final int type;
        final int maker;
        final List<Integer> members = new ArrayList<>();
        // a gateway call's SIP number, and the result its end is released with
        long sip;
        int release;

        Call(int type, int maker, int[] others, int count) {
            this.type = type;
            this.maker = maker;
            members.add(maker);
            for (int i = 0; i < count; i++) {
                if (!members.contains(others[i])) {
                    members.add(others[i]);
                }
            }
        }
    }

    /**
     * uid leaves its call, which ends when its maker or the last but one leaves (a gateway call,
     * type 3, only when its maker leaves). The logged-in user, when it leaves or its call ends,
     * gets the release: its call audio closes, then ptt_on_tempcall_rel (result 0, 100 for a
     * gateway call the SIP side ended) and its group again (ptt_on_current_group, reason
     * "return"); in a gateway call that goes on, result 2 tells it a terminal left.
     */
    private static void leave(Call call, int uid) {
        boolean ends = uid == call.maker || call.type != 3 && call.members.size() <= 2;
        ShadowPocActivity s = session;
        if (s != null && call.type == 3 && !ends && s.uid() != uid && call.members.contains(s.uid())) {
            String left = result(2).toJSONString();
            s.report(ind -> ind.ptt_on_tempcall_rel(left));
        } else if (s != null && (s.uid() == uid || ends && call.members.contains(s.uid()))) {
            s.closeAudio();
            String rel = result(call.release).toJSONString();
            String back = s.currentGroup == null ? null : current(s.currentGroup, "return").toJSONString();
            s.report(ind -> {
                ind.ptt_on_tempcall_rel(rel);
                if (back != null) {
                    ind.ptt_on_current_group(back);
                }
            });
        }
        call.members.remove(Integer.valueOf(uid));
        mics.remove(call.gid, uid);
        if (ends) {
            calls.remove(call);
            mics.remove(call.gid);
        }
    }

    /**
     * One account's talk: every 20 ms a frame of PCM to the logged-in user while it is where the
     * talk is, then the mic let go.
     */
    private static final class Talk implements Runnable {
        final int uid;
        final long space;
        final boolean duplex;
        final int frames;
        long start;
        ShadowPocActivity to;
        int ticks;

        Talk(int uid, long space, boolean duplex, int millis) {
            this.uid = uid;
            this.space = space;
            this.duplex = duplex;
            this.frames = millis / FRAME_MS;
            to = hearer();
            engine.execute(this);
        }

        private ShadowPocActivity hearer() {
            ShadowPocActivity s = session;
            return s != null && s.uid() != uid && space(s.uid()) == space ? s : null;
        }

        private void next() {
            engine.schedule(this, start + ++ticks * FRAME_MS - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        private void stopHearing() {
            if (!duplex) {
                to.report(ind -> ind.poc_snd_close(PLAY_CLOSE));
            }
            to = null;
        }

        /**
         * A frame goes through poc_snd_write when poc_snd_avail grants room, else it is lost; after
         * the last, the play closes once poc_snd_get_out_len has played out (1 s at most). The talk
         * ends early when the account goes from there.
         */
        @Override
        public void run() {
            if (ticks == 0) {
                // the hearer's play is open before the frames start
                if (to != null && !duplex) {
                    ((PocEvtInd) to.real).ptt_speaker_ind(speaker(uid));
                    ((PocEvtInd) to.real).poc_snd_open(PLAY_OPEN);
                }
                start = System.currentTimeMillis();
                next();
                return;
            }
            boolean there;
            PocEvtInd ind;
            synchronized (ShadowPocActivity.class) {
                there = where.containsKey(uid) && space(uid) == space;
                if (to != null && hearer() != to) {
                    stopHearing();
                }
                ind = to == null ? null : (PocEvtInd) to.real;
            }
            if (there && ticks <= frames) {
                if (ind != null && ind.poc_snd_avail() > 0) {
                    ind.poc_snd_write(TONE.clone());
                }
                next();
                return;
            }
            if (there && ind != null && !duplex && ind.poc_snd_get_out_len() > 0 && ticks <= frames + 50) {
                next();
                return;
            }
            synchronized (ShadowPocActivity.class) {
                mics.remove(space, uid);
                if (to != null) {
                    stopHearing();
                }
            }
        }
    }

    private static void updated(JSONObject acc) {
        ShadowPocActivity s = session;
        if (s != null) {
            int uid = acc.getIntValue("uid");
            JSONArray list = new JSONArray();
            list.add(member(where(uid), uid, acc.getString("name"), 0));
            JSONObject r = new JSONObject();
            r.put("member", list);
            String u = r.toJSONString();
            s.report(ind -> ind.ptt_on_member_update(u));
        }
    }

    /**
     * user talks for millis in group gid, the one it is in, or with gid 0 in its call: -2 while
     * another holds the mic there. The logged-in user, when there too, hears it: ptt_speaker_ind,
     * poc_snd_open play, the PCM (a 400 Hz tone) and poc_snd_close play; in a full-duplex call the
     * PCM alone, into the play that the call opened, and no mic is taken.
     */
    public static synchronized int talk(String user, long gid, int millis) {
        JSONObject acc = other(user);
        if (acc == null || !where.containsKey(acc.getInteger("uid"))) {
            return -1;
        }
        int uid = acc.getIntValue("uid");
        Call call = callOf(uid);
        long space = space(uid);
        if (gid == 0 ? call == null : call != null || gid != space) {
            return -1;
        }
        boolean duplex = call != null && call.type == 1;
        if (!duplex) {
            Integer holder = mics.get(space);
            if (holder != null && holder != uid) {
                return -2;
            }
            mics.put(space, uid);
        }
        new Talk(uid, space, duplex, millis);
        return 0;
    }

    /**
     * user comes online, or moves, into group gid, one of its groups; the logged-in user gets
     * ptt_on_member_update with it.
     */
    public static synchronized int online(String user, long gid) {
        JSONObject acc = other(user);
        JSONObject group = find("groups", "gid", gid);
        if (acc == null || group == null || !group.getJSONArray("members").contains(acc.getInteger("uid"))) {
            return -1;
        }
        where.put(acc.getInteger("uid"), gid);
        updated(acc);
        return 0;
    }

    /**
     * user goes offline: it leaves its call and lets go of its mics; the logged-in user gets
     * ptt_on_member_update with it at gid 0.
     */
    public static synchronized int offline(String user) {
        JSONObject acc = other(user);
        if (acc == null || !where.containsKey(acc.getInteger("uid"))) {
            return -1;
        }
        int uid = acc.getIntValue("uid");
        Call call = callOf(uid);
        if (call != null) {
            leave(call, uid);
        }
        mics.values().removeIf(holder -> holder == uid);
        where.remove(uid);
        updated(acc);
        return 0;
    }

    /**
     * caller calls the accounts named, all online and in no call, as the app reads callType: 2 a
     * temporary call, 0 a half-duplex, 1 a full-duplex meeting. The logged-in user, when called,
     * gets ptt_on_tempcall_recv (calling: the caller's name, callType, callUid: the caller's uid,
     * callSip 0); a full-duplex call then opens record and play.
     */
    public static synchronized int call(String caller, int callType, String... callees) {
        JSONObject from = other(caller);
        if (from == null || callType < 0 || callType > 2) {
            return -1;
        }
        int[] uids = new int[callees.length + 1];
        uids[callees.length] = from.getIntValue("uid");
        for (int i = 0; i < callees.length; i++) {
            JSONObject acc = find("accounts", "user", callees[i]);
            uids[i] = acc == null ? 0 : acc.getIntValue("uid");
        }
        for (int uid : uids) {
            if (!where.containsKey(uid) || callOf(uid) != null) {
                return -1;
            }
        }
        Call call = new Call(callType, uids[callees.length], uids, callees.length);
        calls.add(call);
        ShadowPocActivity s = session;
        if (s != null && call.members.contains(s.uid())) {
            String recv = tempCallRecv(from.getString("name"), callType, call.maker, 0);
            s.report(ind -> {
                ind.ptt_on_tempcall_recv(recv);
                if (callType == 1) {
                    ind.poc_snd_open(RECORD_OPEN);
                    ind.poc_snd_open(PLAY_OPEN);
                }
            });
        }
        return 0;
    }

    /**
     * The server's SIP gateway puts the number sip into a full-duplex call (callType 3) with the
     * logged-in user, its maker, and the accounts named, all online and in no call: the user gets
     * ptt_on_tempcall_recv (calling: the number, callSip: the number), then record and play open;
     * -1 otherwise.
     */
    public static synchronized int sipCall(long sip, String... users) {
        ShadowPocActivity s = session;
        if (s == null || callOf(s.uid()) != null) {
            return -1;
        }
        int[] uids = new int[users.length];
        for (int i = 0; i < users.length; i++) {
            JSONObject acc = other(users[i]);
            uids[i] = acc == null ? 0 : acc.getIntValue("uid");
            if (!where.containsKey(uids[i]) || callOf(uids[i]) != null) {
                return -1;
            }
        }
        Call call = new Call(3, s.uid(), uids, uids.length);
        call.sip = sip;
        calls.add(call);
        String recv = tempCallRecv(String.valueOf(sip), 3, 0, sip);
        s.report(ind -> {
            ind.ptt_on_tempcall_recv(recv);
            ind.poc_snd_open(RECORD_OPEN);
            ind.poc_snd_open(PLAY_OPEN);
        });
        return 0;
    }

    /**
     * The number sip hangs up: its gateway call ends with result 100 (see leave); -1 without one.
     */
    public static synchronized int sipHangUp(long sip) {
        for (Call call : calls) {
            if (call.type == 3 && call.sip == sip) {
                call.release = 100;
                leave(call, call.maker);
                return 0;
            }
        }
        return -1;
    }

    /**
     * user leaves its call (see leave).
     */
    public static synchronized int hangUp(String user) {
        JSONObject acc = other(user);
        Call call = acc == null ? null : callOf(acc.getIntValue("uid"));
        if (call == null) {
            return -1;
        }
        leave(call, acc.getIntValue("uid"));
        return 0;
    }

    /**
     * The logged-in user is kicked out: ptt_on_kickout with the reason (reson, as the SDK reads
     * it; 3 is the web console's stun, which also stuns the account), and its session ends; -1
     * without one.
     */
    public static synchronized int kickout(int reason) {
        ShadowPocActivity s = session;
        if (s == null) {
            return -1;
        }
        if (reason == 3) {
            s.account.put("stunned", true);
        }
        JSONObject r = new JSONObject();
        r.put("reson", reason);
        String k = r.toJSONString();
        s.endSession();
        s.report(ind -> ind.ptt_on_kickout(k));
        return 0;
    }

    /**
     * The logged-in user's connection drops: ptt_disconn_ind with its uid, and its session ends; -1
     * without one.
     */
    public static synchronized int disconnect() {
        ShadowPocActivity s = session;
        if (s == null) {
            return -1;
        }
        JSONObject r = new JSONObject();
        r.put("uid", s.uid());
        String d = r.toJSONString();
        s.endSession();
        s.report(ind -> ind.ptt_disconn_ind(d));
        return 0;
    }

    /**
     * The console moves the logged-in terminal to the account user, giving the agent password it
     * was told: the session ends and the login is answered with result 1 (new_usr, its password
     * new_pwd, apwd); -1 without a session or for an unknown user.
     */
    public static synchronized int remoteAccount(String user, String agentPassword) {
        ShadowPocActivity s = session;
        JSONObject acc = find("accounts", "user", user);
        if (s == null || acc == null) {
            return -1;
        }
        JSONObject r = result(1);
        r.put("new_usr", user);
        r.put("new_pwd", acc.getString("password"));
        r.put("apwd", agentPassword);
        String l = r.toJSONString();
        s.endSession();
        s.report(ind -> ind.ptt_on_login(l));
        return 0;
    }

    /**
     * The console changes the logged-in terminal's agent password from oldPassword to
     * newPassword (type 0: oapwd, napwd) or sets its super password (type 1: spwd, newPassword),
     * reported by ptt_on_remote; -1 without a session or for another type.
     */
    public static synchronized int remotePassword(int type, String oldPassword, String newPassword) {
        ShadowPocActivity s = session;
        if (s == null || type < 0 || type > 1) {
            return -1;
        }
        JSONObject r = new JSONObject(true);
        r.put("type", type);
        r.put(type == 0 ? "oapwd" : "spwd", type == 0 ? oldPassword : newPassword);
        if (type == 0) {
            r.put("napwd", newPassword);
        }
        String p = r.toJSONString();
        s.report(ind -> ind.ptt_on_remote(p));
        return 0;
    }

    /**
     * A dispatcher moves the logged-in user, unasked, into group gid, one of its groups, or with
     * gid 0 into a temporary group the dispatcher makes for it (a gid of its own, named "Dispatch
     * <gid>"): it gets ptt_on_current_group with reason "dispatch", and the group it was in is
     * kept for moveBack; -1 without a session or for a group it is not a member of.
     */
    public static synchronized int moveTo(long gid) {
        ShadowPocActivity s = session;
        JSONObject group = gid == 0 ? new JSONObject(true) : find("groups", "gid", gid);
        if (s == null || gid != 0 && !s.isMember(group)) {
            return -1;
        }
        if (gid == 0) {
            group.put("gid", ++lastCallGid);
            group.put("gname", "Dispatch " + lastCallGid);
            group.put("members", new JSONArray());
            group.getJSONArray("members").add(s.uid());
        }
        mics.remove(where(s.uid()), s.uid());
        if (s.before == null) {
            s.before = s.currentGroup;
        }
        s.currentGroup = group;
        where.put(s.uid(), group.getLongValue("gid"));
        String c = current(group, "dispatch").toJSONString();
        s.report(ind -> ind.ptt_on_current_group(c));
        return 0;
    }

    /**
     * The dispatcher lets the user go: it is back in the group it was in before moveTo
     * (ptt_on_current_group, reason "return"); -1 when it was not moved.
     */
    public static synchronized int moveBack() {
        ShadowPocActivity s = session;
        if (s == null || s.before == null) {
            return -1;
        }
        mics.remove(where(s.uid()), s.uid());
        s.currentGroup = s.before;
        s.before = null;
        where.put(s.uid(), s.currentGroup.getLongValue("gid"));
        String c = current(s.currentGroup, "return").toJSONString();
        s.report(ind -> ind.ptt_on_current_group(c));
        return 0;
    }

    /**
     * user's password expires: its logins are answered -5; -1 for an unknown user.
     */
    public static synchronized int expirePassword(String user) {
        JSONObject acc = find("accounts", "user", user);
        if (acc == null) {
            return -1;
        }
        acc.put("expired", true);
        return 0;
    }

    /**
     * How the engine reaches its server from now on: 1 as usual, 0 reached but silent (logins
     * taken, none answered), -1 out of reach (logins answered -54).
     */
    public static void reach(int how) {
        reach = how;
    }

    /** When (ms since the epoch) the engine was asked each login, in order. */
    public static List<Long> loginTimes() {
        synchronized (loginTimes) {
            return new ArrayList<>(loginTimes);
        }
    }

    /**
     * The bytes of PCM the server has taken from the logged-in users' mics.
     */
    public static synchronized long pcmReceived() {
        return pcmReceived;
    }

    /**
     * fromUser sends text to the account toUid: the logged-in user, when it is toUid, gets
     * ptt_on_text_msg with it ({"text": ...}, as the SDK reads it). -1 when fromUser is unknown or
     * the logged-in one, or toUid is no account.
     */
    public static synchronized int text(String fromUser, int toUid, String text) {
        if (other(fromUser) == null || find("accounts", "uid", toUid) == null) {
            return -1;
        }
        ShadowPocActivity s = session;
        if (s != null && s.uid() == toUid) {
            JSONObject r = new JSONObject();
            r.put("text", text);
            String t = r.toJSONString();
            s.report(ind -> ind.ptt_on_text_msg(t));
        }
        return 0;
    }

    /**
     * The texts the logged-in users sent, each as {"uid": sender, "uids": [{"uid": n}...], "text"}.
     */
    public static List<JSONObject> textsSent() {
        synchronized (textsSent) {
            return new ArrayList<>(textsSent);
        }
    }

    /**
     * The group that user is in: the one it joined, 0 offline or unknown.
     */
    public static synchronized long groupOf(String user) {
        JSONObject acc = find("accounts", "user", user);
        return acc == null ? 0 : where(acc.getIntValue("uid"));
    }

    private volatile int logLevel = -1;
    private volatile short aecGain = -1;
    private volatile short agc = -1;

    /** The engine's log level as last set (ptt_set_log_level), -1 before. */
    public int logLevel() {
        return logLevel;
    }

    /** The AEC gain as last set (ptt_set_aec_gain), -1 before. */
    public short aecGain() {
        return aecGain;
    }

    /** The AGC word as last set (ptt_set_agc), -1 before. */
    public short agc() {
        return agc;
    }
}
