/*
 * Sends outgoing video-call signals (hang-up, cancel, accept, call-to-duplex and call-to-up) based
 * on the sessions held by the VideoSessionManager singleton, and tells the caller which video
 * streams to stop. The hang-up paths read each session's type and state, build a message with
 * VideoSignalOpt and send it. The single-peer path also passes that message to the session manager
 * and then removes the session. The accept path walks every stored session and replies only to
 * those whose type and state match. Every public method is static synchronized on the class, so
 * hang-ups and accepts from different threads run one at a time against the shared session store.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal;

import android.annotation.SuppressLint;

import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoHangUpPojo;
import com.nordadex.ptt.model_signal.signal_opt.VideoSignalOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;

import java.util.List;

public class VideoSignalCommon {

    private static void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "VideoSignalCommon==" + msg);
    }




    /**
     * Tells the caller whether remote and/or local video should be stopped. Both flags start
     * false, and the hang-up paths only ever set them to true.
     */
    public static   class CommonResult {
        private boolean hasExecuteStopRemoteVideo = false;
        private boolean hasExecuteStopLocalVideo = false;

        public boolean isHasExecuteStopRemoteVideo() {
            return hasExecuteStopRemoteVideo;
        }

        public void setHasExecuteStopRemoteVideo(boolean hasExecuteStopRemoteVideo) {
            this.hasExecuteStopRemoteVideo = hasExecuteStopRemoteVideo;
        }

        public boolean isHasExecuteStopLocalVideo() {
            return hasExecuteStopLocalVideo;
        }

        public void setHasExecuteStopLocalVideo(boolean hasExecuteStopLocalVideo) {
            this.hasExecuteStopLocalVideo = hasExecuteStopLocalVideo;
        }


    }





    /**
     * Sends a hang-up to each id in userIds, using that id's stored session id. It then clears
     * every session and reports both streams stopped. Each id must have a stored session, because
     * the looked-up session is dereferenced without a null check.
     */
    public synchronized static  CommonResult pCommon_StopUpVideo(List<String> remoteUserIds,List<String> userIds, String localUid,   String  localName) {
        log("=pCommon_StopUpVideo==");

        {
            for (int i = 0; i < userIds.size(); i++) {
                VideoSessionPojo weakRefSessionPojo = VideoSessionManager.getInstance().getSessionPojo(userIds.get(i));
                MsgVideoHangUpPojo msgHangUpRemotePojo = VideoSignalOpt.createHangupPull(localUid, localName, userIds.get(i), weakRefSessionPojo.getSeesionId());
                VideoSignalOpt.sendSignalHangupPull(msgHangUpRemotePojo);
            }
        }


        // Both flags are set no matter how many hang-ups went out. With an empty userIds nothing
        // is sent, but the sessions are still cleared and both flags are true.
        CommonResult  commonResult = new CommonResult();
        commonResult.setHasExecuteStopRemoteVideo(true);
        commonResult.setHasExecuteStopLocalVideo(true);
        // Clearing must come after the loop, because the loop reads each session's id from the
        // manager.
        VideoSessionManager.getInstance().cleaseSessionPojo();
        return commonResult;
    }





    /**
     * 根据当前会话类型和状态发送挂断或取消信令，并返回是否需要关闭远端/本地视频
     */
    public synchronized static CommonResult pCommon_Hangup(String reason, String remoteId, String localUid, String   localName) {
        // The nullable lookup is used because the session may already be gone, as the log below
        // says when the remote side hung up first. In that case only the remaining-session count
        // decides the result.
        VideoSessionPojo weakRefSessionPojo = VideoSessionManager.getInstance().getSessionPojoCanNull(remoteId);
        log("=pCommon_Hangup==" + remoteId + ",hasExist:" + (weakRefSessionPojo != null));
        CommonResult commonResult = new CommonResult();

        if (weakRefSessionPojo != null) {
            int sessionType = weakRefSessionPojo.getSessionType();
            int sessionState = weakRefSessionPojo.getSessionState();
            log("send hangup remote sessionType:" + sessionType + ",sessionState:" + sessionState);
            // For call and OnCallUp sessions, the state picks the action. State 101 sends a
            // hang-up and flags remote stop. A live state that is not None and not already hung up
            // sends a cancel and sets no flag. A state already hung up from either side just flags
            // remote stop.
            if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_call
                    || sessionType == VideoContracts.VideoSessionType.VideoSessionType_OnCallUp) {
                // State 101 takes the hang-up path in each branch. Every other state falls through
                // to the cancel or already-hung-up checks.
                if (sessionState == 101) {
                    MsgVideoHangUpPojo msgHangUpRemotePojo = VideoSignalOpt.createHangupPull(localUid, localName, remoteId, weakRefSessionPojo.getSeesionId());
                    VideoSignalOpt.sendSignalHangupPull(msgHangUpRemotePojo);
                    // After sending, the same message goes to the session manager, so local
                    // session handling sees exactly what was sent.
                    VideoSessionManager.getInstance().call_VideoCmd_HangupRemote(msgHangUpRemotePojo);
                    commonResult.setHasExecuteStopRemoteVideo(true);
                } else if (sessionState != VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup && sessionState != VideoContracts.VideoSessionState.VideoSessionState_send_Hangup && sessionState != VideoContracts.VideoSessionState.VideoSessionState_None) {
                    MsgVideoCancelPojo msgCancelPojo = VideoSignalOpt.createCancel(localUid, localName, remoteId, weakRefSessionPojo.getSeesionId());
                    VideoSignalOpt.sendSignalCancel(msgCancelPojo);
                    VideoSessionManager.getInstance().call_VideoCmd_Cancel(msgCancelPojo);
                } else if (sessionState == VideoContracts.VideoSessionState.VideoSessionState_send_Hangup || sessionState == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup) {
                    commonResult.setHasExecuteStopRemoteVideo(true);
                }
            } else if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_onCall
                    || sessionType == VideoContracts.VideoSessionType.VideoSessionType_CallUp) {
                if (sessionState == 101) {
                    MsgVideoHangUpPojo msgHangUpRemotePojo = VideoSignalOpt.createHangupPull(localUid, localName, remoteId, weakRefSessionPojo.getSeesionId());
                    VideoSignalOpt.sendSignalHangupPull(msgHangUpRemotePojo);
                    VideoSessionManager.getInstance().call_VideoCmd_HangupRemote(msgHangUpRemotePojo);
                    commonResult.setHasExecuteStopLocalVideo(true);
                } else if (sessionState != VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup && sessionState != VideoContracts.VideoSessionState.VideoSessionState_send_Hangup && sessionState != VideoContracts.VideoSessionState.VideoSessionState_None) {
                    MsgVideoCancelPojo msgCancelPojo = VideoSignalOpt.createCancel(localUid, localName, remoteId, weakRefSessionPojo.getSeesionId());
                    VideoSignalOpt.sendSignalCancel(msgCancelPojo);
                    VideoSessionManager.getInstance().call_VideoCmd_Cancel(msgCancelPojo);
                    commonResult.setHasExecuteStopLocalVideo(true);
                }
            } else if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_doubleCall
                    || sessionType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
                if (sessionState == 101) {
                    MsgVideoHangUpPojo msgHangUpRemotePojo = VideoSignalOpt.createHangupPull(localUid, localName, remoteId, weakRefSessionPojo.getSeesionId());
                    VideoSignalOpt.sendSignalHangupPull(msgHangUpRemotePojo);
                    VideoSessionManager.getInstance().call_VideoCmd_HangupRemote(msgHangUpRemotePojo);
                    commonResult.setHasExecuteStopRemoteVideo(true);
                    commonResult.setHasExecuteStopLocalVideo(true);
                } else if (sessionState == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnRing
                        || sessionState == VideoContracts.VideoSessionState.VideoSessionState_send_Call
                        || sessionState == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall
                        || sessionState == VideoContracts.VideoSessionState.VideoSessionState_send_Ring) {
                    MsgVideoCancelPojo msgCancelPojo = VideoSignalOpt.createCancel(localUid, localName, remoteId, weakRefSessionPojo.getSeesionId());
                    VideoSignalOpt.sendSignalCancel(msgCancelPojo);
                    VideoSessionManager.getInstance().call_VideoCmd_Cancel(msgCancelPojo);
                    commonResult.setHasExecuteStopLocalVideo(true);
                }
            }
            // The session is removed in every branch, even when no signal was sent, so the count
            // below no longer includes this peer.
            VideoSessionManager.getInstance().removeSessionPojo(remoteId);
        } else {
            log("recv remote hangup");

        }
        //如果当前已经没有主动视频了，关闭
        int sessionPojoNum = VideoSessionManager.getInstance().getSessionPojoNum();
        log("have " + sessionPojoNum + " user");
        if (sessionPojoNum <= 0) {
            commonResult.setHasExecuteStopLocalVideo(true);
        }
        return commonResult;
    }



    /**
     * For each stored session, sends either an accept or the outgoing call carrying the given
     * media identifiers. Incoming onCall/onDoubleCall sessions in Receive_OnCall get an accept.
     * Outgoing doubleCall/CallUp sessions still in send_Call get the call-to-duplex or call-to-up
     * signal. A null videoId or serverUserId returns without sending anything; roomId is not
     * checked.
     */
    @SuppressLint("CheckResult")
    public synchronized static void sendAcceptByVideoId(String localUid, String  localName, Long serverUserId, final Long roomId, Long videoId,String server,String serverPub) {
        log("sendAcceptByVideoId > Local Video userId= " + localUid + " videoId=" + videoId);

        if (videoId == null || serverUserId == null) return;

        // The lambda runs once per emitted session. The subscription's Disposable is dropped,
        // which is what the CheckResult suppression covers.
        VideoSessionManager.getInstance().fromIterableSession().subscribe(sessionPojo -> {
            int sessionType = sessionPojo.getSessionType();
            int videoSessionState = sessionPojo.getSessionState();
            String remoteUID = sessionPojo.getRemoteUserId();
            String remoteUId_onu = sessionPojo.getRemoteUserId();
            log("sendAcceptByVideoId > to remoteUID:" + remoteUID + ",sessionType:" + VideoContracts.sessionTypeToStr(sessionType) + ",SessionState:" + VideoContracts.sessionStateToStr(videoSessionState));

            if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_onCall) {
                if (videoSessionState == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall) {
                    MsgVideoAcceptPojo msgVideoAcceptPojo = VideoSignalOpt.createAcceptOnPull(localUid, localName, remoteUID, roomId, videoId, serverUserId,server,serverPub, sessionPojo.getSeesionId());
                    // The session manager is given the accept before the signal is sent, for both
                    // incoming session types.
                    VideoSessionManager.getInstance().call_VideoCmd_Accept(msgVideoAcceptPojo);
                    VideoSignalOpt.sendSignalAcceptOnPull(msgVideoAcceptPojo);
                }
            } else if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_doubleCall) {
                if (videoSessionState == VideoContracts.VideoSessionState.VideoSessionState_send_Call) {
                    // The default ratio is read once for each matching session and sent in the
                    // call signal.
                    String videoRatio = VideoChatManager.getDefaultVideoRatio();
                    VideoSignalOpt.sendSignalCallToDuplex(VideoSignalOpt.createCallToDuplex(localUid, localName, remoteUID, videoRatio, roomId, videoId, serverUserId,server,serverPub, sessionPojo.getSeesionId()));
                }
            } else if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
                if (videoSessionState == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall) {
                    MsgVideoAcceptPojo msgVideoAcceptPojo = VideoSignalOpt.createAcceptOnPull(localUid, localName, remoteUID, roomId, videoId, serverUserId,server,serverPub, sessionPojo.getSeesionId());
                    VideoSessionManager.getInstance().call_VideoCmd_Accept(msgVideoAcceptPojo);
                    VideoSignalOpt.sendSignalAcceptOnPull(msgVideoAcceptPojo);
                }
            } else if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_CallUp) {
                if (videoSessionState == VideoContracts.VideoSessionState.VideoSessionState_send_Call) {
                    String videoRatio = VideoChatManager.getDefaultVideoRatio();
                    VideoSignalOpt.sendSignalCallToUp(VideoSignalOpt.createCallToUp(localUid, localName, remoteUID, remoteUId_onu, videoRatio, roomId, videoId, serverUserId,server,serverPub, sessionPojo.getSeesionId()));
                }
            }
        });


    }


}
