/*
 * Connects a native push-to-talk library to one app-supplied callback. Outbound calls go through
 * overrides of PocActivity. Native events come back through PocEvtInd as JSON strings, and most
 * handlers parse each one with fastjson into a bean and pass it to the registered
 * PocManagerReportInterface. When no callback is set, most events are only logged. Two pieces of
 * state connect calls: user is built from a successful login, and queryType is set by
 * ptt_queryMembers and read when ptt_on_query_members arrives, so the query must be issued before
 * its result. The poc_snd_* methods pass playback PCM and buffer levels to the callback.
 */
package com.gw.poc_sdk.chat;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.PocActivity;
import com.example.poc_chat.PocEvtInd;
import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.chat.pojo.CurrentGroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupBean;
import com.gw.poc_sdk.chat.pojo.PocGroupJoinBean;
import com.gw.poc_sdk.chat.pojo.PocGroupMemberBean;
import com.gw.poc_sdk.chat.pojo.PocLoginDisconnBean;
import com.gw.poc_sdk.chat.pojo.PocLoginKickoutBean;
import com.gw.poc_sdk.chat.pojo.PocLoginOutBean;
import com.gw.poc_sdk.chat.pojo.PocLoginResultEven;
import com.gw.poc_sdk.chat.pojo.PocMeetingMemberBean;
import com.gw.poc_sdk.chat.pojo.PocMemberUpdate;
import com.gw.poc_sdk.chat.pojo.PocOfflineBean;
import com.gw.poc_sdk.chat.pojo.PocPcmGetMicBean;
import com.gw.poc_sdk.chat.pojo.PocRemoteDns;
import com.gw.poc_sdk.chat.pojo.PocRemotePwd;
import com.gw.poc_sdk.chat.pojo.PocSendTextResultBean;
import com.gw.poc_sdk.chat.pojo.PocSpeakerIndBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallOnBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallRecvBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallRelBean;
import com.gw.poc_sdk.chat.pojo.PocTextBean;
import com.gw.poc_sdk.chat.pojo.PocVoiceDeviceOptBean;
import com.gw.poc_sdk.chat.pojo.PocVoiceStatusBean;
import com.gw.poc_sdk.permission.SdkPermissionManage;
import com.gw.poc_sdk.pojo.UserInfoPojo;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.LogPrint;

public class PocManager extends PocActivity implements PocEvtInd {
    private static final String TAG = "PocManager";
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully configured instance
     * to other threads.
     */
    private static volatile PocManager INSTANCE;

    /**
     * Single receiver for every report. While it is null, handlers still parse the JSON but do not
     * report anything.
     */
    ReportResultInterface.PocManagerReportInterface pocManagerCallback = null;

    /**
     * Null until a login result of 0 arrives. Each later successful login replaces it with a new
     * object.
     */
    private UserInfoPojo user;

    // member type attached to the next ptt_on_query_members report
    private int queryType;

    private PocManager() {}

    public static PocManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PocManager.class) {
                if (INSTANCE == null) {
                    PocManager instance = new PocManager();
                    // Log level and version logging happen on the local object before it is
                    // assigned to INSTANCE, so no caller ever gets an unconfigured instance.
                    instance.ptt_set_log_level(LogPrint.JniLogLevel);
                    instance.log("JNIVer=" + instance.ptt_get_version());
                    INSTANCE = instance;
                }
            }
        }
        return INSTANCE;
    }

    private void log(String msg){
        LogPrint.log(TAG + "-" + msg);
    }

    public UserInfoPojo getUser() {
        return user;
    }

    public void setOnPocManagerCallback(
            ReportResultInterface.PocManagerReportInterface pocManagerCallback) {
        this.pocManagerCallback = pocManagerCallback;
    }

    @Override
    public int ptt_login(String username, String password, String imei, String ip, String port, int platform) {
        // The domain is set before the native login. The platform argument is not used:
        // DomainHelp.getPLATFORM() is always passed instead.
        super.ptt_set_domain_name(DomainHelp.getPocDns());
        return super.ptt_login(username, password, imei, ip, port, DomainHelp.getPLATFORM());
    }

    @Override
    public Integer ptt_queryMembers(int type){
        log("query type=" + type);
        // Type 0 maps to FRIEND_QUERY and any other value to MEMBER_QUERY. Only the most recent
        // value is kept, so the next ptt_on_query_members result is tagged with it.
        if (type == 0) {
            queryType = PocGroupMemberBean.FRIEND_QUERY;
        } else {
            queryType = PocGroupMemberBean.MEMBER_QUERY;
        }
        return super.ptt_queryMembers(type);
    }

    @Override
    public int ptt_store_pcm_data(byte[] buffer, int lenth) {
        // Pure pass-through to the native implementation.
        return super.ptt_store_pcm_data(buffer, lenth);
    }

    @Override
    public void ptt_on_login(String data){
        log("call ptt_on_login " + data);
        // Stays null only long enough for one of the branches below to assign it. On a successful
        // parse it is the parsed event, otherwise a synthetic event with result -10.
        PocLoginResultEven resultEvent = null;
        if(data != null && !data.isEmpty()){
            try {
                PocLoginResultEven event = JSONObject.parseObject(data, PocLoginResultEven.class);
                resultEvent = event;
                // A result of 0 is success, and only then is the user object built.
                if (resultEvent.getResult() == 0) {
                    user = new UserInfoPojo();
                    String admin = event.getAdmin();
                    // indexOf > 0 requires a colon that is not the first character. For example,
                    // "12:Ann" gives adminId "12" and admin "Ann". ":Ann" falls through and keeps
                    // the whole string as admin. With limit -1, "12:" still yields two parts, so
                    // admin becomes an empty string. In "a:b:c" everything after the second colon
                    // is dropped.
                    if (admin != null && admin.indexOf(":") > 0) {
                        String[] adminArray = admin.split(":", -1);
                        user.setAdminId(adminArray[0]);
                        user.setAdmin(adminArray[1]);
                    } else {
                        user.setAdmin(admin);
                    }
                    // The numeric uid is stored in string form, for example 1005 becomes "1005".
                    user.setUidstr(String.valueOf(resultEvent.getUid()));
                    user.setToken(resultEvent.getToken());
                    user.setName(resultEvent.getName());
                    user.setGpsPeriod(resultEvent.getGpsPeriod());
                    user.setHasDispatch(resultEvent.getHasDispatch());
                    user.setHasVideo(resultEvent.getHasVideo());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                resultEvent = new PocLoginResultEven();
                resultEvent.setResult(-10);
            }
        }else{
            resultEvent = new PocLoginResultEven();
            resultEvent.setResult(-10);
        }
        // Failures are reported at once. Success is held back until the permission sync finishes,
        // so the app does not see a login before permissions are loaded.
        if (resultEvent.getResult() == 0) {
            //secondary permission inquiry
            queryPermission(resultEvent);
        } else if (pocManagerCallback != null) {
            pocManagerCallback.onLoginReport(resultEvent);
        }
    }

    /**
     * Registers the listener before starting loginPermissions, so a callback fired during that
     * call is still caught. The sync result is ignored: the original success event is reported
     * either way.
     */
    private void queryPermission(final PocLoginResultEven pocLoginResultEven){
        SdkPermissionManage.getInstance().setOnPSyncCallBack(new SdkPermissionManage.OnPSyncCallBack() {
            @Override
            public void onPSyncCallback(int result) {
                // Reads pocManagerCallback when the sync completes, not when the listener was
                // registered, so a callback set in between still receives the report.
                if (pocManagerCallback != null) {
                    pocManagerCallback.onLoginReport(pocLoginResultEven);
                }
            }
        });
        SdkPermissionManage.getInstance().loginPermissions(pocLoginResultEven);
    }

    @Override
    public void ptt_on_query_group(String data){
        log("call ptt_on_query_group "+data);
        PocGroupBean groups = null;
        // Empty or null data produces a null report rather than no report. Unlike ptt_on_login, a
        // JSONException here is not caught.
        if(data != null && !data.isEmpty()){
            groups = JSONObject.parseObject(data, PocGroupBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onQueryGroupReport(groups);
        }
    }

    @Override
    public void ptt_on_join_group(String data){
        log("call ptt_on_join_group "+data);
        PocGroupJoinBean event = null;
        if(data != null && !data.isEmpty()){
            event = JSONObject.parseObject(data, PocGroupJoinBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onJoinGroupReport(event);
        }
    }

    @Override
    public void ptt_on_query_members(String data){
        log("call ptt_on_query_members"+data);
        PocGroupMemberBean memberBean = null;
        if(data != null && !data.isEmpty()){
            // The bean is tagged with queryType from the last ptt_queryMembers call, so the app
            // can tell friend lists from member lists.
            memberBean = JSONObject.parseObject(data,PocGroupMemberBean.class);
            memberBean.setType(queryType);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onQueryMember(memberBean);
        }
    }

    /**
     * Timer ticks are ignored.
     */
    @Override
    public void ptt_on_timer(String ts){
    }

    @Override
    public void ptt_on_member_update(String data){
        log("call ptt_on_members_update "+data);
        PocMemberUpdate memberUpdate = null;
        if(data != null && !data.isEmpty()){
            memberUpdate = JSONObject.parseObject(data, PocMemberUpdate.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onMemberUpdate(memberUpdate);
        }
    }

    @Override
    public void ptt_on_logout(String data) {
        log("call ptt_on_logout "+data);
        PocLoginOutBean loginOutBean = null;
        if(data != null && !data.isEmpty()){
            loginOutBean = JSONObject.parseObject(data, PocLoginOutBean.class);
        }
        if (pocManagerCallback != null) {
            // Logout is reported as offline type 0, disconnect as type 1 and kickout as type 2.
            // The data field carries the uid, the uid and the reason respectively.
            PocOfflineBean offlineBean = new PocOfflineBean();
            offlineBean.setType(0);
            // If the JSON was empty, an offline report is still sent, with its data left unset.
            if (loginOutBean != null) {
                offlineBean.setData(loginOutBean.getUid());
            }
            pocManagerCallback.onOfflineReport(offlineBean);
        }
    }

    @Override
    public void ptt_on_temp_call(String data){
        log("call ptt_on_temp_call "+data);
        PocTempCallOnBean callOnBean = null;
        if(data != null && !data.isEmpty()){
            callOnBean = JSONObject.parseObject(data, PocTempCallOnBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onTmpCallAckReport(callOnBean);
        }
    }

    @Override
    public void ptt_on_meeting_members(String data){
        log("call ptt_on_meeting_members "+data);
        PocMeetingMemberBean memberBean = null;
        if(data != null && !data.isEmpty()){
            memberBean = JSONObject.parseObject(data, PocMeetingMemberBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onMeetingMember(memberBean);
        }
    }

    @Override
    public void ptt_disconn_ind(String data){
        log("call ptt_disconn_ind "+data);
        PocLoginDisconnBean disconnBean = null;
        if(data != null && !data.isEmpty()){
            disconnBean = JSONObject.parseObject(data, PocLoginDisconnBean.class);
        }

        if (pocManagerCallback != null) {
            PocOfflineBean offlineBean = new PocOfflineBean();
            // Type 1 marks a dropped connection, as distinct from logout (0) and kickout (2).
            offlineBean.setType(1);
            if (disconnBean != null) {
                offlineBean.setData(disconnBean.getUid());
            }
            pocManagerCallback.onOfflineReport(offlineBean);
        }
    }

    @Override
    public void poc_snd_open(String data){
        log("call poc_snd_open "+data);
        // Empty data produces no report at all, unlike most other handlers.
        if(data!= null && !data.isEmpty()){
            PocVoiceDeviceOptBean voiceDeviceOptBean = JSONObject.parseObject(data,PocVoiceDeviceOptBean.class);
            // Opening playback reports status 1 and opening recording reports status 3. Any other
            // action sends nothing.
            if ("play".equals(voiceDeviceOptBean.getAction())) {
                if (pocManagerCallback != null) {
                    pocManagerCallback.onVoiceStatus(new PocVoiceStatusBean(1));
                }
            } else if ("record".equals(voiceDeviceOptBean.getAction())) {
                if (pocManagerCallback != null) {
                    pocManagerCallback.onVoiceStatus(new PocVoiceStatusBean(3));
                }
            }
        }
    }

    @Override
    public void poc_snd_close(String data){
        log("call poc_snd_close " + data);
        if(data != null && !data.isEmpty()){
            PocVoiceDeviceOptBean voiceDeviceOptBean = JSONObject.parseObject(data,PocVoiceDeviceOptBean.class);
            // Closing pairs with opening: play reports 2 and record reports 4. Other actions are
            // ignored.
            if ("play".equals(voiceDeviceOptBean.getAction())) {
                if (pocManagerCallback != null) {
                    pocManagerCallback.onVoiceStatus(new PocVoiceStatusBean(2));
                }
            } else if ("record".equals(voiceDeviceOptBean.getAction())) {
                if (pocManagerCallback != null) {
                    pocManagerCallback.onVoiceStatus(new PocVoiceStatusBean(4));
                }
            }
        }
    }

    @Override
    public int poc_snd_write(byte[] buffer) {
        // Returns the byte count the callback says it accepted.
        if (pocManagerCallback != null) {
            return pocManagerCallback.onWritePlayPcmData(buffer, buffer.length);
        } else {
            // With no callback, the full length is reported as written, so the PCM is simply
            // dropped.
            return buffer.length; //不做任何操作
        }
    }

    /**
     * Recording input is not supplied here: the method logs the requested size and returns 0
     * bytes.
     */
    public int poc_snd_read(byte[] buffer){
        log("poc_snd_read "+buffer.length);
        return 0;
    }

    @Override
    public int poc_snd_avail() {
        // Playback free space comes from the app. Without a callback it is reported as 0.
        if (pocManagerCallback != null) {
            return pocManagerCallback.onGetPlayAvailable();
        }
        return 0;
    }

    @Override
    public int poc_snd_get_out_len() {
        // Amount of playback audio still queued, taken from the app, or 0 without a callback.
        if (pocManagerCallback != null) {
            return pocManagerCallback.onGetPlayLeft();
        }
        return 0;
    }

    @Override
    public void ptt_on_getmic(String data){
        log("ptt_on_getmic "+data);
        PocPcmGetMicBean getMicBean = null;
        if(data != null && !data.isEmpty()){
            getMicBean = JSONObject.parseObject(data, PocPcmGetMicBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onReqMicReport(getMicBean);
        }
    }

    @Override
    public void ptt_on_kickout(String data){
        log("ptt_on_kickout"+data);
        PocLoginKickoutBean loginKickout = null;
        if (data != null && !data.isEmpty()) {
            loginKickout = JSONObject.parseObject(data, PocLoginKickoutBean.class);
        }
        if (pocManagerCallback != null) {
            PocOfflineBean offlineBean = new PocOfflineBean();
            offlineBean.setType(2);
            if (loginKickout != null) {
                // For a kickout, data carries the server-supplied reason rather than a uid.
                offlineBean.setData(loginKickout.getReson());
            }
            pocManagerCallback.onOfflineReport(offlineBean);
        }
    }

    @Override
    public void ptt_on_text_msg(String data){
        log("ptt_on_text_msg "+data);
        PocTextBean textBean = null;
        if(data != null && !data.isEmpty()){
            textBean = JSONObject.parseObject(data, PocTextBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onTextRecvReport(textBean);
        }
    }

    @Override
    public void ptt_on_tempcall_recv(String data){
        log("ptt_on_tempcall_recv "+data);
        PocTempCallRecvBean tempCallRecv = null;
        if(data != null && !data.isEmpty()){
            tempCallRecv = JSONObject.parseObject(data, PocTempCallRecvBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onTmpCallArrReport(tempCallRecv);
        }
    }

    @Override
    public void ptt_on_tempcall_rel(String data){
        log("ptt_on_tempcall_rel "+data);
        PocTempCallRelBean tempCallRel = null;
        if(data != null && !data.isEmpty()){
            tempCallRel = JSONObject.parseObject(data, PocTempCallRelBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onTmpCallRelReport(tempCallRel);
        }
    }

    @Override
    public void ptt_speaker_ind(String data){
        log("ptt_speaker_ind "+data);
        PocSpeakerIndBean speakerInd = null;
        if(data != null && !data.isEmpty()){
            speakerInd = JSONObject.parseObject(data, PocSpeakerIndBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onSpeakerReport(speakerInd);
        }
    }

    @Override
    public int poc_snd_get_voice_stauts(){
        log("poc_snd_get_voice_stauts ");
        return 0;
    }

    @Override
    public void ptt_on_current_group(String data){
        log("ptt_on_current_group "+data);
        CurrentGroupBean currentGroup = null;
        if(data != null && !data.isEmpty()){
            currentGroup = JSONObject.parseObject(data, CurrentGroupBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onCurrentGroupReport(currentGroup);
        }
    }

    @Override
    public void ptt_on_sendtext(String data) {
        log("ptt_on_sendtext");
        PocSendTextResultBean sendTextResultBean = null;
        if (data != null && !data.isEmpty()) {
            sendTextResultBean = JSONObject.parseObject(data, PocSendTextResultBean.class);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onSendTextResultReport(sendTextResultBean);
        }
    }

    @Override
    public void ptt_on_silent(String data){
        log("ptt_on_silent=" + data);
    }

    @Override
    public void ptt_on_remote_dns(String data){
        log("ptt_on_remote_dns=" + data);
        PocRemoteDns remoteDns = null;
        if(data != null && !data.isEmpty()){
            remoteDns = JSONObject.parseObject(data, PocRemoteDns.class);
        }
        // The platform matched from the remote DNS is only logged. It is neither applied nor
        // passed to the callback.
        if(remoteDns != null){
            String remoteUrl = remoteDns.getDns();
            int domain = DomainHelp.findPlatformByDns(remoteUrl);
            log("ptt_on_remote_dns=" + domain);
        }
    }

    @Override
    public void ptt_on_remote(String data){
        log("ptt_on_remote=" + data);
        PocRemotePwd remotePwd = null;
        if(data != null && !data.isEmpty()){
            remotePwd = JSONObject.parseObject(data, PocRemotePwd.class);
        }
        // The parsed remote password event is forwarded as is, or null for empty data.
        if (pocManagerCallback != null) {
            pocManagerCallback.onRemotePwd(remotePwd);
        }
    }

    @Override
    public void ptt_on_query_dispatch_members(String data){
        log("ptt_on_query_dispatch_members ");
        PocGroupMemberBean memberBean = null;
        if (data != null && !data.isEmpty()) {
            // Always tagged DISPATCH_QUERY, independent of queryType, and delivered through the
            // same onQueryMember callback as ordinary member queries.
            memberBean = JSONObject.parseObject(data, PocGroupMemberBean.class);
            memberBean.setType(PocGroupMemberBean.DISPATCH_QUERY);
        }
        if (pocManagerCallback != null) {
            pocManagerCallback.onQueryMember(memberBean);
        }
    }

}
