/*
 * Shows a live camera preview on this surface view and passes each preview frame, tagged with
 * picture size and camera id, to a registered listener. The caller hands in an opened camera with
 * pSetCamera, and the surface callbacks then call pStartPreview. That method sets orientation and
 * parameters, may resize the view, and queues setPreviewDisplay/startPreview on a single-thread
 * executor. The volatile flags hasPreviewIng and previewStarting are shared between the UI thread
 * and that executor, so repeated surface callbacks do not reconfigure a preview that is running or
 * starting. pStopPreview clears listeners and flags, and pCameraRelease stops, releases the camera
 * and shuts the executor down.
 */
package com.nordadex.ptt.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.pojo.RatioSize;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;
import com.nordadex.ptt.utils.camera.CameraDataToPictureHelp;
import com.nordadex.ptt.utils.camera.CamerasParametersHelp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

/**
 * 描述:本地摄像
 * <p>
 */
@Deprecated
public class CameraPreviewV3 extends MySurfaceVideoRender implements Camera.ErrorCallback, Camera.PreviewCallback {
    /**
     * Supplied by pSetCamera and set to null by pCameraRelease; the preview, picture and flash
     * entry points check it for null first.
     */
    Camera mCamera;
    /**
     * Passed to parameter setup and picture conversion, and sent as a string with each frame;
     * setViewSizeByCamera resizes only when it equals 2.
     */
    int camearId;
    CamerasParametersHelp camerasParametersHelp;
    /**
     * Source size comes from setVideoRatio; after setCameraParameters receives this object,
     * picW/picH are read for frame metadata and view sizing.
     */
    RatioSize ratioSize;
    /**
     * Cleared by pStopPreview, so it must be set again after every stop to keep receiving frames.
     */
    OnCommonCallback<byte[], Object> onPreviewFrameCallback;
    OnCommonCallback<Boolean, Object> onSurfaceDestroyedCallback;

    private volatile boolean hasPreviewIng = false;//是否已开始预览
    /**
     * True from submitting a start task until that task sets the flag above; pStartPreview skips
     * reconfiguration meanwhile.
     */
    private volatile boolean previewStarting = false;
    /**
     * With one thread, queued start tasks run one at a time in submission order; pCameraRelease
     * shuts it down and pStartPreviewExecute recreates it.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    public CameraPreviewV3(Context context) {
        super(context);
        ratioSize = new RatioSize();
        camerasParametersHelp = new CamerasParametersHelp();
    }

    public CameraPreviewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioSize = new RatioSize();
        camerasParametersHelp = new CamerasParametersHelp();
    }


    public void pSetCamera(int camearId, Camera camera) {
        this.camearId = camearId;
        this.mCamera = camera;
    }

    protected DisplayMetrics getScreenWH() {
        return getResources().getDisplayMetrics();
    }

    @Override
    public void onError(int i, Camera camera) {
        log("=onError==" + i);
    }

    public void setOnPreviewFrameCallback(OnCommonCallback<byte[], Object> onPreviewFrameCallback) {
        this.onPreviewFrameCallback = onPreviewFrameCallback;
    }


    /**
     * Called for every frame once setPreviewCallback(this) is registered; args1/args2 carry
     * picture width and height, and the string carries the camera id.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera pCamera) {
        if (onPreviewFrameCallback != null) {
            CommonParam commonParam = new CommonParam();
            commonParam.setArgs1(ratioSize.picW);
            commonParam.setArgs2(ratioSize.picH);
            commonParam.setString(String.valueOf(camearId));

            onPreviewFrameCallback.onCommonCallback(bytes, pCamera, commonParam);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        super.surfaceCreated(surfaceHolder);
        log("==surfaceCreated==");
        // A new surface must have the preview attached again, so the running flag is cleared
        // first; otherwise pStartPreview would skip.
        setHasPreviewIng(false);
        pStartPreview();

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        super.surfaceChanged(surfaceHolder, format, width, height);
        log("surfaceChanged==size:" + width + "x" + height + ",format:" + format);
        //尺寸改变、格式改变后、初次surface显示后回调
        //这里最好再次设置预览(在surfaceCreated->surfaceChanged之间)
        pStartPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        super.surfaceDestroyed(surfaceHolder);
        log("==surfaceDestroyed==");
        // Only marks the preview as not running; the camera is not stopped here. The listener
        // receives true.
        setHasPreviewIng(false);
        if (onSurfaceDestroyedCallback != null) {
            onSurfaceDestroyedCallback.onCommonCallback(true, null, null);
        }
    }

    @Override
    public SurfaceHolder getHolder() {
        return super.getHolder();
    }

    public SurfaceHolder getCurHolder() {
        return getHolder();
    }

    public void setVideoRatio(int width, int height) {
        ratioSize.setSrcSize(width, height);
    }

    public void setOnSurfaceDestroyedCallback(OnCommonCallback<Boolean, Object> onSurfaceDestroyedCallback) {
        this.onSurfaceDestroyedCallback = onSurfaceDestroyedCallback;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    public Surface getSurface() {
        return getCurHolder().getSurface();
    }

    private boolean checkBeforePreview() {
        // No surface or no camera means there is nothing to attach, so the start is abandoned
        // without changing the flags.
        if (getSurface() == null || mCamera == null) {
            log("checkBeforePreview==false,mCamera:" + (mCamera == null ? "null" : mCamera.hashCode()));
            return false;
        }
        return true;
    }


    @Override
    public void pCameraRelease() {
        super.pCameraRelease();
        //这个要最先
        pStopPreview();

        log("=pCameraRelease==");
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        executor.shutdown();

        clearCanvas(getCurHolder());

        // After this, a later surfaceDestroyed notifies no one.
        onSurfaceDestroyedCallback = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        log("==onDraw==");
    }

    public void clearCanvas(SurfaceHolder surfaceHolder) {
        log("==clearCanvas==");
        destroyDrawingCache();
    }

    public void cancelClearCanvas(SurfaceHolder surfaceHolder) {

    }

    public void pStopPreview() {
        log("=stopPreviewOnly==camera:" + mCamera);
        // Listener and flags are cleared before the null check, so a stop without a camera still
        // resets state.
        onPreviewFrameCallback = null;
        setHasPreviewIng(false);
        if (mCamera == null) {
            return;
        }
        mCamera.setErrorCallback(null);
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
    }

    public void pRestartPreview() {
        // The stop clears both flags, so the following start passes the guard and reapplies
        // parameters.
        pStopPreview();
        pStartPreview();
    }


    public void pStartPreview() {//打开摄像和预览
        if (!checkBeforePreview()) {
            return;
        }
        log("=pStartPreview==camearId;" + camearId + ",mCamera:" + mCamera+",hasPreviewIng;"+hasPreviewIng());
        // Skipped while preview is marked running or starting, so repeated surfaceChanged calls do
        // not reapply parameters.
        if (!hasPreviewIng() && !previewStarting && mCamera != null) {
            camerasParametersHelp.setCameraDisplayOrientation(camearId, mCamera);
            camerasParametersHelp.setCameraParameters(ratioSize, camearId, mCamera);

            // Resizes only when parameter setup produced a non-zero picture size, since
            // setViewSizeByCamera divides by the height.
            if (ratioSize.picW != 0 && ratioSize.picH != 0) {
                setViewSizeByCamera(ratioSize.picW, ratioSize.picH);
            }
            pStartPreviewExecute(mCamera, getCurHolder());
        }

    }

    /**
     * 保证线程同步
     *
     * @param mCamera
     * @param surfaceHolder
     */
    public void pStartPreviewExecute(Camera mCamera, SurfaceHolder surfaceHolder) {
        // Callbacks are registered on the calling thread before the task is queued; only
        // setPreviewDisplay and startPreview run on the executor.
        cancelClearCanvas(surfaceHolder);
        setDrawingCacheEnabled(false);
        mCamera.setPreviewCallback(this);
        mCamera.setErrorCallback(this);
        mCamera.cancelAutoFocus();
        // pCameraRelease leaves the executor shut down, and execute on it would throw
        // RejectedExecutionException, so a fresh one is created.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // Set before queueing so that a surfaceChanged arriving before the task finishes is
        // skipped; setHasPreviewIng clears it on both success and failure.
        previewStarting = true;
        executor.execute(() -> {
            try {
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.startPreview();
                setHasPreviewIng(true);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed start leaves the preview marked not running, so the next surface
                // callback tries again.
                setHasPreviewIng(false);
            }
        });
    }


    public boolean hasPreviewIng() {
        return hasPreviewIng;
    }

    public void setHasPreviewIng(boolean hasPreviewIng) {
        this.hasPreviewIng = hasPreviewIng;
        // Every flag update ends the starting state, whether it comes from the start task, a
        // surface callback or pStopPreview.
        previewStarting = false;
    }


    public void pTakePicture(final String savePath, final OnCommonCallback<Boolean, Object> callback) {
        // Without a camera or a running preview, the callback gets false and no capture happens.
        if (mCamera == null) {
            if (callback != null) {
                callback.onCommonCallback(false, null, null);
            }
            return;
        }
        if (!hasPreviewIng()) {
            if (callback != null) {
                callback.onCommonCallback(false, null, null);
            }
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onPictureTaken(byte[] bytes, Camera camera) {
                // The camera stops its preview after a capture, so it is restarted here before the
                // JPEG bytes are converted; hasPreviewIng stays true throughout.
                camera.startPreview();
                CameraDataToPictureHelp.onPictureTaken(camearId,bytes, savePath)
                        .subscribe(bitmap -> {
                            if (callback != null) {
                                // On success the callback receives true and the bitmap produced
                                // from the saved bytes.
                                callback.onCommonCallback(true, bitmap, null);
                            }
                        });
            }
        });
    }


    public void openFlash() {
        openFlash(mCamera);
    }

    public void closeFlash() {
        closeFlash(mCamera);
    }

    public void openFlash(Camera cam) {
        if (cam == null) {
            return;
        }
        // Read-modify-write of the parameters; torch mode stays on until closeFlash sets
        // FLASH_MODE_OFF.
        Camera.Parameters parameters = cam.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        cam.setParameters(parameters);
    }

    public void closeFlash(Camera cam) {
        if (cam == null) {
            return;
        }
        Camera.Parameters parameters = cam.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        cam.setParameters(parameters);
    }

    private void setViewSizeByCamera(int picWidth, int picHeight) {
        // Only camera id 2 is resized. The width becomes the screen width and the height follows
        // the picture's aspect ratio, capped at dimen300dp.
        if (camearId != 2) {
            return;
        }
        int dpHei300 = (int) getResources().getDimension(R.dimen.dimen300dp);
        int sw = getScreenWH().widthPixels;
        // Example: screen width 1080 and picture 640x480 give ratio 1.333 and viewH 810; with a
        // cap of 900 px, 810 is kept.
        int viewH = (int) (sw / ((float) picWidth / picHeight));
        if (viewH > dpHei300) {
            viewH = dpHei300;
        }
        log("setViewSizeByCamera:" + sw + "," + viewH + ",");
        // A zero size would collapse the view, so the layout is left unchanged.
        if (viewH == 0 || sw == 0) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.height = viewH;
        layoutParams.width = sw;
        this.setLayoutParams(layoutParams);


    }


}
