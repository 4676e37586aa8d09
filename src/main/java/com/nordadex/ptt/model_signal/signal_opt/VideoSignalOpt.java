/*
 * Builds outgoing video-signalling messages and publishes them. The create methods fill a fresh
 * message object with sender, receiver topic and, for most, a session id, a timestamp and a
 * payload bean. The sendSignal methods serialize such an object to JSON with fastjson and push it
 * through pushMsgVideo on the SignalManagerOpt singleton. They publish to the message's own to
 * field, except the hang-up sender, which uses its topic field. A message is meant to be built by
 * its create method and passed to the matching send method; nothing is held between calls.
 */
package com.nordadex.ptt.model_signal.signal_opt;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.model_signal.SignalManagerOpt;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoHangUpPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoRingIngPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewStopPojo;

public class VideoSignalOpt {

    /**
     * Reuses the cancel message with a fixed reason, so the receiver gets an ordinary cancel whose
     * data carries that reason text.
     */
    public static MsgVideoCancelPojo createNoSupport(String fromId, String fromName, String toTopic, String sessionID) {
        return createCancel(fromId, fromName, toTopic, sessionID, "Devices not supported");
    }

    /**
     * Same as createNoSupport but with the busy reason; the two messages differ only in that
     * reason text.
     */
    public static MsgVideoCancelPojo createBusy(String fromId, String fromName, String toTopic, String sessionID) {
        return createCancel(fromId, fromName, toTopic, sessionID, "user is busy");
    }

    /**
     * Call request with video always on and audio chosen by the caller. Unlike the other call
     * builders, it sets no session id, no timestamp and no media room details.
     */
    public static MsgVideoCallPojo createCallToPull(String fromId, String fromName, String toTopic, String videoRatio, boolean isAudio) {
        MsgVideoCallPojo msgVideoSup = new MsgVideoCallPojo();
        msgVideoSup.setName(fromName);
        msgVideoSup.setFrom(fromId);
        msgVideoSup.setTo(toTopic);
        MsgVideoCallPojo.VideoCallBean videoCallBean = new MsgVideoCallPojo.VideoCallBean();
        videoCallBean.setVideo(true);
        videoCallBean.setAudio(isAudio);
        videoCallBean.setVideoRatio(videoRatio);
        videoCallBean.setCallType("terminal");
        msgVideoSup.setData(videoCallBean);
        return msgVideoSup;

    }

    /**
     * Ringing reply whose data bean is left empty, so the message carries only the envelope, the
     * session id and the send time.
     */
    public static MsgVideoRingIngPojo createRingIng(String sendTerminalId, String targetTopic, String sessionID) {
        MsgVideoRingIngPojo msgVideoSup = new MsgVideoRingIngPojo();
        msgVideoSup.setFrom(sendTerminalId);
        msgVideoSup.setTo(targetTopic);
        msgVideoSup.setSessionId(sessionID);
        // The timestamp is System.currentTimeMillis() written as a decimal string, the same form
        // every timestamped builder here uses.
        msgVideoSup.setTimestamp(String.valueOf(System.currentTimeMillis()));
        msgVideoSup.setData(new MsgVideoRingIngPojo.VideoRingIngBean());
        return msgVideoSup;

    }

    /**
     * Accept reply from the side named second to firstTopic. Its data carries the room details
     * passed in: the user, media and room ids plus the server and serverPub values.
     */
    public static MsgVideoAcceptPojo createAcceptOnPull(String second, String secondName, String firstTopic, Long userId, Long mediaId, Long roomId, String server, String serverPub, String sessionID) {
        MsgVideoAcceptPojo msgVideoSup = new MsgVideoAcceptPojo();
        msgVideoSup.setFrom(second);
        msgVideoSup.setTo(firstTopic);
        msgVideoSup.setName(secondName);
        msgVideoSup.setSessionId(sessionID);

        msgVideoSup.setTimestamp(String.valueOf(System.currentTimeMillis()));
        MsgVideoAcceptPojo.VideoAcceptBean videoAcceptBean = new MsgVideoAcceptPojo.VideoAcceptBean();
        videoAcceptBean.setUserId(userId);
        videoAcceptBean.setMediaId(mediaId);
        videoAcceptBean.setRoomId(roomId);
        videoAcceptBean.setServer(server);
        videoAcceptBean.setServerPub(serverPub);
        msgVideoSup.setData(videoAcceptBean);

        return msgVideoSup;
    }


    public static MsgVideoHangUpPojo createHangupPull(String second, String secondName, String firstTopic, String sessionID) {
        MsgVideoHangUpPojo msgVideoHangUpPojo = new MsgVideoHangUpPojo();
        // Both topic and to get firstTopic. sendSignalHangupPull publishes to topic, so a hang-up
        // built without it would be pushed with a null topic.
        msgVideoHangUpPojo.setTopic(firstTopic);
        msgVideoHangUpPojo.setFrom(second);
        msgVideoHangUpPojo.setName(secondName);
        msgVideoHangUpPojo.setTo(firstTopic);
        msgVideoHangUpPojo.setSessionId(sessionID);
        msgVideoHangUpPojo.setTimestamp(String.valueOf(System.currentTimeMillis()));
        msgVideoHangUpPojo.setData(new MsgVideoHangUpPojo.VideoHangupBean());
        return msgVideoHangUpPojo;
    }

    /**
     * The four-argument form uses the normal-cancel reason; createNoSupport and createBusy call
     * the five-argument form with their own reasons.
     */
    public static MsgVideoCancelPojo createCancel(String second, String secondName, String firstTopic, String sessionID) {
        return createCancel(second, secondName, firstTopic, sessionID, "Normally cancel");
    }

    public static MsgVideoCancelPojo createCancel(String second, String secondName, String firstTopic, String sessionID, String reason) {
        MsgVideoCancelPojo msgVideoHangUpPojo = new MsgVideoCancelPojo();
        msgVideoHangUpPojo.setFrom(second);
        msgVideoHangUpPojo.setName(secondName);
        msgVideoHangUpPojo.setTo(firstTopic);
        msgVideoHangUpPojo.setSessionId(sessionID);
        msgVideoHangUpPojo.setTimestamp(String.valueOf(System.currentTimeMillis()));
        MsgVideoCancelPojo.VideoCancelBean videoCancelBean = new MsgVideoCancelPojo.VideoCancelBean();
        videoCancelBean.setReason(reason);
        msgVideoHangUpPojo.setData(videoCancelBean);
        return msgVideoHangUpPojo;
    }

    /**
     * Report-style call that already carries the media room details, plus the receiver's name,
     * user type USER_TYPE_User and a topic equal to toTopic. The cmd "report" makes
     * VideoSignalParse route it to onCallMsgVideoCall, just like a call.
     */
    public static MsgVideoCallPojo createCallToUp(String fromId, String fromName, String toTopic, String toName, String videoRatio, Long userId, Long mediaId, Long roomId, String server, String serverPub, String sessionID) {

        MsgVideoCallPojo.VideoCallBean videoCallBean = new MsgVideoCallPojo.VideoCallBean();
        videoCallBean.setVideo(true);
        videoCallBean.setAudio(false);//默认不要声音
        videoCallBean.setVideoRatio(videoRatio);
        videoCallBean.setCallType("terminal");
        videoCallBean.setMediaId(mediaId);
        videoCallBean.setUserId(userId);
        videoCallBean.setRoomId(roomId);
        videoCallBean.setServer(server);
        videoCallBean.setServerPub(serverPub);


        MsgVideoCallPojo msgVideoSup = new MsgVideoCallPojo();
        msgVideoSup.setName(fromName);
        msgVideoSup.setFrom(fromId);
        msgVideoSup.setTo(toTopic);

        msgVideoSup.setToName(toName);
        msgVideoSup.setSessionId(sessionID);
        msgVideoSup.setToUType(YDContracts.MsgUserType.USER_TYPE_User);

        msgVideoSup.setData(videoCallBean);
        msgVideoSup.setCmd("report");
        msgVideoSup.setTopic(toTopic);

        return msgVideoSup;
    }

    /**
     * Two-way call with both video and audio on and the media room details included. No cmd,
     * receiver name or timestamp is set here.
     */
    public static MsgVideoCallPojo createCallToDuplex(String fromId, String fromName, String toTopic, String videoRatio, Long userId, Long mediaId, Long roomId, String server, String serverPub, String sessionID) {
        MsgVideoCallPojo msgVideoSup = new MsgVideoCallPojo();
        msgVideoSup.setName(fromName);
        msgVideoSup.setFrom(fromId);
        msgVideoSup.setTo(toTopic);
        msgVideoSup.setSessionId(sessionID);
        MsgVideoCallPojo.VideoCallBean videoCallBean = new MsgVideoCallPojo.VideoCallBean();
        videoCallBean.setMediaId(mediaId);
        videoCallBean.setUserId(userId);
        videoCallBean.setRoomId(roomId);
        videoCallBean.setServer(server);
        videoCallBean.setServerPub(serverPub);

        videoCallBean.setVideo(true);
        videoCallBean.setAudio(true);

        videoCallBean.setVideoRatio(videoRatio);
        videoCallBean.setCallType("terminal");
        msgVideoSup.setData(videoCallBean);
        return msgVideoSup;

    }

    /**
     * Stop-sharing message with envelope fields only; no data bean is attached, and it is
     * published to receiveTopic.
     */
    public static MsgVideoViewStopPojo createStopShareView(String fromTargetTopic, String fromTargetId, String receiveTopic, String receiverId, String sessionId) {
        MsgVideoViewStopPojo msgVideoHangUpPojo = new MsgVideoViewStopPojo();
        msgVideoHangUpPojo.setFrom(fromTargetTopic);
        msgVideoHangUpPojo.setTo(receiveTopic);
        msgVideoHangUpPojo.setSessionId(sessionId);
        msgVideoHangUpPojo.setTimestamp("" + System.currentTimeMillis());

        return msgVideoHangUpPojo;
    }


    /*******************************发送******************************************/

    public static void sendSignalNoSupport(MsgVideoCancelPojo msgVideoCancelPojo) {
        // No-support and busy messages are plain cancels, so they go out exactly as
        // sendSignalCancel sends them.
        sendSignalCancel(msgVideoCancelPojo);
    }

    public static void sendSignalBusy(MsgVideoCancelPojo msgVideoCancelPojo) {
        sendSignalCancel(msgVideoCancelPojo);
    }

    public static void sendSignalCallToPull(MsgVideoCallPojo msgVideoCallPojo) {
        // The to field set by createCallToPull becomes the publish topic; with fastjson, a null
        // field is normally left out of the JSON.
        String json = JSONObject.toJSONString(msgVideoCallPojo);
        String topic = msgVideoCallPojo.getTo();
        SignalManagerOpt.getInstance().pushMsgVideo(topic, json);
    }

    public static void sendSignalRing(MsgVideoRingIngPojo msgVideoRingIngPojo) {
        String json = JSONObject.toJSONString(msgVideoRingIngPojo);
        String topic = msgVideoRingIngPojo.getTo();
        SignalManagerOpt.getInstance().pushMsgVideo(topic, json);
    }

    public static void sendSignalAcceptOnPull(MsgVideoAcceptPojo msgVideoAcceptPojo) {
        String json = JSONObject.toJSONString(msgVideoAcceptPojo);
        String topic = msgVideoAcceptPojo.getTo();
        SignalManagerOpt.getInstance().pushMsgVideo(topic, json);
    }

    public static void sendSignalHangupPull(MsgVideoHangUpPojo msgVideoHangUpPojo) {
        String json = JSONObject.toJSONString(msgVideoHangUpPojo);
        // This reads topic, not to. createHangupPull sets both to the same value, but a hang-up
        // built any other way must set topic.
        String topic = msgVideoHangUpPojo.getTopic();
        SignalManagerOpt.getInstance().pushMsgVideo(topic, json);
    }

    public static void sendSignalCancel(MsgVideoCancelPojo msgVideoCancelPojo) {
        // Publishes to the to field, which createCancel fills (it leaves topic unset).
        String json = JSONObject.toJSONString(msgVideoCancelPojo);
        String topic = msgVideoCancelPojo.getTo();
        SignalManagerOpt.getInstance().pushMsgVideo(topic, json);
    }

    public static void sendSignalCallToUp(MsgVideoCallPojo msgVideoCallPojo) {
        String json = JSONObject.toJSONString(msgVideoCallPojo);
        // createCallToUp sets both to and topic to toTopic, but publishing here reads to.
        String topic = msgVideoCallPojo.getTo();
        SignalManagerOpt.getInstance().pushMsgVideo(topic, json);
    }

    public static void sendSignalCallToDuplex(MsgVideoCallPojo msgVideoCallPojo) {
        String json = JSONObject.toJSONString(msgVideoCallPojo);
        String topic = msgVideoCallPojo.getTo();
        SignalManagerOpt.getInstance().pushMsgVideo(topic, json);
    }

    public static void sendSignalStopShare(MsgVideoViewStopPojo msgVideoHangUpPojo) {
        String json = JSONObject.toJSONString(msgVideoHangUpPojo);
        // Publishes to the receiveTopic that createStopShareView stored in to.
        String topic = msgVideoHangUpPojo.getTo();
        SignalManagerOpt.getInstance().pushMsgVideo(topic, json);
    }
}
