/*
 * Runs one video call between the local user and one or more remote peers. It turns launch
 * arguments into a RemoteUserBean, starts the call according to its session type, answers
 * signalling events delivered through EventBus, and reports every change to a VideoChatUI. Call
 * init to receive events, and call setVideoChatUI before any path that notifies the UI, since the
 * UI callbacks dereference that field. Peers live in an insertion-ordered map keyed by remote UID,
 * and the earliest entry acts as the primary peer. A one-second timer started by initComponents
 * shows the call time, hangs up an unconnected call at TIMER_OUT, and triggers exit once the
 * destroying flag is set.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.signal_opt.VideoSignalOpt;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.model_video.bean.OpenRemoteParam;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoContracts;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoSessionManager;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoSessionPojo;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoSignalCommon;
import com.nordadex.ptt.profession.msg_signal.video_signal.even.VideoCallOnAcceptEB;
import com.nordadex.ptt.profession.msg_signal.video_signal.even.VideoCallOnCancelEB;
import com.nordadex.ptt.profession.msg_signal.video_signal.even.VideoCallOnErrorEB;
import com.nordadex.ptt.profession.msg_signal.video_signal.even.VideoCallOnHangupEB;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.chat_video.ChatVideoEB;
import com.nordadex.ptt.ui.common_view.chat_video.bean.RemoteUserBean;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoForceHangupEB;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.DateUtils;

public class VideoChatPresenterBase {
    /**
     * Bundle key under which the launcher stores the int session type that
     * parseRemoteUserBeanByBundle switches on.
     */
    public static final String SESSION_TYPE = "SESSION_TYPE";
    /**
     * Compared for equality with the RxJava interval tick value. Interval emits 0 after the first
     * second, so the tick carrying 15 arrives about sixteen seconds after startTimer.
     */
    protected final int TIMER_OUT = 15;//s
    /**
     * With the media channel, mute goes through VideoChatManager; with the PTT channel, mute goes
     * through push-to-talk in PocManagerHelp (see pSetVideoLocalMute and pSetVideoRemoteMute).
     */
    protected static final int VOICE_CHANNEL_MEDIA = 200;
    protected static final int VOICE_CHANNEL_PTT = 201;
    /**
     * initComponents overwrites this in every branch, picking media when the call carries audio
     * and PTT otherwise, except duplex calls, which always use media.
     */
    private int voiceChannelType = VOICE_CHANNEL_MEDIA;

    //======================组件==============================
    private VideoChatUI videoChatUI;

    /**
     * LinkedHashMap keeps insertion order, so getRemoteUserBeanFirst returns the earliest added
     * peer. Putting an existing UID replaces its bean but keeps its original position.
     */
    private LinkedHashMap<String/*remoteUID*/, RemoteUserBean> remoteUserBeanMap = new LinkedHashMap<>();

    /**
     * Once true, the next timer tick calls onExitActImmediately instead of checking for timeout;
     * hangup and error paths set it.
     */
    private boolean isCurHasDestoryIng = false;

    /**
     * Read by the timer: while false at tick TIMER_OUT, the call is timed out and hung up.
     */
    private boolean hasConnSuc = false;

    public VideoChatPresenterBase() {
    }

    protected void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=VideoChatPresenter==" + msg);
    }

    public void init() {
        // Needed before any @Subscribe handler below can receive signalling or chat video events.
        EventBus.getDefault().register(this);
    }

    public void setVideoChatUI(VideoChatUI videoChatUI) {
        this.videoChatUI = videoChatUI;
    }

    public void unregisterEvenBus() {
        // Checked first so that unregistering more than once, for example from release and again
        // from the caller, does nothing extra.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void release() {
        log("release");
        // Timer is stopped before the session data is cleared, so no later tick acts on a
        // torn-down session.
        stopTimer();
        VideoSessionManager.getInstance().cleaseSessionPojo();
        unregisterEvenBus();
    }

    protected final VideoChatUI getVideoChatUI() {
        return videoChatUI;
    }

    protected final String getLocalUid() {
        return GWLoginOpt.getInstance().getUId();
    }

    protected final String getLocalUName() {
        return GWLoginOpt.getInstance().getUName();
    }

    public final String getDefaultVideoRatio() {
        return VideoChatManager.getDefaultVideoRatio();
    }

    /**
     * Outgoing types read the remoteUId and remoteUName strings; incoming types read a serialized
     * MsgVideoCallPojo plus the hasAutoAccpet flag. An unknown type, or a missing key (getInt then
     * yields 0), falls through and returns null.
     */
    public final RemoteUserBean parseRemoteUserBeanByBundle(Bundle bundle) {
        int navToType = bundle.getInt(SESSION_TYPE);
        RemoteUserBean userBeanIntent = null;
        if (navToType == VideoContracts.VideoSessionType.VideoSessionType_call) {
            userBeanIntent = parseRemoteUserByCall(navToType
                    , bundle.getString("remoteUId")
                    , bundle.getString("remoteUName"));
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_doubleCall) {
            userBeanIntent = parseRemoteUserByDoubleCall(navToType
                    , bundle.getString("remoteUId")
                    , bundle.getString("remoteUName"));
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_CallUp) {
            userBeanIntent = parseRemoteUserByCallUp(navToType
                    , bundle.getString("remoteUId")
                    , bundle.getString("remoteUName"));
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_onCall) {
            MsgVideoCallPojo videoCallPojo = (MsgVideoCallPojo) bundle.getSerializable("videoCallPojo");
            userBeanIntent = parseRemoteUserByOnCall(navToType
                    , bundle.getBoolean("hasAutoAccpet")
                    , videoCallPojo);
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
            MsgVideoCallPojo videoCallPojo = (MsgVideoCallPojo) bundle.getSerializable("videoCallPojo");
            userBeanIntent = parseRemoteUserByOnDoubleCall(navToType
                    , bundle.getBoolean("hasAutoAccpet")
                    , videoCallPojo);
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_OnCallUp) {
            MsgVideoCallPojo videoCallPojo = (MsgVideoCallPojo) bundle.getSerializable("videoCallPojo");
            userBeanIntent = parseRemoteUserByOnCallUp(navToType
                    , bundle.getBoolean("hasAutoAccpet")
                    , videoCallPojo);
        }
        return userBeanIntent;
    }

    /**
     * Device config may name a camera; when it returns null the caller's default is used. For
     * example, null config with defaultId 1 gives camera 1.
     */
    public int getDefaultCamerdId(int defaultId) {
        Integer defaultCamerdId = DeviceaFactory.getConfigDev().getDefaultCamerdId();
        return defaultCamerdId != null ? defaultCamerdId : defaultId;
    }


    /**
     * 收到onCall时新增远端用户
     */
    public final void newIntentComponents(RemoteUserBean userBean) {
        // Only a plain incoming call adds a peer here; other session types are ignored. If local
        // video is already published, the new caller is answered with that stream instead of
        // opening a new one.
        if (userBean.getNavToAct_Type() == VideoContracts.VideoSessionType.VideoSessionType_onCall) {
            addRemoteUserBean(userBean);

            if (VideoChatManager.getInstance().hasLocalOpenSuc()) {
                RemoteUserBean.VideoParam videoParam = userBean.getVideoParam();
                int camerdId = getDefaultCamerdId(0);
                sendLocalVideoToRemoteByCheck(videoParam.getVideoRatio()
                        , videoParam.getAudio()
                        , videoParam.getVideo()
                        , camerdId);
            }
        }
    }

    /**
     * Starts the timer, then each branch resets the connected flag, sends or records the call
     * signal as the type requires, sets the ringing or calling state and picks the voice channel.
     * The peer is stored and the UI told about the session type only after the branch.
     */
    public final RemoteUserBean initComponents(RemoteUserBean userBean) {
        startTimer();
        int navToType = userBean.getNavToAct_Type();
        VideoVStateParam videoVStateParam = new VideoVStateParam();
        videoVStateParam.setNavToType(navToType);
        if (navToType == VideoContracts.VideoSessionType.VideoSessionType_call) {
            onSetConnSuc(false);
            // Outgoing pull request: the call is built from the local identity and default ratio,
            // recorded in the session manager, and then sent as a signal.
            MsgVideoCallPojo videoCallPojo = VideoSignalOpt.createCallToPull(
                    getLocalUid()
                    , getLocalUName()
                    , userBean.getRemoteUId()
                    , getDefaultVideoRatio(), false);

            VideoSessionManager.getInstance().call_VideoCmd_CallPull(videoCallPojo);
            VideoSignalOpt.sendSignalCallToPull(videoCallPojo);

            videoVStateParam.setRemoteName(userBean.getRemoteName()).
                    setRemoteUID(userBean.getRemoteUId());

            videoVStateParam.setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_Call);
            onUpdateVideoVState(videoVStateParam);

            // Voice channel follows the audio flag of the call just built, so an audio-less call
            // uses push-to-talk.
            setVoiceChannelType(videoCallPojo.getData().getAudio() ? VOICE_CHANNEL_MEDIA : VOICE_CHANNEL_PTT);
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_onCall) {

            onSetConnSuc(false);

            videoVStateParam.setRemoteName(userBean.getRemoteName()).
                    setRemoteUID(userBean.getRemoteUId());

            // If a local stream already exists it is offered to this caller at once. Otherwise the
            // incoming-call state is shown and media waits for pSndVideoAcceptTimely.
            if (VideoChatManager.getInstance().hasLocalOpenSuc()) {
                RemoteUserBean.VideoParam videoParam = userBean.getVideoParam();
                int camerdId = getDefaultCamerdId(0);
                sendLocalVideoToRemoteByCheck(videoParam.getVideoRatio()
                        , videoParam.getAudio()
                        , videoParam.getVideo()
                        , camerdId);
            } else {
                videoVStateParam.setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall);
                onUpdateVideoVState(videoVStateParam);
                setVoiceChannelType(userBean.getVideoParam().getAudio() ? VOICE_CHANNEL_MEDIA : VOICE_CHANNEL_PTT);
            }
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_doubleCall) {
            onSetConnSuc(false);
            // Duplex call: the three 1L flags and null extras are passed as they stand, the call
            // is recorded, and local video is published right away with audio and video on and
            // default camera 1.
            MsgVideoCallPojo videoCallPojo = VideoSignalOpt.createCallToDuplex(
                    getLocalUid()
                    , getLocalUName()
                    , userBean.getRemoteUId()
                    , getDefaultVideoRatio()
                    , 1L, 1L, 1L
                    , null, null, null);

            VideoSessionManager.getInstance().call_VideoCmd_CallDublex(videoCallPojo);

            int camerdId = getDefaultCamerdId(1);
            openLocalVideoExecute(videoCallPojo.getData().getVideoRatio()
                    , true, true, camerdId);

            videoVStateParam.setRemoteName(userBean.getRemoteName()).
                    setRemoteUID(userBean.getRemoteUId());

            videoVStateParam.setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_Call);
            onUpdateVideoVState(videoVStateParam);
            setVoiceChannelType(VOICE_CHANNEL_MEDIA);
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
            // Incoming duplex call only shows the ringing state here; both local and remote media
            // open later in pSndVideoAcceptTimely.
            onSetConnSuc(false);
            videoVStateParam.setRemoteName(userBean.getRemoteName()).
                    setRemoteUID(userBean.getRemoteUId());
            videoVStateParam.setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall);
            onUpdateVideoVState(videoVStateParam);
            setVoiceChannelType(VOICE_CHANNEL_MEDIA);

        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_CallUp) {
            onSetConnSuc(false);
            // Call-up: built with the remote name as well, recorded, then the local stream is
            // published, or the existing one is offered, using the audio and video flags of the
            // built call.
            MsgVideoCallPojo videoCallPojo = VideoSignalOpt.createCallToUp(
                    getLocalUid()
                    , getLocalUName()
                    , userBean.getRemoteUId()
                    , userBean.getRemoteName()
                    , getDefaultVideoRatio()
                    , 1L, 1L, 1L
                    , null, null, null);
            VideoSessionManager.getInstance().call_VideoCmd_CallUp(videoCallPojo);

            int camerdId = getDefaultCamerdId(0);
            sendLocalVideoToRemoteByCheck(videoCallPojo.getData().getVideoRatio()
                    , videoCallPojo.getData().getAudio()
                    , videoCallPojo.getData().getVideo()
                    , camerdId);

            videoVStateParam.setRemoteName(userBean.getRemoteName()).
                    setRemoteUID(userBean.getRemoteUId());

            setVoiceChannelType(videoCallPojo.getData().getAudio() ? VOICE_CHANNEL_MEDIA : VOICE_CHANNEL_PTT);

            videoVStateParam.setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_Call);
            onUpdateVideoVState(videoVStateParam);
        } else if (navToType == VideoContracts.VideoSessionType.VideoSessionType_OnCallUp) {

            // Incoming call-up only shows the ringing state; on accept, pSndVideoAcceptTimely
            // opens the remote stream without publishing local video.
            onSetConnSuc(false);

            videoVStateParam.setRemoteName(userBean.getRemoteName()).
                    setRemoteUID(userBean.getRemoteUId());
            videoVStateParam.setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall);
            onUpdateVideoVState(videoVStateParam);
            setVoiceChannelType(userBean.getVideoParam().getAudio() ? VOICE_CHANNEL_MEDIA : VOICE_CHANNEL_PTT);

        }

        // Added after the branch; the state updates above already carry UID and name on their
        // params, so they do not fall back to the map.
        addRemoteUserBean(userBean);

        onVideoCallBySessionType(userBean.getNavToAct_Type(), userBean);
        return userBean;
    }

    /**
     * Outgoing call-up and plain call both reuse the duplex parser, which stores only the type,
     * UID and name.
     */
    public RemoteUserBean parseRemoteUserByCallUp(int navToType
            , String uid
            , String uName) {
        return parseRemoteUserByDoubleCall(navToType, uid, uName);
    }

    public RemoteUserBean parseRemoteUserByCall(int navToType
            , String uid
            , String uName) {
        return parseRemoteUserByDoubleCall(navToType, uid, uName);
    }

    public RemoteUserBean parseRemoteUserByDoubleCall(int navToType
            , String uid
            , String uName) {
        RemoteUserBean userBeanIntent;
        userBeanIntent = new RemoteUserBean();
        userBeanIntent.setNavToAct_Type(navToType);
        userBeanIntent.setRemoteUId(uid).setRemoteName(uName);
        return userBeanIntent;
    }

    public RemoteUserBean parseRemoteUserByOnCall(int navToType
            , boolean hasAutoAccpet
            , MsgVideoCallPojo videoCallPojo) {
        return parseRemoteUserByOnDoubleCall(navToType, hasAutoAccpet, videoCallPojo);
    }

    public RemoteUserBean parseRemoteUserByOnCallUp(int navToType
            , boolean hasAutoAccpet
            , MsgVideoCallPojo videoCallPojo) {
        return parseRemoteUserByOnDoubleCall(navToType, hasAutoAccpet, videoCallPojo);
    }

    /**
     * Auto-accept is true if either the bundle flag or the terminal setting asks for it. The room,
     * media id, user id, both server URLs and the video params are copied from the pojo data, so
     * videoCallPojo and its data must be non-null.
     */
    public RemoteUserBean parseRemoteUserByOnDoubleCall(int navToType
            , boolean hasAutoAccpet
            , MsgVideoCallPojo videoCallPojo) {
        RemoteUserBean userBeanIntent;
        hasAutoAccpet = hasAutoAccpet || VideoChatManager.hasAutoAcceptVideoByTerminal();
        userBeanIntent = new RemoteUserBean();
        userBeanIntent.setNavToAct_Type(navToType);
        MsgVideoCallPojo.VideoCallBean beanData = videoCallPojo.getData();
        userBeanIntent.setRemoteUId(videoCallPojo.getFrom())
                .setRemoteName(videoCallPojo.getName())
                .setHasAutoAccpet(hasAutoAccpet)
                .setMediaId(beanData.getMediaId())
                .setRoomId(beanData.getRoomId())
                .setUserId(beanData.getUserId())
                .setServer(beanData.getServer())
                .setServerPub(beanData.getServerPub());

        RemoteUserBean.VideoParam videoParam = new RemoteUserBean.VideoParam();
        videoParam.setVideoRatio(beanData.getVideoRatio());
        videoParam.setCameraType(beanData.getCameraType());
        videoParam.setAudio(beanData.getAudio());
        videoParam.setVideo(beanData.getVideo());

        userBeanIntent.setVideoParam(videoParam);
        return userBeanIntent;
    }

    //region==onEvent====================================================
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusVideoForceHangupEB(VideoForceHangupEB eb) {
        // A forced hangup ends the call the same way a user hangup does.
        pSndVideoHangup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusVideoCallOnAcceptEB(VideoCallOnAcceptEB eb) {
        // Marks the call connected first, so the timer no longer times it out, then pushes the
        // accept state followed by the connected state.
        onSetConnSuc(true);
        onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_Receive_OnAccept));
        onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_Receive_Conn));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusVideoCallOnCancelEB(VideoCallOnCancelEB eb) {
        // Cancel and hangup from a peer share handling: only that sender's peer entry is removed.
        pOnReceiveHangup(eb.getPojo().getFrom());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusVideoCallOnHangupEB(VideoCallOnHangupEB eb) {
        pOnReceiveHangup(eb.getPojo().getFrom());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusVideoCallOnErrorEB(VideoCallOnErrorEB eb) {
        // A peer error is handled like a hangup but reports the error state when the last peer
        // leaves.
        pOnReceiveVideoErr(eb.getPojo().getFrom());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusChatVideoEB(ChatVideoEB eb) {
        // Room creation, local open and remote open failures each show their own hint and then
        // hang up. Local open success is forwarded to the UI, a camera switch request flips the
        // camera, and a camera interruption hangs up.
        if (eb.hasETypeOnCreateRoomErr()) {
            showToast(R.string.hint_network_err);
            pSndVideoHangup();
        } else if (eb.hasETypeOnOpenLocalErr()) {
            showToast(R.string.hint_devices_err);
            pSndVideoHangup();
        } else if (eb.hasETypeOnOpenRemoteErr()) {
            showToast(R.string.hint_talkback_state_opposite_hangup);
            pSndVideoHangup();
        } else if (eb.hasETypeOnOpenLocalSuc()) {
            onOpenLocalVideoSucceed();
        } else if (eb.hasETypeCameraSwitch()) {
            pSwitchCamera();
        } else if (eb.hasETypeCameraInterrupt()) {
            pSndVideoHangup();
        }
    }

    //endregion

    //====================action====================================================
    public void pSetVideoLocalMute(boolean hasMute) {
        log("==pSetVideoLocalMute==hasMute:" + hasMute +
                ",VoiceChannelType:" + getVoiceChannelType());
        // On the media channel the local microphone is muted through VideoChatManager. On PTT,
        // muting releases talk (pttUp) and unmuting presses it (pttDown).
        if (getVoiceChannelType() == VOICE_CHANNEL_MEDIA) {
            VideoChatManager.getInstance().localMute(hasMute);
        } else {
            if (hasMute) {
                PocManagerHelp.getInstance().pttUp();
            } else {
                PocManagerHelp.getInstance().pttDown(false);
            }
        }
    }

    public void pSetVideoRemoteMute(boolean hasMute) {
        log("==pSetVideoRemoteMute==hasMute:" + hasMute +
                ",VoiceChannelType:" + getVoiceChannelType());
        // On the media channel the remote audio is muted through VideoChatManager; on PTT the mute
        // goes to push-to-talk remote mute.
        if (getVoiceChannelType() == VOICE_CHANNEL_MEDIA) {
            VideoChatManager.getInstance().remoteMute(hasMute);
        } else {
            PocManagerHelp.getInstance().setPttMuteRemote(hasMute);
        }
    }

    public void pSwitchCamera() {
        VideoChatManager.getInstance().changeCameraLocal();
    }


    public void pSndVideoAcceptTimely() {
        // Marked connected before anything else so the timeout cannot fire while accepting.
        // Without a recorded session the call is hung up instead.
        onSetConnSuc(true);

        VideoSessionPojo videoSessionPojo = VideoSessionManager.getInstance().getFirstSessionPojo();
        if (videoSessionPojo == null) {
            pSndVideoHangup();
            return;
        }
        int sessionType = videoSessionPojo.getSessionType();
        // Receive flags come from the primary peer's stored video params and are reused as the
        // send flags for local publishing below.
        RemoteUserBean userBean = getRemoteUserBeanFirst();
        boolean hasRecvAudio = userBean.getVideoParam().getAudio();
        boolean hasRecvVideo = userBean.getVideoParam().getVideo();
        // Incoming call-up: the remote stream is opened from the peer's stored room, server and
        // media ids after the accept is recorded and signalled; no local stream is published.
        if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_OnCallUp) {
            //直接打开远端
            OpenRemoteParam remoteParam = new OpenRemoteParam();
            remoteParam.setRecvAudio(hasRecvAudio);
            remoteParam.setRecvVideo(hasRecvVideo);
            remoteParam.setRoomId(userBean.getRoomId());
            remoteParam.setServerUrl(userBean.getServer());
            remoteParam.setServerUrlPub(userBean.getServerPub());
            remoteParam.setVideoId(userBean.getMediaId());
            remoteParam.setVideoUserId(userBean.getUserId());

            MsgVideoAcceptPojo acceptPojo = VideoSignalOpt.createAcceptOnPull(
                    getLocalUid()
                    , getLocalUName()
                    , userBean.getRemoteUId()
                    , null, null, null, null, null, null);

            VideoSessionManager.getInstance().call_VideoCmd_Accept(acceptPojo);
            VideoSignalOpt.sendSignalAcceptOnPull(acceptPojo);

            VideoChatManager.getInstance().pOpenRemoteVideo(remoteParam);

        } else if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
            //打开local，打开remote
            if (UiHelp.hasDevicesProjectH1()) {
                // Incoming duplex call: local video is published first, with camera 2 on H1
                // project devices and the configured camera, defaulting to 1, elsewhere. The
                // peer's stream is then opened.
                sendLocalVideoToRemoteByCheck(userBean.getVideoParam().getVideoRatio(), hasRecvAudio, hasRecvVideo, 2);
            } else {
                int camerdId = getDefaultCamerdId(1);
                sendLocalVideoToRemoteByCheck(userBean.getVideoParam().getVideoRatio(), hasRecvAudio, hasRecvVideo, camerdId);
            }

            OpenRemoteParam remoteParam = new OpenRemoteParam();
            remoteParam.setRecvAudio(hasRecvAudio);
            remoteParam.setRecvVideo(hasRecvVideo);
            remoteParam.setRoomId(userBean.getRoomId());
            remoteParam.setServerUrl(userBean.getServer());
            remoteParam.setServerUrlPub(userBean.getServerPub());
            remoteParam.setVideoId(userBean.getMediaId());
            remoteParam.setVideoUserId(userBean.getUserId());
            VideoChatManager.getInstance().pOpenRemoteVideo(remoteParam);

        } else {
            //打开local
            int camerdId = getDefaultCamerdId(0);
            // Any other incoming type only publishes or reuses local video at the configured
            // camera, defaulting to 0.
            sendLocalVideoToRemoteByCheck(userBean.getVideoParam().getVideoRatio(), hasRecvAudio, hasRecvVideo, camerdId);
        }

        // Accept state is pushed before connected state; neither param carries a UID, so both are
        // filled from the primary peer.
        onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_Accept));
        onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_Conn));
    }


    public void pSndVideoHangup() {
        log("=pSndVideoHangup==hasClickHangupIng:");
        RemoteUserBean remoteUserBean = getRemoteUserBeanFirst();
        // Outgoing call-up stops the up-video for all peers in one call, passing every peer UID in
        // both lists. Streams close according to what the common result reports.
        if (remoteUserBean != null && remoteUserBean.getNavToAct_Type() == VideoContracts.VideoSessionType.VideoSessionType_CallUp) {
            List<String> remoteIDs = new ArrayList<>();
            List<String> calledIDs = new ArrayList<>();
            for (RemoteUserBean bean : remoteUserBeanMap.values()) {
                remoteIDs.add(bean.getRemoteUId());
                calledIDs.add(bean.getRemoteUId());
            }

            VideoSignalCommon.CommonResult commonResult = VideoSignalCommon.pCommon_StopUpVideo(remoteIDs, calledIDs, getLocalUid(), getLocalUName());
            if (commonResult.isHasExecuteStopRemoteVideo()) {
                childCloseRemoteVideo();
                childCloseRemoteVideo();
            }

            if (commonResult.isHasExecuteStopLocalVideo()) {
                childCloseLocalVideo();
                childCloseLocalVideo();
            }

        } else {
            // Any other session sends a hangup to each peer one by one, then closes both streams
            // whatever the signalling returned.
            for (RemoteUserBean bean : remoteUserBeanMap.values()) {
                VideoSignalCommon.pCommon_Hangup(bean.getRemoteUId(), bean.getRemoteUId(), getLocalUid(), getLocalUName());
            }
            childCloseRemoteVideo();
            childCloseLocalVideo();
        }
        // Null clears every peer, so the hangup state that follows falls back to a blank bean. The
        // destroying flag then lets the next timer tick exit.
        removeRemoteUserBean(null);
        onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_Hangup));
        setCurHasDestoryIng(true);
    }


    private void pOnReceiveHangup(String remoteUid) {
        log("pOnReceiveHangup====remoteUid:" + remoteUid);
        // Only this peer is removed. For example, with two peers, one hanging up leaves size 1 and
        // the call keeps running.
        removeRemoteUserBean(remoteUid);

        VideoSignalCommon.CommonResult commonResult = VideoSignalCommon.pCommon_Hangup(remoteUid, remoteUid, getLocalUid(), getLocalUName());
        if (commonResult.isHasExecuteStopRemoteVideo()) {
            childCloseRemoteVideo();
        }
        if (commonResult.isHasExecuteStopLocalVideo()) {
            childCloseLocalVideo();
        }

        // Remote-hangup state and exit are triggered only when no peer remains.
        if (getRemoteUserBeanSize() == 0) {
            log("pOnReceiveHangup==getRemoteUserBeanSize==0");
            onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup));
            setCurHasDestoryIng(true);
        }
    }

    private void pOnReceiveVideoErr(String remoteUid) {
        log("=pOnReceiveVideoErr==");
        // Same steps as pOnReceiveHangup, ending in the error state instead of the hangup state.
        removeRemoteUserBean(remoteUid);

        VideoSignalCommon.CommonResult commonResult = VideoSignalCommon.pCommon_Hangup(remoteUid, remoteUid, getLocalUid(), getLocalUName());
        if (commonResult.isHasExecuteStopRemoteVideo()) {
            childCloseRemoteVideo();
        }
        if (commonResult.isHasExecuteStopLocalVideo()) {
            childCloseLocalVideo();
        }

        if (getRemoteUserBeanSize() == 0) {
            log("=pOnReceiveVideoErr==getRemoteUserBeanSize() == 0");
            onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_Receive_ERR));
            setCurHasDestoryIng(true);
        }
    }

    private void sendLocalVideoToRemoteByCheck(String videoRatio, boolean recvAudio, boolean recvVideo, int camerdId) {
        VideoChatManager videoChatManger = VideoChatManager.getInstance();
        // If local video is already published, an accept carrying the existing room, user, video
        // id and servers is sent, and the ratio, flags and camera arguments go unused. Otherwise
        // local video is opened with them.
        if (videoChatManger.hasLocalOpenSuc()) {
            VideoSignalCommon.sendAcceptByVideoId(getLocalUid(), getLocalUName(),
                    videoChatManger.getRoomId(), videoChatManger.getVideoUserId(),
                    videoChatManger.getVideoId(), videoChatManger.getServerUrl(), videoChatManger.getServerUrlPub());
        } else {
            //打开本地
            openLocalVideoExecute(videoRatio, recvAudio, recvVideo, camerdId);
        }
    }

    /**
     * The room is named after the local UID and the camera id is sent as a string. A null or empty
     * ratio falls back to the default ratio, and the recv flags become the send flags.
     */
    private void openLocalVideoExecute(String videoRatio, boolean recvAudio, boolean recvVideo, int camerdId) {
        OpenLocalParam localParam = new OpenLocalParam();
        localParam.setLoginUserId(getLocalUid());
        localParam.setServerUrl(VideoChatManager.getInstance().selectVideoServer());
        localParam.setServerUrlPub(VideoChatManager.getInstance().selectVideoServerPubByDataBean());
        localParam.setSendAudio(recvAudio);
        localParam.setSendVideo(recvVideo);
        localParam.setRoomName(getLocalUid());
        localParam.setCameraId(String.valueOf(camerdId));
        if (!TextUtils.isEmpty(videoRatio)) {
            localParam.setVideoRatio(videoRatio);
        } else {
            localParam.setVideoRatio(getDefaultVideoRatio());
        }
        childCreateRoomPublishOpenLocal(localParam);
    }

    /**
     * Held so the timer can be disposed by stopTimer and guarded against double start.
     */
    private Disposable disposableTimer;

    /**
     * 计时器
     */
    private void startTimer() {
        // A timer that is still running is kept, so a repeated initComponents does not restart the
        // count.
        if (disposableTimer != null && !disposableTimer.isDisposed()) {
            return;
        }
        log("==startTimer==");
        // Ticks are delivered on the main thread. Each tick first updates the elapsed-time text,
        // then either exits if the call is ending or checks the timeout.
        disposableTimer = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    onTimerStr(aLong.intValue(), DateUtils.intToTimer(aLong.intValue()));
                    if (isCurHasDestoryIng()) {
                        onExitActImmediately();
                    } else {
                        // Equality means the timeout fires at most once, on the TIMER_OUT tick,
                        // and only while not connected.
                        if (aLong.intValue() == TIMER_OUT && !isHasConnSuc()) {
                            onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_TimeOut));
                            pSndVideoHangup();
                        }
                    }
                });
    }

    /**
     * Nulled after disposing so a later startTimer creates a fresh interval.
     */
    private void stopTimer() {
        if (disposableTimer != null && !disposableTimer.isDisposed()) {
            log("==stopTimer=dispose");
            disposableTimer.dispose();
            disposableTimer = null;
        }
    }


    /**
     * Public hooks over VideoChatManager, so a subclass can change how streams are closed or
     * opened.
     */
    public void childCloseRemoteVideo() {
        VideoChatManager.getInstance().closeRemoteVideo();
    }

    public void childCloseLocalVideo() {
        VideoChatManager.getInstance().closeLocalVideo();
    }

    public void childCreateRoomPublishOpenLocal(OpenLocalParam localParam) {
        VideoChatManager.getInstance().pCreateRoomPublishOpenLocal(localParam);
    }

    //====================ui===========================================================================================
    private void showToast(int hintStringRes) {
        // Uses the field directly, so the UI must be set before any error event arrives.
        videoChatUI.showToast(hintStringRes);
    }


    private void onTimerStr(long aLong, String timerStr) {
        getVideoChatUI().onTimerStr(aLong, timerStr);
    }

    private void onUpdateVideoVState(VideoVStateParam videoVStateParam) {
        // A param without a UID is filled from the primary peer. For example, the accept state
        // built in pSndVideoAcceptTimely gets the first peer's UID and name, or a blank bean's
        // when no peer is left.
        if (TextUtils.isEmpty(videoVStateParam.getRemoteUID())) {
            RemoteUserBean userBean = getRemoteUserBeanFirst();
            videoVStateParam.setRemoteName(userBean.getRemoteName()).
                    setRemoteUID(userBean.getRemoteUId());
        }
        getVideoChatUI().onUpdateVideoVState(videoVStateParam);
    }

    public void onExitActImmediately() {
        log("onExitActImmediately");
        // Stopped first so no later tick calls this again; then the hangup-all event is posted and
        // the UI is told to close.
        stopTimer();

        EventBus.getDefault().post(new ChatVideoEB().setETHangupAll());
        getVideoChatUI().onHangupAll();
    }

    private void onOpenLocalVideoSucceed() {
        getVideoChatUI().onOpenLocalVideoSucceed();
    }


    /**
     * Stored for the timeout check and mirrored to the UI.
     */
    protected void onSetConnSuc(boolean hasConnSuc) {
        this.hasConnSuc = hasConnSuc;
        getVideoChatUI().onSetConnSuc(hasConnSuc);
    }

    private void onVideoCallBySessionType(int sessionType, RemoteUserBean remoteUserBean) {
        getVideoChatUI().onVideoCallBySessionType(sessionType, remoteUserBean);
    }

    private void onRemoteUserChange(boolean hasAdd, RemoteUserBean remoteUserBean) {
        log("=onRemoteUserChange==" + hasAdd);
        getVideoChatUI().onRemoteUserChange(hasAdd, remoteUserBean);
    }

    //=================end====================================


    public RemoteUserBean getRemoteUserBeanFirst() {
        // Never returns null: an empty map yields a new blank bean, otherwise the earliest
        // inserted peer.
        return remoteUserBeanMap.size() > 0 ? remoteUserBeanMap.entrySet().iterator().next().getValue() : new RemoteUserBean();
    }

    public void addRemoteUserBean(RemoteUserBean userBean) {
        // A duplicate UID replaces the stored bean, and the UI is told of an add in either case.
        remoteUserBeanMap.put(userBean.getRemoteUId(), userBean);
        onRemoteUserChange(true, userBean);
    }

    public void removeRemoteUserBean(String remoteUId) {
        // A null or empty UID clears all peers; otherwise the one UID is removed if present. The
        // lookup that follows then misses, so the UI gets a placeholder bean whose UID and name
        // are both the given value.
        if (TextUtils.isEmpty(remoteUId)) {
            remoteUserBeanMap.clear();
        } else if (remoteUserBeanMap.containsKey(remoteUId)) {
            remoteUserBeanMap.remove(remoteUId);
        }
        RemoteUserBean remoteUserBean = remoteUserBeanMap.get(remoteUId);
        if (remoteUserBean == null) {
            remoteUserBean = new RemoteUserBean();
            remoteUserBean.setRemoteUId(remoteUId).setRemoteName(remoteUId);
        }
        onRemoteUserChange(false, remoteUserBean);
    }



    /**
     * Zero here is what ends the call in the remote hangup and error paths.
     */
    protected int getRemoteUserBeanSize() {
        return remoteUserBeanMap.size();
    }

    public boolean isCurHasDestoryIng() {
        return isCurHasDestoryIng;
    }

    public void setCurHasDestoryIng(boolean curHasDestoryIng) {
        isCurHasDestoryIng = curHasDestoryIng;
    }

    public void setVoiceChannelType(int voiceChannelType) {
        this.voiceChannelType = voiceChannelType;
    }

    public int getVoiceChannelType() {
        return voiceChannelType;
    }

    public boolean isHasConnSuc() {
        return hasConnSuc;
    }

    public boolean hasPulledVideoIng() {
        // True only while the current session is an outgoing call-up or a plain incoming call;
        // false when there is no session.
        VideoSessionPojo curUserSession = VideoSessionManager.getInstance().getCurUserSession();
        if (curUserSession == null) {
            return false;
        }
        int type = curUserSession.getSessionType();
        return type == VideoContracts.VideoSessionType.VideoSessionType_CallUp
                || type == VideoContracts.VideoSessionType.VideoSessionType_onCall;
    }

    private boolean isHasReceiveShareViewing(VideoSessionPojo videoSessionPojo) {
        // True for an incoming call-up whose remote user type is the dispatch type; the boxed user
        // type is unboxed, so it must be non-null.
        if (videoSessionPojo == null) {
            return false;
        }
        return videoSessionPojo.getSessionType() == VideoContracts.VideoSessionType.VideoSessionType_OnCallUp
                && videoSessionPojo.getRemoteUType().intValue() == YDContracts.MsgUserType.USER_TYPE_Dispatch;

    }
}
