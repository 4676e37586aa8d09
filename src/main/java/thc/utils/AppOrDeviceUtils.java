/*
 * Wraps Android system services for small device tasks: asking the media scanner to index a file,
 * checking whether a call is ringing or active, starting or cancelling vibration, playing a raw
 * sound resource, probing cameras and flash, and reading GPS state. Overloads without a Context
 * take the application Context from AppManager.getApp() and forward to the Context versions. Each
 * vibration overload ends in the four-argument version, which does the real work.
 */
package thc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import java.io.File;

import thc.utils.baseapp.AppManager;

/**
 * app系统工具类
 */
public class AppOrDeviceUtils {
    /**
     * 通知系统媒体库扫描文件
     *
     * @param : file
     */
    public static void mediaScannerScanFile(File file) {
        mediaScannerScanFile(AppManager.getApp(), file);
    }

    /**
     * 通知系统媒体库扫描文件
     *
     * @param: file
     */
    public static void mediaScannerScanFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }


    /**
     * 手机电话是否通话中或响铃中
     * @return
     */
    public static boolean isTelephonyCalling() {
        // Gives true for the ringing and off-hook states and false for idle; the call state is
        // read separately for each comparison.
        TelephonyManager telephonyManager = (TelephonyManager) AppManager.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        /**
         * final static int RINGING_CALL_STATE 1: 电话响铃
         * final static int OFFHOOK_CALL_STATE 2: 电话接听
         * final int IDLE_CALL_STATE 0: 挂断
         */
        return TelephonyManager.CALL_STATE_OFFHOOK == telephonyManager.getCallState()
                || TelephonyManager.CALL_STATE_RINGING == telephonyManager.getCallState();
    }


    /**
     * 开关手机震动效果
     */
    public static void vibratorOpenOrClose(boolean isVibratorUsed, boolean isLoop) {
        vibratorOpenOrClose(AppManager.getApp(), isVibratorUsed, isLoop);
    }

    /**
     * 开关手机震动效果
     *
     * @param
     */
    public static void vibratorOpenOrClose(Context context, boolean isVibratorUsed, boolean isLoop) {
        // In a vibrate pattern the first value is a wait and the values then alternate, so this
        // default waits 1 s, vibrates 1 s, waits 1 s and vibrates 1 s.
        long[] pattern = {
                1000, 1000, 1000, 1000,
        };
        vibratorOpenOrClose(context, pattern, isVibratorUsed, isLoop);
    }


    /**
     * 开关手机震动效果
     *
     * @param pattern:震动方式
     */
    public static void vibratorOpenOrClose(long[] pattern, boolean isVibratorUsed, boolean isLoop) {
        vibratorOpenOrClose(AppManager.getApp(), pattern, isVibratorUsed, isLoop);
    }

    /**
     * 开关手机震动效果
     *
     * @param pattern:震动方式
     */
    public static void vibratorOpenOrClose(Context context, long[] pattern, boolean isVibratorUsed, boolean isLoop) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 0 loops the whole pattern from its first element until cancel() is called,
        // while -1 plays it once; when isVibratorUsed is false, pattern and isLoop are ignored and
        // any running vibration is cancelled.
        if (isVibratorUsed) {//震动
            if (isLoop) {//循环播放
                // 注意：第二个参数repeat=2则表示从pattern[2]开始循环，也就是第一次的1000与1000是没有循环进去的
                vibrator.vibrate(pattern, 0);
            } else {//不循环播放
                vibrator.vibrate(pattern, -1);
            }
        } else {
            vibrator.cancel();
        }
    }


    /**
     * 播放res/raw提示音文件
     */
    public static void playRawRingtone(Context context, int id) {
        Uri path = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
        android.media.Ringtone rt = RingtoneManager.getRingtone(context.getApplicationContext(), path);
        rt.play();
    }

    private static boolean checkCameraFacing(final int facing) {
        // Camera.getNumberOfCameras and CameraInfo need API 9, so older devices report no camera
        // of either facing.
        if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns at the first camera whose facing matches; one match is enough.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否支持摄像头
     *
     * @return True to support, false otherwise.
     */
    public static boolean hasCamera() {
        // The back camera is checked first, and the front check runs only if no back camera is
        // found.
        return hasBackFacingCamera() || hasFrontFacingCamera();
    }

    /**
     * 后置摄像头是否支持
     *
     * @return True to support, false otherwise.
     */
    public static boolean hasBackFacingCamera() {
        final int CAMERA_FACING_BACK = 0;
        return checkCameraFacing(CAMERA_FACING_BACK);
    }

    /**
     * 前置摄像头是否支持
     *
     * @return True to support, false otherwise.
     */
    public static boolean hasFrontFacingCamera() {
        final int CAMERA_FACING_FRONT = 1;
        return checkCameraFacing(CAMERA_FACING_FRONT);
    }

    /**
     * camera是否支持闪光灯
     *
     * @return
     */
    public static boolean cameraCheckFlash(PackageManager packageManager) {
        // A null PackageManager, a null feature list, or no FEATURE_CAMERA_FLASH entry all give
        // false; null entries in the list are skipped.
        boolean hasFlash = false;
        if (packageManager != null) {
            FeatureInfo[] featuresFeatureInfo = packageManager.getSystemAvailableFeatures();
            if (featuresFeatureInfo != null) {
                for (FeatureInfo f : featuresFeatureInfo) {
                    if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
                        hasFlash = true;
                        break;
                    }
                }
            }
        }
        return hasFlash;
    }

    /**
     * 获取sdk版本
     *
     * @return
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 判断GPS是否开启，只以GPS卫星定位是否开启为准
     *
     * @param context
     * @return true 表示开启
     */
    public static final boolean gpsIsOPen(Context context) {
        // 得到定位管理对象
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gpsIsOpen = locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置，结果不参与判断
        locationManager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (!gpsIsOpen) {
            return false;
        }
        return true;
    }


}
