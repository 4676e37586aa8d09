/*
 * Runs incoming video calls through a lazily built VideoChatPresenterLaw and serves as that
 * presenter's VideoChatUI callback, most of whose hooks are empty. It also keeps
 * LawDeviceManager's audio/video flag in step with whether recording or a video chat is active.
 * The static nav methods update that flag, then either open an activity or call
 * startNavToCallFrom. That method posts key and record-state events, registers on EventBus,
 * creates the presenter if needed and schedules an accept two seconds later. onHangupAll releases
 * the presenter and sets it to null, so later accept or hangup requests do nothing until a new
 * call creates one.
 */
package com.nordadex.ptt.ui_custom.lawdevices;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.LawRecordStateEB;
import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;
import com.nordadex.ptt.data.even.ShowToastToMainEven;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatPresenterLaw;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatUI;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoContracts;
import com.nordadex.ptt.profession.partner_sdk_opt.law.LawDeviceManager;
import com.nordadex.ptt.receive.SendShowLoadingHelp;
import com.nordadex.ptt.ui.common_view.chat_video.ChatVideoActivity;
import com.nordadex.ptt.ui.common_view.chat_video.ChatVideoEB;
import com.nordadex.ptt.ui.common_view.chat_video.bean.RemoteUserBean;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.baseapp.AppManager;

public class LawVideoManage implements VideoChatUI {


    /**
     * Returns the holder's instance; the JVM creates it when ManageInstallImpl is first touched.
     * The public constructor can still make other instances.
     */
    public static LawVideoManage getInstall() {
        return ManageInstallImpl.INSTALL;
    }

    static class ManageInstallImpl {
        static LawVideoManage INSTALL = new LawVideoManage();
    }

    private static void log(String msg) {


        LogHelpSDKOpt.logAndroid("==LawVideoManage==" + msg);
    }

    private static void logD(String msg) {


        LogHelpSDKOpt.logAndroidDebug("==LawVideoManage==" + msg);
    }


    /**
     * Set through setHasRecordIng and read by setAppAudioVideo.
     */
    boolean hasRecordIng = false;


    /**
     * Null until the first call, and null again after onHangupAll; the delayed accept and
     * pSendHangup both check it.
     */
    VideoChatPresenterLaw chatPresenterLaw;


    public static void navToOnCallFromDuplex(Context context, MsgVideoCallPojo callPojo, boolean autoAccept) {
        getInstall().setAppAudioVideo(true);
        // The duplex path skips the presenter and opens ChatVideoActivity's flow with
        // YiDaChatVideoActivity2 as the target activity.
        ChatVideoActivity.startNavToCallFromDuplex(context, callPojo, autoAccept, YiDaChatVideoActivity2.class);
    }

    public static void navToCallFrom(Context context, MsgVideoCallPojo callPojo, boolean autoAccept) {
        getInstall().setAppAudioVideo(true);
        ManageInstallImpl.INSTALL.startNavToCallFrom(context, callPojo, autoAccept);
    }

    public static void navToOnCallUpFrom(Context context, MsgVideoCallPojo callPojo) {

    }


    private static String getLocalUid() {
        return GWLoginOpt.getInstance().getUId();
    }

    private static String getLocalUName() {
        return GWLoginOpt.getInstance().getUName();
    }

    private void init() {
    }

    public LawVideoManage() {
        init();

    }

    public void startNavToCallFrom(Context context, MsgVideoCallPojo callPojo, boolean autoAccept) {

        log("==startNavToCallFrom===");
        // The video-call record state is posted as 2 with general state 1, after a home-key down
        // event.
        LawRecordStateEB recordStateEB = new LawRecordStateEB().setStateVideoCall(2)
                .setEvenTypeVideoCall();
        recordStateEB.setState(1);
        EventBus.getDefault().post(new NoticeEvenKeyboradEB(NoticeActKeyboradOpt.KeyValueCode.KEY_CHANGE_HOME, NoticeEvenKeyboradEB.ACTION_DOWN));
        EventBus.getDefault().post(recordStateEB);

        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Built and initialised once, then reused by later calls until a hang-up clears it.
        if (chatPresenterLaw == null) {
            chatPresenterLaw = new VideoChatPresenterLaw();
            chatPresenterLaw.setVideoChatUI(this);
            chatPresenterLaw.init();
        }
        RemoteUserBean remoteUserBean = chatPresenterLaw.parseRemoteUserByOnCall(VideoContracts.VideoSessionType.VideoSessionType_onCall, autoAccept, callPojo);

        chatPresenterLaw.initComponents(remoteUserBean);


        pSndVideoAcceptTimely();

    }


    @SuppressLint("CheckResult")
    private void pSndVideoAcceptTimely() {
        // Waits two seconds on the io scheduler, then sends the accept on the main thread only if
        // a presenter still exists; a hang-up in between skips it.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(along -> {
                    if (chatPresenterLaw != null)
                        chatPresenterLaw.pSndVideoAcceptTimely();

                });
    }

    public void setHasRecordIng(boolean hasRecordIng) {
        this.hasRecordIng = hasRecordIng;
    }

    public void setAppAudioVideo(boolean audio) {

        // The device flag is true when recording or a video chat is active. With neither it is
        // false; either one alone makes it true.
        boolean ing = VideoChatManager.getInstance().hasVideoChatIng();
        if (!hasRecordIng && !ing) {
            LawDeviceManager.getInstance().setAppAudioVideo(false);
        } else {
            LawDeviceManager.getInstance().setAppAudioVideo(true);
        }
    }

    /**
     * ASYNC mode delivers this on a background thread; a hang-up-all event recomputes the device
     * flag.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void evenBusChatVideoEB(ChatVideoEB chatVideoEB) {
        if (chatVideoEB.hasETHangupAll()) {
            setAppAudioVideo(false);

        }
    }

    @Override
    public void onTimerStr(long time, String timeStr) {

    }

    @Override
    public void onOpenLocalVideoSucceed() {

    }

    @Override
    public void onSetConnSuc(boolean hasSuc) {

    }

    @Override
    public void onRemoteUserChange(boolean success, RemoteUserBean remoteUser) {

    }

    @Override
    public void onVideoCallBySessionType(int sessionType, RemoteUserBean remoteUser) {

    }

    @Override
    public void onUpdateVideoVState(VideoVStateParam videoVStateParams) {

    }

    @Override
    public void showToast(int id) {

        // The toast is shown through a broadcast, and the id is resolved as a string resource only
        // for the log line.
        SendShowLoadingHelp.sendToastBroad(new ShowToastToMainEven(id));
        log("showToast=" + AppManager.getApp().getResources().getString(id));

    }

    @Override
    public void onHangupAll() {
        // Release comes before setting the field to null, so pending timers and pSendHangup become
        // no-ops; the record state is then posted as 0.
        if (chatPresenterLaw != null) {
            chatPresenterLaw.release();
            chatPresenterLaw = null;
        }
        EventBus.getDefault().post(new LawRecordStateEB().setStateVideoCall(0).setEvenTypeVideoCall());
    }


    public void pSendHangup() {
        // Does nothing when no call presenter exists.
        if (chatPresenterLaw != null)
            chatPresenterLaw.pSndVideoHangup();
    }
}
