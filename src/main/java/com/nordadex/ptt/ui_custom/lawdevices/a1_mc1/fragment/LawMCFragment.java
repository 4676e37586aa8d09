/*
 * Runs a device's main recording screen: it opens an Android camera, feeds each preview frame into
 * a video SDK camera device that draws into one of two on-screen render views, and turns hardware
 * key events into video, voice, photo, mark, SOS, infrared and flashlight actions. Recording
 * itself is done by a LawDevMainPresenterImpl2 presenter, which reports back through the iv* view
 * callbacks, while login, group and push-to-talk state arrive through the iview* callbacks and
 * fill the bottom bar. Shared state lives in curParamCarrier (current camera, preview and record
 * flags) and in holderCallback, which holds the one open Camera. Every camera open goes through
 * stopPreview first, and a 30-second timer closes the preview while the screen is off and nothing
 * is recording or chatting.
 */
package com.nordadex.ptt.ui_custom.lawdevices.a1_mc1.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.nordadex.ptt.ui.common_view.chat_video.RingingManage;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportWifiAutoServer;
import com.nordadex.ptt.ui.contracts.OrientationEventListenerImpl;
import com.nordadex.ptt.ui.contracts.TouchEvenHelp;
import com.nordadex.ptt.ui_custom.contracts.law.CurParamCarrier;
import com.nordadex.ptt.ui_custom.contracts.law.LawDevMainContracts;
import com.nordadex.ptt.ui_custom.contracts.law.LawDevMainPresenterImpl2;
import com.nordadex.ptt.ui_custom.contracts.law.LawMainHelp;
import com.nordadex.ptt.ui_custom.lawdevices.a1_mc1.view.LawMCVideoTitle;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LAWFunActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawCameraPreview;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.baseapp.AppManager;
import thc.utils.files.SDCardUtils;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback2;

public class LawMCFragment  extends GWBaseFragment<LawDevMainContracts.ILawDevMainPresenter>
        implements LawDevMainContracts.ILawDevMainView,OrientationEventListenerImpl.OnDevicesChangeCallback {
    Unbinder unbinder;

    @BindView(R.id.viewVideoTitle)
    protected LawVideoTitle viewLawVideoTitleH1;
    @BindView(R.id.viewVideoTitleMC)
    LawMCVideoTitle viewLawVideoTitle;
    @BindView(R.id.viewLawBottom)
    LawMainBottomView viewLawBottom;
    @BindView(R.id.viewSurfaceViewNormal)
    protected LawCameraPreview surfaceVideoRenderNor;
    @BindView(R.id.viewOnlyLightSurfaceView)
    SurfaceView viewOnlyLightSurfaceView;

    @BindView(R.id.viewSurfaceViewLawDev)
    protected LawCameraPreview surfaceVideoRenderLaw;
    @BindView(R.id.viewSurfaceViewOnlyPreview)
    SurfaceView viewSurfaceViewOnlyPreview;

    /**
     * Tiny floating window used as the camera preview target when the app may draw over other
     * apps; it is created once and then reused.
     */
    SurfaceView viewSurfaceWindows;
    /**
     * Width and height, in the units VideoSmallServer expects, of the floating preview window; the
     * real picture is shown by the SDK render views, not by this surface.
     */
    final int WINDOW_VIEW_WIDTH=10;
    final int WINDOW_VIEW_HEIGHT=10;

    /**
     * Created lazily by the first startPreview and kept for the fragment's lifetime; it carries
     * the currently open Camera, which stopPreview and the flashlight code read back from it.
     */
    SurfaceHolderCallbackImpl holderCallback;


    /**
     * Shared, mutable screen state: current camera id, whether preview and recording are running,
     * flashlight state and the last video record parameters, read and written by both this
     * fragment and the presenter.
     */
    CurParamCarrier curParamCarrier = new CurParamCarrier();
    /**
     * Camera the configuration names as the default; the home key and camera-state results switch
     * back to it.
     */
    protected int lawCameraId = LawDevMainContracts.CameraType.CAMEAR_LAW;
    private boolean lawMc1backCamera=true;


    /**
     * Holds the requested capture size from the record config, then the size actually applied to
     * the camera; picW and picH size the frame buffers and drive rotation in doPreview.
     */
    protected RatioSize ratioSize = new RatioSize();
    /**
     * Handle of the periodic idle check; null when no check is running.
     */
    Disposable notVideoOptTimeOutDisposable;

    TouchEvenHelp touchEvenHelp=null;

    private OrientationEventListenerImpl orientationEventListener;

    public static LawMCFragment build() {
        return new LawMCFragment();
    }

    public LawDevMainPresenterImpl2 getPresenter() {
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
    protected void initComponents(View view) {
        super.initComponents(view);

        viewLawVideoTitleH1.setVisibility(View.INVISIBLE);
        viewLawVideoTitle.setVisibility(View.VISIBLE);
        viewLawVideoTitle.pCallInit();

        viewLawBottom.setUserName("");
        viewLawBottom.setGrpName("");
        viewLawBottom.setSpkName(getString(R.string.app_initIng));


        initEven();


        EventBus.getDefault().register(this);
        updateVideoConfigSet();

        getCurParamCarrier().setCurCameraId(lawCameraId);

        orientationEventListener= new OrientationEventListenerImpl(this.getContext());
        orientationEventListener.pStart(this);


    }

    /**
     * Reads the default-camera setting with "2" as its fallback; the value "2" selects the law
     * camera type, and any other stored value selects the back camera.
     */
    protected void updateVideoConfigSet() {
        String videoCamera = ConfigManager.readConfig("VIDEO_CAMERA_DEFAULT", "2");
        lawCameraId = videoCamera.equals("2")?LawDevMainContracts.CameraType.CAMEAR_LAW:LawDevMainContracts.CameraType.CAMEAR_BACK;
        setLawCameraId(lawCameraId);

    }

    protected void initAudioPoc() {

    }

    @Override
    public void onStart() {
        super.onStart();
        initAudioPoc();
        updateSDSizeInfo();
        updateVideoConfigSet();
        startPreviewByNotPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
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
        removeTouchVolumeC();
    }

    /**
     * Shows the last record size as "width*height", e.g. 1920 and 1080 give "1920*1080".
     */
    protected void updateVideoRecord() {
        VideoRecordConfigParam videoRecordConfigParam = getCurParamCarrier().pGetVideoRecordParamByLast();
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pSetVideoRatio(videoRecordConfigParam.getVideoWidth() + "*" + videoRecordConfigParam.getVideoHeight());
        }
    }

    private void initEven() {
        // The law-camera render view is the one shown at first; changeCamera switches between the
        // two views later.
        surfaceVideoRenderNor.setVisibility(View.GONE);
        surfaceVideoRenderLaw.setVisibility(View.VISIBLE);

        viewLawVideoTitle.setOnTitleBtnClickListener(new LawMCVideoTitle.OnTitleBtnClickListener() {
            // Opening the function screen is refused while recording or in a video chat, with a
            // toast naming the busy state.
            @Override
            public void onTitlePocMainClick() {
                if (hasRecordIng()) {
                    showToast(getString(R.string.hint_audio_video_acquisition) + "," + getString(R.string.hint_dont_operation));
                    return;
                }
                if (hasVideoChatIng()) {
                    showToast(getString(R.string.hint_video_chat_dispatch_ing) + "," + getString(R.string.hint_dont_operation));
                    return;
                }

                LAWFunActivity.navToAct(getContext());
            }

            @Override
            public void onTitleCameraChangeClick() {
                if (hasRecordIng()) {
                    showToast(getString(R.string.hint_audio_video_acquisition) + "," + getString(R.string.hint_dont_operation));
                    return;
                }
                changeCamera();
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


        // A tap on the bottom bar only acts when not logged in: it stops the login service and
        // opens the login screen; the lambda's return value is always null.
        viewLawBottom.setOnBtnClick((view, agentView, param) -> {
            if (!GWLoginOpt.getInstance().hasLoginSuc()) {
                LoginServer.stopLogin(getContext());
                YiDaLoginActivity.navToAct(getContext());
            }
            return null;
        });
    viewLawVideoTitle.setUpReportStop();
    }


    /**
     * Sizes are divided by 1024 three times, so bytes become gibibytes: 32212254720 available
     * bytes show as "30.00G". After the display update it checks whether recording time is left.
     */
    private void updateSDSizeInfo() {
        SDCardUtils.DiskSizeB diskSize = SDCardUtils.getDiskSize(getContext(), Environment.getExternalStorageDirectory().getAbsolutePath());
        double totalM = diskSize.totalSize / 1024f / 1024f / 1024f;
        double availableM = diskSize.availableSize / 1024f / 1024f / 1024f;
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pUpdateStore(String.format("%.2f", availableM) + "G", String.format("%.2f", totalM) + "G");
        }
        checkSDSizeFree();
    }

    /**
     * Free space is judged through the presenter's remaining maximum record time: zero or less
     * means the disk is full, which stops any recording, marks the title bar and plays a busy
     * tone.
     */
    private boolean checkSDSizeFree() {
        int videoMaxTime = getPresenter().pGetVideoMaxTime();
        if (videoMaxTime <= 0) {
            showDiskSizeNoFree();
            return false;
        }
        return true;
    }

    private void showDiskSizeNoFree() {
        getPresenter().pStopRecord();
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pSetDiskSizeNoFree();
        }
        showToast(R.string.hint_disk_no_free);
        RingingManage.getInstance().playBusy();
    }


    /**
     * Any video chat state event closes the local preview and camera, so the chat side can open
     * the camera itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusVideoChatStateEB(VideoChatStateEB stateEB) {
        log("evenbusVideoChatStateEB mc1");
        stopPreview();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbudScreenBrightStateEB(ScreenBrightStateEB event) {
        if (event.hasBrightOpen()) {//如果屏幕亮，则取消检测
            cancelCheckDontVdieoOpeartionTimeout();
        } else {
            checkDontVdieoOpeartionTimeout();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbudNoticeEvenKeyboradEB(NoticeEvenKeyboradEB event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        log("=evenbudNoticeEvenKeyboradEB==keyCode:" + keyCode + ",action:" + event.getAction());
        if (NoticeActKeyboradOpt.KeyValueCode.KEY_VIDEO_DOWN == keyCode) {//视频
            int executeType = excuteToMain();
            if (executeType == 0) {
                recordVideoFile();
            } else if (executeType > 0) {
                postDelayed(executeType, () -> recordVideoFile());
            }
        } else if (NoticeActKeyboradOpt.KeyValueCode.KEY_VOICE_DOWN == keyCode) {//语音
            int executeType = excuteToMain();
            if (executeType == 0) {
                recordVoiceFile();
            } else if (executeType > 0) {
                postDelayed(executeType, () -> recordVoiceFile());
            }
        } else if (NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_DOWN == keyCode) {//拍照
            int executeType = excuteToMain();
            if (executeType == 0) {
                saveImageFile();
            } else if (executeType > 0) {
                postDelayed(executeType, () -> saveImageFile());
            }
        } else if (NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC1_DOWN == keyCode) {
            changeInfraRedLight();
        } else if (NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN == keyCode) {
            if (action == NoticeEvenKeyboradEB.ACTION_DOWN) {
                recordFileKeyMarks();
            } else if (action == NoticeEvenKeyboradEB.ACTION_LONG) {
                recordFileKeyMarks();
            }
        } else if (NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC3_DOWN == keyCode) {
            IMSignaSndOpt.sendSosSignal();
        } else if (NoticeActKeyboradOpt.KeyValueCode.KEY_CHANGE_HOME == keyCode) {
            // The home key first closes other screens, then reopens the configured default camera
            // if another camera is active or no preview is running.
            excuteToMain();
            int lawCamerd = getLawCameraId();
            int curCameraId = getCurParamCarrier().getCurCameraId();
            boolean isHasPreviewIng = isPreviewIng();
            log("lawCamerd:" + lawCamerd + ",curCameraId:" + curCameraId + ",isHasPreviewIng:" + isHasPreviewIng);
            if (lawCamerd != curCameraId || !isHasPreviewIng) {
                changeCamera(getLawCameraId());
            }


        }
    }

    /**
     * Returns -1 when the video chat screen is on top, 0 when the main screen is on top, and
     * otherwise finishes every activity except the main one and returns 1000 so the caller waits
     * one second before acting.
     */
    protected int excuteToMain() {
        Activity currentActivity = AppManager.getInstance().getTopActivity();
        if (currentActivity instanceof YiDaChatVideoActivity2) {
            return -1;
        }
        if (currentActivity instanceof LawDevMainActivity) {
            return 0;
        }
        List<Activity> list = AppManager.getInstance().getActivityList();
        for (Activity activity : list) {
            if (!(activity instanceof LawDevMainActivity)) {
                activity.finish();
            }

        }
        return 1000;

    }

    @Override
    public void ivOnStartVideoPreview(int recordType) {
    }

    @Override
    public void ivOnStopVideoPreview(int recordType) {
        getCurSufaceView().invalidate();
    }

    private void setCurScreenOpen(boolean hasOpen) {
        getCurSufaceView().setKeepScreenOn(hasOpen);
    }


    @Override
    public void ivOnStartRecord(int videoType, int resultCode, String filePath, Object result) {
        if (viewLawVideoTitle == null) {
            return;
        }
        log("ivOnStartRecord==type:" + videoType + ",state:" + resultCode + ",path:" + filePath + ",object:" + result);
        // 200 and -201 are both treated as a started recording; only 200 also resets the
        // elapsed-time display to zero. The maximum time shown uses the voice limit for both voice
        // types and the video limit for both video types.
        if (resultCode == 200 || resultCode == -201) {
            EventBus.getDefault().post(new LawRecordStateEB(2));
            if (videoType == LawDevMainContracts.IConstant.VOICE) {
                viewLawVideoTitle.pUpdateRecordState(LawMCVideoTitle.VOICE_RECORD, true);
                viewLawVideoTitle.pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VOICE), "HH:mm:SS"));
            } else if (videoType == LawDevMainContracts.IConstant.VOICE_KEY_MARKS) {
                viewLawVideoTitle.pUpdateRecordState(LawMCVideoTitle.VOICE_RECORD_MARKS, true);
                viewLawVideoTitle.pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VOICE), "HH:mm:SS"));
            } else if (videoType == LawDevMainContracts.IConstant.VIDEO) {
                setCurScreenOpen(true);
                viewLawVideoTitle.pUpdateRecordState(LawMCVideoTitle.VIDEO_RECORD, true);
                viewLawVideoTitle.pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VIDEO), "HH:mm:SS"));
            } else if (videoType == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS) {
                setCurScreenOpen(true);
                viewLawVideoTitle.pUpdateRecordState(LawMCVideoTitle.VIDEO_RECORD_MARKS, true);
                viewLawVideoTitle.pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VIDEO), "HH:mm:SS"));
            }
            if (resultCode == 200) {
                viewLawVideoTitle.pUpdateRecordTime(StringOtherUtils.countToDateFormat(0, "HH:mm:SS"));
            }

            if (result instanceof VideoRecordConfigParam) {
                setVideoRate(result);
            }

        } else if (resultCode == 1) {
            // For resultCode 1 the result object is cast to int and treated as a camera id; if it
            // is not the default camera, the default camera is reopened.
            EventBus.getDefault().post(new LawRecordStateEB(1));
            if ((int) result != getLawCameraId()) {
                changeCamera(getLawCameraId());
            }
        } else if (resultCode == -1) {
            showToast(R.string.operation_failure);
            // A failed video start restarts the camera preview, so the preview state is rebuilt
            // before the next attempt.
            if (videoType == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS || videoType == LawDevMainContracts.IConstant.VIDEO) {
                stopPreview();
                startPreviewByNotPreview();
            }

        } else {
            showToast(R.string.operation_failure);
        }


    }

    @Override
    public void ivOnStopRecord(int videoType, String filePath, Object para) {
        if (viewLawVideoTitle == null) {
            return;
        }
        // After any stop the title bar is reset and storage is measured again, since the new file
        // used space.
        EventBus.getDefault().post(new LawRecordStateEB(-200));
        if (videoType == LawDevMainContracts.IConstant.VOICE) {
            viewLawVideoTitle.pUpdateRecordState(LawMCVideoTitle.VOICE_RECORD, false);
        } else if (videoType == LawDevMainContracts.IConstant.VIDEO) {
            setCurScreenOpen(false);
            viewLawVideoTitle.pUpdateRecordState(LawMCVideoTitle.VIDEO_RECORD, false);
        } else if (videoType == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS) {
            setCurScreenOpen(false);
            viewLawVideoTitle.pUpdateRecordState(LawMCVideoTitle.VIDEO_RECORD_MARKS, false);
        } else if (videoType == LawDevMainContracts.IConstant.VOICE_KEY_MARKS) {
            viewLawVideoTitle.pUpdateRecordState(LawMCVideoTitle.VOICE_RECORD_MARKS, false);
        }

        viewLawVideoTitle.pUpdateRecordTime(StringOtherUtils.countToDateFormat(0, "HH:mm:SS"));
        updateSDSizeInfo();

    }


    @Override
    public void ivOnFlashLightState(boolean flashLightState) {
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pSetLightChange(flashLightState);
        }
    }

    @Override
    public void ivOnTime(Long value, Object timer) {
        // Value is elapsed seconds. A null is read as 0, and 0 only redraws the time. At second 1
        // and every 60 seconds storage is checked, and when the value is a multiple of 60 times
        // the configured split time the recording is restarted as a new segment: with a split time
        // of 10, at 600 and 1200 seconds.
        if (viewLawVideoTitle != null) {
            if (value == null) value = 0l;
            String tiemData = StringOtherUtils.countToDateFormat(value.intValue(), "HH:mm:SS");
            viewLawVideoTitle.pUpdateRecordTime(tiemData);

            if (value == 0) return;
            if (value == 1 || value % 60 == 0) {//每一分钟检测空间，是否足够
                updateSDSizeInfo();

                int configTiem = Integer.valueOf(ConfigManagerHelp.getVideoRecordSubsectionTime());
                if (value % (60 * configTiem) == 0) {
                    reRecordVideo();
                }

            }
        }
    }




    protected void reRecordVideo() {
        getPresenter().pRecordRestart();
    }


    /**
     * The caller must pass a VideoRecordConfigParam; ivOnStartRecord checks this with instanceof
     * before calling.
     */
    protected void setVideoRate(Object param) {
        viewLawVideoTitle.pSetVideoRatio((((VideoRecordConfigParam) param).getVideoWidth() + "*" + ((VideoRecordConfigParam) param).getVideoHeight()));
    }


    @Override
    public void ivOnTakePicture(final String path, Object para) {

        if (TextUtils.isEmpty(path)) {
            TTSProfesstion.addSpeak(getString(R.string.btn_source_photograph) + getString(R.string.failure));
            showToast(getString(R.string.btn_source_photograph) + getString(R.string.failure));
        } else {
            TTSProfesstion.addSpeak(getString(R.string.btn_source_photograph) + getString(R.string.succeed));
            showToast(getString(R.string.btn_source_photograph) + getString(R.string.succeed));
        }

    }

    @Override
    public CurParamCarrier ivGetCurParamCarrier() {
        return getCurParamCarrier();
    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewLoginState(boolean isLogin, int loginMsgType) {
        if (viewLawBottom == null) return;
        iviewLoginStateUI(isLogin, loginMsgType);

    }

    /**
     * A kick-out logs out; "logging in" clears the user name and shows a waiting message; any
     * other state is treated as a login result, where failure shows either the wrong-credentials
     * or the general failure text and success starts the file upload service and fills the bar.
     */
    private void iviewLoginStateUI(boolean isLogin, int loginMsgType) {
        if (loginMsgType == GWLoginOpt.StateToUI.STATE_Kickout) {
            checkKilloutHasAutoConn();
        } else if (loginMsgType == GWLoginOpt.StateToUI.STATE_Ing) {//正在登录
            viewLawBottom.setUserName("");
            viewLawBottom.setSpkName(getString(R.string.hint_login_ing));
        } else {
            if (!isLogin) {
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

    }

    /**
     * Empty names become "" so the bar never shows stale text, and the speaking state is reset to
     * idle.
     */
    protected void showViewLawBottomValue() {
        String gName = GWGroupOpt.getInstance().getCurrentGroupNm();
        String uName = GWLoginOpt.getInstance().getUName();
        viewLawBottom.setUserName(TextUtils.isEmpty(uName) ? "" : uName);
        viewLawBottom.setGrpName(TextUtils.isEmpty(gName) ? "" : gName);
        viewLawBottom.setSpkName(getString(R.string.hint_Idle_waiting));
        viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
    }

    @Override
    public void iviewGroupChange() {
        if (viewLawBottom == null) return;
        updateGroupOnly();

        viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
        if (getPresenter() != null) {
            getPresenter().pTtsJoinGrpSuc();
        }
    }

    /**
     * If no current group is known but the login succeeded, the last worked group is shown
     * instead; without a login the group name is cleared.
     */
    private void updateGroupOnly() {
        if (viewLawBottom == null) return;
        String groupNmae = GWGroupOpt.getInstance().getCurrentGroupNm();
        if (!TextUtils.isEmpty(groupNmae)) {
            viewLawBottom.setGrpName(groupNmae);
        } else {
            if (GWLoginOpt.getInstance().hasLoginSuc()) {
                String groupName = GWGroupOpt.getInstance().getLastWorkGName();
                viewLawBottom.setGrpName(TextUtils.isEmpty(groupName) ? "" : groupName);
            } else {
                viewLawBottom.setGrpName("");

            }
        }
    }

    @Override
    public void iviewPttState(int pttType, String pttName) {
        if (viewLawBottom == null) return;
        // PTT state may be reported off the main thread, so the UI update is always posted to it.
        runOnUiThread(() -> iviewPttStateUI(pttType, pttName));
    }

    private void iviewPttStateUI(int pttType, String pttName) {
        if (viewLawBottom == null) return;
        if (TextUtils.isEmpty(viewLawBottom.getGrpName())) {
            updateGroupOnly();
        }
        // A null speaker name or pttType 2 means nobody is talking; a name equal to the
        // local-device string means this device is sending (RECORD state), any other name means
        // audio is playing.
        if (pttName == null) {
            viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
            return;
        }
        viewLawBottom.setSpkName(pttName);
        if (pttType == 2) {
            viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
        } else if ((getString(R.string.local_equipment_speak)).equals(pttName)) {
            viewLawBottom.changeSpeak(LawMainBottomView.RECORD);
        } else {
            viewLawBottom.changeSpeak(LawMainBottomView.PLAY);
        }
    }

    @Override
    public void iviewShowMsg(String text) {
        if (viewLawBottom == null) return;

        // Toasts must run on the main thread, so calls from other threads are posted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> showToast(text));
        } else {
            showToast(text);
        }
    }

    @Override
    public void iviewReportPcm(double audioLevel) {

    }


    /**
     * Steps to the next camera id and wraps after 2: from 0 it goes to 1, from 2 it goes to 3,
     * which becomes 0.
     */
    protected void changeCamera() {
        int camID = getCurParamCarrier().getCurCameraId() + 1;
        camID = camID > 2 ? 0 : camID;
        changeCamera(camID);
    }

    /**
     * Returns true when it (re)opened the camera: either no preview was running, or the record
     * size changed, which needs the camera to be closed and reopened at the new size. Returns
     * false when the running preview can stay.
     */
    protected boolean startPreviewByNotPreview() {
        boolean isHasPreviewIng = isPreviewIng();
        boolean hasChangeVideoSize = getCurParamCarrier().getLawMainHelp().hasChangeVideoSize();
        log("startPreviewByNotPreview==hasPreviewIng:" + isHasPreviewIng + ",hasChangeVideoSize:" + hasChangeVideoSize);

        if (!isHasPreviewIng) {
            changeCamera(getCurParamCarrier().getCurCameraId());
            return true;
        }

        if (hasChangeVideoSize) {//如果录制视频，的分辨率改成动态，再次时关闭预览，使用当前的camera开启视频
            stopPreview();
            changeCamera(getCurParamCarrier().getCurCameraId());
            return true;
        }

        return false;
    }

    protected boolean isPreviewIng() {
        return getCurParamCarrier().isHasPreviewIng();
    }

    /**
     * Back and front cameras draw into the normal render view, the law camera into the law view;
     * the other view is hidden. An unknown id passes a null view on.
     */
    protected void changeCamera(int cameraId) {
        log("==changeCamera==CameraId=" + cameraId);
        LawCameraPreview curSurfaceview = null;
        switch (cameraId) {
            case LawDevMainContracts.CameraType.CAMEAR_BACK:
            case LawDevMainContracts.CameraType.CAMEAR_FRONT:
                surfaceVideoRenderNor.setVisibility(View.VISIBLE);
                surfaceVideoRenderLaw.setVisibility(View.GONE);
                curSurfaceview = surfaceVideoRenderNor;
                break;
            case LawDevMainContracts.CameraType.CAMEAR_LAW:
                surfaceVideoRenderNor.setVisibility(View.GONE);
                surfaceVideoRenderLaw.setVisibility(View.VISIBLE);
                curSurfaceview = surfaceVideoRenderLaw;
                break;
            default:
                curSurfaceview = null;
                break;
        }
        startPreview(cameraId, curSurfaceview);
    }


    private void startPreview(int cameraId, LawCameraPreview cameraPreview) {
        log("==startPreview==");
        // surfaceDestroyed clears the preview flag, so the next startPreviewByNotPreview reopens
        // the camera rather than assuming a live preview.
        if (holderCallback == null) {
            holderCallback = new SurfaceHolderCallbackImpl() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    super.surfaceChanged(holder, format, width, height);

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


        setSurfaceViewWrapContent(cameraPreview, cameraId == LawDevMainContracts.CameraType.CAMEAR_LAW);

        // A new touch listener is attached to the chosen view on every preview start; the helper
        // behind it is created only once.
        addTouchVolumeC(cameraPreview);

        boolean isOpenSucByNomal = startPreviewBySelfOpenCamera(cameraId, cameraPreview);
        // The carrier's camera id is updated even when opening failed, so later calls see the
        // camera that was requested.
        getCurParamCarrier().setCurCameraId(cameraId);
        viewLawVideoTitle.pSetCurCamear(cameraId);
        surfaceVideoRenderLaw.invalidate();
        surfaceVideoRenderNor.invalidate();
        // The idle timer starts only after a successful open, so a failed open leaves nothing to
        // time out.
        if (isOpenSucByNomal) {
            ivOnStartVideoPreview(getCurParamCarrier().getRecordType());
            checkDontVdieoOpeartionTimeout();
        }


    }

    private boolean startPreviewBySelfOpenCamera(int cameraId, LawCameraPreview cameraPreview) {
        // Any camera held before is released first, because a camera can be opened by only one
        // client at a time.
        stopPreview();
        Camera camera = null;
        try {
            log("==changeCamera==CameraId=normal//" + cameraId + "//count//" + Camera.getNumberOfCameras());
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            log("==changeCamera==CameraId=error");
            try {
                // Fallback to Camera.open() with no id, which picks the first back-facing camera
                // and gives null if there is none.
                camera = Camera.open();
            } catch (Exception e1) {
                camera = null;
            }
        }

        if (camera == null) {
            getCurParamCarrier().setHasPreviewIng(false);
            log("camera open fail");
            return false;
        }


        // The requested size comes from the record config, but setCameraParameters returns the
        // size actually set, which replaces ratioSize.
        VideoRecordConfigParam videoRecordConfigParam = getCurParamCarrier().pGetVideoRecordParamByLast();
        ratioSize.setSrcSize(videoRecordConfigParam.getVideoWidth(), videoRecordConfigParam.getVideoHeight());


        final CamerasParametersHelp switchCameras = new CamerasParametersHelp();

        switchCameras.setCameraDisplayOrientation(cameraId, camera);
        ratioSize = switchCameras.setCameraParameters(ratioSize, cameraId, camera);

        // On a camera error the preview is torn down fully, including any video recording.
        camera.setErrorCallback((error, camera1) -> {
            stopPreview();
            log("=camera==onError==" + error);
        });
        // Three reused buffers of width*height*3/2 bytes, the size of one NV21 frame: 1280x720
        // gives 1382400 bytes each. Frames arrive only while a buffer is queued.
        for (int i = 0; i < 3; i++) {
            camera.addCallbackBuffer(new byte[ratioSize.picW * ratioSize.picH * 3 / 2]);
        }


        doPreview(camera);

        boolean hasOpenSucceed = false;
        SurfaceHolder surfaceHolder;

        // With the draw-over-apps permission the camera draws into the floating window, so preview
        // can go on when the fragment's views are not on screen; otherwise the hidden in-layout
        // surface is used.
        if (VideoSmallServer.hasWindownDigPermission(getContext())) {// 获取SurfaceHolder对象
            if (viewSurfaceWindows == null) {
                viewSurfaceWindows = VideoSmallServer.getSmallVideoWindow(getContext(), null, WINDOW_VIEW_WIDTH, WINDOW_VIEW_HEIGHT, 1, 1);
            }
            surfaceHolder = viewSurfaceWindows.getHolder();
        } else {
            surfaceHolder = viewSurfaceViewOnlyPreview.getHolder();
        }


        // 给SurfaceHolder添加Callback
        holderCallback.setCamera(camera);
        surfaceHolder.addCallback(holderCallback);
        try {
            // setPreviewDisplay must come before startPreview; an IOException leaves the camera
            // open but marks the preview as not running.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();//开始预览
            hasOpenSucceed = true;
            getCurParamCarrier().setHasPreviewIng(true);
        } catch (IOException e) {
            e.printStackTrace();
            hasOpenSucceed = false;
            getCurParamCarrier().setHasPreviewIng(false);
        }
        log("startPreview==hasOpenSucceed:" + hasOpenSucceed);
        if (hasOpenSucceed) {
            // The SDK camera is opened only after the real camera preview runs, because its frames
            // come from the doPreview callback.
            startPreviewBySdkOpenCamera("soft_camera", cameraPreview, false);
        }
        return hasOpenSucceed;

    }

    protected void doPreview(Camera camera) {
        // Each frame is copied before use so the original buffer can go straight back into the
        // camera queue; rotation by 90 degrees swaps width and height, so 1280x720 is sent as
        // 720x1280.
        camera.setPreviewCallbackWithBuffer((data, callces) -> {
            byte[] dataClone = Arrays.copyOf(data, data.length);
            int camId = getCurCameraId();
            int picW = ratioSize.picW;
            int picH = ratioSize.picH;

            // frames from cameras other than the law camera are rotated by 90 degrees
            boolean transpose2 = camId != 2;
            if (transpose2) {
                dataClone = CameraUtil.rotateYUV420Degree90(dataClone, picW, picH);
                picW = ratioSize.picH;
                picH = ratioSize.picW;
            }
            cameraDataToSdkDevices(dataClone, picW, picH, 0);

            if (callces != null) {
                callces.addCallbackBuffer(data);
            }
        });

    }

    //sdk open camera
    private boolean startPreviewBySdkOpenCamera(String cameraID, LawCameraPreview cameraPreview, boolean hasTakePic) {
        CameraManager.ICameraDevice iCameraDevice = VideoChatManager.getInstance().getiCameraDevice();
        boolean hasOpenSucceed = true;
        log("=startPreviewBySdkOpenCamera==iCameraDevice isNull " + (iCameraDevice == null) + ",isHasPreviewIng:" + isPreviewIng());
        // When an SDK device exists and preview is running, only its render view is swapped and
        // switchCamera is called; otherwise a new SDK device is built with the last record size.
        if (iCameraDevice != null && isPreviewIng()) {
            iCameraDevice.removeVideoRender();
            iCameraDevice.addVideoRender(cameraPreview);
            iCameraDevice.switchCamera();
        } else {
            if (hasTakePic) {
                stopPreview();
            }

            OpenLocalParam openLocalParam = createOpenLocalParam(String.valueOf(cameraID));
            iCameraDevice = VideoChatManager.getInstance().createCameraDeviceOnly(openLocalParam);
            hasOpenSucceed = iCameraDevice.openCamera();
            String videoRatio = openLocalParam.getVideoRatio();


            // Renders are removed before the new view is added, so one device never draws into
            // both preview views.
            iCameraDevice.removeVideoRender();

            if (hasOpenSucceed) {
                iCameraDevice.addVideoRender(cameraPreview);
                addOsdParameterTimer(iCameraDevice, videoRatio);
            } else {
                showToast(R.string.hint_open_camera_failure);
            }


            // Frames the SDK produces are handed to the presenter, which uses them for recording
            // or capture.
            iCameraDevice.setCapturerDataCallback(new ISoftCameraCallbackImpl() {
                @Override
                public void onFrame(byte[] bytes, int width, int height, int rotation, long timestampNs) {
                    super.onFrame(bytes, width, height, rotation, timestampNs);
                    getPresenter().onPreviewFrame(0, bytes, width, height);
                }
            });
        }
        return hasOpenSucceed;

    }

    //send camera data to sdk
    protected void cameraDataToSdkDevices(byte[] dataClone, int picW, int picH, int rotation) {
        CameraManager.ICameraDevice iCameraDevice = VideoChatManager.getInstance().getiCameraDevice();
        if (iCameraDevice != null) {
            ISoftCameraCallback softCameraDataInterface = iCameraDevice.getSoftCameraDataInterface();
            if (softCameraDataInterface != null) {
                softCameraDataInterface.onFrame(dataClone, picW, picH, rotation, System.nanoTime());
            }
        }
    }

    /**
     * The SDK camera uses the logged-in user id, the chosen video servers, the last record size
     * and a fixed 30 frames per second.
     */
    private OpenLocalParam createOpenLocalParam(String cameraId) {
        OpenLocalParam openLocalParam = new OpenLocalParam();
        openLocalParam.setLoginUserId(GWLoginOpt.getUserBean().getUidstr());
        openLocalParam.setServerUrl(VideoChatManager.getInstance().selectVideoServer());
        openLocalParam.setServerUrlPub(VideoChatManager.getInstance().selectVideoServerPubByDataBean());

        VideoRecordConfigParam videoRecordConfigParam = getCurParamCarrier().pGetVideoRecordParamByLast();
        openLocalParam.setVideoRatio(videoRecordConfigParam.getVideoRatioStr());
        openLocalParam.setVideoFrameRate(30);

        openLocalParam.setCameraId(cameraId);
        return openLocalParam;
    }


    /**
     * Adds a running-time overlay to the SDK video, with sizes VideoChatManager derives from the
     * video size string.
     */
    protected void addOsdParameterTimer(CameraManager.ICameraDevice cameraDevice, String videoRatio) {

        OsdParameter osdParameter = new OsdParameter(OsdParameter.OsdType.Timer);

        VideoOsdSizeParam osdVideoOsdSizeParam = VideoChatManager.getOsdVideoOsdSizeParam(90, videoRatio);

        VideoChatManager.getInstance().updateOsdParameter(osdParameter, osdVideoOsdSizeParam);

        osdParameter.setEnable(true);

        cameraDevice.addOsdItem(osdParameter);
    }

    protected void stopPreview() {
        //停止录制
        log("==stopPreview==" + getCurParamCarrier().toString());
        // Only video recordings are stopped here; a voice recording keeps running while the camera
        // closes.
        if (getCurParamCarrier().isHasRecordIng() && getCurParamCarrier().hasTypeVideoRange()) {
            getPresenter().pStopRecordVideo();
        }
        // The flashlight is switched off before the camera is released, since the back camera's
        // torch goes through that camera object.
        pChangeFlashLightClose();


        //停止预览
        viewSurfaceViewOnlyPreview.getHolder().removeCallback(holderCallback);
        if (holderCallback != null && holderCallback.getCamera() != null) {
            final Camera camera = holderCallback.getCamera();
            // The camera is detached from holderCallback and all callbacks are cleared before
            // stopPreview and release, so no frame or error callback reaches a released camera.
            holderCallback.setCamera(null);
            camera.setPreviewCallback(null);
            camera.setPreviewCallbackWithBuffer(null);
            camera.setErrorCallback(null);
            camera.stopPreview();
            camera.release();
            VideoChatManager.getInstance().closeCamera();
        } else {
            VideoChatManager.getInstance().closeCamera();
        }

        ivOnStopVideoPreview(getCurParamCarrier().getRecordType());
        getCurParamCarrier().setHasPreviewIng(false);

    }

    private void recordVideoFile() {
        log("recordVideoFile");
        // The free-space check applies only when no recording is running, so a full disk still
        // lets an active recording be stopped.
        if (!getPresenter().pHasRecordIng() && !checkSDSizeFree()) {
            return;
        }
        //录制视频前，强制停止预览。摄像头分辨率变更
        final boolean hasRecord = getCurParamCarrier().isHasRecordIng();
        log("=recordVideoFile==hasRecord:" + hasRecord);
        startPreviewByNotPreview();
        getCurParamCarrier().setHasRecordIng(hasRecord);
        getPresenter().pRecordVideoToggle(false);

    }

    private void recordFileKeyMarks() {
        if (!getPresenter().pHasRecordIng() && !checkSDSizeFree()) {
            return;
        }
        getPresenter().pClickKeyMarks();
    }

    private void recordVoiceFile() {
        if (!getPresenter().pHasRecordIng() && !checkSDSizeFree()) {
            return;
        }
        getPresenter().pRecordVoiceToggle(false);
    }

    /**
     * Back and front ids map to the normal view, every other id to the law view.
     */
    private LawCameraPreview getCurSufaceView() {
        LawCameraPreview curSufaceView = null;
        if (getCurCameraId() == LawDevMainContracts.CameraType.CAMEAR_BACK || getCurCameraId() == LawDevMainContracts.CameraType.CAMEAR_FRONT) {
            curSufaceView = surfaceVideoRenderNor;
        } else {
            curSufaceView = surfaceVideoRenderLaw;
        }
        return curSufaceView;

    }


    @SuppressLint("CheckResult")
    private void saveImageFile() {
        if (getCurSufaceView() == null) return;

        if (!checkSDSizeFree()) return;

        getCurParamCarrier().getLawMainHelp();
        String filePath = LawMainHelp.createFilePath(LawDevMainContracts.IConstant.IMAGE);


        // Tells listeners a capture is starting, with the same state value that a camera-state
        // result posts.
        EventBus.getDefault().post(new LawRecordStateEB(1));

        // Waits 10 ms normally, but 1000 ms when the preview was just reopened, so the new camera
        // has time to deliver frames before the picture is taken.
        long delayTime = 10;
        boolean isRestartSuc = startPreviewByNotPreview();
        if (isRestartSuc) {
            delayTime = 1000;
        }
        Observable.just(filePath).delay(delayTime, TimeUnit.MILLISECONDS)

                .subscribe(s -> {
                    // On success the new image is announced to the media system before the result
                    // is spoken; failure passes an empty path to ivOnTakePicture.
                    getPresenter().capturePicture(s, new OnCommonCallback2<CommonParam>() {
                        @Override
                        public void onCommonCallback2(CommonParam paramThis, Object objectThis, CommonParam sourceParam) {
                            if (paramThis.getaBoolean()) {
                                RefreshFileToSys.sndEvenRecordSucToSys(getContext(), paramThis.getString());
                                ivOnTakePicture(paramThis.getString(), null);
                            } else {
                                ivOnTakePicture("", null);
                            }
                        }
                    });


                });
    }


    /**
     * 检测连接状态
     */
    @SuppressLint("CheckResult")
    private boolean checkKilloutHasAutoConn() {
        DeviceaFactory.getConfigOpt().getKickoutHandle();
        // Logout runs in map, after observeOn, so it runs on the main thread; errors are
        // swallowed. The method always returns false.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> {
                    GWLoginOpt.getInstance().pLoginOut();
                    return "";
                })
                .subscribe(s -> {
                }, throwable -> {
                });
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void addTouchVolumeC(LawCameraPreview cameraPreview) {
        if(touchEvenHelp==null){
            touchEvenHelp=new TouchEvenHelp();

            touchEvenHelp.setHasEnable(false,false,true)
                    .setStartLockStep(5)
                    .setStep(3)
                    .setOnCallback((addBright,eveType,eveKeyType)->{
                        // A touch-down records the current music volume as the starting point;
                        // vertical moves on the right change volume, on the left change app
                        // brightness by 0.05 per step, held within 0 to 1.
                        if(eveType==TouchEvenHelp.EVEN_TYPE_DOWN) {
                            volumeTemp = (float) ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
                        }else if(eveType==TouchEvenHelp.EVEN_TYPE_VerticalRight) {
                            setChangeVolume(addBright);
                        }else if(eveType==TouchEvenHelp.EVEN_TYPE_VerticalLeft){
                            float lightNow=BrightnessUtils.getAppBrightness(getActivity());
                            lightNow = lightNow+(addBright?0.05f:-0.05f);
                            lightNow=lightNow>=1?1:lightNow;
                            lightNow=lightNow<=0?0:lightNow;
                            BrightnessUtils.setAppBrightness(getActivity(), lightNow);
                        }
                    });

        }
        cameraPreview.addTouchEven((view,eve)->{
            if(touchEvenHelp!=null){
                touchEvenHelp.onTouchEvent(eve);
            }
            // Returning true consumes every touch on the preview view.
            return true;
        });

    }

    private void removeTouchVolumeC(){
        if(touchEvenHelp!=null){
            touchEvenHelp.release();
            touchEvenHelp=null;
        }
    }


    Float volumeTemp=null;
    /**
     * Volume is kept as a float and changed by 0.4 per step, held within 0 and the stream maximum,
     * then rounded: starting at 7, three up-steps give 7.4, 7.8, 8.2, which set 7, 8, 8. Small
     * swipes thus add up across calls.
     */
    public void setChangeVolume(boolean addBright) {

        float addVK=addBright?0.4f:-0.4f;

        AudioManager audioManager = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE));
        final int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if(volumeTemp==null){
            volumeTemp= (float) currentVolume;
        }
        volumeTemp+=addVK;
        volumeTemp=volumeTemp>=(float) maxVolume?(float) maxVolume:volumeTemp;
        volumeTemp=volumeTemp<=0?0:volumeTemp;

        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volumeTemp), AudioManager.FLAG_SHOW_UI);

    }

    @SuppressLint("CheckResult")
    protected void checkDontVdieoOpeartionTimeout() {
        // Cancels any earlier timer so only one check runs; the first tick comes 30 seconds after
        // the start.
        cancelCheckDontVdieoOpeartionTimeout();
        notVideoOptTimeOutDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {

                    if (getPresenter() == null) {
                        log("=check not operation Timeout Out, getPresenter()==null");
                        return;
                    }

                    final boolean hasVideoRecordIng = isVideoRecording();
                    final boolean hasVideoChat = hasVideoChatIng();
                    final boolean isScreenOff = isScreenOff(getContext());
                    log("=check not operation Timeout Out " + s + ",hasVideoRecordIng:" + hasVideoRecordIng + ",hasVideoChatIng:" + hasVideoChat + ",isScreenOff:" + isScreenOff);
                    // Preview closes only if no video recording, no video chat and the screen is
                    // off, and the timer then stops itself; screen-on or a new preview start
                    // re-arms it.
                    if (!hasVideoRecordIng && !hasVideoChat && isScreenOff) {//如果没有录像，没有聊天，屏幕灭，则关闭
                        stopPreview();
                        cancelCheckDontVdieoOpeartionTimeout();
                    }
                });

    }

    protected boolean isVideoRecording() {
        return getPresenter().pHasVideoRecordIng();
    }

    /**
     * Reads only global screen state; the context argument is not used.
     */
    public static boolean isScreenOff(Context context) {
        return !GWGlobalStateManage.getInstance().isHasScreenBright();

    }

    protected void cancelCheckDontVdieoOpeartionTimeout() {
        if (notVideoOptTimeOutDisposable != null && !notVideoOptTimeOutDisposable.isDisposed()) {
            notVideoOptTimeOutDisposable.dispose();
            notVideoOptTimeOutDisposable = null;
        }


    }


    private void changeFlashLight() {
        pChangeFlashLight();
    }


    /**
     * Toggles night mode from the current infrared state: turning on sets infrared brightness 10,
     * camera mode 0 and IR-cut enabled; turning off sets 0, 1 and disabled. The title bar changes
     * only if the brightness call succeeded, and the voice prompt plays only if the mode call
     * succeeded.
     */
    private void changeInfraRedLight() {
        if (viewLawVideoTitle == null) return;

        boolean isOpen = LawDeviceManager.getInstance().isInfraredOpen();
        LawDeviceManager.getInstance().isIRCutEnabled();
        LawDeviceManager.getInstance().getCameraMode();

        boolean hasOpenOrClose = !isOpen;
        boolean setInfraredBrightnessResult = LawDeviceManager.getInstance().setInfraredBrightness(hasOpenOrClose ? 10 : 0);
        boolean setCameraModeResult = LawDeviceManager.getInstance().setCameraMode(hasOpenOrClose ? 0 : 1);
        boolean setIRCutEnabledResult = LawDeviceManager.getInstance().setIRCutEnabled(hasOpenOrClose);

        if (setInfraredBrightnessResult) {
            viewLawVideoTitle.pUpdateInfraRed(hasOpenOrClose);
        } else {

            showToast(R.string.operation_failure);
        }

        if (setCameraModeResult) {
            TTSProfesstion.addSpeak(hasOpenOrClose ? R.string.hint_night_fun_on : R.string.hint_night_fun_off);
        }

        log("=changeInfraRedLight==" +
                "hasOpenOrClose : " + hasOpenOrClose +
                " , setInfraredBrightness : " + setInfraredBrightnessResult +
                " , setCameraModeResult : " + setCameraModeResult +
                " , setIRCutEnabledResult : " + setIRCutEnabledResult +
                " , ");
    }

    /**
     * Flips the laser light and speaks the new state only if the device accepted it.
     */
    private void pChangeLaserLamp() {
        boolean isLaserLightEnabled = LawDeviceManager.getInstance().isLaserLightEnabled();
        final boolean hasOpenOrClose = !isLaserLightEnabled;
        final boolean setLaserLightEnabledResult = LawDeviceManager.getInstance().setLaserLightEnabled(hasOpenOrClose);

        if (setLaserLightEnabledResult) {
            TTSProfesstion.addSpeak(hasOpenOrClose ? R.string.hint_LaserLamp_on : R.string.hint_LaserLamp_off);

        } else {

            showToast(R.string.operation_failure);
        }

        log("=pChangeLaserLamp==" +
                "hasOpenOrClose : " + hasOpenOrClose +
                " , setLaserLightEnabled : " + setLaserLightEnabledResult +
                " , ");
    }

    public void pChangeFlashLight() {
        boolean isOpen = !getCurParamCarrier().isHasOpenFlashLight();
        pChangeFlashLightOpen(isOpen);
    }

    public void pChangeFlashLightClose() {
        pChangeFlashLightOpen(false);
    }

    public void pChangeFlashLightOpen(boolean isOpen) {
        // A close request when the light is already off returns at once, so stopPreview can call
        // this without a toast.
        if (!isOpen) {
            if (!getCurParamCarrier().isHasOpenFlashLight()) {
                return;
            }
        }
        // The back camera's torch needs the open Camera object from holderCallback; other cameras
        // pass null to CameraUtil. Without an open back camera it shows the camera-in-use hint.
        if (getCurCameraId() == LawDevMainContracts.CameraType.CAMEAR_BACK) {
            if (holderCallback != null && holderCallback.getCamera() != null) {
                boolean success = CameraUtil.openFlashOnly(getContext(), holderCallback.getCamera(), isOpen);
                if (success) {
                    getCurParamCarrier().setHasOpenFlashLight(isOpen);
                    ivOnFlashLightState(isOpen);
                } else showToast(R.string.hint_not_support);
            } else {
                showToast(R.string.camera_use);
            }
        } else {
            boolean success = CameraUtil.openFlashOnly(getContext(), null, isOpen);
            if (success) {
                getCurParamCarrier().setHasOpenFlashLight(isOpen);
                ivOnFlashLightState(isOpen);
            } else showToast(R.string.hint_not_support);
        }

    }


    /**
     * Stretches the view to full parent width and sizes its height to its content, pinned to all
     * four parent edges; a null view is ignored.
     */
    protected void setSurfaceViewWrapContent(MySurfaceVideoRender surfaceVideoRender, boolean isSDK) {
        if (surfaceVideoRender == null) {
            return;
        }

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) surfaceVideoRender.getLayoutParams();
        layoutParams2.width = ConstraintLayout.LayoutParams.MATCH_PARENT;//-1;
        if (isSDK) {
            layoutParams2.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams2.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        layoutParams2.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams2.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        surfaceVideoRender.setLayoutParams(layoutParams2);
        surfaceVideoRender.invalidate();

    }

    public CurParamCarrier getCurParamCarrier() {
        return curParamCarrier;
    }

    public int getCurCameraId() {
        return getCurParamCarrier().getCurCameraId();
    }

    public int getLawCameraId() {
        return lawCameraId;
    }

    public void setLawCameraId(int lawCameraId) {
        this.lawCameraId = lawCameraId;
    }

    private boolean hasVideoChatIng() {
        return VideoChatManager.getInstance().hasVideoChatIng();
    }

    private boolean hasRecordIng() {
        return getCurParamCarrier().isHasRecordIng();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The idle timer is stopped before the views are torn down, since its ticks call
        // stopPreview, which uses bound views.
        cancelCheckDontVdieoOpeartionTimeout();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onCurDevicesOrientation(int devi, int orientation) {
        switch (orientation){
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                if(!lawMc1backCamera){

                }
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                if(!lawMc1backCamera){

                }
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                if(!lawMc1backCamera){

                }
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                if(!lawMc1backCamera){

                }
                break;
        }

    }
    private int lastOrientation;


}
