/*
 * Drives the receiving side of a shared video view. It reads the share message from a Bundle,
 * records the sharer as the single remote user, and opens that user's stream for video only. A
 * one-second timer feeds the elapsed time to a VideoChatUI. A local request, a pushed
 * ViewStopReport or an open error all end the share through stopVideoShare. That call sets a flag,
 * and the next timer tick turns the flag into onHangupAll. init registers for EventBus events and
 * release unregisters.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewStopPojo;
import com.nordadex.ptt.model_signal.signal_opt.VideoSignalOpt;
import com.nordadex.ptt.model_video.bean.OpenRemoteParam;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoContracts;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoSessionManager;
import com.nordadex.ptt.ui.common_view.chat_video.ChatVideoEB;
import com.nordadex.ptt.ui.common_view.chat_video.bean.RemoteUserBean;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;
import com.nordadex.ptt.ui.common_view.chat_video.bean.ViewStopReport;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.DateUtils;

/**
 * 视频分享的处理者
 */
public class VideoChatSharePresenter {
    /**
     * Handle of the running tick stream. When it is null or disposed, no timer is active; both
     * startTimer and stopTimer test this.
     */
    Disposable disposableTimer;

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=VideoChatSharePresenter==" + msg);
    }

    /**
     * Receives every state, timer and user callback. It must be set before initComponents, because
     * that call notifies it of the remote user at once and later ticks call it too.
     */
    VideoChatUI videoChatUI;

    public VideoChatUI getVideoChatUI() {
        return videoChatUI;
    }

    public void init() {
        EventBus.getDefault().register(this);
    }

    public void setVideoChatUI(VideoChatUI videoChatUI) {
        this.videoChatUI = videoChatUI;
    }

    /**
     * Stops the ticks first so no further timer callback reaches the UI. It then clears the
     * session data held by VideoSessionManager and leaves the EventBus.
     */
    public void release() {
        stopTimer();
        VideoSessionManager.getInstance().cleaseSessionPojo();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Share message read in initComponents. Its from and name fields address the stop signal in
     * stopVideoShare.
     */
    MsgVideoViewPojo msgVideoViewPojo;

    protected String getLocalUid() {
        return GWLoginOpt.getInstance().getUId();
    }

    protected String getLocalUName() {
        return GWLoginOpt.getInstance().getUName();
    }


    protected final int TIMER_OUT = 15;

    /**
     * Expects the Bundle to hold a MsgVideoViewPojo under videoSharePojo with non-null data, since
     * both are read without checks. The sharer's name and id are copied only when user data is
     * present. The media fields always come from data, and the same server value fills both server
     * and serverPub.
     */
    public void initComponents(Bundle bundle) {
        startTimer();

        // Shared viewing switches the channel from the media default (200) to push-to-talk (201).
        setVoiceChannelType(VOICE_CHANNEL_PTT);

        msgVideoViewPojo = (MsgVideoViewPojo) bundle.getSerializable("videoSharePojo");
        //获取远程用户pojo
        RemoteUserBean remoteUserBean = new RemoteUserBean();
        MsgVideoViewPojo.FromDataUserBean cusUserData = msgVideoViewPojo.getUserData();
        MsgVideoViewPojo.VideoViewBean cusdata = msgVideoViewPojo.getData();
        if (cusUserData != null) {
            String name = cusUserData.getUserName();
            String remoteUId = cusUserData.getUserId();


            remoteUserBean.setRemoteUId(remoteUId);
            remoteUserBean.setRemoteName(name);
        }
        remoteUserBean.setServer(cusdata.getServer());
        remoteUserBean.setRoomId(cusdata.getRoomId());
        remoteUserBean.setUserId(cusdata.getUserId());
        remoteUserBean.setMediaId(cusdata.getMediaId());
        remoteUserBean.setServerPub(cusdata.getServer());

        // Stores the bean as the only remote user and tells the UI it is new, before the stream is
        // opened.
        addRemoteUserBean(remoteUserBean);

        log("Start View devType=" + cusdata.getDevType()+",url:"+cusdata.getUrl()+",server:"+cusdata.getServer());
        openVideoShare();
    }

    /**
     * Requests video without audio, using the room, server, media id and user id stored in
     * remoteUserBean. It therefore relies on addRemoteUserBean having run first.
     */
    private void openVideoShare() {
        OpenRemoteParam videoOpenParam = new OpenRemoteParam();
        videoOpenParam.setRecvAudio(false);
        videoOpenParam.setRecvVideo(true);
        videoOpenParam.setRoomId(remoteUserBean.getRoomId());
        videoOpenParam.setServerUrl(remoteUserBean.getServer());
        videoOpenParam.setServerUrlPub(remoteUserBean.getServerPub());
        videoOpenParam.setVideoId(remoteUserBean.getMediaId());
        videoOpenParam.setVideoUserId(remoteUserBean.getUserId());

        VideoChatManager.getInstance().pOpenRemoteVideo(videoOpenParam);
    }


    //--------------功能操作--------------

    public void stopVideoShare() {
        String from = msgVideoViewPojo.getFrom();
        String msgId = msgVideoViewPojo.getName();

        //关闭自己播放
        VideoChatManager.getInstance().closeRemoteVideo();
        // The flag makes the next timer tick call onExitActImmediately, so the screen closes
        // within about a second after the stop signal goes out.
        setCurHasDestoryIng(true);
        onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_Hangup));

        // The stop signal is addressed to the sender, with the share message name as message id.
        // The sender's session is dropped before the signal is sent.
        MsgVideoViewStopPojo stopPojo = VideoSignalOpt.createStopShareView(getLocalUid(), getLocalUName(), from, msgId, "");

        VideoSessionManager.getInstance().removeSessionPojo(from);
        VideoSignalOpt.sendSignalStopShare(stopPojo);
    }

    /**
     * A pushed stop first reports a received hangup and then reuses stopVideoShare. The UI
     * therefore sees Receive_OnHangup followed by send_Hangup, and a stop signal still goes back
     * to the sender.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgVideoCmd_StopView(ViewStopReport msgVideoInfoPojo) {
        onUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup));
        stopVideoShare();
    }


    /**
     * Only open-remote errors are handled; any other ChatVideoEB event is ignored. On an error the
     * user gets the opposite-hangup hint and the share ends as if stopped locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusChatVideoEB(ChatVideoEB chatVideoEB) {

        //处理错误时，直接结束
        if (chatVideoEB.hasETypeOnOpenRemoteErr()) {
            showToast(R.string.hint_talkback_state_opposite_hangup);
            stopVideoShare();
            return;
        }

    }


    /**
     * Mute maps to releasing the push-to-talk key and unmute to pressing it, with false passed to
     * pttDown.
     */
    public void pSetVideoLocalMute(boolean isMute) {
        if (isMute) {
            PocManagerHelp.getInstance().pttUp();
        } else {
            PocManagerHelp.getInstance().pttDown(false);
        }
    }


    protected static final int VOICE_CHANNEL_MEDIA = 200;
    protected static final int VOICE_CHANNEL_PTT = 201;
    /**
     * Starts as the media channel and is replaced by PTT in initComponents.
     */
    private int voiceChannelType = VOICE_CHANNEL_MEDIA;


    /**
     * Returns early while a timer is live, so repeated calls never start a second stream.
     * Observable.interval emits 0, 1, 2 and so on, one second apart, with the first value after
     * one second. Each value, observed on the main thread, is passed as seconds and as
     * DateUtils.intToTimer text, and then the destroy flag is checked. For example, a stop at 12.4
     * s exits on the tick carrying 12.
     */
    private void startTimer() {
        if (disposableTimer != null && !disposableTimer.isDisposed()) {
            return;
        }
        log("==startTimer==");
        disposableTimer = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            onTimerStr(aLong.intValue(), DateUtils.intToTimer(aLong.intValue()));
            if (isCurHasDestoryIng()) {
                onExitActImmediately();
            }
        });
    }


    /**
     * Disposes and clears the handle only when a timer is live. A second call, as
     * onExitActImmediately followed by release may make, does nothing.
     */
    private void stopTimer() {
        if (disposableTimer != null && !disposableTimer.isDisposed()) {
            log("==stopTimer=dispose");
            disposableTimer.dispose();
            disposableTimer = null;
        }
    }


    //--------------函数--------------

    private void showToast(int resId) {
        videoChatUI.showToast(resId);
    }

    private void onTimerStr(long timerSecd, String timerStr) {
        getVideoChatUI().onTimerStr(timerSecd, timerStr);
    }


    /**
     * When the caller left the remote uid empty, the name and uid are filled from the stored
     * remote user. getRemoteUserBeanFirst never returns null, so before any user is added these
     * values come from an empty bean.
     */
    private void onUpdateVideoVState(VideoVStateParam vStateParam) {
        if (TextUtils.isEmpty(vStateParam.getRemoteUID())) {
            RemoteUserBean userBean = getRemoteUserBeanFirst();
            vStateParam.setRemoteName(userBean.getRemoteName()).setRemoteUID(userBean.getRemoteUId());
        }
        getVideoChatUI().onUpdateVideoVState(vStateParam);
    }

    /**
     * Runs from the timer callback once the destroy flag is set. Stopping the timer first keeps
     * later ticks from calling onHangupAll again.
     */
    private void onExitActImmediately() {
        stopTimer();
        getVideoChatUI().onHangupAll();
    }


    private void onOpenLocalVideoSucceed() {
        getVideoChatUI().onOpenLocalVideoSucceed();
    }

    /**
     * Stores the flag read by isHasConnSuc before forwarding it to the UI.
     */
    private void onSetConnSuc(boolean hasConnSuc) {
        this.hasConnSuc = hasConnSuc;
        getVideoChatUI().onSetConnSuc(hasConnSuc);
    }

    private void onVideoCallBySessionType(int chatType, RemoteUserBean remoteUserBean) {
        getVideoChatUI().onVideoCallBySessionType(chatType, remoteUserBean);

    }


    private void onRemoteUserChange(boolean isNew, RemoteUserBean remoteUserBean) {
        log("=onRemoteUserChange==" + isNew);
        getVideoChatUI().onRemoteUserChange(isNew, remoteUserBean);
    }

    //--------------data--------------
    boolean isCurHasDestoryIng = false;

    public boolean isCurHasDestoryIng() {
        return isCurHasDestoryIng;
    }

    /**
     * Set to true by stopVideoShare and read on each timer tick.
     */
    public void setCurHasDestoryIng(boolean curHasDestoryIng) {
        isCurHasDestoryIng = curHasDestoryIng;
    }

    //对端已连接
    boolean hasConnSuc = false;

    public void setVoiceChannelType(int voiceCallType) {
        this.voiceChannelType = voiceCallType;
    }

    public int getVoiceChannelType() {
        return voiceChannelType;
    }

    public boolean isHasConnSuc() {
        return hasConnSuc;
    }

    //----参数
    public static final String SESSION_TYPE = "SESSION_TYPE";


    /**
     * The single remote user. A second addRemoteUserBean call replaces it rather than adding to
     * it.
     */
    RemoteUserBean remoteUserBean;

    /**
     * Creates and stores an empty bean on first use when none was added, so callers never get
     * null.
     */
    public RemoteUserBean getRemoteUserBeanFirst() {
        if (remoteUserBean == null) {
            remoteUserBean = new RemoteUserBean();
        }
        return remoteUserBean;
    }

    public void addRemoteUserBean(RemoteUserBean remoteUserBean) {
        this.remoteUserBean = remoteUserBean;

        onRemoteUserChange(true, remoteUserBean);
    }


}
