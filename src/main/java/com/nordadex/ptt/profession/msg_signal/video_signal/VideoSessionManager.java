/*
 * Keeps one video session record per remote user id in an insertion-ordered map, shared through a
 * lazily created singleton. The outgoing command methods stamp the given message with the session
 * id for its recipient and the current time; call methods first create that session, and accept
 * and remote hang-up also move its state. The callback methods handle incoming signals: they
 * create sessions keyed by the sender, move their state, or record remote room, server and media
 * ids. Cancel and hang-up pick the new state from the session type. Sessions must exist before the
 * update methods run, since those skip unknown users.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal;

import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoErrPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoHangUpPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoRingIngPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewAckPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewStopPojo;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoSessionManager implements YDContracts.OnSignVideoCallback {
    /**
     * Keyed by remote user id. LinkedHashMap keeps first-insertion order, and putting an existing
     * key again keeps its place, so the first entry is the oldest session still present.
     */
    LinkedHashMap<String, VideoSessionPojo> videoConnectSessionMap = new LinkedHashMap<>();

    private void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "VideoSessionManager=" + log);
    }

    /**
     * Holder idiom: INSTANCE is built when VideoSessionManagerImpl is first loaded, on the first
     * getInstance call, and JVM class initialization runs that once.
     */
    public static VideoSessionManager getInstance() {
        return VideoSessionManagerImpl.INSTANCE;
    }

    private static class VideoSessionManagerImpl {
        static VideoSessionManager INSTANCE = new VideoSessionManager();
    }

    //================send=======================================================//

    public void call_VideoCmd_ViewAck(MsgVideoViewAckPojo videoViewAckPojo) {

    }

    public void call_VideoCmd_View(MsgVideoViewPojo msgVideoViewPojo) {

    }

    public void call_VideoCmd_StopView(MsgVideoViewStopPojo msgVideoViewStopPojo) {

    }

    /**
     * 视频错误
     */
    public void call_VideoCmd_Err(MsgVideoErrPojo msgVideoErrPojo) {
        if (msgVideoErrPojo == null)
            return;
        // When no session exists for getTo(), getSessionPojo returns a new default that is never
        // stored, so the error carries an id matching no session in the map.
        msgVideoErrPojo.setSessionId(getSessionPojo(msgVideoErrPojo.getTo()).getSeesionId());
        msgVideoErrPojo.setTimestamp(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 拉取视频
     */
    public void call_VideoCmd_CallPull(MsgVideoCallPojo msgVideoCallPojo) {
        // Pull, duplex and up calls differ only in the session type passed on; the message is
        // filled the same way for each.
        call_VideoCmd_Call(msgVideoCallPojo, VideoContracts.VideoSessionType.VideoSessionType_call);

    }

    /**
     * 双向视频
     */
    public void call_VideoCmd_CallDublex(MsgVideoCallPojo msgVideoCallPojo) {
        call_VideoCmd_Call(msgVideoCallPojo, VideoContracts.VideoSessionType.VideoSessionType_doubleCall);
    }

    /**
     * 单向视频
     */
    public void call_VideoCmd_CallUp(MsgVideoCallPojo msgVideoCallPojo) {
        call_VideoCmd_Call(msgVideoCallPojo, VideoContracts.VideoSessionType.VideoSessionType_CallUp);

    }


    /**
     * Creates a new session for the recipient with a locally generated id and state send_Call,
     * replacing any earlier session for that user. Example: to "u7" at millis 1000 gives id
     * "u7_1000" on both session and message.
     */
    public void call_VideoCmd_Call(MsgVideoCallPojo call, int videoCallUp) {
        if (call == null)
            return;
        call.setSessionId(createSessionPojo(call.getTo(), videoCallUp).getSeesionId());
        call.setTimestamp(System.currentTimeMillis() + "");
    }

    /**
     * 拒绝视频
     */
    public void call_VideoCmd_Refuse(MsgVideoCancelPojo msgVideoCancelPojo) {
        if (msgVideoCancelPojo == null)
            return;
        // Only reads the existing session id; refuse changes no state and leaves the session in
        // the map.
        msgVideoCancelPojo.setSessionId(getSessionPojo(msgVideoCancelPojo.getTo()).getSeesionId());
        msgVideoCancelPojo.setTimestamp(String.valueOf(System.currentTimeMillis()));

    }




    /**
     * 取消视频
     */
    public void call_VideoCmd_Cancel(MsgVideoCancelPojo msgVideoCancelPojo) {
        // Cancel is handled exactly as refuse, so it also leaves the state unchanged.
        call_VideoCmd_Refuse(msgVideoCancelPojo);

    }
    /**
     * 挂断远程
     */
    public void call_VideoCmd_HangupRemote(MsgVideoHangUpPojo msgVideoHangUpPojo) {
        if (msgVideoHangUpPojo == null)
            return;
        String remoteUserId=msgVideoHangUpPojo.getTo();
        msgVideoHangUpPojo.setSessionId(getSessionPojo(remoteUserId).getSeesionId());
        msgVideoHangUpPojo.setTimestamp(String.valueOf(System.currentTimeMillis()));
        // The state moves after the id is read; with no session for this user the message gets a
        // default id and the update only logs.
        updateSessionState(remoteUserId, VideoContracts.VideoSessionState.VideoSessionState_send_Hangup);
    }

    /**
     * 接受视频
     */
    public void call_VideoCmd_Accept(MsgVideoAcceptPojo acc) {

        if (acc == null)
            return;
        String remoteUserId=acc.getTo();
        acc.setSessionId(getSessionPojo(remoteUserId).getSeesionId());
        acc.setTimestamp(System.currentTimeMillis() + "");
        // Marks the session connected from our side; as with hang-up, an unknown user gets a
        // default id and no state change.
        updateSessionState(remoteUserId, VideoContracts.VideoSessionState.VideoSessionState_send_Conn);
    }
    /**
     * 响铃
     */
    public void call_VideoCmd_Ringing(String remoteUserId,String fromUserId,String sessionId) {
        // The session id comes from the caller, not from the map, so it must already match the
        // session being rung.
        MsgVideoRingIngPojo pojo = new MsgVideoRingIngPojo();

        pojo.setFrom(fromUserId);
        pojo.setTo(remoteUserId);
        pojo.setSessionId(sessionId);
        pojo.setTimestamp(System.currentTimeMillis() + "");
        pojo.setData(new MsgVideoRingIngPojo.VideoRingIngBean());


    }
    //================回调执行=======================================================//

    @Override
    public void onCallMsgVideoView(MsgVideoViewPojo msgVideoViewPojo) {

        log("=pOnCallMsg_VideoCmd_View==");
        String remoteUserId=msgVideoViewPojo.getFrom();
        // Creates a session with a local id, which starts in send_Call, then at once overwrites
        // the state and sets the remote user type. The create must come first because both updates
        // skip absent users.
        createSessionPojo(remoteUserId,VideoContracts.VideoSessionType.VideoSessionType_OnCallUp);
        updateSessionState(remoteUserId,VideoContracts.VideoSessionState.VideoSessionState_Receive_Conn);
        updateSessionUType(remoteUserId,YDContracts.MsgUserType.USER_TYPE_Dispatch);
    }

    @Override
    public void onCallMsgVideoStopView(MsgVideoViewStopPojo msgVideoCancelPojo) {
        log("=pOnCallMsg_VideoCmd_StopView==");
        // REMOVE is only a state value: the entry stays in the map until removeSessionPojo or
        // cleaseSessionPojo takes it out.
        updateSessionState(msgVideoCancelPojo.getFrom(), VideoContracts.VideoSessionState.VideoSessionState_REMOVE);
    }

    @Override
    public void onCallMsgVideoErr(MsgVideoErrPojo msgVideoErrPojo) {
        log("=onCallMsgVideoErr==");
        // An incoming error for a session is treated like a stop-view: it is marked REMOVE and
        // stays in the map.
        updateSessionState(msgVideoErrPojo.getFrom(), VideoContracts.VideoSessionState.VideoSessionState_REMOVE);
    }

    @Override
    public void onCallMsgVideoCall(MsgVideoCallPojo msgVideoCallPojo) {
        log("=onCallMsgVideoCall==");

        String formUserId = msgVideoCallPojo.getFrom();
        String toUserId=msgVideoCallPojo.getTo();
        MsgVideoCallPojo.VideoCallBean callBean=msgVideoCallPojo.getData();
        Long videoMediaId=callBean.getMediaId();
        Long videoUid=callBean.getUserId();
        String val_name=msgVideoCallPojo.getName();

        log("Remote  Video Call formUserId:" + formUserId+", MediaId="+videoMediaId+" ,UserId="+videoUid +",hasReportVideo:"+msgVideoCallPojo.hasReportVideo());
        if(videoMediaId ==null||videoUid==null)
            createSessionPojo(formUserId,msgVideoCallPojo.getSessionId(),VideoContracts.VideoSessionType.VideoSessionType_onCall);
        else if(msgVideoCallPojo.hasReportVideo())
            createSessionPojo(formUserId,msgVideoCallPojo.getSessionId(),VideoContracts.VideoSessionType.VideoSessionType_OnCallUp);
        else
            createSessionPojo(formUserId,msgVideoCallPojo.getSessionId(),VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall);
        updateSessionState(formUserId,VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall);

    }

    @Override
    public void onCallMsgVideoRinging(MsgVideoRingIngPojo msgVideoRingIngPojo) {
        log("=pOnCallMsg_VideoCmd_Ringing==");
        updateSessionState(msgVideoRingIngPojo.getFrom(), VideoContracts.VideoSessionState.VideoSessionState_Receive_OnRing);
    }
    @Override
    public void onCallMsgVideoCancel( MsgVideoCancelPojo msgVideoCancelPojo) {
        String fromUser=msgVideoCancelPojo.getFrom();
        VideoSessionPojo cur= getSessionPojoCanNull(fromUser);
        log("=pOnCallMsg_VideoCmd_Cancel==formUserId:" +fromUser +",sessionPojo is null ? "+(cur ==null));
        if(cur ==null)
            return;
        // Sessions we started (call, CallUp) and both duplex types go to Receive_OnHangup, while
        // incoming onCall and OnCallUp go to send_Hangup. Any other type leaves the state as it
        // is, and an unknown sender only logs.
        if (cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_call || cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_CallUp){
            updateSessionState(fromUser,VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup);
        }else if (cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_onCall || cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_OnCallUp){
            updateSessionState(fromUser,VideoContracts.VideoSessionState.VideoSessionState_send_Hangup);
        }else if (cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_doubleCall || cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall){
            updateSessionState(fromUser,VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup);
        }
    }
    @Override
    public void onCallMsgVideoHangUp(MsgVideoHangUpPojo msgVideoHangUpPojo) {
        String fromUser=msgVideoHangUpPojo.getFrom();
        VideoSessionPojo cur= getSessionPojoCanNull(fromUser);
        log("=pOnCallMsg_VideoCmd_Cancel==formUserId:" +fromUser +",sessionPojo is null ? "+(cur ==null));
        if(cur ==null)
            return;
        // Hang-up maps session types to states exactly as cancel does.
        if (cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_call || cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_CallUp){
            updateSessionState(fromUser,VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup);
        }else if (cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_onCall || cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_OnCallUp){
            updateSessionState(fromUser,VideoContracts.VideoSessionState.VideoSessionState_send_Hangup);
        }else if (cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_doubleCall || cur.getSessionType()== VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall){
            updateSessionState(fromUser,VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup);
        }
    }

    @Override
    public void onCallMsgVideoAccept(MsgVideoAcceptPojo msgVideoAcceptPojo) {
        log("=pOnCallMsg_VideoCmd_Accept==");
        String fromUserId=msgVideoAcceptPojo.getFrom();
        // The state moves before the payload check, so an accept without room, user or media id
        // still marks the session connected but records no media details.
        updateSessionState(fromUserId,VideoContracts.VideoSessionState.VideoSessionState_Receive_Conn);
        MsgVideoAcceptPojo.VideoAcceptBean callBean=msgVideoAcceptPojo.getData();
        // All three ids must be present; the server is not checked, and a null or empty server
        // clears any stored address.
        if(callBean.getRoomId() ==null ||callBean.getUserId() ==null || callBean.getMediaId() ==null)
            return;
        // The room id is unboxed into the long parameter, which is why the null check above must
        // come first.
        setSessionRemoteVideoRoomId(fromUserId,callBean.getRoomId());
        setSessionRemoteVideoServerAddr(fromUserId,callBean.getServer());
        setSessionRemoteVideoServerId(fromUserId,callBean.getUserId(),callBean.getMediaId());
    }

    //===================================================================================//
    public Observable<VideoSessionPojo> fromIterableSession() {
        // Iterates a copy of the sessions, in insertion order, on an io thread: the signals add and
        // remove sessions meanwhile.
        return Observable.fromIterable(new ArrayList<>(videoConnectSessionMap.values())).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
    }

    /**
     * 保存对象
     */
    public void putSessionPojo(String userId, VideoSessionPojo sessionPojo) {
        if (videoConnectSessionMap == null)
            return;
        log("=putSessionPojo==userId:" + userId);
        // Replaces any value for the key. The update methods pass back the object already stored,
        // so for them this only logs and order is unchanged.
        videoConnectSessionMap.put(userId, sessionPojo);
    }

    /**
     * 是否已存在userID
     */
    public boolean userIdHasExist(String userId) {
        if (videoConnectSessionMap == null)
            return false;
        return videoConnectSessionMap.containsKey(userId);
    }

    /**
     * 当前活动用户
     */
    public VideoSessionPojo getCurUserSession() {
        // The current session is simply the oldest one still in the map.
        return getFirstSessionPojo();
    }

    /**
     * 第一个session
     */
    public VideoSessionPojo getFirstSessionPojo() {
        if (videoConnectSessionMap.size() > 0) {
            // The map iterator starts at the earliest inserted key, so this is the oldest session.
            Map.Entry<String, VideoSessionPojo> entry = videoConnectSessionMap.entrySet().iterator().next();
            return entry.getValue();
        } else {
            return null;
        }
    }

    public VideoSessionPojo getSessionPojoCanNull(String userId) {
        if (videoConnectSessionMap == null)
            return null;
        return videoConnectSessionMap.get(userId);
    }

    /**
     * 获取对象，不存在时返回默认对象
     */
    public VideoSessionPojo getSessionPojo(String userId) {
        // The default object is never stored, so two lookups of the same unknown user can return
        // different ids if the millisecond changes between them.
        if (videoConnectSessionMap == null || !videoConnectSessionMap.containsKey(userId))
            return VideoSessionPojo.createDefult();
        return videoConnectSessionMap.get(userId);
    }

    /**
     * 获取所有注册用户
     */
    public HashMap<String, VideoSessionPojo> getSessionMap() {
        // Returns the live map, not a copy, so callers that change it change the manager's
        // sessions. The HashMap return type fits because LinkedHashMap extends HashMap.
        return videoConnectSessionMap;
    }

    /**
     * 增加一个用户
     */
    private VideoSessionPojo createSessionPojo(String userId, int callVideoType) {
        // Passing a null session id makes the new session generate its own id.
        return createSessionPojo(userId,null,callVideoType);
    }

    /**
     * sessionID 为空时由本端生成会话，否则沿用对端的会话
     */
    private VideoSessionPojo createSessionPojo(String userId, String sessionID, int callVideoType) {
        VideoSessionPojo sessionPojo = new VideoSessionPojo();
        // The remote user id must be set before createSession, which builds the id from it.
        sessionPojo.setRemoteUserId(userId);
        if(sessionID ==null){
            sessionPojo.createSession();
            sessionPojo.setSessionState(VideoContracts.VideoSessionState.VideoSessionState_send_Call);
        } else{

            sessionPojo.setSeesionId(sessionID);
            // A peer-supplied id means the peer started the call, so the session begins in
            // send_Ring rather than send_Call.
            sessionPojo.setSessionState(VideoContracts.VideoSessionState.VideoSessionState_send_Ring);
        }
        sessionPojo.setSessionType(callVideoType);
        // Storing replaces any earlier session for this user; incoming signals rely on this to
        // restart a session.
        putSessionPojo(userId, sessionPojo);
        return sessionPojo;
    }

    /**
     * 清空所有用户
     */
    public void cleaseSessionPojo() {
        log("=cleaseSessionPojo==");
        if (videoConnectSessionMap != null) {
            videoConnectSessionMap.clear();
        }
    }

    /**
     * 清除某一个用户
     */
    public void removeSessionPojo(String userId) {
        if (videoConnectSessionMap == null)
            return;
        // Unknown users return here without logging.
        if (!videoConnectSessionMap.containsKey(userId))
            return;
        log("=removeSessionPojo==userId:" + userId);
        videoConnectSessionMap.remove(userId);
    }

    /**
     * 获取对象总数
     */
    public int getSessionPojoNum() {

        if (videoConnectSessionMap != null) {
            return videoConnectSessionMap.size();
        } else {
            return 0;
        }
    }

    //-------------------------------提供修改指定userId的属性-----------------------------------------//

    public void updateSessionUType(String userId,Integer uType) {
        // Like the other setters below, this only changes a session that already exists; an absent
        // user is logged and ignored, never created.
        VideoSessionPojo sessionPojo = getSessionPojoCanNull(userId);
        if (sessionPojo == null) {
            log("sessionPojo is null");
            return;
        }
        sessionPojo.setRemoteUType(uType);
        putSessionPojo(userId, sessionPojo);
    }

    public void updateSessionState(String userId, int sessionState) {
        VideoSessionPojo sessionPojo = getSessionPojoCanNull(userId);
        if (sessionPojo == null) {
            log("sessionPojo is null");
            return;
        }
        sessionPojo.setSessionState(sessionState);
        // Stores the same object again, so the map keeps its order.
        putSessionPojo(userId, sessionPojo);
    }

    public void setSessionRemoteVideoServerId(String userId, Long remoteUserId, Long remoteVideoId) {
        VideoSessionPojo sessionPojo = getSessionPojoCanNull(userId);
        if (sessionPojo == null) {
            log("sessionPojo is null");
            return;
        }
        sessionPojo.setRemoteVideoServerId(remoteUserId, remoteVideoId);
        putSessionPojo(userId, sessionPojo);

    }

    public void setSessionRemoteVideoServerAddr(String userId, String server) {
        VideoSessionPojo sessionPojo = getSessionPojoCanNull(userId);
        if (sessionPojo == null) {
            log("sessionPojo is null");
            return;
        }
        // The raw server text is parsed here; text that does not parse leaves the session with no
        // server info.
        sessionPojo.setServerInfoPojo(server);
        putSessionPojo(userId, sessionPojo);

    }

    public void setSessionRemoteVideoRoomId(String userId, long roomId) {
        VideoSessionPojo sessionPojo = getSessionPojoCanNull(userId);
        if (sessionPojo == null) {
            log("sessionPojo is null");
            return;
        }
        sessionPojo.setRoomId_remote(roomId);
        putSessionPojo(userId, sessionPojo);

    }
}
