/*
 * Shows a video share session on screen and ties it to the hardware PTT key, screen recording and
 * device orientation. onAddContentView builds a YiDaChatVideoContentView2 inside the base
 * container and starts it already accepted and connected. The base-class callbacks for timer,
 * remote users, state and connection then pass their data on to that view. initComponents wires
 * the PTT key so the local video stays muted except while the key is held, and wires the screen
 * presenter to the record button. release saves any pending recording and unregisters the PTT
 * observer and orientation listener.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.nordadex.ptt.model_signal.data.video.MsgVideoViewPojo;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoContracts;
import com.nordadex.ptt.profession.screenrecord.ScreenRecordAndShotPersenterImpl;
import com.nordadex.ptt.ui.common_view.chat_video.VideoShareViewActivity;
import com.nordadex.ptt.ui.common_view.chat_video.bean.RemoteUserBean;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;
import com.nordadex.ptt.ui.common_view.chat_video.view.ChatVideoViewContracts;
import com.nordadex.ptt.ui.contracts.OrientationEventListenerImpl;
import com.nordadex.ptt.ui_custom.yida.ptt.E700PttOpt;
import com.nordadex.ptt.ui_custom.yida.ptt.YiDaPttListenerOpt;
import com.nordadex.ptt.ui_custom.yida.view.YiDaChatVideoContentView2;

import java.io.File;

public class YiDaVideoShareViewActivity extends VideoShareViewActivity implements OrientationEventListenerImpl.OnDevicesChangeCallback, ChatVideoViewContracts.OnVideoVBtnCallback, ChatVideoViewContracts.OnVideoVBtnOtherCallback {

    /**
     * Passes the pojo under the "videoSharePojo" extra. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context such as a service start this screen.
     */
    public static void navToShare(Context context, MsgVideoViewPojo videoSharePojo) {

        Intent intent = new Intent(context, YiDaVideoShareViewActivity.class);
        intent.putExtra("videoSharePojo", videoSharePojo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stays null until onAddContentView runs, so callbacks that can fire earlier check it before
     * use.
     */
    YiDaChatVideoContentView2 videoContentView;

    @Override
    protected int getContentLayout() {
        return super.getContentLayout();
    }

    @Override
    protected void onAddContentView(FrameLayout viewContainer) {
        // The base container setup runs first, then the share view is added on top and put into
        // the share-view call type with an accepted state.
        super.onAddContentView(viewContainer);

        videoContentView = new YiDaChatVideoContentView2(getContext());
        viewContainer.addView(videoContentView);

        videoContentView.setGoneViewByCallType(VideoContracts.VideoSessionType.VideoSessionType_OnShareView);
        videoContentView.setUpdateVideoVState(new VideoVStateParam().setVideoVState(VideoContracts.VideoSessionState.VideoSessionState_send_Accept));
        videoContentView.setOnVideoVBtnClick(this);
        videoContentView.setOnBtnClick(this);

        // Goes through this class's own override, so both the base class and the view receive
        // state 101.
        onUpdateVideoVState(new VideoVStateParam().setVideoVState(101));
        // Marks the connection as up right away, which resets the view's last-operation timer and
        // allows its controls to auto-hide.
        onSetConnSuc(true);

        // Device rotation events arrive in onCurDevicesOrientation through this callback.
        orientationEventListener = new OrientationEventListenerImpl(getContext());
        orientationEventListener.pStart(this);
    }


    @Override
    public void onTimerStr(long timeLong, String msg) {
        super.onTimerStr(timeLong, msg);
        if (videoContentView != null)
            videoContentView.setUpdateVideoVTime(msg);
    }


    @Override
    public void onRemoteUserChange(boolean isAdd, RemoteUserBean itemBean) {
        // Only joins are shown. A removal reaches the base class but is not passed on to the view.
        super.onRemoteUserChange(isAdd, itemBean);
        if (isAdd && videoContentView != null) {
            GWMemberBean memberBean = new GWMemberBean();
            memberBean.setUidStr(itemBean.getRemoteUId());
            memberBean.setName(itemBean.getRemoteName());
            videoContentView.addMem(memberBean);

        }
    }

    @Override
    public void onUpdateVideoVState(VideoVStateParam param) {
        super.onUpdateVideoVState(param);

        if (videoContentView != null) {
            videoContentView.setUpdateVideoVState(param);
        }
    }

    @Override
    public void onSetConnSuc(boolean isSuc) {
        super.onSetConnSuc(isSuc);
        if (isSuc) {

            if (videoContentView != null) {
                videoContentView.resetLastOptTimer();
                videoContentView.setHasCanHideView(true);
            }
        }
    }


    @Override
    public void onVideoVBtnHangup() {
        // Hangup ends the share directly, with no confirmation step.
        closeShare();
    }


    /**
     * Added as a lifecycle observer in initComponents and removed again in release.
     */
    YiDaPttListenerOpt yiDaVideoPttOpt;


    @Override
    protected void initComponents() {
        super.initComponents();
        yiDaVideoPttOpt = new YiDaPttListenerOpt();
        yiDaVideoPttOpt.setOnPttCallback(new YiDaPttListenerOpt.OnPttCallback() {
            @Override
            public void onPTTKeyDown() {
                if (videoContentView != null) {
                    // Key down calls onPttTouch(1), which unmutes the local video, and highlights
                    // the PTT button. Key up does the reverse.
                    YiDaVideoShareViewActivity.this.onPttTouch(1);
                    videoContentView.setPttSelect(true);
                }
            }

            @Override
            public void onPTTKeyUp() {
                if (videoContentView != null) {
                    YiDaVideoShareViewActivity.this.onPttTouch(0);
                    videoContentView.setPttSelect(false);
                }
            }
        });

        addLifecycleObserver(yiDaVideoPttOpt);


        // Records and screenshots of this activity. Its callbacks keep the view's record button in
        // step with the recording state.
        screenRecordAndShotPersenter = new ScreenRecordAndShotPersenterImpl(this);
        screenRecordAndShotPersenter.setOnScreenOptCallback(new ScreenRecordAndShotPersenterImpl.OnScreenOptCallback() {
            @Override
            public void stopVideoRecord() {
                if (videoContentView != null) {
                    videoContentView.setUpdateBtnRecord(false);
                }
            }

            @Override
            public void onRecordEnd(int time, String filePatch) {
                // Reports the finished recording's duration and file path to the system.
                sndEvenRecordSucToSys(time, filePatch);
            }

            @Override
            public void onRecordVideoIng() {
                // This callback can come from a worker thread. The button change is posted to the
                // UI thread unless the call is already on the main looper.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    videoContentView.setUpdateBtnRecord(true);
                } else {
                    runOnUiThread(() -> videoContentView.setUpdateBtnRecord(true));
                }
            }

        });
    }

    @Override
    public void onPttTouch(int touchState) {
        // Only 1 counts as pressed. Any other value, such as the 0 sent on key up, mutes.
        if (touchState == 1) {
            pSetVideoMute(false);
        } else {
            pSetVideoMute(true);
        }
    }


    @Override
    public void onVideoVBtnRecord() {
        if (screenRecordAndShotPersenter != null) {
            screenRecordAndShotPersenter.toggleVideoRecord();
        }
    }

    ScreenRecordAndShotPersenterImpl screenRecordAndShotPersenter;

    @Override
    public void onVidelVBtnScreenshots() {
        if (screenRecordAndShotPersenter != null) {
            screenRecordAndShotPersenter.startScreenshot();
        }
    }


    @Override
    public void onChangeCamera() {
    }


    @Override
    public void onVideoVBtnRemoteMute() {
        if (videoContentView != null) {
            // The view's current play-mute selection is the source of truth. It is inverted and
            // then applied to the base first and the view second, so both stay in step.
            boolean newMute = !videoContentView.hasPlayMuteSelect();
            super.pSetVideoRemoteMute(newMute);
            videoContentView.setUpdatePlayMute(newMute);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result is also passed to the screen presenter after the base class has handled it.
        super.onActivityResult(requestCode, resultCode, data);

        if (screenRecordAndShotPersenter != null) {
            screenRecordAndShotPersenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * -100 matches no ActivityInfo orientation constant, so the first device event always gets
     * applied.
     */
    int lastOrientation = -100;

    @Override
    protected int getCurOrientation() {
        // Reports the last orientation this class requested, not a value read from the window.
        return lastOrientation;
    }

    @Override
    protected void updateOrientation(int newOrientation) {
        // Locks the window to the new orientation before the base class reacts to it.
        setRequestedOrientation(newOrientation);
        super.updateOrientation(newOrientation);
    }

    @Override
    public void onCurDevicesOrientation(int oldOrientation, int newOrientation) {

        // Repeats are ignored. For example, PORTRAIT reported twice applies once. A device
        // LANDSCAPE reading is always applied as REVERSE_LANDSCAPE, so two LANDSCAPE readings in a
        // row set REVERSE_LANDSCAPE once and the second returns early.
        if (newOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (this.lastOrientation == newOrientation)
                return;
            this.lastOrientation = newOrientation;

            updateOrientation(newOrientation);
        } else {
            if (this.lastOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                return;
            this.lastOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            updateOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }


    }


    OrientationEventListenerImpl orientationEventListener;

    @Override
    protected void release() {
        // Teardown order: the base release, then the recording, then the PTT observer, then the
        // orientation listener.
        super.release();

        if (screenRecordAndShotPersenter != null) {

            String serPatch = screenRecordAndShotPersenter.getFilePatch();
            // If a recording file still exists on disk, it is reported to the system with duration
            // 0 before the presenter is released.
            if (!TextUtils.isEmpty(serPatch)) {
                File fileV = new File(serPatch);
                if (fileV.exists()) {
                    sndEvenRecordSucToSys(0, serPatch);
                }
            }
            screenRecordAndShotPersenter.release();
            screenRecordAndShotPersenter = null;
        }

        removeLifecycleObserver(yiDaVideoPttOpt);
        // Hands E700PttOpt a null listener through onResume once this screen's PTT observer is
        // removed.
        E700PttOpt.getInstance().onResume(null);

        if (orientationEventListener != null) {
            orientationEventListener.pStop();
            orientationEventListener = null;
        }
    }

    @Override
    public void onVideoVBtnAccept() {
    }


}
