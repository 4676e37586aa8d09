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
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each call that the server answers returns 0 at once and reports through PocEvtInd on the
 * engine's own thread; a call that needs a session returns -1 without one. The world holds
 * accounts with passwords, groups with their members and the one who holds their mic, and the
 * dispatchers.
 */
@Implements(PocActivity.class)
public class ShadowPocActivity {
    private static JSONObject world;

    @RealObject
    private PocActivity real;

    private final ExecutorService engine = Executors.newSingleThreadExecutor(r -> new Thread(r, "poc_chat"));
    private JSONObject account;
    private JSONObject currentGroup;
    private boolean holdingMic;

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
        }
        return world;
    }

    private void report(Report report) {
        engine.execute(() -> report.to((PocEvtInd) real));
    }

    private static JSONObject find(String list, String key, Object value) {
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
     * An unknown account or a wrong password gets result -2, the app's account or password error.
     */
    @Implementation
    protected int ptt_login(String user, String pass, String password, String ip, String domain_name, int keep_alive) {
        JSONObject acc = find("accounts", "user", user);
        JSONObject r;
        if (acc == null || !acc.getString("password").equals(pass)) {
            r = result(-2);
        } else {
            account = acc;
            currentGroup = null;
            holdingMic = false;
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
        if (account == null) {
            return -1;
        }
        JSONObject r = new JSONObject();
        r.put("uid", uid());
        account = null;
        currentGroup = null;
        holdingMic = false;
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_logout(s));
        return 0;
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
            for (Object uid : g.getJSONArray("members")) {
                JSONObject acc = find("accounts", "uid", uid);
                if (acc == account || acc.getBooleanValue("online")) {
                    online++;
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
     * -1 when the user is not one of them.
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
                    members.add(member(groupid, uid, acc.getString("name"), 0));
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
     * A member joins and then hears the current group; anyone else gets result -1.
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
        currentGroup = group;
        holdingMic = false;
        join.put("priority", 1);
        JSONObject current = new JSONObject(true);
        current.put("gid", groupid);
        current.put("gname", group.getString("gname"));
        current.put("pri", 1);
        current.put("reason", "join");
        String s1 = join.toJSONString();
        String s2 = current.toJSONString();
        report(ind -> {
            ind.ptt_on_join_group(s1);
            ind.ptt_on_current_group(s2);
        });
        return 0;
    }

    /**
     * 1 asks for the mic: granted (result 0, recording opens) in a group whose mic nobody else
     * holds, result -1 outside a group, -2 while another member speaks. 0 releases it.
     */
    @Implementation
    protected int ptt_req_speak(int requestValue) {
        if (account == null) {
            return -1;
        }
        if (requestValue == 0) {
            if (holdingMic) {
                holdingMic = false;
                report(ind -> ind.poc_snd_close("{\"action\":\"record\"}"));
            }
            return 0;
        }
        int speaker = currentGroup == null ? 0 : currentGroup.getIntValue("speaker");
        int code = currentGroup == null ? -1 : speaker != 0 && speaker != uid() ? -2 : 0;
        holdingMic = code == 0;
        String s = result(code).toJSONString();
        report(ind -> {
            ind.ptt_on_getmic(s);
            if (code == 0) {
                ind.poc_snd_open("{\"action\":\"record\",\"sample_rate\":8000}");
            }
        });
        return 0;
    }

    @Implementation
    protected int ptt_play_need_data(int len) {
        return 0;
    }

    /**
     * The call holds the members asked for; result -1 when one of them is no account.
     */
    @Implementation
    protected int ptt_temp_call(int[] members, int members_count) {
        if (account == null) {
            return -1;
        }
        JSONArray uids = uids(members, members_count);
        JSONObject r = result(uids == null || uids.isEmpty() ? -1 : 0);
        if (uids != null && !uids.isEmpty()) {
            r.put("uids", uids);
        }
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_temp_call(s));
        return 0;
    }

    @Implementation
    protected int ptt_meeting_call(int[] members, int members_count, int call_type) {
        if (account == null) {
            return -1;
        }
        JSONArray uids = uids(members, members_count);
        JSONObject r = result(uids == null ? -1 : 0);
        if (uids != null) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < members_count; i++) {
                list.add(member(0, members[i], find("accounts", "uid", members[i]).getString("name"), 0));
            }
            r.put("member", list);
        }
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_meeting_members(s));
        return 0;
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
        }
        String s = r.toJSONString();
        report(ind -> ind.ptt_on_sendtext(s));
        return 0;
    }

    @Implementation
    protected int ptt_set_aec_gain(short aec_gain) {
        return 0;
    }

    @Implementation
    protected int ptt_set_agc(short agc_gain) {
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

    @Implementation
    protected int ptt_store_pcm_data(byte[] pcm_data, int len) {
        return holdingMic ? len : 0;
    }

    @Implementation
    protected int ptt_register_clt(int is_reg) {
        return 0;
    }

    /** Whether the account holds the mic now (asked and granted, not yet released). */
    public boolean holdingMic() {
        return holdingMic;
    }
}
