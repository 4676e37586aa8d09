/*
 * Runs the main screen of a law-enforcement recorder. It shows login, group and talk status,
 * switches cameras, and turns hardware key events into video, voice, photo, mark, light and SOS
 * actions. startPreviewBySelfOpenCamera opens an android.hardware.Camera onto a hidden or tiny
 * floating surface, copies each frame, rotates it for non-law cameras, and pushes it into the SDK
 * soft camera device; that device draws into the visible LawCameraPreview and passes frames to the
 * presenter. Recording runs in the presenter, which reports back through ivOnStartRecord, ivOnTime
 * and ivOnStopRecord. curParamCarrier holds the shared camera, preview, record and flashlight
 * flags, and holderCallback owns the open Camera until stopPreview releases it.
 */
package com.nordadex.ptt.ui_custom.lawdevices.t8.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.chat_video.RingingManage;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportWifiAutoServer;
import com.nordadex.ptt.ui.contracts.OrientationEventListenerImpl;
import com.nordadex.ptt.ui.contracts.TouchEvenHelp;
import com.nordadex.ptt.ui_custom.contracts.law.CurParamCarrier;
import com.nordadex.ptt.ui_custom.contracts.law.LawDevMainContracts;
import com.nordadex.ptt.ui_custom.contracts.law.LawDevMainPresenterImpl2;
import com.nordadex.ptt.ui_custom.contracts.law.LawMainHelp;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LAWFunActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawCameraPreview;
import com.nordadex.ptt.ui_custom.lawdevices.t8.help.T8CameraHelp;
import com.nordadex.ptt.ui_custom.lawdevices.t8.view.LawT8VideoTitle;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawMainBottomView;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.baseapp.AppManager;
import thc.utils.files.SDCardUtils;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback2;

public class LawTeloT8Fragment extends GWBaseFragment<LawDevMainContracts.ILawDevMainPresenter> implements LawDevMainContracts.ILawDevMainView, OrientationEventListenerImpl.OnDevicesChangeCallback, T8CameraHelp.T8CameraOrientionListener {
    /**
     * Size handed to VideoSmallServer.getSmallVideoWindow when the raw preview goes to a floating
     * window. The visible picture is drawn by the SDK device into LawCameraPreview, not by this
     * surface.
     */
    final int WINDOW_VIEW_WIDTH = 10;
    final int WINDOW_VIEW_HEIGHT = 10;

    /**
     * Last orientation handled by onCurDevicesOrientation. -100 matches none of the ActivityInfo
     * orientation constants, so the first callback is never skipped as a repeat.
     */
    private int lastOrientation = -100;

    private Camera mCamera;


    public LawTeloT8Fragment() {
    }


    public static LawTeloT8Fragment build() {
        return new LawTeloT8Fragment();
    }

    /**
     * Narrows the base presenter to LawDevMainPresenterImpl2, the type createPresenter builds. The
     * cast holds only while those two methods stay in step.
     */
    @Override
    public LawDevMainPresenterImpl2 getPresenter() {
        return (LawDevMainPresenterImpl2) super.getPresenter();
    }

    @Override
    public LawDevMainContracts.ILawDevMainPresenter createPresenter() {
        return new LawDevMainPresenterImpl2();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_law_t8_main;
    }

    @BindView(R.id.viewOnlyLightSurfaceView)
    SurfaceView viewOnlyLightSurfaceView;

    @BindView(R.id.viewLawBottom)
    LawMainBottomView viewLawBottom;

    @BindView(R.id.viewVideoTitleT8)
    protected LawT8VideoTitle viewLawVideoTitle;

    /**
     * Two preview views share the screen. surfaceVideoRenderNor is used for the back and front
     * cameras and surfaceVideoRenderLaw for the law camera. changeCamera makes one visible, and
     * getCurSufaceView picks the same one from the current camera id.
     */
    @BindView(R.id.viewSurfaceViewNormal)
    protected LawCameraPreview surfaceVideoRenderNor;
    @BindView(R.id.viewSurfaceViewLawDev)
    protected LawCameraPreview surfaceVideoRenderLaw;
    /**
     * Target for the raw Camera preview when floating-window permission is missing. stopPreview
     * detaches holderCallback from this holder.
     */
    @BindView(R.id.viewSurfaceViewOnlyPreview)
    SurfaceView viewSurfaceViewOnlyPreview;

    @BindView(R.id.iv_record_type)
    ImageView ivRecordType;

    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;

    @BindView(R.id.ll_record)
    LinearLayout llRecord;

    /**
     * Floating surface, created on the first preview that has window permission and reused for
     * every later preview.
     */
    SurfaceView viewSurfaceWindows;

    private OrientationEventListenerImpl orientationEventListener;

    /**
     * State shared with the presenter, which reaches it through ivGetCurParamCarrier: current
     * camera id, preview, recording and flashlight flags, and the last video record configuration.
     */
    CurParamCarrier curParamCarrier = new CurParamCarrier();
    /**
     * Camera the screen falls back to on KEY_CHANGE_HOME and after resultCode 1 in
     * ivOnStartRecord. updateVideoConfigSet sets it from configuration.
     */
    private int lawCameraId = LawDevMainContracts.CameraType.CAMEAR_LAW;

    @Override
    protected void initComponents(View view) {
        // updateVideoConfigSet runs before setCurCameraId, so the carrier starts on the configured
        // camera rather than the field's initial law value. The two listeners registered at the
        // end call back into onCurDevicesOrientation and onT8CameraOrientionChange.
        super.initComponents(view);
        viewLawVideoTitle.pCallInit();
        viewLawBottom.setUserName("");
        viewLawBottom.setGrpName("");
        viewLawBottom.setSpkName(getString(R.string.app_initIng));
        initEven();
        EventBus.getDefault().register(this);
        updateVideoConfigSet();
        getCurParamCarrier().setCurCameraId(lawCameraId);

        orientationEventListener = new OrientationEventListenerImpl(getContext());
        orientationEventListener.pStart(this);
        T8CameraHelp.getInstance().setT8CameraOrientionListener(this);
    }


    private void updateVideoConfigSet() {
        // The default "2" applies when nothing is stored and selects the law camera; any other
        // stored value selects the back camera. Only the id is recorded here; onStart opens the
        // preview.
        String configValue = ConfigManager.readConfig("VIDEO_CAMERA_DEFAULT", "2");
        lawCameraId = configValue.equals("2") ? LawDevMainContracts.CameraType.CAMEAR_LAW : LawDevMainContracts.CameraType.CAMEAR_BACK;
        setLawCameraId(lawCameraId);
    }

    /**
     * Empty hook that onStart calls before anything else.
     */
    protected void initAudioPoc() {
    }


    @Override
    public void onStart() {
        // Runs on every return to the foreground. It refreshes disk figures, which can stop a full
        // recording, re-reads the camera setting, then starts a preview only if none is running or
        // the video size changed.
        super.onStart();
        initAudioPoc();
        updateSDSizeInfo();
        updateVideoConfigSet();
        startPreviewByNotPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the resolution label is refreshed here; the preview itself is handled in onStart.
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
        // Drops the touch helper and the screen-off poll. The next addTouchVolumeC builds a fresh
        // helper.
        removeTouchVolumeC();
        cancelCheckDontVdieoOpeartionTimeout();
    }


    protected void updateVideoRecord() {
        // Label is width*height from the last configuration, e.g. 1920 and 1080 give "1920*1080".
        // A null title view skips it.
        VideoRecordConfigParam configParam = getCurParamCarrier().pGetVideoRecordParamByLast();
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pSetVideoRatio(configParam.getVideoWidth() + "*" + configParam.getVideoHeight());
        }
    }

    private void initEven() {
        // Initial visibility only; changeCamera resets both views every time a preview starts.
        surfaceVideoRenderNor.setVisibility(View.GONE);
        surfaceVideoRenderLaw.setVisibility(View.VISIBLE);
        viewLawVideoTitle.setOnTitleBtnClickListener(new LawT8VideoTitle.OnTitleBtnClickListener() {
            @Override
            public void onTitlePocMainClick() {
                // Recording is checked first, so when both recording and a video chat apply only
                // the recording hint is shown. Either case toasts and stays on this screen.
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
                // Only recording blocks a camera switch; a running video chat does not.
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

        LawTeloT8Fragment that = this;
        viewLawBottom.setOnBtnClick((view, object, extra) -> {
            // A bottom-bar tap while not logged in stops the login service and opens the login
            // screen. When logged in the tap has no effect.
            if (!GWLoginOpt.getInstance().hasLoginSuc()) {
                LoginServer.stopLogin(that.getContext());
                YiDaLoginActivity.navToAct(that.getContext());
            }
            return null;
        });


        //监听 上报进度
        ImUploadFileStateReceiveHelp imUploadFileStateReceiveHelp = new ImUploadFileStateReceiveHelp();
        // A new upload-state receiver is registered on each initEven call. An upload start shows
        // the title's report indicator, and success and failure both hide it. Progress updates are
        // ignored.
        imUploadFileStateReceiveHelp.reg();
        imUploadFileStateReceiveHelp.setCallback(new OnImUpFileCallbackImpl() {
            @Override
            public void onUpStart() {
                if (viewLawVideoTitle != null) {
                    viewLawVideoTitle.setUpReportStart();
                }
            }

            @Override
            public void onUpProgress(long total, long current, int progress, String fileName) {

            }

            @Override
            public void onUpSuc(String fileId, String fileName) {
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

        // Indicator starts stopped until the first onUpStart.
        viewLawVideoTitle.setUpReportStop();
    }


    private void updateSDSizeInfo() {
        SDCardUtils.DiskSizeB diskSizeB = SDCardUtils.getDiskSize(getContext(), Environment.getExternalStorageDirectory().getAbsolutePath());
        // Byte counts are divided by 1024 three times, so 16106127360 becomes 15.00 and shows as
        // "15.00G". String.format uses the default locale, so the decimal separator may be a
        // comma.
        double total = diskSizeB.totalSize / 1024F / 1024F / 1024F;
        double availableSize = diskSizeB.availableSize / 1024F / 1024F / 1024F;
        if (viewLawVideoTitle != null)
            viewLawVideoTitle.pUpdateStore(String.format("%.2f", availableSize) + "G", String.format("%.2f", total) + "G");
        // Every refresh also runs the free-space check, so a refresh can itself stop a recording
        // through showDiskSizeNoFree.
        checkSDSizeFree();

    }

    private boolean checkSDSizeFree() {
        // Free space is judged by the presenter's remaining recording time. Zero or less means
        // nothing more fits; that stops any recording, warns the user and returns false.
        long videoMaxTime = getPresenter().pGetVideoMaxTime();
        if (videoMaxTime <= 0) {
            showDiskSizeNoFree();
            return false;
        }
        return true;
    }


    private void showDiskSizeNoFree() {
        // Recording stops before the title, toast and busy tone update. This is reached from every
        // disk check, including the ones ivOnTime triggers during a recording.
        getPresenter().pStopRecord();
        if (viewLawVideoTitle != null)
            viewLawVideoTitle.pSetDiskSizeNoFree();
        showToast(R.string.hint_disk_no_free);
        RingingManage.getInstance().playBusy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusVideoChatStateEB(VideoChatStateEB eb) {
        // Every video chat event releases the preview camera, whatever state it carries. The
        // preview comes back through onStart, the video or photo key, or KEY_CHANGE_HOME.
        stopPreview();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbudScreenBrightStateEB(ScreenBrightStateEB eb) {
        // Screen on cancels the idle poll and screen off starts it. A successful preview start can
        // also arm the poll.
        if (eb.hasBrightOpen()) {
            cancelCheckDontVdieoOpeartionTimeout();
        } else {
            checkDontVdieoOpeartionTimeout();
        }
    }

    /**
     * 按键主界面触发
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbudNoticeEvenKeyboradEB(NoticeEvenKeyboradEB eb) {
        // Each handled key code has its own branch that returns. For the video, voice and photo
        // keys, excuteToMain sets the timing: 0 runs the action now, 1000 runs it 1000 ms later
        // after other screens are closed, and -1 (video chat on top) drops the key.
        int keyCodeTemp = eb.getKeyCode();
        int actionTemp = eb.getAction();
        log("=evenbudNoticeEvenKeyboradEB==keyCode:" + keyCodeTemp + ",action:" + eb.getAction());

        // video record key
        if (keyCodeTemp == NoticeActKeyboradOpt.KeyValueCode.KEY_VIDEO_DOWN) {
            int excuteToMain = excuteToMain();
            if (excuteToMain == 0) {
                recordVideoFile();
            } else if (excuteToMain > 0) {
                postDelayed(excuteToMain, () -> recordVideoFile());
            }
            return;
        }

        // voice record key
        if (keyCodeTemp == NoticeActKeyboradOpt.KeyValueCode.KEY_VOICE_DOWN) {
            int excuteToMain = excuteToMain();
            if (excuteToMain == 0) {
                recordVoiceFile();
            } else if (excuteToMain > 0) {
                postDelayed(excuteToMain, () -> recordVoiceFile());
            }
            return;
        }

        // photo key
        if (keyCodeTemp == NoticeActKeyboradOpt.KeyValueCode.KEY_PHOTO_DOWN) {
            int excuteToMain = excuteToMain();
            if (excuteToMain == 0) {
                saveImageFile();
            } else if (excuteToMain > 0) {
                postDelayed(excuteToMain, () -> saveImageFile());
            }
            return;
        }

        // infrared light key
        if (keyCodeTemp == NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC1_DOWN) {
            changeInfraRedLight();
            return;
        }

        // mark key, long press toggles the laser lamp
        if (keyCodeTemp == NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN) {
            // ACTION_DOWN adds a mark to the current recording. Actions other than DOWN and LONG
            // are ignored.
            if (actionTemp == NoticeEvenKeyboradEB.ACTION_DOWN) {
                recordFileKeyMarks();
            } else if (actionTemp == NoticeEvenKeyboradEB.ACTION_LONG) {
                pChangeLaserLamp();
            }
            return;
        }

        // SOS key
        if (keyCodeTemp == NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC3_DOWN) {
            // SOS is sent whatever screen is on top; excuteToMain is not consulted.
            IMSignaSndOpt.sendSosSignal();
            return;
        }

        if (keyCodeTemp == NoticeActKeyboradOpt.KeyValueCode.KEY_CHANGE_HOME) {
            // The result is ignored. Other screens are finished, but the camera switch below
            // happens at once, without the 1000 ms wait the other keys use.
            excuteToMain();
            int lawCameraId = getLawCameraId();
            int curCameraId = getCurParamCarrier().getCurCameraId();
            boolean isHasPreviewIng = isPreviewIng();
            log("lawCamerd:" + lawCameraId + ",curCameraId:" + curCameraId + ",isHasPreviewIng:" + isHasPreviewIng);
            // Nothing happens when the law camera is already current and previewing. Otherwise the
            // law camera is started, for example when the back camera is current or the screen-off
            // poll stopped the preview.
            if (lawCameraId == curCameraId && isHasPreviewIng) {
                return;
            }
            changeCamera(getLawCameraId());
        }


    }

    /**
     * 按键只能在主界面触发
     */
    protected int excuteToMain() {
        // Returns what the key handler should do: -1 ignore, 0 run now, or a positive wait in
        // milliseconds. When any other screen is on top, every activity except LawDevMainActivity
        // is finished and the caller waits 1000 ms before acting.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        if (topActivity instanceof YiDaChatVideoActivity2) {
            //正在视频回传
            return -1;
        }

        if (topActivity instanceof LawDevMainActivity) {
            return 0;
        }

        for (Activity activity : AppManager.getInstance().getActivityList()) {
            if (!(activity instanceof LawDevMainActivity)) {
                activity.finish();
            }
        }
        return 1000;
    }

    /**
     * 录音
     */
    public static final int VOICE_RECORD = 2;
    /**
     * 带标签录音
     */
    public static final int VOICE_RECORD_MARKS = 3;
    /**
     * 录制视频
     */
    public static final int VIDEO_RECORD = 1;
    /**
     * 带标签录制视频
     */
    public static final int VIDEO_RECORD_MARKS = 4;


    @Override
    public void ivOnStopVideoPreview(int recordType) {
        // Only forces a redraw of the preview view that matches the current camera. stopPreview
        // calls it after releasing the camera.
        MySurfaceVideoRender curSufaceView = getCurSufaceView();
        curSufaceView.invalidate();

    }

    private void setCurScreenOpen(boolean isOpen) {
        // Keeps the screen awake during video recordings. ivOnStopRecord clears this only for the
        // video types, the same types that set it.
        MySurfaceVideoRender curSufaceView = getCurSufaceView();
        curSufaceView.setKeepScreenOn(isOpen);
    }

    // record types: 30 voice, 31 voice with marks, 20 video, 21 video with marks
    @Override
    public void ivOnStartRecord(int videoRecord, int resultCode, String path, Object tag) {
        if (viewLawVideoTitle == null) return;
        log("ivOnStartRecord==type:" + videoRecord + ",state:" + resultCode + ",path:" + path + ",object:" + tag);
        // 200 and -201 both count as a started recording, and both post LawRecordStateEB(2). Only
        // 200 also writes a zero elapsed time with the maximum appended. With -201 the row keeps
        // the "00:00:00/00:00:00" text set by pUpdateRecordState until the next ivOnTime.
        if (resultCode == 200 || resultCode == -201) {
            EventBus.getDefault().post(new LawRecordStateEB(2));
            if (videoRecord == LawDevMainContracts.IConstant.VOICE) {
                // Voice types use the VOICE maximum and video types the VIDEO maximum. maxTime is
                // stored before or after the row is shown; only pUpdateRecordTime reads it, so the
                // order does not matter.
                pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VOICE), "HH:mm:SS"));
                pUpdateRecordState(VOICE_RECORD, true);

            } else if (videoRecord == LawDevMainContracts.IConstant.VOICE_KEY_MARKS) {
                pUpdateRecordState(VOICE_RECORD_MARKS, true);
                pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VOICE), "HH:mm:SS"));
            } else if (videoRecord == LawDevMainContracts.IConstant.VIDEO) {
                setCurScreenOpen(true);
                pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VIDEO), "HH:mm:SS"));
                pUpdateRecordState(VIDEO_RECORD, true);
            } else if (videoRecord == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS) {
                setCurScreenOpen(true);
                pUpdateRecordState(VIDEO_RECORD_MARKS, true);
                pUpdateRecordTimeMax(StringOtherUtils.countToDateFormat(getPresenter().pGetVideoMaxTime(LawDevMainContracts.IConstant.VIDEO), "HH:mm:SS"));

            }

            if (resultCode == 200) {
                viewLawVideoTitle.pUpdateRecordTime(StringOtherUtils.countToDateFormat(0, "HH:mm:SS"));
            }

            // A config tag refreshes the shown resolution, e.g. 1280 and 720 give "1280*720".
            if (tag instanceof VideoRecordConfigParam) {
                VideoRecordConfigParam configParam = (VideoRecordConfigParam) tag;
                viewLawVideoTitle.pSetVideoRatio(configParam.getVideoWidth() + "*" + configParam.getVideoHeight());
            }
        } else if (resultCode == 1) {
            // resultCode 1 expects an Integer tag holding a camera id. When that id differs from
            // the law camera, the preview switches back to the law camera.
            EventBus.getDefault().post(new LawRecordStateEB(1));
            if ((Integer) tag != getLawCameraId()) {
                changeCamera(getLawCameraId());
            }
        } else if (resultCode == -1) {
            showToast(R.string.operation_failure);
            // After a failed video start the preview is torn down and reopened on the current
            // camera. A failed voice start only shows the toast.
            if (videoRecord == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS || videoRecord == LawDevMainContracts.IConstant.VIDEO) {
                stopPreview();
                startPreviewByNotPreview();
            }
        } else {
            showToast(R.string.operation_failure);

        }
    }

    @Override
    public void ivOnStopRecord(int videoRecord, String path, Object tag) {
        log("ivOnStopRecord//" + videoRecord);
        if (viewLawVideoTitle == null) return;

        // Every stop posts LawRecordStateEB(-200), hides the record row for the matching type,
        // zeroes the timer and refreshes the disk figures.
        EventBus.getDefault().post(new LawRecordStateEB(-200));
        if (videoRecord == LawDevMainContracts.IConstant.VOICE) {
            pUpdateRecordState(VOICE_RECORD, false);
        } else if (videoRecord == LawDevMainContracts.IConstant.VIDEO) {
            setCurScreenOpen(false);
            pUpdateRecordState(VIDEO_RECORD, false);
        } else if (videoRecord == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS) {
            setCurScreenOpen(false);
            pUpdateRecordState(VIDEO_RECORD_MARKS, false);
        } else if (videoRecord == LawDevMainContracts.IConstant.VOICE_KEY_MARKS) {
            pUpdateRecordState(VOICE_RECORD_MARKS, false);
        }
        pUpdateRecordTime(StringOtherUtils.countToDateFormat(0, "HH:mm:SS"));
        updateSDSizeInfo();
    }

    @Override
    public void ivOnFlashLightState(boolean openSucceed) {
        if (viewLawVideoTitle != null)
            viewLawVideoTitle.pSetLightChange(openSucceed);
    }

    @Override
    public void ivOnTime(Long time, Object tag) {
        if (viewLawVideoTitle == null) return;
        // A null tick is treated as 0. Tick 0 only refreshes the timer text and skips the disk and
        // segment checks.
        if (time == null) {
            time = 0L;
        }

        pUpdateRecordTime(StringOtherUtils.countToDateFormat(time.intValue(), "HH:mm:SS"));
        if (time == 0L) {
            return;
        }
        // Disk figures refresh at tick 1 and on every 60th tick. The segment setting must parse as
        // a positive whole number: with "5", segments restart when time % 300 is 0, e.g. at 300
        // and 600. Tick 1 never restarts, because ins * 60 is at least 60.
        if (time == 1 || (time % 60 == 0)) {
            updateSDSizeInfo();
            int ins = Integer.valueOf(ConfigManagerHelp.getVideoRecordSubsectionTime());

            if ((time % (ins * 60) == 0)) {
                reRecordVideo();
            }
        }
    }

    protected void reRecordVideo() {
        // Segment rollover is left entirely to the presenter's pRecordRestart.
        getPresenter().pRecordRestart();
    }

    @Override
    public void ivOnTakePicture(String path, Object tag) {
        // Empty path means failure. The same text is both spoken and shown as a toast.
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
    public void iviewReportPcm(double vol) {
    }

    @Override
    public void iviewLoginState(boolean isLoginSuc, int code) {
        // After onDestroyView unbinds the views, late login callbacks are dropped here.
        if (viewLawBottom == null) {
            return;
        }
        iviewLoginStateUI(isLoginSuc, code);
    }

    private void iviewLoginStateUI(boolean isLoginSuc, int cmd) {
        // kicked out
        if (cmd == GWLoginOpt.StateToUI.STATE_Kickout) {
            // Kickout is handled before isLoginSuc is looked at and ends processing. The bottom
            // bar is left unchanged.
            checkKilloutHasAutoConn();
            return;
        }
        if (cmd == GWLoginOpt.StateToUI.STATE_Ing) {
            // While logging in only the user name is cleared; the group name stays.
            viewLawBottom.setUserName("");
            viewLawBottom.setSpkName(getString(R.string.hint_login_ing));
            return;
        }

        if (!isLoginSuc) {
            viewLawBottom.setVisibility(View.VISIBLE);
            viewLawBottom.setGrpName("");
            viewLawBottom.setUserName("");

            // An account or password error gets its own message; every other failure shows the
            // generic one. Both leave the bar in CONNECTING.
            if (GWLoginOpt.getInstance().hasLoginAccountOrPswErr()) {
                viewLawBottom.setSpkName(getString(R.string.hint_login_account_or_psw_err));
            } else {
                viewLawBottom.setSpkName(getString(R.string.hint_login_Failure));
            }


            viewLawBottom.changeSpeak(LawMainBottomView.CONNECTING);
        } else {
            // A successful login starts the Wi-Fi automatic upload service before filling in the
            // bar.
            FileUpReportWifiAutoServer.startUpReportServerLoginSucceed(getContext());
            showViewLawBottomValue();


        }
    }

    protected void showViewLawBottomValue() {
        String curGrpNm = GWGroupOpt.getInstance().getCurrentGroupNm();
        String uName = GWLoginOpt.getInstance().getUName();
        // Empty or null names are shown as blank text.
        viewLawBottom.setUserName(TextUtils.isEmpty(uName) ? "" : uName);
        viewLawBottom.setGrpName(TextUtils.isEmpty(curGrpNm) ? "" : curGrpNm);
        viewLawBottom.setSpkName(getString(R.string.hint_Idle_waiting));
        viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
    }

    @Override
    public void iviewGroupChange() {
        if (viewLawBottom == null) {
            return;
        }
        // Group name is refreshed and talk state reset to idle. The join is spoken only when a
        // presenter exists.
        updateGroupOnly();
        viewLawBottom.changeSpeak(LawMainBottomView.IDLE);
        if (getPresenter() != null)
            getPresenter().pTtsJoinGrpSuc();
    }

    private void updateGroupOnly() {
        if (viewLawBottom == null) return;

        String curGrpNm = GWGroupOpt.getInstance().getCurrentGroupNm();
        // Fallback order: current group, then the last working group when logged in, then blank.
        if (!TextUtils.isEmpty(curGrpNm)) {
            viewLawBottom.setGrpName(curGrpNm);
        } else if (GWLoginOpt.getInstance().hasLoginSuc()) {
            String lastWorkGrpNm = GWGroupOpt.getInstance().getLastWorkGName();
            viewLawBottom.setGrpName(TextUtils.isEmpty(lastWorkGrpNm) ? "" : lastWorkGrpNm);
        } else {
            viewLawBottom.setGrpName("");
        }
    }

    @Override
    public void iviewPttState(int newState, String speaker) {
        if (viewLawBottom == null) {
            return;
        }


        LawTeloT8Fragment that = this;
        // PTT updates may come from any thread, so the UI work is posted. iviewPttStateUI repeats
        // the null check because the views can be unbound before the posted code runs.
        runOnUiThread(() -> {
            that.iviewPttStateUI(newState, speaker);
        });
    }

    private void iviewPttStateUI(int newState, String speaker) {
        if (viewLawBottom == null) {
            return;
        }

        // A blank group name is filled lazily on the first PTT event that finds it empty.
        if (TextUtils.isEmpty(viewLawBottom.getGrpName()))
            updateGroupOnly();

        // A null speaker resets to idle without touching the shown speaker name.
        if (speaker == null) {
            viewLawBottom.changeSpeak(LawMainBottomView.IDLE);//idle
            return;
        }
        viewLawBottom.setSpkName(speaker);

        // State 2 is idle. Any other state shows RECORD when the speaker equals the local-device
        // string and PLAY otherwise.
        if (newState == 2) {
            //idle
            viewLawBottom.changeSpeak(LawMainBottomView.IDLE);//idle
        } else {
            if (getString(R.string.local_equipment_speak).equals(speaker)) {
                //自己
                viewLawBottom.changeSpeak(LawMainBottomView.RECORD);//自己
            } else {
                viewLawBottom.changeSpeak(LawMainBottomView.PLAY);
            }

        }


    }

    @Override
    public void iviewShowMsg(String msg) {
        if (viewLawBottom == null) {
            return;
        }

        // On the main thread the toast is shown directly; from any other thread it is posted to
        // the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            LawTeloT8Fragment that = this;
            runOnUiThread(() -> {
                that.showToast(msg);
            });
        }
    }


    private void changeCamera() {
        int curCameraId = getCurParamCarrier().getCurCameraId();
        // Cycles ids 0, 1, 2 and wraps after 2, e.g. 2 becomes 3 and then 0. Ids 0 and 1 are
        // Android's back-facing and front-facing values.
        curCameraId = curCameraId + 1;
        if (curCameraId > 2) {
            curCameraId = 0;
        }
        changeCamera(curCameraId);
    }

    protected boolean startPreviewByNotPreview() {
        // Returns true when a preview was started: either none was running, or the video size
        // changed and the running one was stopped and reopened on the same camera. False means the
        // running preview was kept. saveImageFile uses the result to choose its wait.
        boolean hasPreviewIng = isPreviewIng();
        boolean hasChangeVideoSize = getCurParamCarrier().getLawMainHelp().hasChangeVideoSize();
        log("startPreviewByNotPreview==hasPreviewIng:" + hasPreviewIng + ",hasChangeVideoSize:" + hasChangeVideoSize);
        if (!hasPreviewIng) {
            changeCamera(getCurParamCarrier().getCurCameraId());
            return true;
        }

        if (hasChangeVideoSize) {
            stopPreview();
            changeCamera(getCurParamCarrier().getCurCameraId());
            return true;
        }
        return false;
    }

    protected boolean isPreviewIng() {
        return getCurParamCarrier().isHasPreviewIng();
    }


    protected void changeCamera(int camerd) {
        log("==changeCamera==CameraId=" + camerd);
        LawCameraPreview cameraPreview = null;
        // The chosen camera's preview view is shown and the other hidden. An id matching none of
        // the three cases leaves cameraPreview null.
        switch (camerd) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                surfaceVideoRenderNor.setVisibility(View.VISIBLE);
                surfaceVideoRenderLaw.setVisibility(View.GONE);
                cameraPreview = surfaceVideoRenderNor;
                break;
            case LawDevMainContracts.CameraType.CAMEAR_LAW:
                surfaceVideoRenderNor.setVisibility(View.GONE);
                surfaceVideoRenderLaw.setVisibility(View.VISIBLE);
                cameraPreview = surfaceVideoRenderLaw;
                break;

        }
        startPreview(camerd, cameraPreview);
    }

    private void startPreview(int camerd, LawCameraPreview cameraPreview) {
        log("==startPreview==");
        // Created once and reused for every preview. surfaceDestroyed clears the preview flag, so
        // losing the surface makes the next startPreviewByNotPreview reopen the camera.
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

        setSurfaceViewWrapContent(cameraPreview, camerd == LawDevMainContracts.CameraType.CAMEAR_LAW);
        addTouchVolumeC(cameraPreview);
        // The camera id is recorded after the open attempt even when it fails, so a retry uses the
        // camera that was asked for.
        boolean hasOpenSucceed = startPreviewBySelfOpenCamera(camerd, cameraPreview);
        getCurParamCarrier().setCurCameraId(camerd);
        viewLawVideoTitle.pSetCurCamear(camerd);
        surfaceVideoRenderLaw.invalidate();
        surfaceVideoRenderNor.invalidate();
        // The idle poll is armed only after a successful open.
        if (hasOpenSucceed) {
            ivOnStartVideoPreview(getCurParamCarrier().getRecordType());
            checkDontVdieoOpeartionTimeout();
        }

        // After each start the SDK device is rotated 0 degrees for the back camera and 180
        // otherwise.
        setupCameraOriention(T8CameraHelp.getInstance().isCameraBack());
    }

    protected boolean startPreviewBySelfOpenCamera(int camerd, LawCameraPreview cameraPreview) {
        // The previously held camera is released first, since Camera.open fails on a camera that
        // is still open.
        stopPreview();
        Camera mCamera = getCamera(camerd);
        boolean hasOpenSucceed = true;
        // On a failed open the preview flag is cleared and the method returns before any surface
        // or SDK work.
        if (mCamera == null) {
            getCurParamCarrier().setHasPreviewIng(false);
            hasOpenSucceed = false;
            log("camera open fail");
            return hasOpenSucceed;
        }
        VideoRecordConfigParam configParam = getCurParamCarrier().pGetVideoRecordParamByLast();
        // ratioSize takes the configured size as its source. setCameraParameters returns the size
        // actually used, and its picW and picH then size the buffers and drive the rotation in the
        // frame callback.
        ratioSize.setSrcSize(configParam.getVideoWidth(), configParam.getVideoHeight());
        CamerasParametersHelp camerasParametersHelp = new CamerasParametersHelp();
        //调整相机预览方向
        camerasParametersHelp.setCameraDisplayOrientation(camerd, mCamera);
        //设置Camera参数
        ratioSize = camerasParametersHelp.setCameraParameters(ratioSize, camerd, mCamera);

        //设置回调
        LawTeloT8Fragment that = this;
        // Any camera error tears the preview down. Nothing here restarts it; a later start path
        // must do that.
        mCamera.setErrorCallback((error, camera) -> {
            that.stopPreview();
            that.log("=camera==onError==" + error);
        });

        // Three buffers of picW * picH * 3 / 2 bytes, the size of a 12-bit-per-pixel YUV 4:2:0
        // frame. 1280×720 gives 1382400 bytes each.
        for (int i = 0; i < 3; i++) {
            byte[] buffer = new byte[ratioSize.picW * ratioSize.picH * 3 / 2];
            mCamera.addCallbackBuffer(buffer);
        }

        mCamera.setPreviewCallbackWithBuffer((data, camera) -> {

            // The frame is copied because the original buffer goes back to the camera at the end
            // of the callback. For non-law cameras the copy is rotated 90 degrees and the sizes
            // swapped, so 1280×720 is sent on as 720×1280.
            byte[] img = Arrays.copyOf(data, data.length);
            int curCameraId = getCurCameraId();
            int picW = ratioSize.picW;
            int picH = ratioSize.picH;
            // frames from all cameras except the law camera are rotated
            boolean isRotateYuv = curCameraId != LawDevMainContracts.CameraType.CAMEAR_LAW;
            if (isRotateYuv) {
                img = CameraUtil.rotateYUV420Degree90(img, picW, picH);

                int sValue = picW;
                picW = picH;
                picH = sValue;
            }
            cameraDataToSdkDevices(img, picW, picH,
                    0);

            // Returning the buffer keeps all three in circulation. With
            // setPreviewCallbackWithBuffer, frames are dropped once no buffer is queued.
            if (camera != null) {
                camera.addCallbackBuffer(data);
            }
        });

        SurfaceHolder holder = null;
        // With floating-window permission the raw preview goes to the small window; otherwise it
        // goes to the hidden in-layout surface.
        if (VideoSmallServer.hasWindownDigPermission(getContext())) {
            if (viewSurfaceWindows == null)
                viewSurfaceWindows = VideoSmallServer.getSmallVideoWindow(getContext(), null, WINDOW_VIEW_WIDTH,
                        WINDOW_VIEW_HEIGHT, 1, 1);
            holder = viewSurfaceWindows.getHolder();
        } else {
            holder = viewSurfaceViewOnlyPreview.getHolder();
        }
        // holderCallback receives the camera before registration, because stopPreview finds and
        // releases the camera through holderCallback.getCamera().
        holderCallback.setCamera(mCamera);
        holder.addCallback(holderCallback);
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();

            // The flag is set only after startPreview succeeds. An IOException from
            // setPreviewDisplay clears it and reports failure.
            getCurParamCarrier().setHasPreviewIng(true);
        } catch (IOException e) {
            e.printStackTrace();
            getCurParamCarrier().setHasPreviewIng(false);
            hasOpenSucceed = false;
        }
        log("startPreview==hasOpenSucceed:" + hasOpenSucceed);
        if (hasOpenSucceed) {
            // The SDK device starts only after the local preview. isPreviewIng is true at this
            // point, so an existing device is reused rather than recreated.
            startPreviewBySdkOpenCamera("soft_camera", cameraPreview, false);
        }

        return hasOpenSucceed;
    }

    protected Camera getCamera(int camerd) {
        Camera camera = null;
        // On T8 builds a failed open retries with Camera.open(), which opens the first back-facing
        // camera or returns null when there is none. On other builds an open failure propagates to
        // the caller.
        if (UiHelp.hasDevicesProjectLawT8()) {
            try {
                log("==changeCamera==CameraId=normal//" + camerd + "//count//" + Camera.getNumberOfCameras());
                camera = Camera.open(camerd);
            } catch (Exception e) {
                log("==changeCamera==CameraId=error");
                try {
                    camera = Camera.open();
                } catch (RuntimeException ex) {
                    camera = null;
                }

            }
        } else {
            camera = Camera.open(camerd);
        }
        return camera;
    }

    private boolean startPreviewBySdkOpenCamera(String camerd, LawCameraPreview cameraPreview, boolean isStopUpadtePreviewForFirst) {
        boolean hasOpenSucceed = true;

        CameraManager.ICameraDevice iCameraDevice = VideoChatManager.getInstance().getiCameraDevice();
        log("=startPreviewBySdkOpenCamera==iCameraDevice isNull " + (iCameraDevice == null) + ",isHasPreviewIng:" + isPreviewIng());
        // With a device and the preview flag set, the existing device only swaps its render target
        // and switches camera. Otherwise a new device is created from createOpenLocalParam.
        if (iCameraDevice != null && isPreviewIng()) {
            //更新
            iCameraDevice.removeVideoRender();
            iCameraDevice.addVideoRender(cameraPreview);
            iCameraDevice.switchCamera();
        } else {
            if (isStopUpadtePreviewForFirst) {
                stopPreview();
            }
            OpenLocalParam openLocalParam = createOpenLocalParam(camerd);
            iCameraDevice = VideoChatManager.getInstance().createCameraDeviceOnly(openLocalParam);
            // When openCamera fails, a toast is shown, but the render is still removed and the
            // frame callback still installed.
            hasOpenSucceed = iCameraDevice.openCamera();
            String videoRadio = openLocalParam.getVideoRatio();
            iCameraDevice.removeVideoRender();
            if (hasOpenSucceed) {
                iCameraDevice.addVideoRender(cameraPreview);
                addOsdParameterTimer(iCameraDevice, videoRadio);
            } else {
                showToast(R.string.hint_open_camera_failure);
            }

            // Each frame the device captures goes to presenter.onPreviewFrame, always with id 0.
            iCameraDevice.setCapturerDataCallback(new ISoftCameraCallbackImpl() {

                @Override
                public void onFrame(byte[] data, int width, int height, int rotate, long timeStamp) {
                    super.onFrame(data, width, height, rotate, timeStamp);

                    getPresenter().onPreviewFrame(0, data, width, height);
                }
            });


        }


        return hasOpenSucceed;
    }

    private void cameraDataToSdkDevices(byte[] data, int width, int height, int rotate) {
        // Frames are dropped silently while no device or soft-camera interface exists. Each frame
        // is timestamped with System.nanoTime.
        CameraManager.ICameraDevice iCameraDevice = VideoChatManager.getInstance().getiCameraDevice();
        if (iCameraDevice != null) {
            ISoftCameraCallback softCameraDataInterface = iCameraDevice.getSoftCameraDataInterface();
            if (softCameraDataInterface != null) {
                softCameraDataInterface.onFrame(data, width, height, rotate, System.nanoTime());
            }
        }
    }


    private OpenLocalParam createOpenLocalParam(String camerd) {
        OpenLocalParam openLocalParam = new OpenLocalParam();
        // Builds the device parameters from the logged-in user id, the selected video servers, the
        // last configured resolution and a fixed 30 fps. The camera id is the string the caller
        // passes.
        openLocalParam.setLoginUserId(GWLoginOpt.getUserBean().getUidstr());
        openLocalParam.setServerUrl(VideoChatManager.getInstance().selectVideoServer());
        openLocalParam.setServerUrlPub(VideoChatManager.getInstance().selectVideoServerPubByDataBean());
        openLocalParam.setVideoRatio(getCurParamCarrier().pGetVideoRecordParamByLast().getVideoRatioStr());
        openLocalParam.setVideoFrameRate(30);
        openLocalParam.setCameraId(camerd);
        return openLocalParam;
    }

    protected void addOsdParameterTimer(CameraManager.ICameraDevice iCameraDevice, String videoRadio) {
        // Adds an enabled timer overlay to the device. Its size comes from the resolution string
        // the device was opened with.
        OsdParameter osdParameter = new OsdParameter(OsdParameter.OsdType.Timer);
        VideoOsdSizeParam osdVideoOsdSizeParam = VideoChatManager.getOsdVideoOsdSizeParam(90, videoRadio);
        VideoChatManager.getInstance().updateOsdParameter(osdParameter, osdVideoOsdSizeParam);
        osdParameter.setEnable(true);
        iCameraDevice.addOsdItem(osdParameter);
    }

    protected void stopPreview() {
        log("==stopPreview==" + getCurParamCarrier().toString());
        if (getCurParamCarrier().isHasRecordIng()) {
            getCurParamCarrier().hasTypeVideoRange();
        }
        // The torch is switched off first on every stop, and the carrier flag and title follow.
        pChangeFlashLightClose();
        // Detaching first stops this surface's destruction from reaching holderCallback after the
        // camera is gone.
        viewSurfaceViewOnlyPreview.getHolder().removeCallback(holderCallback);
        // When this fragment holds the Camera, the reference is cleared and every callback removed
        // before stopPreview and release, so no frame or error arrives on a released camera.
        // Otherwise the SDK is asked to close its camera.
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
        // The preview flag is cleared last, after the redraw.
        getCurParamCarrier().setHasPreviewIng(false);
    }


    private void recordVideoFile() {
        log("recordVideoFile");
        // The disk check applies only when starting. A running recording can always be toggled
        // off, even with a full disk.
        if (!getPresenter().pHasRecordIng()) {
            if (!checkSDSizeFree()) {
                return;
            }
        }
        boolean hasRecordIng = getCurParamCarrier().isHasRecordIng();
        log("=recordVideoFile==hasRecord:" + hasRecordIng);
        startPreviewByNotPreview();
        // Whatever the preview start did to the record flag is undone, so pRecordVideoToggle sees
        // the state from before this key press.
        getCurParamCarrier().setHasRecordIng(hasRecordIng);//设置改变为录音前

        getPresenter().pRecordVideoToggle(false);
    }

    private void recordFileKeyMarks() {
        // Same rule as video: the disk check applies only when no recording is running.
        if (!getPresenter().pHasRecordIng()) {
            if (!checkSDSizeFree()) {
                return;
            }
        }
        getPresenter().pClickKeyMarks();
    }

    /**
     * 录音
     */
    private void recordVoiceFile() {
        if (!getPresenter().pHasRecordIng()) {
            if (!checkSDSizeFree()) {
                return;
            }
        }
        getPresenter().pRecordVoiceToggle(false);
    }

    public int getCurCameraId() {
        return getCurParamCarrier().getCurCameraId();
    }

    private LawCameraPreview getCurSufaceView() {
        // The back and front cameras map to the normal view; every other id maps to the law view.
        boolean isBackCamer = getCurCameraId() == LawDevMainContracts.CameraType.CAMEAR_BACK || getCurCameraId() == LawDevMainContracts.CameraType.CAMEAR_FRONT;
        LawCameraPreview view = surfaceVideoRenderLaw;
        if (isBackCamer) {
            view = surfaceVideoRenderNor;
        }
        return view;
    }

    @SuppressLint("CheckResult")
    private void saveImageFile() {
        if (getCurSufaceView() == null) return;
        boolean isFree = checkSDSizeFree();
        if (!isFree) return;
        LawMainHelp lawMainHelp = getCurParamCarrier().getLawMainHelp();
        // The file path is created and LawRecordStateEB(1) posted before the preview check, so
        // both happen even if capture later fails.
        String filePath = lawMainHelp.createFilePath(LawDevMainContracts.IConstant.IMAGE);
        EventBus.getDefault().post(new LawRecordStateEB(1));

        LawTeloT8Fragment that = this;
        boolean hasPreviewIng = startPreviewByNotPreview();
        // When the preview was just started, capture waits 1000 ms; when it was already running,
        // it waits 10 ms. delay emits on RxJava's computation scheduler, so capturePicture is
        // called off the main thread.
        long delyTime = hasPreviewIng ? 1000 : 10;
        Observable.just(filePath).delay(delyTime, TimeUnit.MILLISECONDS).subscribe((o -> {
            that.getPresenter().capturePicture(filePath, new OnCommonCallback2<CommonParam>() {
                @Override
                public void onCommonCallback2(CommonParam param, Object tag, CommonParam state) {
                    // On success the file is announced to the system media store before the result
                    // is spoken. On failure an empty path makes ivOnTakePicture report it.
                    if (param.getaBoolean()) {
                        RefreshFileToSys.sndEvenRecordSucToSys(that.getContext(), param.getString());
                        that.ivOnTakePicture(param.getString(), null);
                    } else {
                        that.ivOnTakePicture("", null);
                    }
                }
            });

        }));
    }


    /**
     * 检测是否被别人踢掉
     */
    @SuppressLint("CheckResult")
    private boolean checkKilloutHasAutoConn() {
        // The kickout handler's return value is discarded. Logout runs inside map, which is on the
        // main thread because observeOn precedes it. Errors are swallowed, and the method always
        // returns false.
        DeviceaFactory.getConfigOpt().getKickoutHandle();
        Observable.just("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        //退出登陆
                        GWLoginOpt.getInstance().pLoginOut();

                        return "";
                    }
                }))
                .subscribe(new Consumer<String>() {
                                   @Override
                                   public void accept(String sss) throws Exception {

                                   }
                               }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });

        return false;
    }


    TouchEvenHelp touchEvenHelp = null;

    @SuppressLint("ClickableViewAccessibility")
    private void addTouchVolumeC(LawCameraPreview cameraPreview) {
        if (touchEvenHelp == null) {
            touchEvenHelp = new TouchEvenHelp();
            // 13: touch down, 12: volume change, 11: brightness change
            touchEvenHelp.setHasEnable(false, false, true)
                    .setStartLockStep(5)
                    .setStep(3)
                    .setOnCallback((aBoolean, what, object) -> {
                        // Touch down snapshots the real music volume, so each swipe starts from
                        // the current level.
                        if (what == TouchEvenHelp.EVEN_TYPE_DOWN) {
                            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                            volumeTemp = Float.valueOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                        } else if (what == TouchEvenHelp.EVEN_TYPE_VerticalRight) {
                            setChangeVolume(aBoolean);

                        } else if (what == TouchEvenHelp.EVEN_TYPE_VerticalLeft) {
                            // Vertical swipes move app brightness by 0.05 per step, clamped to
                            // 0..1. 0.98 plus one step gives 1.0.
                            float bright = BrightnessUtils.getAppBrightness(getActivity());
                            float target = aBoolean ? 0.05F : -0.05F;
                            bright = bright + target;
                            if (bright >= 1.0F) {
                                bright = 1.0F;
                            }
                            if (bright <= 0.0F) {
                                bright = 0.0F;
                            }
                            BrightnessUtils.setAppBrightness(getActivity(), bright);
                        }
                    });
        }
        LawTeloT8Fragment that = this;
        // The listener is attached to each preview view as it starts and consumes every touch.
        cameraPreview.addTouchEven((v, event) -> {
            if (that.touchEvenHelp != null) {
                that.touchEvenHelp.onTouchEvent(event);
            }
            return true;
        });
    }

    private void removeTouchVolumeC() {
        if (touchEvenHelp != null) {
            touchEvenHelp.release();
            touchEvenHelp = null;
        }
    }

    /**
     * Fractional volume that survives between swipe steps, so 0.4 steps add up to whole levels.
     */
    Float volumeTemp = null;

    public void setChangeVolume(boolean isUp) {
        // Worked example: volume 7 with two up steps goes 7.4, rounded to 7, then 7.8, rounded to
        // 8. The value is clamped between 0 and the stream maximum before rounding.
        float step = 0.4f;
        if (!isUp) {
            step = -0.4f;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int amxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volumeTemp == null) {
            volumeTemp = Float.valueOf(streamVolume);
        }
        volumeTemp += step;

        if (volumeTemp >= amxVolume) {
            volumeTemp = Float.valueOf(amxVolume);
        }
        if (volumeTemp <= 0f) {
            volumeTemp = Float.valueOf(0);
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(volumeTemp), AudioManager.FLAG_SHOW_UI);
    }


    Disposable notVideoOptTimeOutDisposable;

    @SuppressLint("CheckResult")
    protected void checkDontVdieoOpeartionTimeout() {
        // Any previous poll is cancelled first, so at most one poll runs.
        cancelCheckDontVdieoOpeartionTimeout();
        notVideoOptTimeOutDisposable = Observable.interval(30, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((tim) -> {
                    if (getPresenter() == null) {
                        log("=check not operation Timeout Out, getPresenter()==null");
                        return;
                    }
                    boolean videoRecordIng = isVideoRecording();
                    boolean hasVideoChatIng = hasVideoChatIng();
                    boolean screenOff = isScreenOff(getContext());
                    log("=check not operation Timeout Out " + tim + ",hasVideoRecordIng:" + videoRecordIng + ",hasVideoChatIng:" + hasVideoChatIng + ",isScreenOff:" + screenOff);
                    // Recording or a video chat keeps the preview and the poll running. Only a
                    // dark screen with neither stops the preview and ends the poll; the next
                    // screen-off event or preview start arms it again.
                    if (videoRecordIng) {

                    } else if (hasVideoChatIng) {

                    } else if (screenOff) {
                        stopPreview();
                        cancelCheckDontVdieoOpeartionTimeout();
                    }

                });
    }

    protected boolean isVideoRecording() {
        return getPresenter().pHasVideoRecordIng();
    }

    public static boolean isScreenOff(Context context) {
        // The context is ignored; the answer comes from global screen state.
        return !GWGlobalStateManage.getInstance().isHasScreenBright();
    }

    protected void cancelCheckDontVdieoOpeartionTimeout() {
        // The reference is nulled only when the poll was still active.
        if (notVideoOptTimeOutDisposable != null && !notVideoOptTimeOutDisposable.isDisposed()) {
            notVideoOptTimeOutDisposable.dispose();
            notVideoOptTimeOutDisposable = null;
        }
    }


    /**
     * 闪光灯
     */
    private void changeFlashLight() {
        pChangeFlashLight();
    }

    /**
     * 夜视红外光
     */
    private void changeInfraRedLight() {

        // The infrared state is toggled from T8CameraHelp's current value. When a camera is held,
        // its colour effect becomes mono on turning on and none on turning off, whether or not
        // openIR succeeded. The result is spoken only when openIR reports success.
        boolean hasOpenOrClose = !T8CameraHelp.getIROpen();
        boolean openORclose = T8CameraHelp.openIR(hasOpenOrClose);
        Camera camera = holderCallback != null ? holderCallback.getCamera() : null;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (!hasOpenOrClose) {
                parameters.setColorEffect("none");
            } else {
                parameters.setColorEffect("mono");
            }
            camera.setParameters(parameters);
        }

        if (openORclose) {
            TTSProfesstion.addSpeak(hasOpenOrClose ? R.string.hint_night_fun_on : R.string.hint_night_fun_off);
        }
        log("=changeInfraRedLight==" + "hasOpenOrClose : " + hasOpenOrClose + " , ");
    }

    /**
     * 镭射灯
     */
    private void pChangeLaserLamp() {
        // Toggles from the current laser state. Success is spoken; failure shows a toast.
        boolean hasOpenOrClose = !LawDeviceManager.getInstance().isLaserLightEnabled();
        boolean isSetOK = LawDeviceManager.getInstance().setLaserLightEnabled(hasOpenOrClose);
        if (isSetOK) {
            TTSProfesstion.addSpeak(hasOpenOrClose ? R.string.hint_LaserLamp_on : R.string.hint_LaserLamp_off);
        } else {
            showToast(R.string.operation_failure);
        }
        log("=pChangeLaserLamp==" + "hasOpenOrClose : " + hasOpenOrClose + " , " + "setLaserLightEnabled : " + isSetOK + " , ");
    }


    /**
     * 闪光灯
     */
    public void pChangeFlashLight() {
        // The carrier flag, not the hardware, decides the next state.
        boolean hasOpenLight = getCurParamCarrier().isHasOpenFlashLight();
        boolean isOpenNow = !hasOpenLight;
        pChangeFlashLightOpen(isOpenNow);
    }


    public void pChangeFlashLightClose() {
        pChangeFlashLightOpen(false);
    }

    public void pChangeFlashLightOpen(boolean isOpenNow) {
        // The flag and title follow the requested state.
        T8CameraHelp.openTorch(isOpenNow);
        getCurParamCarrier().setHasOpenFlashLight(isOpenNow);
        ivOnFlashLightState(isOpenNow);
    }


    protected void setSurfaceViewWrapContent(MySurfaceVideoRender cameraPreview, boolean isLaw) {
        if (cameraPreview == null) return;
        // The params must be ConstraintLayout ones. Both branches set WRAP_CONTENT height, and the
        // view is centred by constraining all four sides to the parent.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cameraPreview.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        if (isLaw) {
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;

        cameraPreview.setLayoutParams(layoutParams);
        cameraPreview.invalidate();

    }


    public CurParamCarrier getCurParamCarrier() {
        return curParamCarrier;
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

    /**
     * 相机预览SurfaceHolder回调
     */
    SurfaceHolderCallbackImpl holderCallback;
    /**
     * Shared by the preview setup and the frame callback. Each start replaces it with the size
     * setCameraParameters returns.
     */
    RatioSize ratioSize = new RatioSize();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);

        return inflate;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @BindView fields are null, which is why the view callbacks check for
        // null.
        unbinder.unbind();
    }

    private void pUpdateRecordTime(String time) {
        log("pUpdateRecordState//" + time);
        if (tvRecordTime == null) {
            return;
        }

        // Elapsed time gets the stored maximum appended when one exists, e.g. "00:01:05/00:30:00";
        // without a maximum only the elapsed time shows.
        String timeString = time + (TextUtils.isEmpty(maxTime) ? "" : "/" + maxTime);
        tvRecordTime.setText(timeString);
    }

    public void pUpdateRecordState(int type, boolean isShow) {
        log("pUpdateRecordState//" + type);
        if (llRecord == null) {
            return;
        }
        // Showing resets the text and picks the video or audio icon. Marks are on only for the two
        // marked types. Hiding always clears the mark indicator.
        if (isShow) {

            llRecord.setVisibility(View.VISIBLE);
            tvRecordTime.setVisibility(View.VISIBLE);
            tvRecordTime.setText("00:00:00/00:00:00");

            if (type == VIDEO_RECORD || type == VIDEO_RECORD_MARKS) { //1:正常 2：声音3：声音带标签4：视频带标签
                ivRecordType.setBackground(getResources().getDrawable(R.drawable.ic_law_record_video));
            } else {
                ivRecordType.setBackground(getResources().getDrawable(R.drawable.ic_law_record_audio));
            }
            boolean hasTag = (type == VIDEO_RECORD_MARKS || type == VOICE_RECORD_MARKS);
            viewLawVideoTitle.pSetVideoKeyMarks(hasTag);
        } else {
            viewLawVideoTitle.pSetVideoKeyMarks(false);
            if (llRecord != null) {
                llRecord.setVisibility(View.GONE);
            }
        }


    }


    /**
     * Maximum duration text set by ivOnStartRecord and read by pUpdateRecordTime.
     */
    String maxTime;

    public void pUpdateRecordTimeMax(String time) {
        maxTime = time;
    }


    @Override
    public void onCurDevicesOrientation(int angleValue, int orientation) {
        if (lastOrientation == orientation) {
            return;
        }
        // Reads as (T8 model and Telo device) or T8 law project. Returning here leaves
        // lastOrientation unchanged.
        if (!(Build.MODEL.contains("T8") && UiHelp.isTeloDevices()
                || UiHelp.hasDevicesProjectLawT8())) return;
        Activity activity = (Activity) getContext();

        log("setRequestedOrientation:angleValue:" + angleValue + ",orientation:" + orientation);
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            //竖屏
            log("setRequestedOrientation:angleValue:1//SCREEN_ORIENTATION_PORTRAIT");
        } else {
            log("setRequestedOrientation:angleValue:1//" + "orientation");
        }

        // The rotation goes to the SDK device only when one exists, and lastOrientation is updated
        // afterwards.
        int angle = getAngleByDevicesOrientationTeloT8(orientation);
        log("setRequestedOrientation:angleValue:1//" + "angel//" + angle);
        CameraManager.ICameraDevice iCameraDevice = VideoChatManager.getInstance().getiCameraDevice();
        if (iCameraDevice != null) {
            iCameraDevice.setCameraRotation(angle);
        }

        lastOrientation = orientation;
    }

    private int getAngleByDevicesOrientationTeloT8(int orientation) {
        int angle = 0;
        boolean isBack = T8CameraHelp.getInstance().isCameraBack();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            // Only reverse portrait with the front camera gives 180; every other combination gives
            // 0.
            if (!isBack) {
                angle = 180;
                log("setRequestedOrientation:angleValue:5//");
            }
        }
        return angle;
    }


    private void setupCameraOriention(boolean isBack) {
        // Back camera uses 0 degrees and the other camera 180.
        int angle = isBack ? 0 : 180;
        log("setRequestedOrientation:angleValue:4//" + angle);
        CameraManager.ICameraDevice curiCameraDevice = VideoChatManager.getInstance().getiCameraDevice();
        if (curiCameraDevice != null) {
            curiCameraDevice.setCameraRotation(angle);
        }
    }

    @Override
    public void onT8CameraOrientionChange(boolean isBack) {
    }

    @Override
    public void ivOnStartVideoPreview(int recordType) {

    }

}
