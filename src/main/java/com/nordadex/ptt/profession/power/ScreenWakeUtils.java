/*
 * Lights the screen briefly and can also dismiss the keyguard, using a screen-level WakeLockUtils.
 * The single instance is created with a null context on first use, so the wake lock falls back to
 * the application context. The screen is lit only when no lock is already held.
 * openScreenAndUnLockOnly also requires the "ScreenOn" setting; the NoCheck variant skips that
 * check.
 */
package com.nordadex.ptt.profession.power;

import android.content.Context;

import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

public  class ScreenWakeUtils {

    WakeLockUtils wakeLockUtils = new WakeLockUtils();

    public static ScreenWakeUtils getInstace() {
        return getInstace(null);
    }

    /**
     * The context argument is ignored; every call returns the holder's single instance.
     */
    public static ScreenWakeUtils getInstace(Context context) {
        return ScreenWakeUtils.ScreenWakeUtilsBuild.INSTANCE;
    }

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, msg);

    }

    private ScreenWakeUtils(Context context) {

        wakeLockUtils.createWakeLockScreen(context);
    }

    public void openScreenAndUnLockOnly(boolean isOpenLock) {
        // Reads the "ScreenOn" setting, defaulting to the device config's value. When it is false,
        // neither the screen nor the lock is touched.
        boolean screenon = ConfigManager.readConfig("ScreenOn", DeviceaFactory.getConfigOpt().isScreenOn());
        LogHelpSDKOpt.logAndroidDebug("=openScreenAndUnLockOnly==isOpenLock:" + isOpenLock + ",screenon:" + screenon);
        if (screenon) {
            openScreenOnly();
            if (isOpenLock) openUnLock();
        }
    }

    public void openScreenAndUnLockOnlyNoCheck(boolean isOpenLock) {
        LogHelpSDKOpt.logAndroidDebug("=openScreenAndUnLockOnlyNoCheck==" + isOpenLock);

        openScreenOnly();
        if (isOpenLock) openUnLock();

    }

    /**
     * Returns false while the lock is still held, so a wake already in progress is not repeated.
     */
    private boolean checkNeedOpen() {
        if (wakeLockUtils == null) return false;

        return !wakeLockUtils.isHeld();

    }

    public void openScreenOnly() {

        if (!checkNeedOpen()) return;

        // acquireShort acquires and releases at once, so isHeld is normally false again when it
        // returns.
        wakeLockUtils.acquireShort();
    }

    public void openUnLock() {
        WakeLockUtils.openUnLockStatic();
    }


    /**
     * The nested holder class is initialized on the first getInstace call. JVM class
     * initialization builds INSTANCE exactly once, even when several threads race.
     */
    private static class ScreenWakeUtilsBuild {
        static ScreenWakeUtils INSTANCE = new ScreenWakeUtils(null);
    }


}
