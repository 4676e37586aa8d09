/*
 * Runs a USB (UVC) camera screen that feeds camera frames into a soft camera device for on-screen
 * preview with a timer overlay, and lets headset broadcasts control recording, photos and SOS.
 * USBCameraHelp delivers each frame to onGetCameraFrameData, which compresses it and passes it to
 * the device that setUpCameraDevices built on surfaceVideoRenderLaw. The broadcast receiver flips
 * the shared flags mStartRecord and mCaptureImage; the frame callback and the record timer read
 * them. initComponents must run before preview starts, because it creates the helper and registers
 * the receiver that onDestroy unregisters. Errors other than a USB disconnect go through
 * backToMain, which tears everything down once and closes the activity stack.
 */
package com.nordadex.ptt.usb_camera.HandMi.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.uvclibrary.USBCameraHelp;
import com.example.uvclibrary.UVCContracts;
import com.example.uvclibrary.UsbCameraUtils;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;
import com.nordadex.ptt.data.even.VideoChatStateEB;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.ToastHelp;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoOsdSizeParam;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;
import com.nordadex.ptt.ui_custom.lawdevices.LawVideoManage;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawMainFragment;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawVideoTitle;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.usb_camera.HandMi.HandMiNavHelp;
import com.nordadex.ptt.usb_camera.HandMi.activity.HandMiMainActivity;
import com.nordadex.ptt.usb_camera.help.UsbVideoOtherHelp;
import com.nordadex.ptt.utils.StringOtherUtils;
import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.dradelor.xyuv.OsdParameter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;
import thc.utils.threadlib.threadui.ThreadUiUtils;

public class HandMiMainFragment extends LawMainFragment
        implements UVCContracts.IUVCCallback {

    /**
     * What code for timeHandler; while recording, each message re-posts itself every DELAY_MILLIS.
     */
    public static final int HANDMI_RECORD_START = 101;
    /**
     * Soft camera device that draws preview frames; null when none is open, and closeCameraDevice
     * returns it to null.
     */
    private CameraManager.ICameraDevice iCameraDevice;
    /**
     * mFinish makes backToMain run its teardown only once.
     */
    private boolean mStart, mFinish;
    /**
     * Recording state shared by the receiver toggle, timeHandler, isVideoRecording and
     * stopUsbRecord.
     */
    private boolean mStartRecord;
    /**
     * One-shot photo request: the receiver sets it and the next camera frame clears it and saves
     * that frame.
     */
    private boolean mCaptureImage;
    /**
     * Preview state for the parent: set in changeCamera when the helper exists, cleared in
     * stopPreview.
     */
    private boolean isPreview = false;
    /**
     * Lets the one-second Rx timer reach the fragment through a weak reference.
     */
    private WeakReference<HandMiMainFragment> mWeakFragment;
    public static final int DELAY_MILLIS = 1000;
    /**
     * Elapsed recording seconds shown by timeHandler; for example 59 becomes 60 on the next tick.
     */
    private int mRecordTime;
    /**
     * Created while the fragment is being constructed, so it uses that thread's Looper.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While recording, counts one second, updates the title and schedules the next tick,
            // so a single message keeps the loop going.
            if (msg.what == HANDMI_RECORD_START && mStartRecord) {
                mRecordTime++;
                String val = StringOtherUtils.countToDateFormat(mRecordTime, "HH:mm:SS");
                viewLawVideoTitle.pUpdateRecordTime(val);
                sendEmptyMessageDelayed(HANDMI_RECORD_START, DELAY_MILLIS);
            } else if (msg.what == HANDMI_RECORD_START && !mStartRecord) {
                mRecordTime = 0;
                String val = StringOtherUtils.countToDateFormat(mRecordTime, "HH:mm:SS");
                viewLawVideoTitle.pUpdateRecordTime(val);
            } else if (msg.what == HANDMI_RECORD_START && !mStartRecord) {
                mRecordTime = 0;
                String val = StringOtherUtils.countToDateFormat(mRecordTime, "HH:mm:SS");
                viewLawVideoTitle.pUpdateRecordTime(val);
            }
        }
    };

    /**
     * Factory used in place of the constructor; it takes no arguments.
     */
    public static HandMiMainFragment build() {
        return new HandMiMainFragment();
    }

    @Override
    protected void initComponents(View contentView) {
        super.initComponents(contentView);
        // Turns off the hosting window's animations before the rest of setup.
        getActivity().getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        // startTime's timer lambda reads this reference.
        mWeakFragment = new WeakReference<>(this);

        // The light and camera-switch controls are hidden on this screen.
        viewLawVideoTitle.setViewLightAndSwichCameraHidden();

        // The same five actions are handled in the receiver's switch; they must match it exactly.
        IntentFilter iF = new IntentFilter();
        iF.addAction("handmi.r510.action.sos");
        iF.addAction("handmi.r510.action.record_start");
        iF.addAction("handmi.r510.action.record_stop");
        iF.addAction("handmi.r510.action.takephote");
        iF.addAction("handmi.r510.action.blu_disconnect");
        // Shows the bottom-bar values before the receiver can deliver any broadcast.
        showViewLawBottomValue();
        // the actions come from the app's own headset receiver (BluManager)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later a receiver that is not exported only gets broadcasts from
            // this app.
            getContext().registerReceiver(receiver, iF, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, iF);
        }

        // Must run after super.initComponents, which sets up surfaceVideoRenderLaw.
        setSurfaceViewWrapContentWithHandMi(surfaceVideoRenderLaw);

        // The helper reports frames and errors back to this fragment through IUVCCallback.
        usbCameraHelp = new USBCameraHelp(getContext()
                , UsbVideoOtherHelp.getDefaultVideoRatioWidth()
                , UsbVideoOtherHelp.getDefaultVideoRatioHeight()
                , this, 100);

        // Clears any leftover record flag in HandMiNavHelp, since no recording is running yet.
        HandMiNavHelp.setRecord(false);

    }

    @Override
    protected void updateVideoRecord() {
        super.updateVideoRecord();
        // Refreshes the resolution label in the title with the same "W*H" string used to open the
        // camera.
        if (viewLawVideoTitle != null) {
            viewLawVideoTitle.pSetVideoRatio(getRatioString());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes dimming behind the window so the preview shows at full brightness.
        getActivity().getWindow().setDimAmount(0f);
    }

    @Override
    protected boolean isVideoRecording() {
        return mStartRecord;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void changeCamera(int camId) {
        // Rebuilds the soft camera device before starting the USB stream, so the first frames
        // already have a device to go to.
        setUpCameraDevices();
        if (usbCameraHelp != null) {
            isPreview = true;
            usbCameraHelp.start();
        }
        // Re-arms the parent's inactivity timeout check after each preview start.
        checkDontVdieoOpeartionTimeout();
    }

    @Override
    protected boolean startPreviewByNotPreview() {
        // Three cases: no preview starts one; a running preview with a changed size resets the
        // helper's ratio and restarts; otherwise it returns false and nothing changes.
        boolean hasPreviewIng = isPreviewIng();
        boolean hasChangeVideoSize = getCurParamCarrier().getLawMainHelp().hasChangeVideoSize();
        log("startPreviewByNotPreview==hasPreviewIng:" + hasPreviewIng
                + ",hasChangeVideoSize:" + hasChangeVideoSize);
        if (!hasPreviewIng) {
            //开启
            changeCamera(getCurParamCarrier().getCurCameraId());
            return true;
        } else if (hasChangeVideoSize) {
            // The ratio is reset before changeCamera, so the helper restarts at the new default
            // size.
            if (usbCameraHelp != null)
                usbCameraHelp.resetRatio(UsbVideoOtherHelp.getDefaultVideoRatioWidth()
                        , UsbVideoOtherHelp.getDefaultVideoRatioHeight());
            changeCamera(getCurParamCarrier().getCurCameraId());
            return true;
        }
        return false;
    }

    @Override
    protected boolean isPreviewIng() {
        return isPreview;
    }

    @Override
    protected void stopPreview() {
        log("stopPreview");
        // Keeps the helper reference, so a later changeCamera can call start on the same object.
        isPreview = false;
        if (usbCameraHelp != null)
            usbCameraHelp.tempStop();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_law_main_handmi;
    }


    @Override
    protected void initAudioPoc() {
        //不需要
    }


    @Override
    public void evenbudNoticeEvenKeyboradEB(NoticeEvenKeyboradEB noticeEvenKeyboradEB) {
        int keyCode = noticeEvenKeyboradEB.getKeyCode();
        noticeEvenKeyboradEB.getAction();
        // The home-change key only starts a preview when none is running; a second press while
        // previewing does nothing.
        if (keyCode == NoticeActKeyboradOpt.KeyValueCode.KEY_CHANGE_HOME && !isPreviewIng()) {
            changeCamera(getLawCameraId());
        }

    }

    /**
     * Empty override, so the parent's onAttach() body does not run for this fragment.
     */
    @Override
    public void onAttach() {
    }


    private void closeCameraDevice() {
        // The renderer is detached before the camera closes; nulling the field makes a repeat call
        // do nothing.
        if (iCameraDevice != null) {
            iCameraDevice.removeVideoRender();
            iCameraDevice.closeCamera();
            iCameraDevice = null;
        }
    }

    private void setUpCameraDevices() {
        // Only one device is kept: any earlier one is closed before a new one is made.
        closeCameraDevice();
        // Opens the "soft_camera" source, which gets its frames pushed in from
        // onGetCameraFrameData, not from a device camera.
        OpenLocalParam openLocalParam = createOpenLocalParam("soft_camera");
        iCameraDevice = VideoChatManager.getInstance().createCameraDeviceOnly(openLocalParam);
        boolean openLocalSucc = iCameraDevice.openCamera();
        // Clears any renderer first, so surfaceVideoRenderLaw is attached only once.
        iCameraDevice.removeVideoRender();
        if (openLocalSucc) {
            iCameraDevice.addVideoRender(surfaceVideoRenderLaw);
            String ratioString = getRatioString();
            // The timer overlay is added only when the camera opened; on failure a toast is shown
            // instead.
            addOsdParameterTimerWithNotAdapt(iCameraDevice, ratioString);

        } else {
            showToast(R.string.hint_open_camera_failure);
        }
    }

    private void addOsdParameterTimerWithNotAdapt(CameraManager.ICameraDevice iCameraDevice, String ratioString) {

        OsdParameter osdParameter = new OsdParameter(OsdParameter.OsdType.Timer);
        // Sizes the overlay for the current "W*H" ratio; the result is then written into
        // osdParameter by updateOsdParameter.
        VideoOsdSizeParam osdVideoOsdSizeParam = VideoChatManager.getOsdVideoOsdSizeParam(90
                , ratioString,  false);
        VideoChatManager.getInstance().updateOsdParameter(osdParameter, osdVideoOsdSizeParam);
        log("==addOsdParameterTimer==" + ratioString);
        log("==addOsdParameterTimer==osdParameter//" + osdParameter.getOsdSize());
        // The item is enabled before it is added to the device.
        osdParameter.setEnable(true);
        iCameraDevice.addOsdItem(osdParameter);
    }

    private String getRatioString() {
        // For example a 1280 by 720 default gives "1280*720"; the open parameters, OSD sizing and
        // title label all use this format.
        return UsbVideoOtherHelp.getDefaultVideoRatioWidth() + "*" + UsbVideoOtherHelp.getDefaultVideoRatioHeight();
    }

    private OpenLocalParam createOpenLocalParam(String cameraSour) {
        OpenLocalParam openLocalParam = new OpenLocalParam();
        openLocalParam.setLoginUserId(GWLoginOpt.getUserBean().getUidstr());
        // The same selected server is used for both the server URL and the publish URL.
        openLocalParam.setServerUrl(VideoChatManager.getInstance().selectVideoServer());
        openLocalParam.setServerUrlPub(VideoChatManager.getInstance().selectVideoServer());
        openLocalParam.setVideoRatio(getRatioString());
        openLocalParam.setVideoFrameRate(30);
        openLocalParam.setCameraId(cameraSour);
        return openLocalParam;
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    public void onDestroy() {
        log("onDestroyss");
        // Teardown order: stop timers, release renders, close the device before destroying the USB
        // helper, then drop the receiver, flags and listeners before super.
        stopTime();
        cancelCheckDontVdieoOpeartionTimeout();
        if (surfaceVideoRenderNor != null)
            surfaceVideoRenderNor.release();

        closeCameraDevice();

        if (surfaceVideoRenderLaw != null)
            surfaceVideoRenderLaw.release();

        if (usbCameraHelp != null) {
            usbCameraHelp.destory();
            usbCameraHelp = null;
        }
        // Drops any pending tick so timeHandler does not touch the title after destroy.
        timeHandler.removeMessages(HANDMI_RECORD_START);

        // Throws if the receiver was never registered, so this needs initComponents to have run.
        getContext().unregisterReceiver(receiver);
        HandMiNavHelp.setShow(false);
        HandMiNavHelp.setRecord(false);
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().removeListener(APP_STATUS_LISTENER_SHOUMI);
        super.onDestroy();
    }

    @Override
    public void evenbusVideoChatStateEB(VideoChatStateEB videoChatStateEB) {

    }

    private boolean testUvc = false;

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            log("usbCameraDebug//mi = receiver// =" + intent.getAction());

        // record_start and record_stop go to one branch that toggles on mStartRecord, whichever
        // action arrives.
        switch (intent.getAction()){
            case "handmi.r510.action.record_start":
            case "handmi.r510.action.record_stop": {
                // 同一按键切换录像开关
                if (mStartRecord) {
                    stopUsbRecord();
                }else{
                    // With no USB helper the toggle does nothing, and the state stays
                    // not-recording.
                    if (usbCameraHelp == null) {
                        break;
                    }
                    // Called before recording starts; its return value is not used here.
                    excuteToMain();
                    // Each recording goes to a new file named by the current second.
                    usbCameraHelp.startRecord(getRecordFilePath());

                    mStartRecord = true;
                    HandMiNavHelp.setRecord(true);
                    showMessage(R.string.hint_record_video_on);
                    viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VIDEO_RECORD, true);
                    // Starts the one-second timer only after the state and UI show recording.
                    startTime();
                }
                break;
            }
            case "handmi.r510.action.takephote": {
                log("usbCameraDebug//mi = receiverenter//"+intent.getAction());
                // Only sets the flag; the next frame that arrives is the one saved.
                mCaptureImage = true;
                break;
            }
            case "handmi.r510.action.blu_disconnect": {
                log("usbCameraDebug//mi = receiverenter//"+intent.getAction());
                // Runs stopUsbRecord even when no recording is active, so the record-off message
                // is still announced.
                stopUsbRecord();
                break;
            }
            case "handmi.r510.action.sos": {
                // SOS is sent only after a successful login; otherwise a spoken hint is played.
                if (GWLoginOpt.getInstance().hasLoginSuc()) {
                    IMSignaSndOpt.sendSosSignal();
                } else {
                    TTSProfesstion.addSpeak(R.string.hint_please_login);
                }
                break;
            }
            default:
                break;
        }
        }
    };


    private void stopUsbRecord() {
        // Flags are cleared before the helper stops, so isVideoRecording already reports false.
        HandMiNavHelp.setRecord(false);
        mStartRecord = false;
        if (usbCameraHelp != null)
            usbCameraHelp.stopRecord();
        viewLawVideoTitle.pUpdateRecordState(LawVideoTitle.VIDEO_RECORD, false);
        showMessage(R.string.hint_record_video_off);
        stopTime();
    }


    @Override
    public void onGetCameraFrameData(final byte[] data, final int width, final int height, final int scale) {
        // The flag is cleared on the frame thread before the worker starts, so one request saves
        // exactly one frame.
        if (mCaptureImage) {
            mCaptureImage = false;
            // Saving runs on a new thread so the frame callback is not held up by JPEG writing.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String path = getPhotoPath();
                    int ret = usbCameraHelp.captureImage(data, path, width, height);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        try {
                            // Asks the media scanner to index the new photo; any failure in this
                            // step is ignored.
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(new File(path));
                            intent.setData(uri);
                            getContext().sendBroadcast(intent);
                        } catch (Exception e) {
                        }

                    }
                    // A positive return from captureImage counts as success.
                    if (ret > 0) {
                        showMessage(R.string.take_photo_success);
                    } else {
                        showMessage(R.string.take_photo_fail);
                    }
                }
            }).start();
        }

        if (iCameraDevice != null) {
            ISoftCameraCallback softCameraDataInterface = iCameraDevice.getSoftCameraDataInterface();
            // The frame is scaled down before going to the device; for example 1280x720 with scale
            // 2 is sent as 640x360.
            byte[] preview = UsbCameraUtils.compressYuvData(data, width, height, scale);
            // Frames are dropped when the device has no data interface.
            if (softCameraDataInterface != null) {
                softCameraDataInterface.onFrame(preview, width / scale, height / scale, 0, System.nanoTime());
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        // A USB disconnect leaves the screen open; any other error code runs backToMain.
        if (errorCode != UVCContracts.ERROR_USB_DISCONNECT) {
            backToMain();
        }
    }

    @Override
    public void onNoData() {
        // Announces and toasts a message when the camera reports no data.
        showMessage(R.string.item_video_usb_plug_pull_camera);
    }


    private void showMessage(final int id) {
        // Speech is queued on the calling thread, and the toast is posted to the UI thread because
        // callers include the receiver and worker threads.
        TTSProfesstion.addSpeak(id);
        ThreadUiUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelp.showMessage(getContext(), StringUtil.getString(id));
            }
        });
    }

    private void backToMain() {
        // The teardown runs once: later errors find mFinish set and return.
        if (!mFinish) {
            log("usbCameraDebug//mi = finish");
            // The hang-up goes out before the camera and helper are released.
            sendHangup();
            mFinish = true;
            closeCameraDevice();
            if (usbCameraHelp != null) {
                usbCameraHelp.destory();
                usbCameraHelp = null;
            }

            exitToShouMi();
        }
    }


    private void sendHangup() {
        LawVideoManage.getInstall().pSendHangup();
    }

    private USBCameraHelp usbCameraHelp;


    public String getRecordFilePath() {
        // Movies/ptt under public external storage, created with mkdirs if missing, holding a file
        // named yyyyMMddHHmmss.mp4.
        File path = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), "ptt");

        if (!path.exists()) {
            path.mkdirs();
        }

        return path.getAbsolutePath() + File.separator + getDateTime() + ".mp4";
    }

    private String getDateTime() {
        // A 14-digit timestamp to the second, used in both video and photo names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    private String getPhotoPath() {
        String att = getDateTime();
        String photoName = att + ".jpg";
        // Photos go straight into DCIM at the external storage root; mkdir creates only that one
        // level.
        File path = new File(Environment.getExternalStorageDirectory(), "DCIM");

        if (!path.exists()) {
            path.mkdir();
        }
        return path.getAbsolutePath() + File.separator + photoName;
    }

    @Override
    protected void reRecordVideo() {
        // Ends the current file and starts a new one without changing mStartRecord or the timer.
        if (usbCameraHelp != null) {
            usbCameraHelp.stopRecord();
            usbCameraHelp.startRecord(getRecordFilePath());
        }
    }

    private Disposable disposableTimeLoop;

    public void startTime() {
        // Any earlier timer is disposed first, so only one interval runs at a time.
        stopTime();

        // Emits 0, 1, 2 and so on, once a second after a one-second wait, and passes each count to
        // ivOnTime on the main thread.
        disposableTimeLoop = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    if (mWeakFragment != null) {
                        mWeakFragment.get().ivOnTime(l, null);
                    }
                });

    }

    private void exitToShouMi() {
        log("exitToShouMi 11");
        // Waits 1000 ms, then finishes HandMiMainActivity and every listed activity except
        // YiDaMainActivity.
        postDelayed(1000, new Runnable() {

            @Override
            public void run() {
                AppManager.getInstance().finshAct(HandMiMainActivity.class);
                for (Activity curActivity : AppManager.getInstance().getActivityList()) {
                    log("exitToShouMi 12//" + curActivity.getClass().getSimpleName());
                    if (!(curActivity instanceof YiDaMainActivity)) {
                        log("exitToShouMi 13//" + curActivity.getClass().getSimpleName());
                        AppManager.getInstance().finshAct(curActivity);
                    }
                }
            }
        });
    }

    /**
     * 除非顶部是视频通话或LawDevMainActivity，否则关闭除LawDevMainActivity和YiDaMainActivity外的所有activity
     */
    @Override
    protected int excuteToMain() {
        Activity topActivity = AppManager.getInstance().getTopActivity();
        log("activity1 = goToMain");
        // Return codes: -1 when a video chat is on top, 0 when LawDevMainActivity is on top, 1000
        // after the other activities are finished.
        if (topActivity instanceof YiDaChatVideoActivity2) {
            return -1;
        }

        log("activity1 = LawDevMainActivity");
        if (topActivity instanceof LawDevMainActivity) {
            return 0;
        }

        for (Activity curActivity : AppManager.getInstance().getActivityList()) {
            log("activity11 = " + curActivity.getClass().getSimpleName());
            if (!(curActivity instanceof LawDevMainActivity) && !(curActivity instanceof YiDaMainActivity)) {
                log("activity12 = " + curActivity.getClass().getSimpleName());
                curActivity.finish();
            }
        }

        return 1000;
    }

    private int goToRecordMain() {
        // Same checks and return codes as excuteToMain, with one more log line before returning
        // 1000.
        Activity topActivity = AppManager.getInstance().getTopActivity();
        log("activity1 = goToMain");
        if (topActivity instanceof YiDaChatVideoActivity2) {
            return -1;
        }

        log("activity1 = LawDevMainActivity");
        if (topActivity instanceof LawDevMainActivity) {
            return 0;
        }

        for (Activity curActivity : AppManager.getInstance().getActivityList()) {
            log("activity11 = " + curActivity.getClass().getSimpleName());
            if (!(curActivity instanceof LawDevMainActivity) && !(curActivity instanceof YiDaMainActivity)) {
                log("activity12 = " + curActivity.getClass().getSimpleName());
                curActivity.finish();
            }
        }

        log("activity1 = finish");
        return 1000;
    }

    public void stopTime() {
        // Disposes and nulls the timer; calling it again, or before any start, does nothing.
        if (disposableTimeLoop != null && !disposableTimeLoop.isDisposed()) {
            disposableTimeLoop.dispose();
            disposableTimeLoop = null;
        }
    }

    protected void setSurfaceViewWrapContentWithHandMi(MySurfaceVideoRender render) {
        // The cast requires the render to sit in a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) render.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Centers the wrap-content surface and drops the left and bottom anchors that would pull
        // it to a corner.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Keeps the surface below the window's other views, so the title and controls draw over
        // the preview.
        render.setZOrderOnTop(false);
        render.setZOrderMediaOverlay(false);
        render.setLayoutParams(layoutParams);
    }

    /**
     * Key of the app status listener that onDestroy removes from AppManager.
     */
    private static final String APP_STATUS_LISTENER_SHOUMI = "app_status_listener_shoumi";
    private static final int WHAT_APP_STATUS_CHANGE = 1001;

}
