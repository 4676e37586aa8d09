/*
 * Runs one-tap screen recording and screenshots for an Activity, forwards permission results to
 * the right worker and reports outcomes through OnScreenOptCallback. Each video start creates a
 * new ScreenRecordByMediaRecorder. Screenshots reuse one lazily created ScreenScreenshotOpt until
 * release. The Activity must forward onActivityResult and call release. toggleVideoRecord chooses
 * between start and stop from the hasRecordVideoIng flag.
 */
package com.nordadex.ptt.profession.screenrecord;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.nordadex.ptt.profession.screenrecord.scree2.ScreenScreenshotOpt;
import com.nordadex.ptt.profession.screenrecord.screen_easy.ScreenRecordByMediaRecorder;

/**
 * 一键录屏/截屏控制Persenter实现
 */
public class ScreenRecordAndShotPersenterImpl {

    OnScreenOptCallback onScreenOptCallback;
    ScreenRecordByMediaRecorder screenRecordByMediaRecorder;
    ScreenScreenshotOpt screenScreenshotOpt;
    /**
     * These request codes travel with the capture permission requests, and onActivityResult routes
     * each result by matching them, so the two values must stay distinct.
     */
    final int REQUEST_CODE_VideoRecord = 291;
    final int REQUEST_CODE_Shot = 292;
    Activity activity;
    /**
     * Becomes true only when the recorder reports onSccrentIng while a callback is set, and is
     * cleared only by toggleVideoRecord.
     */
    boolean hasRecordVideoIng = false;

    public ScreenRecordAndShotPersenterImpl(Activity activity) {
        this.activity = activity;
    }


    public void setOnScreenOptCallback(OnScreenOptCallback onScreenOptCallback) {
        this.onScreenOptCallback = onScreenOptCallback;
    }


    /**
     * activity need call
     */
    public void release() {
        // The screenshot worker is quit before the activity reference is dropped, and any video
        // recorder is released last.
        releaseScreenshot();
        activity = null;
        stopVideoRecord();
    }

    public String getFilePatch() {
        if (screenRecordByMediaRecorder != null) {
            return screenRecordByMediaRecorder.getFilePatch();
        }
        // Returns an empty string when no recorder exists, for example before the first start or
        // after a stop.
        return "";
    }


    /**
     * activity need call
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result with any other request code, or one that is not RESULT_OK (such as a denied
        // request), is ignored here.
        if (requestCode == REQUEST_CODE_VideoRecord) {
            //录屏
            if (screenRecordByMediaRecorder != null && resultCode == Activity.RESULT_OK) {
                screenRecordByMediaRecorder.pOnRequestScreenRecordP(requestCode, resultCode, data);
            }
        }

        if (requestCode == REQUEST_CODE_Shot) {
            //截屏--
            if (screenScreenshotOpt != null && resultCode == Activity.RESULT_OK) {
                screenScreenshotOpt.pOnRequestScreenRecordP(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 开始/停止录屏
     */
    public void toggleVideoRecord() {
        // Clears the flag before releasing the recorder, so a later toggle starts a fresh
        // recording.
        if (hasRecordVideoIng) {
            hasRecordVideoIng = false;
            stopVideoRecord();
            if (onScreenOptCallback != null) {
                onScreenOptCallback.stopVideoRecord();
            }
        } else {
            startVideoRecord();
        }
    }


    /**
     * 开始截屏
     */
    public void startScreenshot() {
        if (screenScreenshotOpt == null) {
            screenScreenshotOpt = new ScreenScreenshotOpt();
            screenScreenshotOpt.setOnSccrentCall(new RecordContracts.OnSccrentCall() {
                @Override
                public void onSccrentIng() {

                }

                @Override
                public void onRecordEnd(String filePath) {
                    if (onScreenOptCallback != null) {
                        // Type 1 marks a screenshot result, and type 0 marks a video result in
                        // startVideoRecord.
                        onScreenOptCallback.onRecordEnd(1, filePath);
                    }
                }
            });
        }

        // Once permission has been granted, the capture starts directly. Otherwise the permission
        // request is sent, and its result comes back through onActivityResult with
        // REQUEST_CODE_Shot.
        if (screenScreenshotOpt.hasPermissionSuc()) {
            screenScreenshotOpt.resetSavePatch();
            screenScreenshotOpt.pStartScreenshot();
        } else {
            screenScreenshotOpt.resetSavePatch();
            screenScreenshotOpt.pRequestScreenRecordP(activity, REQUEST_CODE_Shot);
        }
    }

    private void startVideoRecord() {
        // Releases any earlier recorder first, so only one exists at a time.
        stopVideoRecord();
        screenRecordByMediaRecorder = new ScreenRecordByMediaRecorder();
        screenRecordByMediaRecorder.pRequestScreenRecordP(activity, REQUEST_CODE_VideoRecord, new RecordContracts.OnSccrentCall() {
            @Override
            public void onSccrentIng() {
                if (onScreenOptCallback != null) {
                    // If no callback is set, the flag stays false, so the next toggle starts again
                    // instead of stopping.
                    hasRecordVideoIng = true;
                    onScreenOptCallback.onRecordVideoIng();
                }
            }

            @Override
            public void onRecordEnd(String filePath) {
                if (onScreenOptCallback != null) {
                    onScreenOptCallback.onRecordEnd(0, filePath);
                }

            }
        });
    }

    private void releaseScreenshot() {
        if (screenScreenshotOpt != null) {
            screenScreenshotOpt.quit();
            screenScreenshotOpt = null;
        }
    }

    private void stopVideoRecord() {
        if (screenRecordByMediaRecorder != null) {
            screenRecordByMediaRecorder.release();
            screenRecordByMediaRecorder = null;
        }
    }


    public interface OnScreenOptCallback {
        void onRecordVideoIng();

        void onRecordEnd(int type, String filePath);

        void stopVideoRecord();
    }
}
