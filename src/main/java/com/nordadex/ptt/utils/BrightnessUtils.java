/*
 * Reads and writes screen brightness at two levels: the system-wide setting in Settings.System and
 * the per-window override in WindowManager.LayoutParams. System reads branch on the brightness
 * mode, taking either the 0-255 manual value or a converted automatic adjustment. getAppBrightness
 * falls back to that system reading when the window has no override. Failed reads and writes are
 * caught and yield 0, false or the default, except in the two mode setters, which let exceptions
 * propagate.
 */
package com.nordadex.ptt.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * 获取、设置屏幕亮度
 */
public class BrightnessUtils {

    public static void log(String msg) {
        Log.d("POC_SDK_LOG", "BrightnessUtils==" + msg);
    }

    public static int getScreenBrightness(Activity curActivity) {
        int screenBrightness = 0;

        // A manual reading lies on 0-255 but an automatic one on 0-225, so the range of the result
        // depends on the current mode.
        if (isAutoBrightness(curActivity)) {
            screenBrightness = getAutoScreenBrightness(curActivity);
        } else {
            screenBrightness = getManualScreenBrightness(curActivity);

        }
        return screenBrightness;
    }

    /**
     * 获取当前手动模式下的屏幕亮度值 ：
     * <p>
     * 屏幕亮度值范围（0-255），系统亮度值 Settings.System.SCREEN_BRIGHTNESS
     */
    public static int getManualScreenBrightness(Activity curAct) {
        int systemBrightValue = 0;

        ContentResolver cr = curAct.getContentResolver();
        try {
            // If the setting is missing or unreadable, the value stays 0.
            systemBrightValue = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        log("==getManualScreenBrightness==" + systemBrightValue);

        return systemBrightValue;
    }

    /**
     * 获取当前自动模式下的屏幕亮度值 ：
     * <p>
     * 屏幕亮度值范围[-1,  1],系统亮度值 Settings.System.SCREEN_AUTO_BRIGHTNESS_ADJ
     */
    public static int getAutoScreenBrightness(Activity curAct) {
        float systemValue_auto = 0;
        ContentResolver cr = curAct.getContentResolver();
        try {
            systemValue_auto = Settings.System.getFloat(cr, "screen_auto_brightness_adj");
            log("[jdoe] Original AutoBrightness Value:" + systemValue_auto);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 转为0-225范围内的数值
        float valueValue_auto = (systemValue_auto + 1) / 2 * 225;

        log("[jdoe] Converted Value: " + valueValue_auto);
        return (int) valueValue_auto;

    }

    /**
     * 设置系统屏幕亮度
     */
    public static boolean setSysBrightness(Activity activity, int birghtness) {
        boolean isSuc = false;
        try {
            // Writing Settings.System needs the write-settings permission; the SecurityException
            // thrown without it is caught and reported as false.
            isSuc = Settings.System.putInt(activity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, birghtness);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuc;
    }

    /**
     * 判断系统亮度模式：
     * <p>
     * 系统自动设置模 Settings.System.SCREEN_BRIGHTNESS_MODE,0为手动模式，1为自动模式
     *
     * @return true：自动模式   false：手动模式
     */
    public static boolean isAutoBrightness(Context context) {
        boolean isAuto = false;
        try {
            // A missing mode setting is treated as manual.
            isAuto = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        log("==isAutoBrightness==" + isAuto);
        return isAuto;
    }

    /**
     * 更改系统亮度模式为自动亮度模式：
     * <p>
     * 系统自动设置模 Settings.System.SCREEN_BRIGHTNESS_MODE，其模式变量值为 Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
     *
     * @return true：成功
     */
    public static boolean setSysBrightnessModelToAuto(Context context) {
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * 更改系统亮度模式为手动亮度模式：
     * <p>
     * 系统自动设置模 Settings.System.SCREEN_BRIGHTNESS_MODE，其模式变量值为 Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL
     *
     * @return true：成功
     */
    public static boolean setSysBrightnessModelToManual(Context context) {
        return Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }


    /**
     * 设置应用程序的亮度（只在当前activity有效）
     * 0-1.0f
     */
    public static void setAppBrightness(Activity curAct, float ride) {
        log("setAppBrightness==" + ride);
        // Values outside 0-1 are clamped, so 1.5 becomes 1.0 and -1 becomes 0; this method
        // therefore cannot set the no-override value of -1.
        if (ride >= 1.0f) {
            ride = 1.0f;
        }
        if (ride <= 0.0f) {
            ride = 0.0f;
        }

        Window window = curAct.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = ride;
        // The changed LayoutParams take effect on the window only once they are passed back
        // through setAttributes.
        window.setAttributes(lp);

    }

    /**
     * @return （0-1.0f）
     */
    public static float getAppBrightness(Activity curAct) {
        float appBrightnessRide = -1.0f;
        if (curAct instanceof Activity) {
            WindowManager.LayoutParams lp = curAct.getWindow().getAttributes();
            appBrightnessRide = lp.screenBrightness;
        }
        log("getAppBrightness==1==" + appBrightnessRide);
        // A window brightness of -1 means no override, so the system brightness is scaled instead.
        // Manual 128 gives 128/255, about 0.50, and an automatic reading reaches at most 225/255,
        // about 0.88.
        if (appBrightnessRide == -1.0f) {
            int screenViewBrightness = getScreenBrightness(curAct);
            appBrightnessRide = screenViewBrightness / 255.0f;
        }
        log("getAppBrightness==2==" + appBrightnessRide);
        return appBrightnessRide;
    }

}
