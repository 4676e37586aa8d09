/*
 * Shows a USB camera preview full screen and reacts to broadcast actions for SOS, a recording
 * toggle and photo capture. initComponents registers the receiver and calls initData, which opens
 * a soft camera device from VideoChatManager before creating the USBCameraHelp that feeds it;
 * onStart starts that helper. Each frame reaches onGetCameraFrameData, which forwards it to the
 * soft camera device for rendering into viewRenderLocal and, when a capture flag is set, saves it
 * as a JPEG on a background thread. backToMain and onDestroy both tear down the helper first and
 * the camera device second, and mFinish limits backToMain to one run.
 */
package com.nordadex.ptt.usb_camera.HandMi;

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
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.uvclibrary.USBCameraHelp;
import com.example.uvclibrary.UVCContracts;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.ToastHelp;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;
import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.ISoftCameraCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import thc.utils.StringUtil;
import thc.utils.apputils.AppNavToUtils;
import thc.utils.threadlib.threadui.ThreadUiUtils;

public class HandMiShowVideoActivity extends GWBaseActivity implements UVCContracts.IUVCCallback {

    /**
     * Intent extra key for the HandMi type; initComponents and initData read it back with
     * HANDMI_TAKEPHOTO as the default when it is absent.
     */
    private static final String HANDMI_EXTRA_TYPE = "extra_handmi_type";
    /**
     * Interval of one recording-timer tick; each tick adds one to mRecordTime, so that field
     * counts seconds.
     */
    public static final int DELAY_MILLIS = 1000;

    // Broadcast actions sent by the HandMi device keys
    private static final String Action_HandMi_SOS = "handmi.r510.action.sos";
    private static final String Action_HandMi_RecordStart = "handmi.r510.action.record_start";
    private static final String Action_HandMi_RecordStop = "handmi.r510.action.record_stop";
    private static final String Action_HandMi_TakePhoto = "handmi.r510.action.takephote";

    /**
     * Camera id put into OpenLocalParam; the resulting device is fed through its soft camera
     * interface in onGetCameraFrameData.
     */
    private static final String CAMERA_ID_SOFT = "soft_camera";

    public static void navToAct(Context context, int handMiType) {
        Intent intent = new Intent(context, HandMiShowVideoActivity.class);
        intent.putExtra(HandMiShowVideoActivity.HANDMI_EXTRA_TYPE, handMiType);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_hangup)
    ImageView ivHangup;
    @BindView(R.id.viewRenderLocal)
    MySurfaceVideoRender viewRenderLocal;
    @BindView(R.id.tv_timer)
    TextView tvTimer;


    private int mHandType = HANDMI_TAKEPHOTO;
    public static final int HANDMI_TAKEPHOTO = 100;
    /**
     * Also used as the message code of timeHandler's once-per-second timer.
     */
    public static final int HANDMI_RECORD_START = 101;
    public static final int HANDMI_RECORD_STOP = 102;
    /**
     * Created when the activity is constructed, so it uses the main thread's looper and may update
     * tvTimer directly.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // While recording, each tick reposts itself, so the count keeps rising; after 65 ticks
            // the text reads 00:01:05.
            if (msg.what == HANDMI_RECORD_START && mStartRecord) {
                mRecordTime++;
                tvTimer.setText(getDateString(mRecordTime));
                sendEmptyMessageDelayed(HANDMI_RECORD_START, DELAY_MILLIS);
            } else {
                mRecordTime = 0;
                tvTimer.setText("");
            }
        }
    };

    /**
     * Formats whole seconds as hours, minutes and seconds; for 3725, HH is 1, mm is 62 % 60 = 2
     * and ss is 5, giving 01:02:05. Hours do not wrap, so 360000 seconds prints 100:00:00.
     */
    private String getDateString(int recordTime) {
        int HH = recordTime / 3600;
        int ss = recordTime % 60;
        int mm = recordTime / 60 % 60;
        return String.format("%02d:%02d:%02d", HH, mm, ss);
    }

    @BindView(R.id.iv_go_gallery)
    ImageView ivGoGallery;

    @Override
    protected int getContentLayout() {
        // The full-screen flag is added here, as the layout id is requested.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_hand_mi_show_video;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // The receiver is registered here and matched by unregisterReceiver in onDestroy.
        this.mHandType = getIntent().getIntExtra(HANDMI_EXTRA_TYPE, HANDMI_TAKEPHOTO);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Action_HandMi_SOS);
        intentFilter.addAction(Action_HandMi_RecordStart);
        intentFilter.addAction(Action_HandMi_RecordStop);
        intentFilter.addAction(Action_HandMi_TakePhoto);
        // the actions come from the app's own headset receiver (BluManager)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and later require an explicit export flag; older versions use the
            // two-argument form.
            this.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(receiver, intentFilter);
        }

        initData();

        ivHangup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });

        ivGoGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AppNavToUtils.getIntentByGallery(getContext()));
            }
        });
    }

    /**
     * Null after backToMain or onDestroy has destroyed it.
     */
    private USBCameraHelp usbCameraHelp;

    /**
     * The camera device is opened before the helper exists, so iCameraDevice is ready once frames
     * arrive; the helper's 1280x720 matches the "1280*720" ratio in OpenLocalParam.
     */
    private void initData() {
        this.mHandType = getIntent().getIntExtra(HANDMI_EXTRA_TYPE, HANDMI_TAKEPHOTO);
        setUpCameraDevices();
        // A render setup failure is only printed; the helper is still created.
        try {
            viewRenderLocal.init();

            setSurfaceViewWrapContent(viewRenderLocal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        usbCameraHelp = new USBCameraHelp(this, 1280, 720, this);

    }

    /**
     * Names the photo by the current time to the second under DCIM; mkdir makes only that one
     * directory.
     */
    private String getPhotoPath() {
        String fileName = getDateTime() + ".jpg";
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath() + File.separator + fileName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Set by the TakePhoto action and consumed by the next frame; mStartRecord is toggled by the
     * record actions and read by timeHandler.
     */
    private boolean mCaptureImage;
    private boolean mStartRecord;

    /**
     * Builds a timestamped .mp4 path under Movies/ptt; mkdirs also creates missing parent
     * directories.
     */
    public String getRecordFilePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ptt");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator + getDateTime() + ".mp4";
    }

    private String getDateTime() {
        // Uses the default locale and time zone, to the second.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return sDateFormat.format(new Date());
    }

    private int mRecordTime;
    /**
     * Keeps usbCameraHelp.start() to the first onStart, even when the activity is stopped and
     * started again.
     */
    private boolean mStart;

    @Override
    public void onAttach() {
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!mStart) {
            mStart = true;
            usbCameraHelp.start();
        }

    }

    @Override
    public void onGetCameraFrameData(final byte[] frameDatas, final int width, final int height, int fps) {

        // The flag is cleared before the thread starts, so exactly one frame is captured per
        // request, and the thread works on that frame's array.
        if (mCaptureImage) {
            mCaptureImage = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String photoPath = getPhotoPath();
                    int capture = usbCameraHelp.captureImage(frameDatas, photoPath, width, height);
                    // The media scanner broadcast lets gallery apps see the new file; any failure
                    // here is ignored and the result is still announced.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        try {
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            File file = new File(photoPath);
                            Uri uri = Uri.fromFile(file);
                            intent.setData(uri);
                            sendBroadcast(intent);
                        } catch (Exception e) {
                        }
                    }
                    // A positive return from captureImage counts as success.
                    if (capture > 0) {
                        showMessage(R.string.take_photo_success);
                    } else {
                        showMessage(R.string.take_photo_fail);
                    }
                }
            }).start();
        }

        // Every frame, captured or not, is pushed to the soft camera device with System.nanoTime()
        // as its timestamp, which drives the preview.
        if (iCameraDevice != null) {
            ISoftCameraCallback callback = iCameraDevice.getSoftCameraDataInterface();
            if (callback != null) {
                callback.onFrame(frameDatas, width, height, 0, System.nanoTime());
            }
        }

    }

    /**
     * Any error code ends the screen with the USB-disconnect message.
     */
    @Override
    public void onError(int code) {
        backToMain(R.string.item_video_usb_disconnect);
    }

    /**
     * Only announces the hint; the screen stays open.
     */
    @Override
    public void onNoData() {
        showMessage(R.string.item_video_usb_plug_pull_camera);
    }


    private CameraManager.ICameraDevice iCameraDevice;

    /**
     * Detaches any existing render before attaching viewRenderLocal, so only this view shows the
     * preview; if opening fails the device keeps no render and a toast is shown.
     */
    private void setUpCameraDevices() {

        OpenLocalParam openLocalParam = createOpenLocalParam(CAMERA_ID_SOFT);
        iCameraDevice = VideoChatManager.getInstance().createCameraDeviceOnly(openLocalParam);
        boolean open = iCameraDevice.openCamera();

        iCameraDevice.removeVideoRender();

        if (open){
            iCameraDevice.addVideoRender(viewRenderLocal);
        }else{
            showToast(R.string.hint_open_camera_failure);
        }

    }


    /**
     * Both server URLs come from separate selectVideoServer() calls; resolution and 30 fps are
     * fixed.
     */
    private OpenLocalParam createOpenLocalParam(String camId) {
        OpenLocalParam openLocalParam = new OpenLocalParam();
        openLocalParam.setLoginUserId(GWLoginOpt.getUserBean().getUidstr());
        openLocalParam.setServerUrl(VideoChatManager.getInstance().selectVideoServer());
        openLocalParam.setServerUrlPub(VideoChatManager.getInstance().selectVideoServer());
        openLocalParam.setVideoRatio("1280*720");

        openLocalParam.setVideoFrameRate(30);
        openLocalParam.setCameraId(camId);
        return openLocalParam;
    }





    private void backToMain() {
        // Zero means no message is announced.
        backToMain(0);
    }

    private void backToMain(int msgId) {
        // mFinish keeps teardown to one run when hangup, back key and onError overlap; the message
        // is shown after the camera is closed and before finish().
        if (!mFinish) {
            log("usbCameraDebug//mi = finish");
            mFinish = true;
            if (usbCameraHelp != null) {
                usbCameraHelp.destory();
                usbCameraHelp = null;
            }

            closeCameraDevice();
            if (msgId != 0) {
                showMessage(msgId);
            }
            finish();
        }
    }

    private boolean mFinish;

    /**
     * Back key tears down like hangup does.
     */
    @Override
    protected boolean onKeyDownByBack(int keyCode, KeyEvent event) {
        backToMain();
        return false;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private void closeCameraDevice() {
        if (iCameraDevice != null) {
            iCameraDevice.removeVideoRender();
            iCameraDevice.closeCamera();
            iCameraDevice = null;
        }
    }

    @Override
    protected void onDestroy() {
        log("usbCameraDebug//mi = destory");

        // Drops a pending timer tick so timeHandler no longer updates tvTimer after destruction.
        timeHandler.removeMessages(HANDMI_RECORD_START);

        if (viewRenderLocal != null) {
            viewRenderLocal.release();
        }

        // The null checks here and in closeCameraDevice allow backToMain to have torn things down
        // already.
        if (usbCameraHelp != null) {
            usbCameraHelp.destory();
            usbCameraHelp = null;
        }
        // The camera closes after the helper that feeds it frames is gone, as in backToMain.
        closeCameraDevice();
        unregisterReceiver(receiver);

        // Clears the flag set by HandMiNavHelp.navToHandShouMi.
        HandMiNavHelp.setShow(false);

        super.onDestroy();
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            log("usbCameraDebug//mi = receiver// =" + intent.getAction());
            switch (intent.getAction()) {
                case Action_HandMi_SOS: {
                    // The SOS signal is sent only after a successful login; otherwise a login
                    // prompt is spoken.
                    if (GWLoginOpt.getInstance().hasLoginSuc()) {
                        IMSignaSndOpt.sendSosSignal();
                    } else {
                        TTSProfesstion.addSpeak(R.string.hint_please_login);
                    }
                }
                break;
                case Action_HandMi_RecordStart:
                // Both record actions act as one toggle: whichever arrives, recording starts when
                // idle and stops when running.
                case Action_HandMi_RecordStop: {
                    if (!mStartRecord) {
                        usbCameraHelp.startRecord(getRecordFilePath());
                        mStartRecord = true;

                        // The first tick comes one second after recording starts; after a stop,
                        // the next tick clears the timer.
                        timeHandler.sendEmptyMessageDelayed(HANDMI_RECORD_START, DELAY_MILLIS);

                        showMessage(R.string.hint_record_video_on);
                    } else {
                        mStartRecord = false;
                        usbCameraHelp.stopRecord();

                        showMessage(R.string.hint_record_video_off);
                    }
                }
                break;
                case Action_HandMi_TakePhoto: {
                    log("usbCameraDebug//mi = receiverenter//" + intent.getAction());
                    // Takes effect on the next frame delivered to onGetCameraFrameData.
                    mCaptureImage = true;
                }
                break;
            }
        }
    };

    /**
     * Speaks the message and shows the toast on the UI thread, so the capture thread can call it
     * too.
     */
    private void showMessage(final int msgId) {
        TTSProfesstion.addSpeak(msgId);
        ThreadUiUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelp.showMessage(HandMiShowVideoActivity.this, StringUtil.getString(msgId));
            }
        });
    }


    /**
     * Recenters the render at its content size; the cast requires the view's layout params to be
     * RelativeLayout.LayoutParams.
     */
    private void setSurfaceViewWrapContent(MySurfaceVideoRender surfaceView) {
        if (surfaceView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        // Set layout params on surface view
        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Center it and clear the left/bottom alignment
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Update the layout
        surfaceView.setZOrderOnTop(false);
        // Keeps the surface out of the top and media-overlay layers, so it stays behind the other
        // views.
        surfaceView.setZOrderMediaOverlay(false);
        surfaceView.setLayoutParams(params);
    }


}
