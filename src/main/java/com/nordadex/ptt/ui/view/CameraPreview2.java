/*
 * Wraps one android.hardware.Camera in a SurfaceView and shows its preview on the view's surface.
 * The host calls onCreate or init to register the surface callbacks, onStart to open the back
 * camera or restart the preview, onStop to stop it, and onDesctory to switch the LED off and
 * release the camera. setCameraFacing is the only place a camera is opened: it releases the
 * current one, picks a lens from what the device has, falls back to Camera.open(), then sets
 * parameters and starts the preview. startPreview runs only once both the surface holder and the
 * camera exist, so whichever of camera opening or surface creation comes second actually starts
 * the preview.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.ui.UiHelp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import thc.utils.AppOrDeviceUtils;

public class CameraPreview2 extends SurfaceView implements SurfaceHolder.Callback, Camera.ErrorCallback {

    /**
     * Null while no camera is open; set only by setCameraFacing and cleared by releaseCamera.
     */
    Camera mCamera;
    SurfaceHolder mSurfaceHolder;
    /**
     * Lens actually opened, not just the one requested; setCameraParam uses it for preview size
     * and orientation, and toggleCamera flips it.
     */
    int currentCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    Context mContext;


    /**
     * Only calls super; onCreate or init must run before surface callbacks arrive and before
     * startPreview can find a holder.
     */
    public CameraPreview2(Context context) {
        super(context);

    }



    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "CameraPreview2==" + msg);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the context is kept; the other arguments are not used.
        this.mContext = context;
    }

    public void onCreate(Context context) {
        init(context);
    }

    public void init(Context context) {
        initView(context, null, 0);
        // Registering this view makes surfaceCreated and surfaceChanged call startPreview once the
        // surface exists.
        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    public void onStart() {
        // The first call opens the back camera; later calls reuse the kept camera and restart the
        // preview that onStop stopped.
        if (mCamera == null) {
            setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
        } else {
            startPreview();
        }
    }

    public void onStop() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public void onDesctory() {
        // The LED is written off before the camera is released.
        optCameraLight(false);
        releaseCamera();
    }

    public void toggleCamera() {
        boolean hasBack = AppOrDeviceUtils.hasBackFacingCamera();
        boolean hasFront = AppOrDeviceUtils.hasFrontFacingCamera();
        // Switches only when the device has both lenses; otherwise the call does nothing.
        if (hasBack && hasFront) {

            if (currentCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else if (currentCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
            }

        }
    }

    public boolean checkCameraSuc() {
        if (mCamera == null) {
            return false;
        } else {
            return true;
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // The preview is stopped before release, and the field is nulled so later null checks
            // treat the camera as closed.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setCameraFacing(int cameraFacing) {
        releaseCamera();
        Camera camera2 = null;
        boolean hasBack = AppOrDeviceUtils.hasBackFacingCamera();
        boolean hasFront = AppOrDeviceUtils.hasFrontFacingCamera();
        // Example: on a device with only a back lens, a FRONT request opens the back camera and
        // records BACK. If that open also fails, Camera.open() is tried and BACK is recorded. If
        // everything fails, mCamera stays null and nothing is configured.
        if (hasBack && hasFront) {
            camera2 = getCamera(cameraFacing);
            currentCameraFacing = cameraFacing;
        } else if (hasBack) {
            camera2 = getCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
            currentCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else if (hasFront) {
            camera2 = getCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
            currentCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        if (camera2 == null) {
            try {
                camera2 = Camera.open();
                currentCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        mCamera = camera2;
        if (mCamera == null) {
            return;
        }


        setCameraParam();
        startPreview();
    }

    private Camera getCamera(int cameraFacing) {
        Camera camera2 = null;
        try {
            // Passes the facing constant as the camera id to Camera.open(int); any failure is
            // logged and null is returned.
            camera2 = Camera.open(cameraFacing);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return camera2;
    }

    public void openFlash() {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);  //开启
        mCamera.setParameters(parameters);
    }

    public void closeFlash() {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闭
        mCamera.setParameters(parameters);
    }

    private CamcorderProfile getCamcorderProfile() {
        // Uses the 480p recording profile to size the preview.
        return  getCamcorderProfile(CamcorderProfile.QUALITY_480P);
    }

    private CamcorderProfile getCamcorderProfile(int quality) {
        CamcorderProfile cp = null;
        // A quality of -1 returns null without querying a profile.
        if (quality != -1) {
            cp = CamcorderProfile.get(quality);
        }
        return cp;
    }
    private void setCameraParam() {
        // Registers the error callback, sets flash to auto and prefers continuous-video focus,
        // then auto focus, leaving the focus mode unchanged when neither is supported.
        mCamera.setErrorCallback(this);

        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);

        //优先连续聚焦，不支持则自动聚焦
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        //设置预览分辨率
        if (currentCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            CamcorderProfile cp = getCamcorderProfile();
            if (cp != null) {
                parameters.setPreviewSize(cp.videoFrameWidth, cp.videoFrameHeight);
            }
        }

        // A rejected parameter set is only logged, so the camera keeps its previous parameters and
        // still previews.
        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //使预览能竖屏显示
        if (currentCameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // The back preview is rotated 90 degrees except when UiHelp.hasDevicesProjectLawT8()
            // is true; the front preview is always rotated.
            if (!UiHelp.hasDevicesProjectLawT8()) {
                mCamera.setDisplayOrientation(90);
            }
        } else if (currentCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mCamera.setDisplayOrientation(90);
        }
    }

    public Camera getCurrentCamera() {
        return mCamera;
    }

    public void takePicture(Camera.PictureCallback pictureCallback) {
        if (mCamera != null) {
            // The camera stops its preview after a capture, so the wrapper restarts it before
            // passing the JPEG data to the caller's callback.
            mCamera.takePicture(null, null,
                    new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            startPreview();
                            if (pictureCallback != null) {
                                pictureCallback.onPictureTaken(data, camera);
                            }
                        }
                    });
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        log("surfaceCreated=");
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        log("surfaceChanged=");
        // The new holder replaces the stored one before the preview restarts on it.
        mSurfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        log("surfaceDestroyed=");
    }

    private void startPreview() {
        // The preview is stopped, the display attached, pending auto focus cancelled and the
        // preview started; each failure is logged, never thrown, and does not keep the view from
        // carrying on.
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mCamera != null) {

            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mCamera.setPreviewDisplay(mSurfaceHolder);

                try {
                    mCamera.cancelAutoFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onError(int error, Camera camera) {
        log("==onError:" + error + ",camera:" + camera);
    }

    public void addPreviewDataCall(Camera.PreviewCallback previewDataCall) {
        if (previewDataCall != null) {
            mCamera.setPreviewCallback(previewDataCall);
        }
    }

    public void removePreviewDataCall(Camera.PreviewCallback previewDataCall) {
        if (previewDataCall != null) {
            // Clears whatever preview callback is set, no matter which non-null callback is passed
            // in.
            mCamera.setPreviewCallback(null);
        }
    }

    private boolean writeFile(String filePath, String content) {
        // Overwrites the file with the content's bytes in the platform default charset; it returns
        // true only if the write and close both succeed.
        boolean flag = false;
        File localFile = new File(filePath);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(localFile);
            fout.write(content.getBytes());
            fout.close();
            flag = true;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return flag;
    }

    public void optCameraLight(boolean isOpen) {
        // Turning the light on writes two sysfs LED files; turning it off writes only the switch
        // file.
        if (isOpen) {
            writeFile("/sys/class/leds/led:torch_0/brightness", "120");
            writeFile("/sys/class/leds/led:switch/brightness", "1");
        } else {
            writeFile("/sys/class/leds/led:switch/brightness", "0");
        }
    }


}
