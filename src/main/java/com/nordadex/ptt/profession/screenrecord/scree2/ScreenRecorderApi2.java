/*
 * Records the screen, with audio, into an MP4 file through MediaProjection. pRequestScreenRecordP
 * measures the default display, fills a RecordParam with size, density, bitrate and a timestamped
 * path, then opens the system capture consent screen. The host activity must pass its result to
 * pOnRequestScreenRecordP, which keeps a granted result. pStartScreenRecord then builds the video
 * and audio helpers, each given this object as its callback, and posts MSG_START to a new
 * HandlerThread, where startRecord opens the muxer, prepares both encoders and mirrors the screen
 * onto the video encoder's surface. The muxer callbacks share mMuxer and mMuxerStarted, and
 * stopping stops the encoders, reports the path and then releases everything in order.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.screenrecord.RecordContracts;
import com.nordadex.ptt.profession.screenrecord.RecordParam;
import com.nordadex.ptt.profession.screenrecord.ScreenBean;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import thc.utils.DateUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorderApi2 extends Thread implements RecordContracts.OptCallApi {

    private static final String TAG = "ScreenRecorder";
    private static final int MSG_START = 0;
    private static final int MSG_STOP = 1;
    private static final int MSG_ERROR = 2;

    /**
     * Code passed to startActivityForResult; a result arriving with any other code is ignored by
     * pOnRequestScreenRecordP.
     */
    int REQUEST_CODE;


    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    VideoRecordOpt videoRecordOpt;
    VoiceRecordOpt voiceRecordOpt;
    RecordContracts.OnSccrentCall onSccrentCall;
    RecordParam recordParam;

    private MediaMuxer mMuxer;
    /**
     * Becomes true only after both track formats have been added and the muxer started; it is
     * reset by both stopEncoders and release.
     */
    private boolean mMuxerStarted = false;

    CallbackHandler mHandler;
    HandlerThread mWorker;
    /**
     * Set when recording starts and cleared on stop; startRecord throws if it is already set, and
     * isRuning exposes it to the helpers.
     */
    private AtomicBoolean mIsRunning = new AtomicBoolean(false);

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, TAG + "==" + msg);
    }


    /**
     * Does nothing below Lollipop, so recordParam and the manager stay unset and a later
     * pStartScreenRecord finds no stored result.
     */
    public void pRequestScreenRecordP(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        this.REQUEST_CODE = requestCode;
        log("=requestScreenRecordP==");

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScreenBean screenBean = new ScreenBean();
        screenBean.setmScreenWidth(dm.widthPixels);
        screenBean.setmScreenHeight(dm.heightPixels);
        screenBean.setmScreenDensity(dm.densityDpi);

        recordParam = new RecordParam();
        recordParam.setHeight(screenBean.getmScreenHeight());
        recordParam.setWidth(screenBean.getmScreenWidth());
        recordParam.setDpi(screenBean.getmScreenDensity());
        // Bitrate is width times two times height; a 1080 by 2340 display gives 1080 * 2 * 2340 =
        // 5,054,400.
        recordParam.setBitrate(screenBean.getmScreenWidth() * 2 * screenBean.getmScreenHeight());
        recordParam.setFrameRate(30);

        // Must follow the creation of recordParam, because resetVideoPatch does nothing while it
        // is null.
        resetVideoPatch();

        // Kept so that createRecordOpt can turn the consent result into a MediaProjection, so this
        // method must run before pStartScreenRecord.
        mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                requestCode);

        log("requestScreenRecordP==startActivityForResult==");
    }

    public void resetVideoPatch() {
        if (recordParam != null) {
            // The name has a resolution of one second, so two recordings started within the same
            // second get the same path.
            recordParam.setDstPath("/sdcard/Movies/" + DateUtils.getDateStr("yyyyMMdd_HHmmss") + ".mp4");
        }
    }

    public String getFilePatch() {
        if (recordParam != null && !TextUtils.isEmpty(recordParam.getDstPath())) {
            return recordParam.getDstPath();
        }
        return "";
    }

    /**
     * Runs teardown on the calling thread, not through the worker's handler.
     */
    public void quit() {
        stopEncoders();
        release();
    }

    private MediaProjectionManager getMediaProjectionManager() {
        return mediaProjectionManager;
    }

    MediaProjectionManager mediaProjectionManager;


    /**
     * Stays true after one grant, because the stored result is never cleared here, so later starts
     * reuse the same consent.
     */
    public boolean hasRequestPemissionSuc() {
        return requestSPResult != null;
    }

    static class RequestScreenPermissionResult {
        public int requestCode;
        public int resultCode;
        public Intent data;
    }

    RequestScreenPermissionResult requestSPResult;

    /**
     * Only a matching request code together with RESULT_OK stores the result; a refusal is logged
     * and leaves any earlier stored result in place.
     */
    public void pOnRequestScreenRecordP(int requestCode, int resultCode,
                                        Intent data) {
        log("=onRequestScreenRecordP==");
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                requestSPResult = new RequestScreenPermissionResult();
                requestSPResult.data = data;
                requestSPResult.requestCode = requestCode;
                requestSPResult.resultCode = resultCode;

            } else {
                log("screen record permission refuse");
            }
        }
    }

    /**
     * Needs a stored grant from pOnRequestScreenRecordP; without one it logs and returns before
     * creating anything.
     */
    public void pStartScreenRecord() {
        if (requestSPResult == null) {
            log("start faill,result is null");
            return;
        }
        createRecordOpt(requestSPResult.requestCode, requestSPResult.resultCode, requestSPResult.data);
        startThread();
    }

    public void setOnSccrentCall(RecordContracts.OnSccrentCall onSccrentCall) {
        this.onSccrentCall = onSccrentCall;
    }

    /**
     * Both helpers receive the same recordParam and this object as their callback before any
     * encoder is prepared.
     */
    private void createRecordOpt(int requestCode, int resultCode, Intent data) {
        mMediaProjection = getMediaProjectionManager().getMediaProjection(resultCode, data);

        videoRecordOpt = new VideoRecordOpt();
        videoRecordOpt.setOptCallApi(this);
        videoRecordOpt.init(recordParam);

        voiceRecordOpt = new VoiceRecordOpt();
        voiceRecordOpt.setOptCallApi(this);
        voiceRecordOpt.init(recordParam);

    }

    /**
     * Each start creates a fresh HandlerThread, so startRecord and the MSG_STOP and MSG_ERROR
     * teardown run on that worker rather than on the caller.
     */
    private void startThread() {
        mWorker = new HandlerThread(TAG);
        mWorker.start();
        mHandler = new CallbackHandler(mWorker.getLooper());
        mHandler.sendEmptyMessage(MSG_START);
    }

    private void startRecord() {
        if (mIsRunning.get()) throw new IllegalStateException();

        if (onSccrentCall != null) {
            onSccrentCall.onSccrentIng();
        }

        // Set before the encoders are prepared, so isRuning already reports true while they start.
        mIsRunning.set(true);

        // An IOException here is printed and ends the recording through MSG_ERROR.
        try {
            mMuxer = new MediaMuxer(recordParam.getDstPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

            videoRecordOpt.prepareEncoder();
            voiceRecordOpt.prepareEncoder();
            log("video and audio prepare end");
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_ERROR);
            return;
        }

        // The virtual display renders the screen into the video encoder's input surface, which is
        // what feeds video frames into the encoder.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display",
                recordParam.getWidth(),
                recordParam.getHeight(),
                recordParam.getDpi(),
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                videoRecordOpt.getSurface(), null, null);
    }

    @Override
    public void run() {
    }

    /**
     * Handler Callback
     */
    private class CallbackHandler extends Handler {

        CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // MSG_STOP and MSG_ERROR both fall through to the same teardown: stop the encoders,
            // then release resources.
            switch (msg.what) {
                case MSG_START:
                    startRecord();
                    break;
                case MSG_STOP:
                case MSG_ERROR:
                    stopEncoders();
                    release();
                    break;
            }
            return;
        }
    }

    @Override
    public void onErr(Exception e) {
        e.printStackTrace();
    }

    @Override
    public boolean isMuxerStarted() {
        return mMuxerStarted;
    }

    @Override
    public boolean isRuning() {
        return mIsRunning.get();
    }

    /**
     * The muxer can add tracks only before start, so this waits until both helpers have an output
     * format. The first call where both exist adds video and then audio, giving indices 0 and 1,
     * and then starts the muxer. Later calls return at once.
     */
    @Override
    public void startMuxerIfReady() {
        if (mMuxerStarted
                || videoRecordOpt.getOutputFormat() == null
                || voiceRecordOpt.getOutputFormat() == null) {
            return;
        }

        videoRecordOpt.setTrackIndex(mMuxer.addTrack(videoRecordOpt.getOutputFormat()));
        voiceRecordOpt.setTrackIndex(mMuxer.addTrack(voiceRecordOpt.getOutputFormat()));
        mMuxer.start();
        mMuxerStarted = true;
        log("Started media muxer, videoIndex=" + videoRecordOpt.getTrackIndex());
    }

    @Override
    public void writeSampleData(int trackIndex, MediaCodec.BufferInfo bufferInfo, ByteBuffer encodedData) {
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // The codec config data was pulled out and fed to the muxer when we got
            // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
            log("Ignoring BUFFER_FLAG_CODEC_CONFIG");
            // A size of zero sends the config buffer into the drop branch below unless it also
            // carries end of stream.
            bufferInfo.size = 0;
        }
        boolean bufferEndOfStream = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

        if (bufferInfo.size != 0 || bufferEndOfStream) {
            // Timestamps are rewritten only when non-zero, by the helper whose track index
            // matches.
            if (bufferInfo.presentationTimeUs != 0) {
                if (trackIndex == videoRecordOpt.getTrackIndex()) {
                    videoRecordOpt.resetPts(bufferInfo);
                } else if (trackIndex == voiceRecordOpt.getTrackIndex()) {
                    voiceRecordOpt.resetPts(bufferInfo);
                }
            }

            log("[" + Thread.currentThread().getId() + "] Got buffer, track=" + trackIndex
                    + ", info: size=" + bufferInfo.size
                    + ", presentationTimeUs=" + bufferInfo.presentationTimeUs);
        } else {
            log("info.size == 0, drop it.");
            // Clearing the buffer skips the muxer write below.
            encodedData = null;
        }


        if (encodedData != null) {
            // Adjust the ByteBuffer values to match BufferInfo.
            encodedData.position(bufferInfo.offset);
            encodedData.limit(bufferInfo.offset + bufferInfo.size);
            mMuxer.writeSampleData(trackIndex, encodedData, bufferInfo);
            log("Sent " + bufferInfo.size + " bytes to MediaMuxer on track " + trackIndex);
        }
    }

    /**
     * Clears both flags first, so isRuning and isMuxerStarted report false while the helpers stop,
     * then reports the output path to the listener.
     */
    private void stopEncoders() {

        mIsRunning.set(false);
        mMuxerStarted = false;
        if (videoRecordOpt != null) {
            videoRecordOpt.stopEncoders();
        }

        if (voiceRecordOpt != null) {
            voiceRecordOpt.stopEncoders();
        }

        if (onSccrentCall != null) {
            onSccrentCall.onRecordEnd(recordParam.getDstPath());
        }
    }

    /**
     * Releases the helpers, then the virtual display, then the projection, then the muxer, and
     * finally asks the worker to quit once the messages already due have been handled. Each field
     * is set to null after release, so a second call does nothing.
     */
    private void release() {

        mMuxerStarted = false;

        if (null != videoRecordOpt) {
            videoRecordOpt.release();
            videoRecordOpt = null;
        }

        if (null != voiceRecordOpt) {
            voiceRecordOpt.release();
            voiceRecordOpt = null;
        }

        if (mVirtualDisplay != null) {
            // Detaching the surface before release stops the display from drawing into the encoder
            // surface that the helper has just released.
            mVirtualDisplay.setSurface(null);
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }

        if (mMuxer != null) {
            mMuxer.release();
            mMuxer = null;
        }

        if (mWorker != null) {
            mWorker.quitSafely();
            mWorker = null;
        }
    }


}
