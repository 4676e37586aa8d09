/*
 * Captures a single screen frame to an image file through MediaProjection and an ImageReader.
 * pRequestScreenRecordP measures the display, sets a timestamped path under DCIM/Screenshots,
 * creates its folder and opens the consent screen. The forwarded result goes to
 * pOnRequestScreenRecordP, which stores a grant and calls pStartScreenshot at once. That method
 * builds the reader, projection and virtual display only when missing, arms hasRunOneShot and
 * installs a listener. The listener saves the first frame through saveJpeg and closes the reader,
 * so the next shot rebuilds the chain. saveJpeg crops row padding and reports the path through
 * onSccrentCall.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.screenrecord.RecordContracts;
import com.nordadex.ptt.profession.screenrecord.RecordParam;
import com.nordadex.ptt.profession.screenrecord.ScreenBean;
import com.shuyu.gsyvideoplayer.utils.FileUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import thc.utils.DateUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenScreenshotOpt extends Thread {

    private static final String TAG = "ScreenScreenshotOpt";

    /**
     * Code used for the consent request; pOnRequestScreenRecordP acts only on results carrying
     * this code.
     */
    int REQUEST_CODE;

    private MediaProjection mMediaProjection;
    private VirtualDisplay mVirtualDisplay;

    RecordContracts.OnSccrentCall onSccrentCall;
    RecordParam recordParam;


    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, TAG + "==" + msg);
    }


    /**
     * Holds at most one image. The listener closes it after each saved shot, so a later
     * pStartScreenshot creates a new one.
     */
    ImageReader imageReader = null;

    /**
     * Does nothing below Lollipop. Otherwise it prepares the screen size and output path, and it
     * must run first because pStartScreenshot reads recordParam and the manager.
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
        recordParam.setBitrate(screenBean.getmScreenWidth() * 2 * screenBean.getmScreenHeight());
        recordParam.setFrameRate(30);

        // The path is set before the File below, which reads it to create the parent folder.
        resetSavePatch();
        File savefileTmp = new File(recordParam.getDstPath());
        if (!savefileTmp.getParentFile().exists()) {
            savefileTmp.getParentFile().mkdirs();
        }

        mediaProjectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
                REQUEST_CODE);

        log("requestScreenRecordP==startActivityForResult==");
    }

    public void resetSavePatch() {
        if (recordParam != null) {
            // pStartScreenshot does not call this, so repeated shots use the same path until the
            // caller resets it; the name has a resolution of one second.
            recordParam.setDstPath(Environment.getExternalStorageDirectory() + "/DCIM/Screenshots/" + DateUtils.getDateStr("yyyyMMdd_HHmmss") + ".jpeg");
        }
    }

    public String getFilePatch() {
        if (recordParam != null && !TextUtils.isEmpty(recordParam.getDstPath())) {
            return recordParam.getDstPath();
        }
        return "";
    }

    public void quit() {
        stopEncoders();
        release();
    }

    private MediaProjectionManager getMediaProjectionManager() {
        return mediaProjectionManager;
    }

    MediaProjectionManager mediaProjectionManager;


    /**
     * True once a grant has been stored; the stored result is reused by every later
     * pStartScreenshot.
     */
    public boolean hasPermissionSuc() {
        return requestSPResult != null;
    }

    static class RequestScreenPermissionResult {
        public int requestCode;
        public int resultCode;
        public Intent data;
    }

    RequestScreenPermissionResult requestSPResult;

    /**
     * On a granted result the screenshot starts immediately and only then is the listener told via
     * onSccrentIng; other results are only logged.
     */
    public void pOnRequestScreenRecordP(int requestCode, int resultCode,
                                        Intent data) {
        log("=onRequestScreenRecordP== requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                requestSPResult = new RequestScreenPermissionResult();
                requestSPResult.data = data;
                requestSPResult.requestCode = requestCode;
                requestSPResult.resultCode = resultCode;

                pStartScreenshot();

                if (onSccrentCall != null) {
                    onSccrentCall.onSccrentIng();
                }

            }
        }
    }

    /**
     * Returns without effect when no grant is stored.
     */
    public void pStartScreenshot() {
        log("pStartScreenshot requestSPResult is null ? " + (requestSPResult == null));
        if (requestSPResult == null) {
            return;
        }
        // A new reader has a new surface, so any projection and display left from an earlier shot
        // are released here and rebuilt below against it.
        if (imageReader == null) {
            imageReader = ImageReader.newInstance(recordParam.getWidth(), recordParam.getHeight(), PixelFormat.RGBA_8888, 1);
            releaseMediaProjection();
            releaseVirtualDisplay();
        }
        if (mMediaProjection == null) {
            mMediaProjection = getMediaProjectionManager().getMediaProjection(requestSPResult.resultCode,
                    requestSPResult.data);
        }
        if (mVirtualDisplay == null) {
            // The display mirrors the default display's content into the reader's surface at the
            // measured size and density.
            mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG + "-display",
                    recordParam.getWidth(),
                    recordParam.getHeight(),
                    recordParam.getDpi(),
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    imageReader.getSurface(), null, null);
        }

        // Armed before the listener is installed, so the first delivered frame is the one that
        // gets saved.
        hasRunOneShot.set(true);

        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, null);
        }
        // With a null handler, ImageReader delivers the callback on the Looper of the thread that
        // calls this method.
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // acquireLatestImage skips older queued frames, and try-with-resources closes the
                // image on every path, including when saveJpeg throws.
                try (Image image = reader.acquireLatestImage()) {
                    if (image != null) {
                        // Only the first frame after a request is saved
                        if (hasRunOneShot.get()) {
                            // Cleared before saving, so frames arriving during the save are read
                            // and discarded.
                            hasRunOneShot.set(false);
                            saveJpeg(image);
                            if (image != null) {
                                image.close();
                            }
                            // Closing the reader here forces the next pStartScreenshot to build a
                            // fresh reader and display.
                            releaseImageReader();
                        }
                    } else {
                        log("ImageReader.acquireLatestImage is null ? true");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    log("ImageReader.acquireLatestImage throw exception");
                }
            }
        }, null);

    }

    public void setOnSccrentCall(RecordContracts.OnSccrentCall onSccrentCall) {
        this.onSccrentCall = onSccrentCall;
    }

    /**
     * Reads the reader directly, so it needs imageReader to exist; starting this thread after the
     * listener has closed the reader would fail on a null reader.
     */
    @Override
    public void run() {
        Image image = imageReader.acquireNextImage();
        log("run start image is null ? " + (image == null));
        if (image == null) {
            return;
        }
        saveJpeg(image);
        if (image != null) {
            image.close();
        }
        log("run end " + recordParam.getDstPath());
    }

    private void saveJpeg(Image image) {
        log("saveJpeg image is null ?  " + (image == null));
        if (image == null) {
            return;
        }
        final Image.Plane[] planes = image.getPlanes();
        // Plane zero holds the RGBA_8888 pixels the reader was created with.
        ByteBuffer buffer = planes[0].getBuffer();

        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Rows can be wider than the image. For example, a width of 1080 with a pixel stride of 4
        // and a row stride of 4352 gives 32 padding bytes, which is 8 pixels, so the bitmap is
        // 1088 wide and its layout matches the buffer. The extra columns are cropped before saving.
        int rowPadding = rowStride - pixelStride * recordParam.getWidth();

        Bitmap bitmap = Bitmap.createBitmap(recordParam.getWidth() + rowPadding / pixelStride,
                recordParam.getHeight(),
                Bitmap.Config.ARGB_8888);

        bitmap.copyPixelsFromBuffer(buffer);
        // Cropping to the measured width drops the padding columns added above.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, recordParam.getWidth(), recordParam.getHeight());

        FileUtils.saveBitmap(bitmap, new File(recordParam.getDstPath()));
        log("saveJpeg end path:" + recordParam.getDstPath());

        // The listener learns the saved path only after the file write returns.
        if (onSccrentCall != null) {
            onSccrentCall.onRecordEnd(recordParam.getDstPath());
        }
    }

    /**
     * Shared by pStartScreenshot, which sets it, and the image listener, which clears it, so each
     * request saves one frame.
     */
    AtomicBoolean hasRunOneShot = new AtomicBoolean(false);


    private void stopEncoders() {
    }

    /**
     * Releases the display and projection but leaves any open reader alone. It also drops the
     * listener, so later saves report to nobody.
     */
    private void release() {
        releaseVirtualDisplay();
        releaseMediaProjection();
        onSccrentCall = null;
    }

    private void releaseImageReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void releaseMediaProjection() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

    private void releaseVirtualDisplay() {
        if (mVirtualDisplay != null) {
            // The surface is detached first so the display stops drawing into the reader before it
            // is released.
            mVirtualDisplay.setSurface(null);
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
    }
}
