/*
 * Full-screen video call screen built on the shared chat video base. It adds a custom content view
 * whose buttons call back here for accept, hang-up, record, screenshot, remote mute and camera
 * switch, and it maps push-to-talk key and touch events onto pSetVideoMute. Recording and
 * screenshots go through a screen-record presenter whose callbacks arrive via ScreenOptListener.
 * release reports a leftover recording, frees the presenter, turns the speakerphone off and stops
 * orientation tracking. Each device-orientation report takes a per-model path that sets the
 * requested screen orientation, and on some models the local camera rotation, tracked in
 * lastOrientation.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoContracts;
import com.nordadex.ptt.profession.screenrecord.ScreenRecordAndShotPersenterImpl;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.chat_video.ChatVideoActivity;
import com.nordadex.ptt.ui.common_view.chat_video.bean.RemoteUserBean;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;
import com.nordadex.ptt.ui.common_view.chat_video.view.ChatVideoViewContracts;
import com.nordadex.ptt.ui.contracts.OrientationEventListenerImpl;
import com.nordadex.ptt.ui_custom.yida.ptt.E700PttOpt;
import com.nordadex.ptt.ui_custom.yida.ptt.YiDaPttListenerOpt;
import com.nordadex.ptt.ui_custom.yida.view.YiDaChatVideoContentView2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class YiDaChatVideoActivity2 extends ChatVideoActivity implements ChatVideoViewContracts.OnVideoVBtnCallback, ChatVideoViewContracts.OnVideoVBtnOtherCallback, OrientationEventListenerImpl.OnDevicesChangeCallback {

    AudioManager audioManager;

    YiDaPttListenerOpt yiDaVideoPttOpt;
    YiDaChatVideoContentView2 videoContentView = null;

    ScreenRecordAndShotPersenterImpl screenRecordAndShotPersenter;

    @Override
    protected int getContentLayout() {
        // Adds the fullscreen window flag as a side effect of supplying the layout; the layout
        // itself comes unchanged from the base class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return super.getContentLayout();
    }

    @Override
    protected void initComponents(Bundle savedInstanceState) {
        super.initComponents(savedInstanceState);

        // Outgoing call-up and double-call sessions start the LawMC1 angle table in its
        // back-camera column; a missing extra reads as 0.
        int sessionType = getIntent().getIntExtra("SESSION_TYPE", 0);
        if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_CallUp || sessionType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
            lawMc1backCamera = true;
        }
    }

    @Override
    protected void onAddContentView(FrameLayout frameLayout) {
        super.onAddContentView(frameLayout);
        videoContentView = new YiDaChatVideoContentView2(getContext());
        frameLayout.addView(videoContentView);

        videoContentView.setOnVideoVBtnClick(this);
        videoContentView.setOnBtnClick(this);
        // The first remote user decides which buttons are hidden and whether the call is accepted
        // automatically.
        RemoteUserBean remoteUserBeanFirst = getVideoChatPresenter().getRemoteUserBeanFirst();
        videoContentView.setGoneViewByCallType(remoteUserBeanFirst.getNavToAct_Type());
        // For the three incoming types the accept button is hidden and disabled, and acceptance is
        // sent after one second; other types keep the button.
        if (remoteUserBeanFirst.isHasAutoAccpet()) {
            // auto-accept incoming call types
            if (remoteUserBeanFirst.getNavToAct_Type() == VideoContracts.VideoSessionType.VideoSessionType_onCall) {
                videoContentView.setBtnAcceptVisibility(View.GONE);
                videoContentView.setBtnAcceptEnabled(false);
                postDelayed(1000L, () -> pSndVideoAccept());
            } else if (remoteUserBeanFirst.getNavToAct_Type() == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
                videoContentView.setBtnAcceptVisibility(View.GONE);
                videoContentView.setBtnAcceptEnabled(false);
                postDelayed(1000L, () -> pSndVideoAccept());
            } else if (remoteUserBeanFirst.getNavToAct_Type() == VideoContracts.VideoSessionType.VideoSessionType_OnCallUp) {
                videoContentView.setBtnAcceptVisibility(View.GONE);
                videoContentView.setBtnAcceptEnabled(false);
                postDelayed(1000L, () -> pSndVideoAccept());
            }
        }

        // Double sessions put the view in PTT type 1; the microphone state is then opened in
        // onOpenLocalVideoSucceed.
        if (VideoContracts.sessionTypeHasDouble(remoteUserBeanFirst.getNavToAct_Type())) {
            videoContentView.setPttType(1);
        }
        videoContentView.setUpdateVideoVState(getCurVideoVStateParam());
        openSpeakerphoneOn();

        // Reports arrive in onCurDevicesOrientation until release stops the listener.
        orientationEventListener = new OrientationEventListenerImpl(getContext());
        orientationEventListener.pStart(this);

    }

    private void openSpeakerphoneOn() {
        // Only the first call turns the speaker on; release switches it off and clears
        // audioManager, so the null check also tells whether it is on.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void release() {
        super.release();
        if (screenRecordAndShotPersenter != null) {
            // A recording file still on disk at teardown is reported with result code 0, the same
            // route onRecordEnd takes, before the presenter is released.
            final String filePatch = screenRecordAndShotPersenter.getFilePatch();
            if (!TextUtils.isEmpty(filePatch)) {
                final File file = new File(filePatch);
                if (file.exists()) {
                    sndEvenRecordSucToSys(0, filePatch);
                }
            }

            screenRecordAndShotPersenter.release();
            screenRecordAndShotPersenter = null;
        }
        removeLifecycleObserver(yiDaVideoPttOpt);
        E700PttOpt.getInstance().onResume(null);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(false);
            audioManager = null;
        }
        if (orientationEventListener != null) {
            orientationEventListener.pStop();
            orientationEventListener = null;
        }
        // Drops any pending delayed orientation change so it cannot run after teardown.
        cancelDelayedOrientation();
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        yiDaVideoPttOpt = new YiDaPttListenerOpt();
        // Hardware PTT down and up behave like the on-screen PTT button: action 1 unmutes, 0
        // mutes, and the button selection follows.
        yiDaVideoPttOpt.setOnPttCallback(new YiDaPttListenerOpt.OnPttCallback() {
            @Override
            public void onPTTKeyDown() {
                if (videoContentView != null) {
                    onPttTouch(1);
                    videoContentView.setPttSelect(true);
                }
            }

            @Override
            public void onPTTKeyUp() {
                if (videoContentView != null) {
                    onPttTouch(0);
                    videoContentView.setPttSelect(false);
                }
            }
        });
        // Ties the key listener to this activity's lifecycle; release removes it again.
        addLifecycleObserver(yiDaVideoPttOpt);

        // Created here, so release and the record and screenshot handlers check it for null.
        screenRecordAndShotPersenter = new ScreenRecordAndShotPersenterImpl(this);
        screenRecordAndShotPersenter.setOnScreenOptCallback(new ScreenOptListener(this));

    }

    @Override
    public void onRemoteUserChange(boolean hasNew, RemoteUserBean remoteUserBean) {
        super.onRemoteUserChange(hasNew, remoteUserBean);
        // A new remote user is added by id and name; a departure removes by id only, and an empty
        // id clears the whole member list.
        if (hasNew) {
            if (videoContentView != null) {
                GWMemberBean memberBean = new GWMemberBean();
                memberBean.setUidStr(remoteUserBean.getRemoteUId());
                memberBean.setName(remoteUserBean.getRemoteName());
                videoContentView.addMem(memberBean);
            }
        } else {
            if (videoContentView != null) {
                if (TextUtils.isEmpty(remoteUserBean.getRemoteUId())) {
                    videoContentView.removeMemAll();
                } else {
                    GWMemberBean memberBean = new GWMemberBean();
                    memberBean.setUidStr(remoteUserBean.getRemoteUId());
                    memberBean.setName("");
                    videoContentView.removeMem(memberBean);
                }
            }
        }
    }


    @Override
    public void onOpenLocalVideoSucceed() {
        super.onOpenLocalVideoSucceed();
        // In double sessions the local side is unmuted as soon as local video is up, the same as a
        // PTT press.
        if (VideoContracts.sessionTypeHasDouble(getVideoChatPresenter().getRemoteUserBeanFirst().getNavToAct_Type())) {
            onPttTouch(1);
            videoContentView.setPttSelect(true);
        }
    }


    @Override
    public void onUpdateVideoVState(VideoVStateParam videoVStateParam) {
        super.onUpdateVideoVState(videoVStateParam);
        if (videoContentView != null) {
            videoContentView.setUpdateVideoVState(videoVStateParam);
        }
    }

    @Override
    public void onVideoVBtnAccept() {
        pSndVideoAccept();
    }

    @Override
    public void onVideoVBtnHangup() {
        pSndVideoHangup();
    }

    @Override
    public void onVideoVBtnRecord() {
        if (screenRecordAndShotPersenter != null) {
            screenRecordAndShotPersenter.toggleVideoRecord();
        }
    }

    @Override
    public void onVidelVBtnScreenshots() {
        if (screenRecordAndShotPersenter != null) {
            screenRecordAndShotPersenter.startScreenshot();
        }
    }


    @Override
    public void onVideoVBtnRemoteMute() {
        if (videoContentView != null) {
            // The new state is the inverse of the button's current selection and is applied to
            // both the remote audio and the button, e.g. selected true gives mute false.
            boolean hasPlayMuteSelect = videoContentView.hasPlayMuteSelect();
            super.pSetVideoRemoteMute(!hasPlayMuteSelect);
            videoContentView.setUpdatePlayMute(!hasPlayMuteSelect);
        }
    }


    @Override
    public void onPttTouch(int action) {
        // Only action 1 unmutes; 0 or any other value mutes.
        if (action == 1) {
            pSetVideoMute(false);
        } else {
            pSetVideoMute(true);
        }
    }

    @Override
    public void onTimerStr(long l, String timerStr) {
        super.onTimerStr(l, timerStr);

        if (videoContentView != null) {
            videoContentView.setUpdateVideoVTime(timerStr);
        }
    }


    @Override
    public void onChangeCamera() {
        pSwitchCamera();
        // On LawMC1 devices the flag switches to the other column of the angle table and the
        // rotation is re-applied for the last orientation; before any orientation is handled that
        // is -100, which matches no case and gives angle 0.
        if (UiHelp.hasDevicesProjectLawMC1()) {
            lawMc1backCamera = !lawMc1backCamera;
            changLocaCameraAngel(lastOrientation);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded so the presenter can pick out the results of its own
        // requests.
        if (screenRecordAndShotPersenter != null) {
            screenRecordAndShotPersenter.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onSetConnSuc(boolean hasSuc) {
        super.onSetConnSuc(hasSuc);
        // After a successful connection the view's idle timer restarts and hiding is allowed.
        if (hasSuc && videoContentView != null) {
            videoContentView.resetLastOptTimer();
            videoContentView.setHasCanHideView(true);
        }
    }


    //=================================================================
    // orientation
    //=================================================================
    OrientationEventListenerImpl orientationEventListener;

    private void cancelDelayedOrientation() {
        // Disposes only a live timer and clears the field, so repeated calls do nothing further.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void exeDelayedOrientation(long timeMillis, Runnable runnable) {
        // Runs the runnable on the main thread after timeMillis; only one timer is kept, and its
        // only caller cancels the previous one first.
        disposable = Observable.timer(timeMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    runnable.run();
                });
    }

    private void printOrientation(int lastOrientation, int orientation) {
        Log.i("GWSD", "on==lastOri:" + lastOrientation
                + ",ori:" + orientation + ",scrOr:" + getResources().getConfiguration().orientation +
                ",reqOri:" + getRequestedOrientation());
    }

    /**
     * -100 matches no ActivityInfo orientation constant, so the first reported orientation differs
     * from it.
     */
    int lastOrientation = -100;

    @Override
    protected int getCurOrientation() {
        return lastOrientation;
    }

    @Override
    protected void updateOrientation(int orientation) {
        // The requested orientation is set first, then the base class is told about it.
        setRequestedOrientation(orientation);
        super.updateOrientation(orientation);
    }

    /**
     * Telo T8 angles: landscape 270, reverse landscape 90, reverse portrait 180, and portrait or
     * any other value 0.
     */
    private int getAngleByDevicesOrientationTeloT8(int orientation) {
        int angle = 0;
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                angle = 270;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                angle = 90;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                angle = 180;
                break;

        }
        return angle;
    }

    private boolean lawMc1backCamera = false;

    /**
     * LawMC1 angles depend on the camera, e.g. landscape gives 270 with the back camera and 0 with
     * the front; an unknown orientation gives 0 either way.
     */
    private int getAngleByDevicesLawMC1(int orientation) {
        int angle = 0;
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                if (lawMc1backCamera) {
                    angle = 270;
                } else {
                    angle = 0;
                }
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                if (lawMc1backCamera) {
                    angle = 0;
                } else {
                    angle = 270;
                }
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                if (lawMc1backCamera) {
                    angle = 90;
                } else {
                    angle = 180;
                }
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                if (lawMc1backCamera) {
                    angle = 180;
                } else {
                    angle = 90;
                }
                break;
        }
        log("angle = " + angle + "//" + lawMc1backCamera + "//" + orientation);
        return angle;
    }

    @Override
    public void onCurDevicesOrientation(int angleValue, int orientation) {
        // Once finishing, pending rotations are cancelled and reports are ignored.
        if (isHasFinishIng()) {
            cancelDelayedOrientation();
            return;
        }
        // Repeated reports of the same orientation are ignored; each path below decides when
        // lastOrientation advances.
        if (lastOrientation != orientation) {
            if (Build.MODEL.equalsIgnoreCase("TELO_M5") && UiHelp.isTeloDevices()) {
                setOrientationByAuto_teloM5(angleValue, orientation);
            } else if ((Build.MODEL.contains("T8") && UiHelp.isTeloDevices()) || UiHelp.hasDevicesProjectLawT8()) {
                // Reverse portrait is shown as portrait, but the camera still gets the
                // reverse-portrait angle of 180.
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    updateOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    updateOrientation(orientation);
                }
                int angle = getAngleByDevicesOrientationTeloT8(orientation);
                log("setRequestedOrientation:getAngleByDevicesOrientationTeloT8:" + angle);
                boolean hasSetSucceed = VideoChatManager.getInstance().setLocalCameraRotation(angle);
                // lastOrientation advances only when the rotation call succeeds, so a failed one
                // is tried again on the next report of the same orientation.
                if (hasSetSucceed) {
                    lastOrientation = orientation;
                }
            } else if (UiHelp.hasDevicesProjectLawMC1()) {
                log("hasDevicesProjectLawMC1()//setRequestedOrientation:angleValue:" + angleValue + ",orientation:" + orientation);
                boolean hasSetSucceed = changLocaCameraAngel(orientation);
                if (hasSetSucceed) {
                    log("hasDevicesProjectLawMC1()//setRequestedOrientation:angleValue:hasSetSucceed");
                    lastOrientation = orientation;
                }
            } else {
                setOrientationByAuto_common(angleValue, orientation);
            }
        }
    }

    private boolean changLocaCameraAngel(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            updateOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            log("hasDevicesProjectLawMC1()//setRequestedOrientation:angleValue:not ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAI:");
            updateOrientation(orientation);
        }
        // The parameter is reused to hold the angle, e.g. reverse landscape becomes 90 with the
        // back camera or 180 with the front.
        orientation = getAngleByDevicesLawMC1(orientation);
        return VideoChatManager.getInstance().setLocalCameraRotation(orientation);
    }

    private void setOrientationByAuto_common(int angleValue, int orientation) {
        cancelDelayedOrientation();
        // Going straight from landscape to portrait first requests reverse landscape and only
        // after 500 ms portrait; every other change is applied at once.
        if (lastOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            lastOrientation = orientation;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            exeDelayedOrientation(500, () -> {
                updateOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            });
        } else {
            lastOrientation = orientation;
            updateOrientation(orientation);
        }
    }

    private void setOrientationByAuto_teloM5(int angleValue, int orientation) {
        // Stored before the switch, so even an orientation that no case handles counts as seen.
        lastOrientation = orientation;
        log("=setOrientationByAuto_teloM5==" + orientation);
        // Each orientation is requested as a different one, e.g. portrait as landscape and
        // landscape as reverse portrait.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                updateOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                updateOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                updateOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                updateOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
        }
    }


    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        log("setRequestedOrientation:" + requestedOrientation);
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * The single pending delayed-orientation timer, shared by exeDelayedOrientation and
     * cancelDelayedOrientation.
     */
    Disposable disposable;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log("=onConfigurationChanged==screenOrientation:" + getResources().getConfiguration().orientation
                + ",orientation:" + newConfig.orientation
        );

    }

}
