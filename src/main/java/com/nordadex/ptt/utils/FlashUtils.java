/*
 * Switches the camera flashlight on and off through a shared singleton. It uses CameraManager
 * torch mode on API 23 and later, and the legacy Camera API with torch flash mode before that.
 * curLightState is the shared on/off flag that guards openLight and closeLight. On API 23+ it
 * changes only in the torch callback that init registers, so init must run before toggling or the
 * flag stays false. On older systems the legacy path sets the flag itself and keeps the opened
 * Camera in mCamera until the light is closed.
 */
package com.nordadex.ptt.utils;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

import thc.utils.baseapp.AppManager;

public class FlashUtils {
    static FlashUtils flashUtils = new FlashUtils();

    public static FlashUtils build() {
        return flashUtils;
    }

    FlashUtils() {

    }

    private void log(String str) {
        Log.i("GWSD", "==FlashUtils=" + str);
    }

    public void init() {
        addTorchCallback();
    }

    /**
     * Created lazily by getmCameraManager; it stays null below API 21.
     */
    CameraManager mCameraManager = null;
    /**
     * The camera whose torch events update curLightState; torch events for other ids are ignored.
     */
    String curCamearId = "0";
    boolean curLightState = false;

    public boolean checkFlashIsOpen() {
        return curLightState;
    }

    CameraManager.TorchCallback torchCallback = null;

    private void addTorchCallback() {
        // Registration happens at most once per instance, so repeated init calls return here.
        if (torchCallback != null){
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                torchCallback = new CameraManager.TorchCallback() {
                    @Override
                    public void onTorchModeChanged(String cameraId, boolean enabled) {
                        super.onTorchModeChanged(cameraId, enabled);
                        log("onTorchModeChanged==" + cameraId + "," + enabled);
                        if (cameraId.equals(curCamearId)) {
                            curLightState = enabled;
                        }
                    }
                };
                // A null handler is passed, so callbacks run on the calling thread's looper.
                getmCameraManager().registerTorchCallback(torchCallback, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void toggleLight() {
        toggleLight(curCamearId);

    }

    public void toggleLight(String cameraId) {
        // A lit torch is closed on the camera that lit it; the tracked camera changes only before opening.
        if (checkFlashIsOpen())
            closeLight();
        else {
             curCamearId = cameraId;
             openLight();
        }

    }

    public CameraManager getmCameraManager() {
        if (mCameraManager == null) {
            Context ctx = AppManager.getApp();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mCameraManager = (CameraManager) ctx.getSystemService(Context.CAMERA_SERVICE);
            }
        }
        return mCameraManager;
    }

    public void openLight() {
        if (checkFlashIsOpen()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // The flag is not set here. It flips only when onTorchModeChanged reports the
                // change, so a second call made before that event still passes the guard.
                getmCameraManager().setTorchMode(curCamearId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openLightByOldSys();
        }

    }

    public void closeLight() {
        if (!checkFlashIsOpen()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                getmCameraManager().setTorchMode(curCamearId, false);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        } else {
            closeLightByOldSys();
        }
    }

    Camera mCamera;

    private void openLightByOldSys() {
        PackageManager pm = AppManager.getApp().getPackageManager();
        FeatureInfo[] features = pm.getSystemAvailableFeatures();
        // Without the flash feature, nothing is opened and the flag stays false.
        for (FeatureInfo f : features) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) { //判断设备是否支持闪光灯
                if (null == mCamera) {
                    // The legacy camera is opened once and reused until closeLightByOldSys
                    // releases it.
                    mCamera = Camera.open();
                }
                onLightOldSys(mCamera);
                curLightState = true;
            }
        }
    }

    /**
     * 动态修改preview来实现开灯效果，如果没有这个，开灯会出错
     */
    public static void onLightOldSys(Camera camera) {
        try {
            camera.setPreviewTexture(new SurfaceTexture(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    private void closeLightByOldSys() {
        curLightState = false;
        closeLightByOldSys(mCamera);
        // released camera must be reopened next time
        mCamera = null;
    }

    public static void closeLightByOldSys(Camera camera) {
        if (null != camera) {
            camera.stopPreview();
            camera.release();
        }
    }
}
