/*
 * Drives the main capture screen of a body-worn recording device. It opens a hardware camera by id
 * and copies each preview frame, rotated for every camera except the law camera, into an SDK
 * camera device. That device draws the visible preview and passes frames back to the presenter.
 * Key events arriving over EventBus start or stop video and voice recording, take photos, toggle
 * infrared, laser lamp and flash, or send SOS, and presenter callbacks update the title and bottom
 * views. State is shared through one CurParamCarrier (camera id, previewing, recording, flash) and
 * through holderCallback, which holds the open Camera. Any reopen must run stopPreview before a
 * camera is opened again.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.config.ConfigManagerHelp;
import com.nordadex.ptt.data.data.VideoRecordConfigParam;
import com.nordadex.ptt.data.even.LawRecordStateEB;
import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;
import com.nordadex.ptt.data.even.ScreenBrightStateEB;
import com.nordadex.ptt.data.even.VideoChatStateEB;
import com.nordadex.ptt.data.pojo.RatioSize;
import com.nordadex.ptt.listenerimpl.OnImUpFileCallbackImpl;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.model_video.impl.ISoftCameraCallbackImpl;
import com.nordadex.ptt.model_video.impl.SurfaceHolderCallbackImpl;
import com.nordadex.ptt.modular.login.LoginServer;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoOsdSizeParam;
import com.nordadex.ptt.profession.partner_sdk_opt.law.LawDeviceManager;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.receive.VideoSmallServer;
import com.nordadex.ptt.receive.down_up.ImUploadFileStateReceiveHelp;
import com.nordadex.ptt.ui.common_view.chat_video.RingingManage;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportWifiAutoServer;
import com.nordadex.ptt.ui.contracts.TouchEvenHelp;
import com.nordadex.ptt.ui_custom.contracts.law.CurParamCarrier;
import com.nordadex.ptt.ui_custom.contracts.law.LawDevMainContracts;
import com.nordadex.ptt.ui_custom.contracts.law.LawDevMainPresenterImpl2;
import com.nordadex.ptt.ui_custom.lawdevices.LawVideoManage;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LAWFunActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawMainBottomView;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawVideoTitle;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.utils.BrightnessUtils;
import com.nordadex.ptt.utils.RefreshFileToSys;
import com.nordadex.ptt.utils.StringOtherUtils;
import com.nordadex.ptt.utils.camera.CameraUtil;
import com.nordadex.ptt.utils.camera.CamerasParametersHelp;
import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.dradelor.xyuv.OsdParameter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.baseapp.AppManager;
import thc.utils.files.SDCardUtils;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback2;

/**
 * Acts as the view side of the LawDevMainContracts pair: the presenter calls the iv and iview
 * methods below, and this class calls the presenter's p methods to record, capture and stop.
 */
public class LawMainFragment extends GWBaseFragment<LawDevMainContracts.ILawDevMainPresenter> implements LawDevMainContracts.ILawDevMainView {
    @BindView(R.id.viewVideoTitle)
    protected LawVideoTitle viewLawVideoTitle;
    @BindView(R.id.viewSurfaceViewLawDev)
    protected LawCameraPreview surfaceVideoRenderLaw;
    @BindView(R.id.viewSurfaceViewNormal)
    protected LawCameraPreview surfaceVideoRenderNor;
    @BindView(R.id.viewOnlyLightSurfaceView)
    SurfaceView viewOnlyLightSurfaceView;
    @BindView(R.id.viewSurfaceViewOnlyPreview)
    SurfaceView viewSurfaceViewOnlyPreview;
    /**
     * Created on first need, and only when overlay-window permission exists, at WINDOW_VIEW_WIDTH
     * by WINDOW_VIEW_HEIGHT. It is then reused as the camera's preview target on every later
     * reopen.
     */
    SurfaceView viewSurfaceWindows;
    final int WINDOW_VIEW_WIDTH = 10, WINDOW_VIEW_HEIGHT = 10;
    @BindView(R.id.viewLawBottom)
    LawMainBottomView viewLawBottom;

    /**
     * One state object shared with the presenter through ivGetCurParamCarrier. Camera id,
     * previewing, recording and flash flags are all read and written here, so both sides see the
     * same values.
     */
    CurParamCarrier curParamCarrier = new CurParamCarrier();
    /**
     * The camera the home key and state-1 record events return to. It is refreshed from config in
     * initComponents and again on every onStart.
     */
    private int lawCameraId = LawDevMainContracts.CameraType.CAMEAR_LAW;
    /**
     * Seeded with the recording size, then replaced by what setCameraParameters returns. picW and
     * picH size the frame buffers and are read again on the camera callback for each frame.
     */
    RatioSize ratioSize = new RatioSize();

    @Override
    public LawDevMainPresenterImpl2 getPresenter() {
        // Narrows the base presenter to the concrete type so that methods such as capturePicture,
        // onPreviewFrame and pRecordRestart can be called.
        return (LawDevMainPresenterImpl2) super.getPresenter();
    }

    @Override
    public LawDevMainContracts.ILawDevMainPresenter createPresenter() {
        return new LawDevMainPresenterImpl2();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_law_main;
    }


    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        // The names start empty and the speaker line shows an initialising hint until the first
        // login state callback replaces them.
        viewLawVideoTitle.pCallInit();
        viewLawBottom.setUserName("");
        viewLawBottom.setGrpName("");
        viewLawBottom.setSpkName(getString(R.string.app_initIng));

        // Listeners are wired before registering for EventBus, so that a key event delivered at
        // once finds the views and callbacks ready.
        initEven();
        EventBus.getDefault().register(this);

        // Resolves the configured camera first, so the first preview opened in onStart uses that
        // camera rather than the field's default.
        updateVideoConfigSet();
        getCurParamCarrier().setCurCameraId(lawCameraId);
    }

    private void updateVideoConfigSet() {
        // With the config value "2", or the key missing, the law camera is used. Any other value,
        // for example "1", selects the back camera.
        lawCameraId = ConfigManager.readConfig("VIDEO_CAMERA_DEFAULT", "2").equals("2") ? LawDevMainContracts.CameraType.CAMEAR_LAW : LawDevMainContracts.CameraType.CAMEAR_BACK;
        setLawCameraId(lawCameraId);
    }

    @Override
    public void onStart() {
        super.onStart();

        initAudioPoc();
        updateSDSizeInfo();
        // Re-read on each start, so a config change made on another screen applies when this
        // screen returns. Only lawCameraId changes here; the carrier's current camera is left as
        // it was.
        updateVideoConfigSet();

        // Opens the camera only when nothing is previewing or the recording size changed, so a
        // plain return to the screen keeps a preview that is already running.
        startPreviewByNotPreview();
    }

    protected void initAudioPoc() {
        LawDeviceManager.getInstance().setAppAudioPoc(true);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the resolution label, because recording settings may have changed while the
        // screen was hidden.
        updateVideoRecord();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        log("=onViewCreated==");
    }

    @Override
    protected void release() {
        super.release();
        // Drops the touch gesture helper and stops the 30-second idle check, so neither fires
        // after the fragment is released.
        removeTouchVolumeC();
        cancelCheckDontVdieoOpeartionTimeout();
    }

    protected void updateVideoRecord() {
        VideoRecordConfigParam param = getCurParamCarrier().pGetVideoRecordParamByLast();
        if (viewLawVideoTitle != null) {
            // Shown as width*height, for example "1920*1080".
            viewLawVideoTitle.pSetVideoRatio(param.getVideoWidth() + "*" + param.getVideoHeight());
        }
    }

    private void initEven() {
        // Starts with the law surface shown, which matches the default camera from config.
        surfaceVideoRenderNor.setVisibility(View.GONE);
        surfaceVideoRenderLaw.setVisibility(View.VISIBLE);

        viewLawVideoTitle.setOnTitleBtnClickListener(new LawVideoTitle.OnTitleBtnClickListener() {
            @Override
            public void onTitlePocMainClick() {
                // Leaving for the function screen is refused while recording or while a video chat
                // is running. Each refusal toast joins two string resources with a comma.
                if (hasRecordIng()) {
                    showToast(getString(R.string.hint_audio_video_acquisition) + "," + getString(R.string.hint_dont_operation));
                } else if (hasVideoChatIng()) {
                    showToast(getString(R.string.hint_video_chat_dispatch_ing) + "," + getString(R.string.hint_dont_operation));
                } else {
                    LAWFunActivity.navToAct(getContext());
                }
            }

            @Override
            public void onTitleCameraChangeClick() {
                // Switching camera is refused only while recording; a video chat does not block
                // it.
                if (hasRecordIng()) {
                    showToast(getString(R.string.hint_audio_video_acquisition) + "," + getString(R.string.hint_dont_operation));
                } else {
                    changeCamera();
                }
            }

            @Override
            public void onTitleLightChangeClick() {
                changeFlashLight();
            }

            @Override
            public void onUpReportClick() {
                FileUpReportWifiAutoServer.toggleUpReportServer(getContext());
            }
        });

        LawMainFragment fragment = this;
        // Acts only when not logged in: it stops the login service and opens the login screen.
        // When logged in the press does nothing, and the returned null carries no meaning here.
        viewLawBottom.setOnBtnClick((view, object, param) -> {
            if (!GWLoginOpt.getInstance().hasLoginSuc()) {
                LoginServer.stopLogin(fragment.getContext());
                YiDaLoginActivity.navToAct(fragment.getContext());
            }
            return null;
        });

        // Registers for upload broadcasts. A start shows the upload indicator and both success and
        // failure hide it; progress is ignored.
        ImUploadFileStateReceiveHelp help = new ImUploadFileStateReceiveHelp();
        help.reg();
        help.setCallback(new OnImUpFileCallbackImpl() {
            @Override
            public void onUpStart() {
                if (viewLawVideoTitle != null) {
                    viewLawVideoTitle.setUpReportStart();
                }
            }

            @Override
            public void onUpProgress(long currentLength, long contentLength, int progress, String upPath) {

            }

            @Override
            public void onUpSuc(String UpPath, String downUrl) {
                if (viewLawVideoTitle != null) {
                    viewLawVideoTitle.setUpReportStop();
                }
            }

            @Override
            public void onUpFail(Exception e) {
                if (viewLawVideoTitle != null) {
                    viewLawVideoTitle.setUpReportStop();
                }
            }
        });

        // Begins in the stopped state until an upload start arrives.
        viewLawVideoTitle.setUpReportStop();
    }

    private void updateSDSizeInfo() {
        SDCardUtils.DiskSizeB diskSizeB = SDCardUtils.getDiskSize(getContext(),
                Environment.getExternalStorageDirectory().getAbsolutePath());
        // Bytes are converted to GiB by dividing by 1024 three times. For example, 32212254720
        // bytes becomes 30.0, shown as "30.00G".
        double totalSize = diskSizeB.totalSize / 1024f / 1024f / 1024f;
        double freeSize = diskSizeB.availableSize / 1024f / 1024f / 1024f;
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pUpdateStore(String.format("%.2f", freeSize) + "G", String.format("%.2f", totalSize) + "G");
        }
        // Every storage refresh also checks whether recording can continue. When no time remains
        // this stops recording as a side effect.
        checkSDSizeFree();
    }

    private boolean checkSDSizeFree() {
        // Free space is judged from the presenter's remaining recording time, not from bytes. Zero
        // or a negative value counts as a full disk.
        if (getPresenter().pGetVideoMaxTime() <= 0) {
            showDiskSizeNoFree();
            return false;
        }
        return true;
    }

    private void showDiskSizeNoFree() {
        // Stops any recording first, then marks the title, shows a toast and plays the busy tone.
        getPresenter().pStopRecord();
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pSetDiskSizeNoFree();
        }
        showToast(R.string.hint_disk_no_free);
        RingingManage.getInstance().playBusy();
    }


    /**
     * Created once, on the first startPreview. Its camera field is the Camera currently open,
     * which stopPreview releases and the back-camera flash path uses.
     */
    SurfaceHolderCallbackImpl holderCallback;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusVideoChatStateEB(VideoChatStateEB eb) {
        // Any video chat state change, whatever its content, stops the local preview and releases
        // the camera.
        stopPreview();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbudScreenBrightStateEB(ScreenBrightStateEB eb) {
        // A bright screen cancels the idle check. A screen turning off starts it, so the preview
        // is stopped 30 seconds later unless recording or a chat is running.
        if (eb.hasBrightOpen()) {
            cancelCheckDontVdieoOpeartionTimeout();
        } else {
            checkDontVdieoOpeartionTimeout();
        }
    }

    /**
     * Subscription of the idle check. A new one replaces any running one through
     * cancelCheckDontVdieoOpeartionTimeout.
     */
    Disposable notVideoOptTimeOutDisposable;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbudNoticeEvenKeyboradEB(NoticeEvenKeyboradEB eb) {
        int code = eb.getKeyCode();
        int action = eb.getAction();
        log("=evenbudNoticeEvenKeyboradEB==keyCode:" + code + ",action:" + eb.getAction());

        if (code == NoticeActKeyboradOpt.KeyValueCode.KEY_VIDEO_DOWN) {//    VideoRecord,
            // 0 means this screen is on top, so the action runs now. A positive value means other
            // screens were just finished, so the action waits that many milliseconds. -1 means the
            // video chat screen is on top, and the key is ignored.
            int checkExcuteUi = excuteToMain();
            if (checkExcuteUi == 0) {
                recordVideoFile();
            } else if (checkExcuteUi > 0) {
                postDelayed(checkExcuteUi, () -> {
                    recordVideoFile();
                });
            }

        } else if (code == NoticeActKeyboradOpt.KeyValueCode.KEY_VOICE_DOWN) {//AudioRecordOnly,   /// 录音
            int checkExcuteUi = excuteToMain();
            if (checkExcuteUi == 0) {
                recordVoiceFile();
            } else if (checkExcuteUi > 0) {
                postDelayed(checkExcuteUi, () -> {
                    recordVoiceFile();
                });
            }
        } else if (code == NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_DOWN) {//TakePhotoKeyEvent
            int checkExcuteUi = excuteToMain();
            if (checkExcuteUi == 0) {
                saveImageFile();
            } else if (checkExcuteUi > 0) {
                postDelayed(checkExcuteUi, () -> {
                    saveImageFile();
                });
            }

        } else if (code == NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC1_DOWN) {// 红外
            changeInfraRedLight();
        } else if (code == NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN) {//        FileKeyMarkKeyEvent,
            // A short press adds a file mark and a long press toggles the laser lamp. Any other
            // action of this key does nothing.
            if (action == NoticeEvenKeyboradEB.ACTION_DOWN) {
                recordFileKeyMarks();
            } else if (action == NoticeEvenKeyboradEB.ACTION_LONG) {
                pChangeLaserLamp();
            }
        } else if (code == NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC3_DOWN) {// SOS键
            // Sent at once, with no check of which screen is on top.
            IMSignaSndOpt.sendSosSignal();
        } else if (code == NoticeActKeyboradOpt.KeyValueCode.KEY_CHANGE_HOME) {//        VideoPreviewOnly,

            // The return value is ignored. The key always clears other screens, even when the
            // video chat screen is on top.
            excuteToMain();
            int lawCameraId = getLawCameraId();
            int curCameraId = getCurParamCarrier().getCurCameraId();
            boolean hasPreviewIng = isPreviewIng();
            log("lawCamerd:" + lawCameraId + ",curCameraId:" + curCameraId + ",isHasPreviewIng:" + hasPreviewIng);
            // Switches back only when needed. For example, with the back camera current, or with
            // no preview running, the law camera is reopened; if the law camera is already
            // previewing, nothing happens.
            if (lawCameraId != curCameraId || !hasPreviewIng) {
                changeCamera(getLawCameraId());
            }

        }
    }

    /**
     * Decides whether this screen is in front: -1 for the video chat screen, 0 for the main
     * activity, and 1000 otherwise. In the last case every other activity in the app list is
     * finished, including the top one.
     */
    protected int excuteToMain() {
        //确认当前所在的Activity
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity instanceof YiDaChatVideoActivity2) {
            return -1;
        }
        if (activity instanceof LawDevMainActivity) {
            return 0;
        } else {
            //移除其他Activity
            for (Activity activityOne : AppManager.getInstance().getActivityList()) {
                if (activityOne instanceof LawDevMainActivity) {
                } else {
                    activityOne.finish();
                }
            }
            return 1000;
        }
    }

    @Override
    public void ivOnStopVideoPreview(int type) {
        // Only redraws the current surface; the camera itself is closed in stopPreview.
        getCurSufaceView().invalidate();
    }

    private void setCurScreenOpen(boolean isScreenOpen) {
        // Keeps the display awake on the surface in use while video is recording. ivOnStopRecord
        // clears it for the video types.
        getCurSufaceView().setKeepScreenOn(isScreenOpen);
    }

    @Override
    public void ivOnStartVideoPreview(int type) {

    }

    @Override
    public void ivOnStartRecord(int type, int state, String filePath, Object object) {
        if (viewLawVideoTitle == null) {
            return;
        }
        log("ivOnStartRecord==type:" + type + ",state:" + state + ",path:" + filePath + ",object:" + object);
        // 200 and -201 are both treated as a successful start. Only 200 resets the elapsed-time
        // label to zero, so after -201 the previous time stays shown.
        if (state == 200 || state == -201) {
            //开始录像拍照
            LawVideoManage.getInstall().setHasRecordIng(true);
            LawVideoManage.getInstall().setAppAudioVideo(true);
            EventBus.getDefault().post(new LawRecordStateEB(2));

            //更新录制状态与最大时长
            if (type == LawDevMainContracts.IConstant.VOICE) {
                viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VOICE_RECORD, true);
                viewLawVideoTitle.pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VOICE), "HH:mm:SS"));
            } else if (type == LawDevMainContracts.IConstant.VOICE_KEY_MARKS) {
                viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VOICE_RECORD_MARKS, true);
                viewLawVideoTitle.pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VOICE), "HH:mm:SS"));
            } else if (type == LawDevMainContracts.IConstant.VIDEO) {
                // Only the video types keep the screen on; the voice types only update the label
                // and the maximum time.
                setCurScreenOpen(true);
                viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VIDEO_RECORD, true);
                viewLawVideoTitle.pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VIDEO), "HH:mm:SS"));
            } else if (type == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS) {
                setCurScreenOpen(true);
                viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VIDEO_RECORD_MARKS, true);
                viewLawVideoTitle.pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VIDEO), "HH:mm:SS"));
            }

            if (state == 200) {
                viewLawVideoTitle.pUpdateRecordTime(StringOtherUtils.countToDateFormat(0, "HH:mm:SS"));
            }

            // When the presenter passes the recording parameters, the resolution label follows the
            // size actually used.
            if (object instanceof VideoRecordConfigParam) {

                VideoRecordConfigParam param = (VideoRecordConfigParam) object;
                viewLawVideoTitle.pSetVideoRatio(param.getVideoWidth() + "*" + param.getVideoHeight());
            }
        } else if (state == 1) {
            EventBus.getDefault().post(new LawRecordStateEB(1));
            // For this state the object must be an Integer camera id. If it differs from the law
            // camera, the preview is moved back to the law camera.
            if (((Integer) object) != getLawCameraId()) {
                changeCamera(getLawCameraId());
            }
        } else if (state == -1) {
            //开始录像拍照 出错
            showToast(R.string.operation_failure);
            // For a failed video start the preview is closed and reopened, so the camera is left
            // in a fresh previewing state.
            if (type == LawDevMainContracts.IConstant.VIDEO || type == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS) {
                stopPreview();//干脆断掉界面
                startPreviewByNotPreview();
            }
        } else {
            //开始录像拍照 出错
            showToast(R.string.operation_failure);
        }
    }


    @Override
    public void ivOnStopRecord(int type, String filePath, Object object) {
        if (viewLawVideoTitle == null) {
            return;
        }
        // The state event is posted and the shared flags cleared before the labels change,
        // regardless of the record type.
        EventBus.getDefault().post(new LawRecordStateEB(-200));
        LawVideoManage.getInstall().setHasRecordIng(false);
        LawVideoManage.getInstall().setAppAudioVideo(false);
        if (type == LawDevMainContracts.IConstant.VOICE) {
            viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VOICE_RECORD, false);
        } else if (type == LawDevMainContracts.IConstant.VIDEO) {
            setCurScreenOpen(false);
            viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VIDEO_RECORD, false);
        } else if (type == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS) {
            setCurScreenOpen(false);
            viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VIDEO_RECORD_MARKS, false);
        } else if (type == LawDevMainContracts.IConstant.VOICE_KEY_MARKS) {
            viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VOICE_RECORD_MARKS, false);
        }
        viewLawVideoTitle.pUpdateRecordTime(StringOtherUtils.countToDateFormat(0, "HH:mm:SS"));
        // Refreshes storage after each recording, so the free-space label and the no-space check
        // see the new file.
        updateSDSizeInfo();
    }


    @Override
    public void ivOnFlashLightState(boolean isFlashLightOpen) {
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pSetLightChange(isFlashLightOpen);
        }
    }

    @Override
    public void ivOnTime(Long second, Object object) {
        if (viewLawVideoTitle != null) {
            // A null tick is treated as second 0.
            if (second == null) {
                second = 0L;
            }
            String strTime = StringOtherUtils.countToDateFormat(second.intValue(), "HH:mm:SS");

            viewLawVideoTitle.pUpdateRecordTime(strTime);
            // At second 0 only the label is updated; the storage and segment checks start from
            // second 1.
            if (second == 0) {
                return;
            }
            // 第1秒及每60秒更新存储空间
            if (second == 1 || second % 60 == 0) {
                updateSDSizeInfo();
                // The config value must parse as a positive whole number of minutes. For example,
                // "15" gives 900 seconds: at second 900 both the minute test and the segment test
                // pass and recording restarts, and at second 960 only storage is refreshed.
                int subsectionTime = Integer.valueOf(ConfigManagerHelp.getVideoRecordSubsectionTime());//分段时间
                if (second % (subsectionTime * 60) == 0) {
                    reRecordVideo();
                }
            }
        }
    }

    protected void reRecordVideo() {
        // Lets the presenter end the current file and continue in a new one, splitting long
        // recordings into segments.
        getPresenter().pRecordRestart();
    }

    @Override
    public void ivOnTakePicture(String sourcePath, Object object) {
        // An empty or null path means the capture failed. The result is both spoken and shown as a
        // toast.
        if (TextUtils.isEmpty(sourcePath)) {
            //失败
            TTSProfesstion.addSpeak(getString(R.string.btn_source_photograph) + getString(R.string.failure));
            showToast(getString(R.string.btn_source_photograph) + getString(R.string.failure));
        } else {
            TTSProfesstion.addSpeak(getString(R.string.btn_source_photograph) + getString(R.string.succeed));
            showToast(getString(R.string.btn_source_photograph) + getString(R.string.succeed));
        }
    }

    @Override
    public CurParamCarrier ivGetCurParamCarrier() {
        // Gives the presenter the same state object this fragment uses, so both work on one set of
        // flags.
        return getCurParamCarrier();
    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewLoginState(boolean isLoginSuc, int state) {
        // Skips updates once the views are gone.
        if (viewLawBottom == null) {
            return;
        }
        iviewLoginStateUI(isLoginSuc, state);
    }

    private void iviewLoginStateUI(boolean isLoginSuc, int state) {
        // A kickout logs out. "Logging in" clears the user name. A failure clears both names and
        // tells a wrong account or password apart from other errors. Success starts the auto
        // upload service and fills in the names.
        if (state == GWLoginOpt.StateToUI.STATE_Kickout) {
            checkKilloutHasAutoConn();
        } else if (state == GWLoginOpt.StateToUI.STATE_Ing) {
            viewLawBottom.setUserName("");
            viewLawBottom.setSpkName(getString(R.string.hint_login_ing));
        } else if (!isLoginSuc) {
            viewLawBottom.setVisibility(View.VISIBLE);
            viewLawBottom.setGrpName("");
            viewLawBottom.setUserName("");
            if (GWLoginOpt.getInstance().hasLoginAccountOrPswErr()) {
                viewLawBottom.setSpkName(getString(R.string.hint_login_account_or_psw_err));
            } else {
                viewLawBottom.setSpkName(getString(R.string.hint_login_Failure));
            }
            viewLawBottom.changeSpeak(LawMainBottomView.CONNECTING);
        } else {
            FileUpReportWifiAutoServer.startUpReportServerLoginSucceed(getContext());

            showViewLawBottomValue();
        }
    }

    protected void showViewLawBottomValue() {
        // Null or empty names are shown as empty text, and the speaker state goes to idle.
        String gName = GWGroupOpt.getInstance().getCurrentGroupNm();
        String uName = GWLoginOpt.getInstance().getUName();
        viewLawBottom.setUserName(TextUtils.isEmpty(uName) ? "" : uName);
        viewLawBottom.setGrpName(TextUtils.isEmpty(gName) ? "" : gName);
        viewLawBottom.setSpkName(getString(R.string.hint_Idle_waiting));
        viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
    }

    @Override
    public void iviewGroupChange() {
        if (viewLawBottom == null) {
            return;
        }
        // The group label is refreshed before the speaker state is reset and the join is spoken.
        updateGroupOnly();

        viewLawBottom.changeSpeak(LawMainBottomView.IDLE);

        // The presenter may be absent here, so the spoken join message is skipped in that case.
        if (getPresenter() != null) {
            getPresenter().pTtsJoinGrpSuc();
        }
    }

    private void updateGroupOnly() {
        if (viewLawBottom == null) {
            return;
        }
        // When the current group name is empty and the user is logged in, the last work group is
        // shown instead; when logged out, the label is cleared.
        String gName = GWGroupOpt.getInstance().getCurrentGroupNm();
        if (!TextUtils.isEmpty(gName)) {
            viewLawBottom.setGrpName(gName);
        } else {
            if (GWLoginOpt.getInstance().hasLoginSuc()) {
                String workGName = GWGroupOpt.getInstance().getLastWorkGName();
                viewLawBottom.setGrpName(TextUtils.isEmpty(workGName) ? "" : workGName);
            } else {
                viewLawBottom.setGrpName("");
            }
        }
    }

    @Override
    public void iviewPttState(int pocState, String speakerNames) {
        if (viewLawBottom == null) {
            return;
        }
        // May be called off the main thread, so the work is posted. The view is checked again
        // inside, because it may be gone by the time the post runs.
        runOnUiThread(() -> iviewPttStateUI(pocState, speakerNames));
    }

    private void iviewPttStateUI(int pocState, String speakerNames) {
        if (viewLawBottom == null) {
            return;
        }
        // Fills in the group label on the first talk event, if login left it empty.
        if (TextUtils.isEmpty(viewLawBottom.getGrpName())) {
            updateGroupOnly();
        }
        // A null speaker list only resets the icon to idle, and the last speaker name stays shown.
        if (speakerNames == null) {
            viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
            return;
        }
        viewLawBottom.setSpkName(speakerNames);
        // State 2 shows the speaker name with the idle icon. Otherwise the local-speaking text
        // selects the record icon and any other name selects the play icon.
        if (pocState == 2) {
            //发言时候特殊处理
            viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
        } else {
            if (getString(R.string.local_equipment_speak).equals(speakerNames)) {
                viewLawBottom.changeSpeak(LawMainBottomView.RECORD);
            } else {
                viewLawBottom.changeSpeak(LawMainBottomView.PLAY);
            }
        }
    }

    @Override
    public void iviewReportPcm(double db) {

    }


    @Override
    public void iviewShowMsg(String msg) {
        if (viewLawBottom == null) {
            return;
        }
        // Already on the main thread the toast shows at once; otherwise it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            runOnUiThread(() -> showToast(msg));
        }
    }

    /**
     * 执法仪 > 切换摄像头
     */
    private void changeCamera() {
        int cameraId_Last = getCurParamCarrier().getCurCameraId();
        // Cycles camera ids 0, 1, 2: id 0 becomes 1, 1 becomes 2, and 2 wraps to 0.
        int cameraId = (cameraId_Last + 1) > 2 ? 0 : (cameraId_Last + 1);
        changeCamera(cameraId);
    }

    /**
     * Returns true only when it opened the camera itself, either because nothing was previewing or
     * because the recording size changed. saveImageFile uses this to wait longer before capturing.
     */
    protected boolean startPreviewByNotPreview() {
        boolean hasPreviewIng = isPreviewIng();
        boolean hasChangeVideoSize = getCurParamCarrier().getLawMainHelp().hasChangeVideoSize();
        log("startPreviewByNotPreview==hasPreviewIng:" + hasPreviewIng + ",hasChangeVideoSize:" + hasChangeVideoSize);
        if (!hasPreviewIng) {//没正在预览,更新参数
            changeCamera(getCurParamCarrier().getCurCameraId());//开启预览
            return true;
        } else if (hasChangeVideoSize) {
            // With a new recording size the running preview is closed first, so the camera reopens
            // with buffers and parameters for that size.
            stopPreview();
            changeCamera(getCurParamCarrier().getCurCameraId());//开启预览
            return true;
        }
        return false;

    }

    protected boolean isPreviewIng() {
        return getCurParamCarrier().isHasPreviewIng();
    }

    //执法
    protected void changeCamera(int cameraId) {
        log("==changeCamera==CameraId=" + cameraId);
        LawCameraPreview currentSurfaceView = null;
        // Back and front cameras share the normal surface; the law camera has its own. An id
        // matching none of these leaves both surfaces as they are.
        switch (cameraId) {
            case LawDevMainContracts.CameraType.CAMEAR_BACK:
            case LawDevMainContracts.CameraType.CAMEAR_FRONT:
                surfaceVideoRenderNor.setVisibility(View.VISIBLE);
                surfaceVideoRenderLaw.setVisibility(View.GONE);
                currentSurfaceView = surfaceVideoRenderNor;
                break;
            case LawDevMainContracts.CameraType.CAMEAR_LAW:
                surfaceVideoRenderNor.setVisibility(View.GONE);
                surfaceVideoRenderLaw.setVisibility(View.VISIBLE);
                currentSurfaceView = surfaceVideoRenderLaw;
                break;
        }
        startPreview(cameraId, currentSurfaceView);
    }

    private void startPreview(int cameraId, LawCameraPreview currentSurfaceView) {
        log("==startPreview==");

        if (holderCallback == null) {
            // The only override with its own behaviour is surfaceDestroyed, which clears the
            // previewing flag, so the next startPreviewByNotPreview reopens the camera.
            holderCallback = new SurfaceHolderCallbackImpl() {

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                    super.surfaceChanged(surfaceHolder, i, i1, i2);
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    super.surfaceCreated(holder);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    super.surfaceDestroyed(holder);
                    log("==surfaceDestroyed=");
                    getCurParamCarrier().setHasPreviewIng(false);
                }
            };
        }
        // The law camera is passed as the flag for layout sizing.
        setSurfaceViewWrapContent(currentSurfaceView, cameraId == LawDevMainContracts.CameraType.CAMEAR_LAW);
        addTouchVolumeC(currentSurfaceView);

        boolean hasOpenSucceed = startPreviewBySelfOpenCamera(cameraId, currentSurfaceView);
        // The camera id is recorded even when opening failed, so a later retry targets the camera
        // that was asked for.
        getCurParamCarrier().setCurCameraId(cameraId);
        viewLawVideoTitle.pSetCurCamear(cameraId);
        surfaceVideoRenderLaw.invalidate();
        surfaceVideoRenderNor.invalidate();
        // Only a successful open reports the start and begins the idle check.
        if (hasOpenSucceed) {
            ivOnStartVideoPreview(getCurParamCarrier().getRecordType());
            checkDontVdieoOpeartionTimeout();
        }
    }

    protected boolean startPreviewBySelfOpenCamera(int cameraId, LawCameraPreview currentSurfaceView) {
        // Any camera held from an earlier preview is released first, since it cannot be opened
        // again while this process holds it.
        stopPreview();
        boolean hasOpenSucceed;
        Camera camera = getCamera(cameraId);
        // Opening failed, so the previewing flag is cleared and the caller gets false.
        if (camera == null) {
            getCurParamCarrier().setHasPreviewIng(false);
            log("camera open fail");
            return false;
        }
        VideoRecordConfigParam videoParam = getCurParamCarrier().pGetVideoRecordParamByLast();

        // The requested recording size goes in. setCameraParameters returns the size the camera
        // was actually set to, and that size is used for the buffers below.
        ratioSize.setSrcSize(videoParam.getVideoWidth(), videoParam.getVideoHeight());
        //设置摄像头参数以及旋转角度
        CamerasParametersHelp cpHelp = new CamerasParametersHelp();
        cpHelp.setCameraDisplayOrientation(cameraId, camera);
        ratioSize = cpHelp.setCameraParameters(ratioSize, cameraId, camera);

        camera.setErrorCallback((error, camera1) -> {
            // A camera error closes the whole preview, leaving a clean state to reopen from.
            stopPreview();
            log("=camera==onError==" + error);
        });

        // Three buffers, each the size of one 4:2:0 YUV frame at the chosen size. For example,
        // 1280x720 gives 1280*720*3/2 = 1382400 bytes each.
        for (int i = 0; i < 3; i++) {
            byte[] bytes = new byte[ratioSize.picW * ratioSize.picH * 3 / 2];
            camera.addCallbackBuffer(ByteBuffer.allocate(bytes.length).array());
        }
        camera.setPreviewCallbackWithBuffer((bytes, camera1) -> {
            // The frame is copied because the original buffer goes back to the camera queue at the
            // end of this callback and will be overwritten by the next frame.
            byte[] bytes2 = Arrays.copyOf(bytes, bytes.length);// 数据源

            boolean isFrontCamera = getCurCameraId() != LawDevMainContracts.CameraType.CAMEAR_LAW;
            int w = ratioSize.picW, h = ratioSize.picH;
            // Every camera other than the law camera is rotated 90 degrees, and width and height
            // swap. For example, a 1280x720 frame is passed on as 720x1280.
            if (isFrontCamera) {//非执法摄像头 都旋转
                bytes2 = CameraUtil.rotateYUV420Degree90(bytes2, w, h);
                w = ratioSize.picH;
                h = ratioSize.picW;
            }
            cameraDataToSdkDevices(bytes2, w, h, 0);
            if (camera1 != null) {
                // Returning the buffer keeps three buffers circulating. Without it the camera
                // would run out of buffers and stop delivering frames.
                camera1.addCallbackBuffer(bytes);
            }
        });

        SurfaceHolder surfaceHolder;
        // 启动监听
        if (VideoSmallServer.hasWindownDigPermission(getContext())) {

            if (viewSurfaceWindows == null) {
                viewSurfaceWindows = VideoSmallServer.getSmallVideoWindow(getContext(),
                        null, WINDOW_VIEW_WIDTH, WINDOW_VIEW_HEIGHT, 1, 1);
            }
            surfaceHolder = viewSurfaceWindows.getHolder();
        } else {
            surfaceHolder = viewSurfaceViewOnlyPreview.getHolder();
        }

        // Storing the camera in holderCallback is what later lets stopPreview release it and the
        // flash code reach it.
        holderCallback.setCamera(camera);
        surfaceHolder.addCallback(holderCallback);

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();

            // The previewing flag is set only after startPreview returns without an IOException.
            getCurParamCarrier().setHasPreviewIng(true);
            hasOpenSucceed = true;
        } catch (IOException e) {
            e.printStackTrace();
            getCurParamCarrier().setHasPreviewIng(false);
            hasOpenSucceed = false;
        }

        log("startPreview==hasOpenSucceed:" + hasOpenSucceed);
        if (hasOpenSucceed) {
            // After the hardware camera runs, the SDK device is opened or switched; it takes its
            // frames from the preview callback above.
            startPreviewBySdkOpenCamera("soft_camera", currentSurfaceView, false);
        }
        return hasOpenSucceed;
    }

    protected Camera getCamera(int cameraId) {
        try {
            // Any failure to open, such as a camera already in use or a bad id, is logged and
            // returned as null.
            return Camera.open(cameraId);
        } catch (Exception e) {
            log("==getCamera==open fail:" + e);
            return null;
        }
    }

    private boolean startPreviewBySdkOpenCamera(String cameraId, LawCameraPreview currentSurfaceView, boolean isOnlyPreview) {
        CameraManager.ICameraDevice iCameraDevice = VideoChatManager.getInstance().getiCameraDevice();

        log("=startPreviewBySdkOpenCamera==iCameraDevice isNull " + (iCameraDevice == null) + ",isHasPreviewIng:" + isPreviewIng());
        boolean hasPreviewing = false;
        // When an SDK device already exists while previewing, only its render target moves to the
        // new surface and switchCamera is called; no new device is created.
        if (iCameraDevice != null && isPreviewIng()) {
            iCameraDevice.removeVideoRender();
            iCameraDevice.addVideoRender(currentSurfaceView);
            iCameraDevice.switchCamera();
            hasPreviewing = true;
        } else {
            // Only when asked for a preview-only open is the hardware preview closed first. The
            // call in this class passes false.
            if (isOnlyPreview) {
                stopPreview();
            }

            // String.valueOf on a string id returns it unchanged, so "soft_camera" is the id
            // passed through.
            OpenLocalParam param = createOpenLocalParam(String.valueOf(cameraId));
            iCameraDevice = VideoChatManager.getInstance().createCameraDeviceOnly(param);
            hasPreviewing = iCameraDevice.openCamera();

            String videoRatio = param.getVideoRatio();


            iCameraDevice.removeVideoRender();
            // On success the device draws into the visible surface and gets a timer overlay; on
            // failure a toast is shown, and no render target is set.
            if (hasPreviewing) {
                iCameraDevice.addVideoRender(currentSurfaceView);
                addOsdParameterTimer(iCameraDevice, videoRatio);
            } else {
                showToast(R.string.hint_open_camera_failure);
            }

            iCameraDevice.setCapturerDataCallback(new ISoftCameraCallbackImpl() {
                @Override
                public void onFrame(byte[] data, int width, int height, int format, long createTime) {
                    super.onFrame(data, width, height, format, createTime);
                    // Every frame the device produces is handed to the presenter, which uses it
                    // for recording and capture.
                    getPresenter().onPreviewFrame(0, data, width, height);
                }
            });
        }

        return hasPreviewing;
    }

    private void cameraDataToSdkDevices(byte[] bytes2, int w, int h, int format) {
        // Frames are dropped when no SDK device exists or it has no soft-camera input yet.
        CameraManager.ICameraDevice iCameraDevice = VideoChatManager.getInstance().getiCameraDevice();
        if (iCameraDevice != null) {
            ISoftCameraCallback softCallbackInterface = iCameraDevice.getSoftCameraDataInterface();
            if (softCallbackInterface != null) {
                softCallbackInterface.onFrame(bytes2, w, h, format, System.nanoTime());
            }
        }
    }

    private OpenLocalParam createOpenLocalParam(String cameraId) {
        OpenLocalParam param = new OpenLocalParam();
        param.setLoginUserId(GWLoginOpt.getUserBean().getUidstr());
        param.setServerUrl(VideoChatManager.getInstance().selectVideoServer());
        param.setServerUrlPub(VideoChatManager.getInstance().selectVideoServerPubByDataBean());
        // The resolution string comes from the latest recording parameters, so preview and
        // recording use the same size; the frame rate is fixed at 30.
        param.setVideoRatio(getCurParamCarrier().pGetVideoRecordParamByLast().getVideoRatioStr());
        param.setVideoFrameRate(30);
        param.setCameraId(String.valueOf(cameraId));
        return param;
    }


    protected void addOsdParameterTimer(CameraManager.ICameraDevice iCameraDevice, String videoRatio) {
        OsdParameter osdParameterTimer = new OsdParameter(OsdParameter.OsdType.Timer);
        // The timer overlay is sized from font size 90 and scaled for the given resolution string.
        int fontSize = 90;
        VideoOsdSizeParam osdVideoOsdSizeParam = VideoChatManager.getOsdVideoOsdSizeParam(fontSize, videoRatio);
        VideoChatManager.getInstance().updateOsdParameter(osdParameterTimer, osdVideoOsdSizeParam);
        osdParameterTimer.setEnable(true);
        iCameraDevice.addOsdItem(osdParameterTimer);
    }


    protected void stopPreview() {
        log("==stopPreview==" + getCurParamCarrier().toString());
        // A running recording of a video-range type is stopped before the camera goes away; a
        // voice-only recording keeps running.
        if (getCurParamCarrier().isHasRecordIng()) {
            if (getCurParamCarrier().hasTypeVideoRange()) {
                getPresenter().pStopRecordVideo();
            }
        }

        // The flash is closed while the camera is still open, because the back-camera flash path
        // needs holderCallback's camera.
        pChangeFlashLightClose();
        viewSurfaceViewOnlyPreview.getHolder().removeCallback(holderCallback);
        // A camera this fragment opened is detached from its callbacks, stopped and released. When
        // none is held, the SDK camera is closed instead.
        if (holderCallback != null && holderCallback.getCamera() != null) {
            Camera camera = holderCallback.getCamera();
            holderCallback.setCamera(null);
            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);
            camera.setErrorCallback(null);
            camera.stopPreview();
            camera.release();
        } else {
            VideoChatManager.getInstance().closeCamera();
        }
        ivOnStopVideoPreview(getCurParamCarrier().getRecordType());
        // Cleared last, after the view has been notified of the stop.
        getCurParamCarrier().setHasPreviewIng(false);
    }

    /**
     * 执法仪>开始或停止录像
     */
    private void recordVideoFile() {
        log("recordVideoFile");
        // Starting is refused when storage has no recording time left. Stopping a recording that
        // is already running is always allowed.
        if (!getPresenter().pHasRecordIng() && !checkSDSizeFree()) {
            return;
        }
        // The recording flag is read before the preview restart and written back afterwards, so
        // the toggle acts on the state from before any restart.
        boolean hasRecorIng = getCurParamCarrier().isHasRecordIng();
        log("=recordVideoFile==hasRecord:" + hasRecorIng);
        startPreviewByNotPreview();
        getCurParamCarrier().setHasRecordIng(hasRecorIng);
        getPresenter().pRecordVideoToggle(false);
    }

    /**
     * 执法仪> 添加文件标记
     */
    private void recordFileKeyMarks() {
        // The same storage rule as video: a mark may not start a new recording when no space is
        // left, but is allowed while recording.
        if (!getPresenter().pHasRecordIng() && !checkSDSizeFree()) {
            return;
        }
        getPresenter().pClickKeyMarks();
    }

    /**
     * 执法仪>开始或停止录音
     */
    private void recordVoiceFile() {
        // Voice recording follows the same storage rule before toggling.
        if (!getPresenter().pHasRecordIng() && !checkSDSizeFree()) {
            return;
        }
        getPresenter().pRecordVoiceToggle(false);
    }

    /**
     * 执法仪>当前摄像头的预览控件
     */
    private LawCameraPreview getCurSufaceView() {
        // Any id other than back or front, including the law camera, maps to the law surface.
        if (getCurCameraId() == LawDevMainContracts.CameraType.CAMEAR_BACK || getCurCameraId() == LawDevMainContracts.CameraType.CAMEAR_FRONT) {
            return surfaceVideoRenderNor;
        } else {
            return surfaceVideoRenderLaw;
        }
    }

    /**
     * 执法仪>抓拍执法仪
     */
    @SuppressLint("CheckResult")
    private void saveImageFile() {
        if (getCurSufaceView() == null) {
            return;
        }
        // A photo needs free time left even though it is not a recording, since the same check
        // covers storage.
        if (!checkSDSizeFree()) return;
        String imgPath = getCurParamCarrier().getLawMainHelp().createFilePath(LawDevMainContracts.IConstant.IMAGE);
        EventBus.getDefault().post(new LawRecordStateEB(1));

        // A running preview gets 10 ms. A preview opened just now gets 1000 ms, so frames are
        // flowing before the capture is requested.
        long delayTime = 10;
        if (startPreviewByNotPreview()) {//没正在预览,开启预览后等待更久
            delayTime = 1000;
        }

        // delay runs on RxJava's computation scheduler, so capturePicture is called off the main
        // thread.
        Observable.just(imgPath)
                .delay(delayTime, TimeUnit.MILLISECONDS)
                .subscribe(path -> {
                    getPresenter().capturePicture(imgPath, new OnCommonCallback2<CommonParam>() {
                        @Override
                        public void onCommonCallback2(CommonParam paramCommonC1, Object object1, CommonParam paramCommonC2) {
                            // On success the file is announced to the system media store before
                            // the result is reported; on failure an empty path reports the
                            // failure.
                            if (paramCommonC1.getaBoolean()) {
                                RefreshFileToSys.sndEvenRecordSucToSys(getContext(), paramCommonC1.getString());
                                ivOnTakePicture(paramCommonC1.getString(), null);
                            } else {
                                ivOnTakePicture("", null);
                            }
                        }
                    });
                });

    }


    @SuppressLint("CheckResult")
    private boolean checkKilloutHasAutoConn() {
        DeviceaFactory.getConfigOpt().getKickoutHandle();

        // Posted through RxJava so the logout runs in a later pass of the main thread. Errors are
        // swallowed, and the method always returns false.
        Observable.just("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> {
                    GWLoginOpt.getInstance().pLoginOut();
                    return "";
                })
                .subscribe(s -> {
                }, e -> {
                });
        return false;
    }


    TouchEvenHelp touchEvenHelp = null;

    @SuppressLint("ClickableViewAccessibility")
    private void addTouchVolumeC(LawCameraPreview currentSurfaceView) {
        // The gesture helper is built once. A touch down saves the current music volume, a
        // vertical drag on the right side changes volume, and one on the left changes brightness.
        if (touchEvenHelp == null) {
            touchEvenHelp = new TouchEvenHelp();
            touchEvenHelp.setHasEnable(false, false, true)
                    .setStartLockStep(5)
                    .setStep(3)
                    .setOnCallback((isInc, type, dis) -> {
                        if (type == TouchEvenHelp.EVEN_TYPE_DOWN) {
                            volumeTemp = (float) ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE))
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);
                        } else if (type == TouchEvenHelp.EVEN_TYPE_VerticalRight) {
                            setChangeVolume(isInc);
                        } else if (type == TouchEvenHelp.EVEN_TYPE_VerticalLeft) {
                            // Brightness moves in steps of 0.05 and is held between 0 and 1. For
                            // example, 0.98 plus a step becomes 1.
                            float add = isInc ? 0.05f : -0.05f;
                            float volue = BrightnessUtils.getAppBrightness(getActivity()) + add;
                            if (volue >= 1) {
                                volue = 1;
                            }
                            if (volue <= 0) {
                                volue = 0;
                            }
                            BrightnessUtils.setAppBrightness(getActivity(), volue);
                        }
                    });
        }
        // A listener is added to whichever surface is current at each preview start. Returning
        // true keeps the whole gesture on the surface.
        currentSurfaceView.addTouchEven((v, event) -> {
            if (touchEvenHelp != null) {
                touchEvenHelp.onTouchEvent(event);
            }
            return true;
        });
    }

    private void removeTouchVolumeC() {
        // Releasing and nulling the helper makes the surface listeners ignore later touches.
        if (touchEvenHelp != null) {
            touchEvenHelp.release();
            touchEvenHelp = null;
        }
    }

    /**
     * A float accumulator, so that the fractional steps of setChangeVolume add up across a drag
     * instead of being lost to rounding.
     */
    Float volumeTemp = null;

    public void setChangeVolume(boolean isInc) {
        // Each step is 0.4 of a volume level. Starting at 7 and going up three steps gives 7.4,
        // 7.8 and 8.2, which round to 7, 8 and 8.
        float volume = 0.4f;
        if (!isInc) {
            volume = -volume;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volumeTemp == null) {
            volumeTemp = (float) streamVolume;
        }
        volumeTemp += volume;
        // Held between 0 and the stream maximum, so dragging past either end does not push the
        // stored value further out.
        if (volumeTemp >= streamMaxVolume) {
            volumeTemp = (float) streamMaxVolume;
        }
        if (volumeTemp <= 0) {
            volumeTemp = 0f;
        }
        // FLAG_SHOW_UI shows the system volume panel for each change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volumeTemp), AudioManager.FLAG_SHOW_UI);
    }


    @SuppressLint("CheckResult")
    protected void checkDontVdieoOpeartionTimeout() {
        cancelCheckDontVdieoOpeartionTimeout();
        // Checks every 30 seconds on the main thread, first at 30 seconds. It stops the preview
        // and itself only when nothing records video, no video chat runs and the screen is off.
        notVideoOptTimeOutDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The fragment may be torn down between ticks; without a presenter the tick is
                    // skipped.
                    if (getPresenter() == null) {
                        log("=check not operation Timeout Out, getPresenter()==null");
                        return;
                    }

                    boolean hasVideoRecordIng = isVideoRecording();
                    boolean hasVideoChatIng = hasVideoChatIng();
                    boolean screenOff = isScreenOff(getContext());
                    log("=check not operation Timeout Out " + aLong + ",hasVideoRecordIng:" + hasVideoRecordIng + ",hasVideoChatIng:" + hasVideoChatIng + ",isScreenOff:" + screenOff);
                    if (!(hasVideoRecordIng) && !hasVideoChatIng && screenOff) {
                        stopPreview();
                        cancelCheckDontVdieoOpeartionTimeout();
                    }
                });

    }

    protected boolean isVideoRecording() {
        // Asks the presenter, not the carrier, so voice recordings do not count here.
        return getPresenter().pHasVideoRecordIng();
    }

    public static boolean isScreenOff(Context context) {
        // The context argument is not used; the answer comes from global screen state.
        return !GWGlobalStateManage.getInstance().isHasScreenBright();
    }

    protected void cancelCheckDontVdieoOpeartionTimeout() {
        if (notVideoOptTimeOutDisposable != null) {
            if (!notVideoOptTimeOutDisposable.isDisposed()) {
                notVideoOptTimeOutDisposable.dispose();
                notVideoOptTimeOutDisposable = null;
            }
        }
    }

    private void changeFlashLight() {
        pChangeFlashLight();
    }

    private void changeInfraRedLight() {

        if (viewLawVideoTitle == null) {
            return;
        }
        // The current infrared state decides the direction. Turning on sets brightness 10, camera
        // mode 0 and IR cut on; turning off sets 0, 1 and off.
        boolean infraredOpen = LawDeviceManager.getInstance().isInfraredOpen();//红外
        LawDeviceManager.getInstance().isIRCutEnabled();
        LawDeviceManager.getInstance().getCameraMode();

        boolean hasOpenOrClose = !infraredOpen;
        boolean resultSetInfraredBrightn = LawDeviceManager.getInstance().setInfraredBrightness(hasOpenOrClose ? 10 : 0);
        boolean resultSetCameraMode = LawDeviceManager.getInstance().setCameraMode(hasOpenOrClose ? 0 : 1);
        boolean resultSetIRCutEnabled = LawDeviceManager.getInstance().setIRCutEnabled(hasOpenOrClose);
        // The title icon follows the brightness result only; the spoken hint follows the camera
        // mode result only.
        if (resultSetInfraredBrightn) {
            viewLawVideoTitle.pUpdateInfraRed(hasOpenOrClose);
        } else {
            showToast(R.string.operation_failure);
        }
        if (resultSetCameraMode) {
            TTSProfesstion.addSpeak(hasOpenOrClose ? R.string.hint_night_fun_on : R.string.hint_night_fun_off);
        }

        log("=changeInfraRedLight==" +
                "hasOpenOrClose : " + hasOpenOrClose
                + " , " + "setInfraredBrightness : " + resultSetInfraredBrightn
                + " , " + "setCameraModeResult : " + resultSetCameraMode
                + " , " + "setIRCutEnabledResult : " + resultSetIRCutEnabled
                + " , "
        );
    }

    private void pChangeLaserLamp() {

        // Toggles from the device's current laser state. A spoken hint follows on success and a
        // toast on failure.
        boolean hasOpenOrClose = !LawDeviceManager.getInstance().isLaserLightEnabled();         //警示灯
        boolean setLaserLightEnabled = LawDeviceManager.getInstance().setLaserLightEnabled(hasOpenOrClose);
        if (setLaserLightEnabled) {
            TTSProfesstion.addSpeak(hasOpenOrClose ? R.string.hint_LaserLamp_on : R.string.hint_LaserLamp_off);
        } else {
            showToast(R.string.operation_failure);
        }

        log("=pChangeLaserLamp==" +
                "hasOpenOrClose : " + hasOpenOrClose
                + " , " + "setLaserLightEnabled : " + setLaserLightEnabled
                + " , "
        );
    }

    public void pChangeFlashLight() {
        boolean hasOpenFlashLight = getCurParamCarrier().isHasOpenFlashLight();
        // The next state is the opposite of the carrier's flash flag.
        boolean hasOpenOrClose = !hasOpenFlashLight;
        pChangeFlashLightOpen(hasOpenOrClose);
    }

    public void pChangeFlashLightClose() {
        pChangeFlashLightOpen(false);
    }

    public void pChangeFlashLightOpen(boolean hasOpen) {
        // Closing when the flash is already off returns at once, so stopPreview does not show a
        // toast on every close.
        if (!hasOpen && !getCurParamCarrier().isHasOpenFlashLight()) {
            return;
        }
        // The back camera's flash is driven through the open Camera. For other cameras no camera
        // object is passed. Without an open back camera a camera-in-use toast is shown.
        if (getCurCameraId() == LawDevMainContracts.CameraType.CAMEAR_BACK) {//后摄像头
            if (holderCallback != null && holderCallback.getCamera() != null) {
                boolean resultOpenFlashSucess = CameraUtil.openFlashOnly(getContext(), holderCallback.getCamera(), hasOpen);
                if (resultOpenFlashSucess) {
                    // The flag and the icon change only when the flash call reports success, so a
                    // failed toggle leaves the state as it was.
                    getCurParamCarrier().setHasOpenFlashLight(hasOpen);
                    this.ivOnFlashLightState(hasOpen);
                } else {
                    showToast(R.string.hint_not_support);
                }
            } else {
                showToast(R.string.camera_use);
            }
        } else {
            boolean resultOpenFlashSucess = CameraUtil.openFlashOnly(getContext(), null, hasOpen);
            if (resultOpenFlashSucess) {
                getCurParamCarrier().setHasOpenFlashLight(hasOpen);
                this.ivOnFlashLightState(hasOpen);
            } else {
                showToast(R.string.hint_not_support);
            }
        }
    }

    /**
     * 设置SurfaceView 的结构属性
     *
     * @param view              实例
     * @param isHeightWrap_true height全屏或者宽为全屏
     */
    protected void setSurfaceViewWrapContent(MySurfaceVideoRender view, boolean isHeightWrap_true) {
        if (view == null) {
            return;
        }
        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        param.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        if (isHeightWrap_true) {
            param.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        } else {
            param.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        param.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        param.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        param.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        param.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        view.setLayoutParams(param);
        view.invalidate();
    }


    public static LawMainFragment build() {
        // Plain factory; no arguments are set.
        return new LawMainFragment();
    }

    public CurParamCarrier getCurParamCarrier() {
        return curParamCarrier;
    }

    public int getCurCameraId() {
        // Reads the carrier, not lawCameraId, so it gives the camera actually in use.
        return getCurParamCarrier().getCurCameraId();
    }

    public int getLawCameraId() {
        // The configured home camera, which can differ from getCurCameraId after a switch.
        return lawCameraId;
    }

    public void setLawCameraId(int cameraId) {
        this.lawCameraId = cameraId;
    }

    /**
     * 是否正有视频对讲
     */
    private boolean hasVideoChatIng() {
        // Asks the shared video chat manager.
        return VideoChatManager.getInstance().hasVideoChatIng();
    }

    private boolean hasRecordIng() {
        // Reads the carrier's flag, which recordVideoFile preserves across preview restarts.
        return getCurParamCarrier().isHasRecordIng();
    }
}
