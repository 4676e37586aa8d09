/*
 * Records the device screen to an MP4 file by mirroring it through a MediaProjection into a
 * VirtualDisplay whose surface feeds a MediaRecorder. The calls must come in order.
 * pRequestScreenRecordP reads the display metrics and opens the system capture-permission screen.
 * The host Activity passes the result to pOnRequestScreenRecordP, which queues start on a
 * single-thread executor. start builds the recorder, begins recording and calls checkLoop.
 * checkLoop re-checks every 10 seconds through a Handler and, once maxTime has passed, calls
 * stopLocal and optionally starts a new file. Most state-changing methods are synchronized on the
 * instance, because start runs on the executor thread and checkLoop runs on the handler's thread.
 */
package com.nordadex.ptt.profession.screenrecord.screen_easy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.screenrecord.RecordContracts;
import com.nordadex.ptt.profession.screenrecord.ScreenBean;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;

public class ScreenRecordByMediaRecorder {
    /**
     * Receives onSccrentIng after each recorder start and onRecordEnd with the file path after
     * each stopLocal.
     */
    RecordContracts.OnSccrentCall screenRecordCallback;
    Context context;
    /**
     * Kept so that pOnRequestScreenRecordP acts only on the result of its own permission request.
     */
    int REQUEST_CODE;
    /**
     * Screen width, height and density read in pRequestScreenRecordP, used as both the virtual
     * display size and the video size.
     */
    ScreenBean screenBean;
    ScreenRecordParam screenRecordParam;
    MediaRecorder mediaRecorder;
    VirtualDisplay virtualDisplay;
    MediaProjection mediaProjection;
    /**
     * Permission result Intent, reused by every start, including loop restarts, to obtain a fresh
     * MediaProjection.
     */
    Intent mResultData;
    /**
     * The only message code the handler reacts to; it makes the handler run checkLoop again.
     */
    final int HANDLER_CODE_CheckLoop = 5;

    /**
     * Quality levels chosen in createMediaRecorder; getVideoLV always returns VIDEO_LV_Norm, so
     * only that level is reached.
     */
    final int VIDEO_LV_Low = 10;
    final int VIDEO_LV_Norm = 11;
    final int VIDEO_LV_High = 13;
    /**
     * Name of the current output file, set in createMediaRecorder; until the first recorder is
     * built it is null.
     */
    String fileName;
    /**
     * Names are timestamps at one-second resolution, so two recorders created within the same
     * second get the same file name.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    private void log(String s) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==ScreenRecordByMediaRecorder==" + s);
    }

    /**
     * Runs start off the caller's thread; pOnRequestScreenRecordP replaces it if release has shut
     * it down.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Null until pRequestScreenRecordP; releaseHandler can null it again, which ends checkLoop's
     * rescheduling.
     */
    Handler handler = null;

    /**
     * Wall-clock milliseconds of the last mediaRecorder.start, compared with maxTime in checkLoop.
     */
    long recordLastStartTime = 0;
    /**
     * Set by pStop so that a start still queued on the executor returns without recording; reset
     * by the next pRequestScreenRecordP.
     */
    boolean isStop = false;

    public static ScreenRecordByMediaRecorder build() {
        return new ScreenRecordByMediaRecorder();
    }


    /**
     * The no-argument Handler binds to the looper of the calling thread, the thread that called
     * pRequestScreenRecordP; a default ScreenRecordParam is made here so that checkLoop can read
     * maxTime.
     */
    private void createHandler() {
        if (screenRecordParam == null) {
            screenRecordParam = new ScreenRecordParam();
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HANDLER_CODE_CheckLoop) {
                    checkLoop();
                }
            }
        };
    }

    public void pSetParam(ScreenRecordParam screenRecordParam) {
        this.screenRecordParam = screenRecordParam;
    }

    /**
     * Returns at once below Lollipop, where MediaProjection is unavailable; otherwise stores the
     * context, request code and callback for the later steps.
     */
    public void pRequestScreenRecordP(Activity context, int requestCode,
                                      RecordContracts.OnSccrentCall screenRecordCallback) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        log("=requestScreenRecordP==");
        this.context = context;
        this.REQUEST_CODE = requestCode;
        this.screenRecordCallback = screenRecordCallback;
        if (handler == null) {
            createHandler();
        }
        isStop = false;
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();

        // The default display's metrics become the recording size, e.g. 1080x2340 at 440 dpi gives
        // a 1080x2340 virtual display and video.
        context.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        screenBean = new ScreenBean();
        screenBean.setmScreenWidth(mDisplayMetrics.widthPixels);
        screenBean.setmScreenHeight(mDisplayMetrics.heightPixels);
        screenBean.setmScreenDensity(mDisplayMetrics.densityDpi);
        log("ScreenBean:" + screenBean.toString());

        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) this.context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent permissionIntent = mediaProjectionManager.createScreenCaptureIntent();
        // The result arrives in the Activity's onActivityResult, which has to forward it to
        // pOnRequestScreenRecordP for recording to begin.
        context.startActivityForResult(permissionIntent, this.REQUEST_CODE);
        log("requestScreenRecordP==startActivityForResult==");
    }

    /**
     * Ignores other request codes and cancelled or denied results, leaving nothing started.
     */
    public void pOnRequestScreenRecordP(int requestCode, int resultCode, Intent data) {
        log("=onRequestScreenRecordP==requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            this.mResultData = data;
            // release shuts the executor down, and execute on a shut-down executor throws
            // RejectedExecutionException, so a new one is made.
            if (executorService.isShutdown()) {
                executorService = Executors.newSingleThreadExecutor();
            }
            executorService.execute(this::start);
        }
    }

    /**
     * Marks the stop before tearing down, removes pending checks and drops the handler, then stops
     * the recorder, which also fires onRecordEnd.
     */
    public synchronized void pStop() {
        isStop = true;
        releaseHandler(true);
        stopLocal();
    }

    /**
     * Runs on the executor the first time and on the handler's thread when checkLoop restarts a
     * loop.
     */
    private synchronized void start() {
        log("start SDK_INT = " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        if (isStop)
            return;
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Each start, including each loop restart, obtains a new projection from the same stored
        // result Intent.
        mediaProjection = mediaProjectionManager.getMediaProjection(Activity.RESULT_OK, mResultData);
        mediaRecorder = createMediaRecorder();
        if (mediaRecorder == null) {
            // Nothing was recorded, so the projection is freed without reporting a recording's end.
            mediaProjection.stop();
            mediaProjection = null;
            return;
        }
        // The recorder is already prepared here, which getSurface needs for a SURFACE video
        // source; the virtual display mirrors the screen into that surface.
        virtualDisplay = mediaProjection.createVirtualDisplay("screen",
                screenBean.getmScreenWidth(), screenBean.getmScreenHeight(),
                screenBean.getmScreenDensity(), DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
        log("mediaRecorder.start");
        mediaRecorder.start();
        // The timestamp is taken after start succeeds, so maxTime counts from the actual start of
        // recording.
        recordLastStartTime = System.currentTimeMillis();
        if (screenRecordCallback != null) {
            screenRecordCallback.onSccrentIng();
        }

        // The first check runs at once; with maxTime 0, or before it has elapsed, it only
        // schedules the next check 10 seconds later.
        checkLoop();
    }

    // Stops (and optionally restarts) the recording once maxTime seconds have passed, otherwise checks again later
    private synchronized void checkLoop() {
        int maxTime = screenRecordParam.getMaxTime();
        boolean isloop = screenRecordParam.isLoop();

        // Because checks run every 10 s, a maxTime of 60 ends the file at the first check past
        // 60000 ms, about 60 to 70 s after start.
        if (maxTime != 0 && (System.currentTimeMillis() - recordLastStartTime) > (maxTime * 1000)) {
            stopLocal();
            // start calls checkLoop again, so polling continues for the new file; without isLoop
            // nothing is rescheduled and recording stays ended.
            if (isloop) {
                start();
            }
        } else {
            // After pStop or release the handler is null, so the polling chain ends here.
            if (handler != null) {
                handler.sendEmptyMessageDelayed(HANDLER_CODE_CheckLoop, 10000);
            }
        }
    }


    /**
     * Releases the virtual display first, then stops and frees the recorder, then ends the
     * projection; onRecordEnd is called even when nothing was recording.
     */
    private synchronized void stopLocal() {
        log("stopLocal");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            virtualDisplay = null;
        }
        if (mediaRecorder != null) {
            try {
                // If stopping throws, the exception is only printed and the recorder is still
                // reset and released.
                mediaRecorder.setOnErrorListener(null);
                mediaRecorder.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mediaProjection != null) {
                mediaProjection.stop();
                mediaProjection = null;
            }
        }

        // The path uses the current fileName, which stays the last file's name after a stop.
        if (screenRecordCallback != null) {
            screenRecordCallback.onRecordEnd(getVideoSavsDirPath() + File.separator + getFileName());
        }
    }

    /**
     * Returns the current or last output path; before any recorder is built the name part is the
     * text "null".
     */
    public String getFilePatch() {
        return getVideoSavsDirPath() + File.separator + getFileName();
    }

    /**
     * Tears everything down and shuts the executor; later reuse needs pRequestScreenRecordP again
     * to supply a context and a new handler.
     */
    public void release() {
        log(" release ");
        stopLocal();
        mResultData = null;
        screenRecordCallback = null;
        mediaRecorder = null;
        releaseHandler(true);
        executorService.shutdown();
        context = null;
    }

    /**
     * Removes every pending message; with isFinally the handler is also dropped, so the next
     * pRequestScreenRecordP builds a new one.
     */
    private void releaseHandler(boolean isFinally) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            if (isFinally)
                handler = null;
        }
    }

    public void quit() {

    }

    private String getCreateFileName() {
        return sdf.format(new Date()) + ".mp4";
    }

    private String getFileName() {
        return fileName;
    }

    private void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Uses the configured directory unless the parameters are missing or the path is null or
     * empty, in which case the FileAppHelp default is used.
     */
    private String getVideoSavsDirPath() {
        if (screenRecordParam == null || StringUtil.isEmpty(screenRecordParam.getVideoSavsDirPath())) {
            return getDefaultDir();
        }
        return screenRecordParam.getVideoSavsDirPath();
    }

    private String getDefaultDir() {
        return FileAppHelp.getInstance().getVideoSavePatchDir().getAbsolutePath();
    }

    /**
     * Each call makes a new timestamped file name; the setters follow MediaRecorder's required
     * order: sources, then output format, then file and encoders, with prepare last.
     */
    private MediaRecorder createMediaRecorder() {
        log("Create MediaRecorder start");
        setFileName(getCreateFileName());
        String path = getVideoSavsDirPath() + File.separator + getFileName();

        MediaRecorder mediaRecorder = new MediaRecorder();

        //视频来源
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        //音频来源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        //设置文件输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(path);
        //视频编码器
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        //音频编码器
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioEncodingBitRate(44100);

        int sw = screenBean.getmScreenWidth();
        int sh = screenBean.getmScreenHeight();

        mediaRecorder.setVideoSize(sw, sh);

        int bitRate;
        int fps;
        // The bitrate scales with pixel count, e.g. Norm at 1080x2340 gives 1080*2*2340 =
        // 5,054,400 bps at 30 fps, and High gives 12,636,000 bps at 60 fps.
        switch (getVideoLV()) {
            case VIDEO_LV_Low:
                bitRate = sw * sh;
                fps = 30;
                break;
            case VIDEO_LV_Norm:
                bitRate = sw * 2 * sh;
                fps = 30;
                break;
            case VIDEO_LV_High:
                bitRate = sw * 5 * sh;
                fps = 60;
                break;
            default:
                bitRate = 1024 * 1024;
                fps = 30;
        }

        mediaRecorder.setVideoEncodingBitRate(bitRate);
        mediaRecorder.setVideoFrameRate(fps);

        log("Create MediaRecorder end , run prepare");
        try {
            // A failed prepare is printed, the recorder is released and null is returned.
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            return null;
        }
        return mediaRecorder;
    }

    /**
     * Fixed at the normal level, so the low, high and default branches are never chosen.
     */
    private int getVideoLV() {
        return VIDEO_LV_Norm;
    }


}
