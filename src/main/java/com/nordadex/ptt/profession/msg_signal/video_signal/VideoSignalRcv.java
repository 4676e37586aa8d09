/*
 * Receives incoming video signals through YDContracts.OnSignVideoCallback, updates the shared
 * VideoSessionManager, posts EventBus events and opens video screens. An incoming call is answered
 * with ring or no-support, registered as a session, then routed as a report, a duplex call
 * carrying media ids, or a pull call. Each route first runs a busy check that may reply with a
 * busy signal. An accept carrying full media info opens the remote stream through
 * VideoChatManager. An incoming share view pre-empts existing sessions unless a dispatch share is
 * already being received.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoErrPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoHangUpPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoRingIngPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewStopPojo;
import com.nordadex.ptt.model_signal.signal_opt.VideoSignalOpt;
import com.nordadex.ptt.model_video.bean.OpenRemoteParam;
import com.nordadex.ptt.model_video.log.LogModelVideo;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.msg_signal.IMSignaImpl;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_signal.even.VideoCallOnAcceptEB;
import com.nordadex.ptt.profession.msg_signal.video_signal.even.VideoCallOnCancelEB;
import com.nordadex.ptt.profession.msg_signal.video_signal.even.VideoCallOnErrorEB;
import com.nordadex.ptt.profession.msg_signal.video_signal.even.VideoCallOnHangupEB;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.common_view.chat_video.NavToChatVideoActHelp;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoForceHangupEB;
import com.nordadex.ptt.ui.common_view.chat_video.bean.ViewStopReport;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class VideoSignalRcv implements YDContracts.OnSignVideoCallback {
    /**
     * The two levels returned by getVideoLevel. Only the first becomes the isManage flag passed to
     * the call screens.
     */
    final int OnCallHandler_TYPE_AutoAccpet = 100;
    final int OnCallHandler_TYPE_Norm = 101;

    /**
     * The instance comes from IMSignaImpl rather than from a constructor here.
     */
    public static VideoSignalRcv getInstance() {
        return IMSignaImpl.getInstance().getVideoSignalRcv();
    }

    private void log(String msg) {
        LogModelVideo.log("VideoSignalRcv==" + msg);
    }


    private boolean hasVideoFun() {
        boolean videoFunction = DeviceaFactory.getConfigOpt().isVideoFunction();
        if (!videoFunction) {
            log("current device not support video fun");
        }
        return videoFunction;
    }

    private String getUserId() {
        return GWLoginOpt.getInstance().getUId();
    }

    private boolean hasPullPermission() {
        return PocPermissionManage.getInstance().hasPullVideo();
    }

    private VideoSessionManager getSessionMange() {
        return VideoSessionManager.getInstance();
    }

    @Override
    public void onCallMsgVideoErr(MsgVideoErrPojo msgVideoErrPojo) {
        log("onCallMsgVideoErr==");
        EventBus.getDefault().post(new VideoCallOnErrorEB(msgVideoErrPojo));
    }

    @Override
    public void onCallMsgVideoCall(MsgVideoCallPojo msgVideoCallPojo) {
        log("onCallMsgVideoCall==");
        String from = msgVideoCallPojo.getFrom();
        String to = msgVideoCallPojo.getTo();
        // Drops the sender's own call when it comes back. The from field must be non-null, because
        // equals is called on it.
        if (from.equals(getUserId())) {
            log("onReceive my self videoCall,so return");
            return;
        }

        // Without the video function, a no-support reply goes out and no session is registered.
        if (!hasVideoFun()) {
            String toUName = "";
            VideoSignalOpt.sendSignalNoSupport(VideoSignalOpt.createNoSupport(getUserId(), toUName, msgVideoCallPojo.getFrom(), msgVideoCallPojo.getSessionId()));
            return;
        }
        // Ring is sent and the session registered before any busy check, so a busy device still
        // sends ring and then busy.
        VideoSignalOpt.sendSignalRing(VideoSignalOpt.createRingIng(getUserId(), msgVideoCallPojo.getFrom(), msgVideoCallPojo.getSessionId()));

        getSessionMange().onCallMsgVideoCall(msgVideoCallPojo);

        MsgVideoCallPojo.VideoCallBean data = msgVideoCallPojo.getData();
        Long videoID = data.getMediaId();
        Long videoUserId = data.getUserId();
        boolean isLead = data.getVideo();

        //没有拉取权限时，按无视频流的呼叫处理
        if (!hasPullPermission()) {
            // Nulling the ids sends the call down the pull route below instead of duplex. The
            // message handed to the screen carries the nulls too.
            msgVideoCallPojo.getData().setMediaId(null);
            msgVideoCallPojo.getData().setUserId(null);
            videoID = null;
            videoUserId = null;
        }

        // Report calls to a group are only logged. A report from a user opens the on-call-up
        // screen unless the busy check blocks it.
        if (msgVideoCallPojo.hasReportVideo()) {
            if (msgVideoCallPojo.hasGroupVideo()) {
                log("=receive group video report,pelase notice group show ui ");
            } else {
                if (!checkBusByOnUp(from, to)) {
                    log("=receive user video report,pelase notice user show ui ");
                    NavToChatVideoActHelp.navToOnCallUpFrom(AppManager.getApp(), msgVideoCallPojo);
                }
            }
        } else {
            // Example: callType "dispatch" gives 100, so isManage is true. Any other value,
            // including null, gives 101 and false.
            int videoLevel = getVideoLevel(msgVideoCallPojo);
            log("videoLevel=" + videoLevel);
            boolean isManage = videoLevel == OnCallHandler_TYPE_AutoAccpet;
            // A call needs both media id and user id to be treated as duplex.
            if (videoID != null && videoUserId != null) {
                if (!checkBusByOnDuplex(from, to)) {
                    NavToChatVideoActHelp.navToOnCallFromDuplex(AppManager.getApp(), msgVideoCallPojo, isManage);
                }
            } else {
                if (!checkBusByOnPull(from, to)) {
                    NavToChatVideoActHelp.navToCallFrom(AppManager.getApp(), msgVideoCallPojo, isManage);
                }
            }
        }
    }

    @Override
    public void onCallMsgVideoRinging(MsgVideoRingIngPojo msgVideoRingIngPojo) {
        log("onCallMsgVideoRinging==");
        getSessionMange().onCallMsgVideoRinging(msgVideoRingIngPojo);
    }

    @Override
    public void onCallMsgVideoCancel(MsgVideoCancelPojo msgVideoCancelPojo) {
        log("onCallMsgVideoCancel==");
        getSessionMange().onCallMsgVideoCancel(msgVideoCancelPojo);
        EventBus.getDefault().post(new VideoCallOnCancelEB(msgVideoCancelPojo));
    }

    @Override
    public void onCallMsgVideoHangUp(MsgVideoHangUpPojo msgVideoHangUpPojo) {
        log("onCallMsgVideoHangUp==");
        getSessionMange().onCallMsgVideoHangUp(msgVideoHangUpPojo);
        EventBus.getDefault().post(new VideoCallOnHangupEB(msgVideoHangUpPojo));
    }

    @Override
    public void onCallMsgVideoAccept(MsgVideoAcceptPojo msgVideoAcceptPojo) {
        log("onCallMsgVideoAccept==" + JSONObject.toJSONString(msgVideoAcceptPojo));
        getSessionMange().onCallMsgVideoAccept(msgVideoAcceptPojo);
        EventBus.getDefault().post(new VideoCallOnAcceptEB(msgVideoAcceptPojo));
        MsgVideoAcceptPojo.VideoAcceptBean data = msgVideoAcceptPojo.getData();
        Long userId = data.getUserId();
        Long mediaId = data.getMediaId();
        Long roomId = data.getRoomId();
        // Without all three ids, the accept only updates the session and posts the event; no
        // remote stream is opened.
        if (userId == null || mediaId == null || roomId == null) {
            return;
        }

        OpenRemoteParam openRemoteParam = new OpenRemoteParam();
        openRemoteParam.setRoomId(data.getRoomId());
        openRemoteParam.setVideoId(data.getMediaId());
        openRemoteParam.setVideoUserId(data.getUserId());

        openRemoteParam.setServerUrl(data.getServer());
        openRemoteParam.setServerUrlPub(data.getServerPub());

        // The remote stream is opened with both video and audio received.
        openRemoteParam.setRecvVideo(true);
        openRemoteParam.setRecvAudio(true);

        VideoChatManager.getInstance().pOpenRemoteVideo(openRemoteParam);
    }

    @Override
    public void onCallMsgVideoView(MsgVideoViewPojo msgVideoViewPojo) {
        log("onCallMsgVideoView==");

        if (!hasVideoFun()) return;
        // While a dispatch share is being received, a new share view is ignored.
        if (isHasReceiveShareViewing(getSessionMange().getFirstSessionPojo())) {
            //正在接收共享画面时忽略
        } else {
            // When sessions exist, a forced-hang-up event is posted and the share session
            // registered. The share screen opens two seconds later on the io scheduler. With no
            // sessions it opens at once.
            if (getSessionMange().getSessionPojoNum() > 0) {
                EventBus.getDefault().post(new VideoForceHangupEB());
                getSessionMange().onCallMsgVideoView(msgVideoViewPojo);
                Observable.timer(2, TimeUnit.SECONDS).observeOn(Schedulers.io()).subscribe(aLong -> {
                    NavToChatVideoActHelp.navToShareForm(AppManager.getApp(), msgVideoViewPojo);
                });
            } else {
                getSessionMange().onCallMsgVideoView(msgVideoViewPojo);
                NavToChatVideoActHelp.navToShareForm(AppManager.getApp(), msgVideoViewPojo);
            }
        }
    }

    @Override
    public void onCallMsgVideoStopView(MsgVideoViewStopPojo msgVideoViewStopPojo) {
        log("onCallMsgVideoStopView==");
        getSessionMange().onCallMsgVideoStopView(msgVideoViewStopPojo);
        EventBus.getDefault().post(new ViewStopReport());
    }

    private int getVideoLevel(MsgVideoCallPojo pojo) {
        // Constant-first equals also handles a null callType.
        if ("dispatch".equals(pojo.getData().getCallType())) {
            return OnCallHandler_TYPE_AutoAccpet;
        }
        return OnCallHandler_TYPE_Norm;
    }

    /**
     * True only for an OnCallUp session whose remote user type is dispatch. A null session gives
     * false.
     */
    private boolean isHasReceiveShareViewing(VideoSessionPojo firstSessionPojo) {
        if (firstSessionPojo == null) {
            return false;
        }
        return firstSessionPojo.getSessionType() == VideoContracts.VideoSessionType.VideoSessionType_OnCallUp
                && (firstSessionPojo.getRemoteUType() == YDContracts.MsgUserType.USER_TYPE_Dispatch);
    }


    /**
     * Uses the current user session. No session, or a dispatch share being received, counts as not
     * busy. Any session type other than CallUp or onCall sends busy and returns true.
     */
    private boolean checkBusByOnPull(String from, String to) {
        VideoSessionPojo curUserSession = getSessionMange().getCurUserSession();
        if (curUserSession == null) {
            return false;
        }
        boolean isReceiveShareing = isHasReceiveShareViewing(curUserSession);
        if (isReceiveShareing) {
            return false;
        }

        int sessionType = curUserSession.getSessionType();
        if (sessionType != VideoContracts.VideoSessionType.VideoSessionType_CallUp && sessionType != VideoContracts.VideoSessionType.VideoSessionType_onCall) {
            log("onPull but self bus " + sessionType);
            pBusy(from, to);
            return true;
        }
        return false;
    }

    /**
     * Unlike the pull check, receiving a dispatch share counts as busy here, but no busy signal is
     * sent. An existing OnCallUp from the same caller is not busy. Any other session sends busy.
     */
    private boolean checkBusByOnUp(String from, String to) {
        VideoSessionPojo firstSessionPojo = getSessionMange().getFirstSessionPojo();
        if (isHasReceiveShareViewing(firstSessionPojo)) {
            return true;
        }

        if (firstSessionPojo == null) {
            return false;
        }

        if (firstSessionPojo.getSessionType() == VideoContracts.VideoSessionType.VideoSessionType_OnCallUp
                && firstSessionPojo.getRemoteUserId().equals(from)) {
            return false;
        }
        log("onUp but self bus " + firstSessionPojo.getSessionType());
        pBusy(from, to);
        return true;
    }

    /**
     * Same rules as checkBusByOnUp, but the same caller's existing onDoubleCall session is the one
     * allowed through.
     */
    private boolean checkBusByOnDuplex(String from, String to) {
        VideoSessionPojo firstSessionPojo = getSessionMange().getFirstSessionPojo();
        if (isHasReceiveShareViewing(firstSessionPojo)) {
            return true;
        }
        if (firstSessionPojo == null) {
            return false;
        }
        if (firstSessionPojo.getSessionType() == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall && firstSessionPojo.getRemoteUserId().equals(from)) {
            return false;
        }
        log("onDuplex self bus " + firstSessionPojo.getSessionType());
        pBusy(from, to);
        return true;
    }

    /**
     * Replies with the local id `to` as sender and the caller `from` as receiver. It uses a fixed
     * session id string rather than the caller's session id.
     */
    public void pBusy(String from, String to) {
        String sessionId = "seesionNone";
        VideoSignalOpt.sendSignalBusy(VideoSignalOpt.createBusy(to, "", from, sessionId));
    }


}
