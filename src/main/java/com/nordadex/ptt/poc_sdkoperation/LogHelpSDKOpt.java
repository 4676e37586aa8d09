/*
 * Routes log lines for the SDK operations to LogPrint when that utility is initialised, and
 * otherwise to Android logcat under TAG. log maps a level to a helper, and any level it does not
 * recognise is logged as info. setHasLogToFile keeps the stored flag in step with LogPrint's file
 * saving.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.util.Log;

import com.gw.poc_sdk.utils.LogPrint;

public class LogHelpSDKOpt {
    public static final boolean CLOSE_LOG = false;

    static boolean hasLogToFile;

    public static boolean hasLogToFile() {
        return hasLogToFile;
    }

    /**
     * The flag reflects only the last call. Passing true opens file saving in LogPrint, and
     * passing false closes it.
     */
    public static void setHasLogToFile(boolean hasLogToFile) {
        LogHelpSDKOpt.hasLogToFile = hasLogToFile;
        if (hasLogToFile) {
            LogPrint.opengSaveFile();
        } else {
            LogPrint.closeSaveFile();
        }
    }

    public static final int LEVEL_INFO = 1;
    public static final int LEVEL_WARM = 2;
    public static final int LEVEL_ERR = 3;

    /**
     * For example, log(5, "x") matches no case and goes through logi.
     */
    public static void log(int logLevel, String logStr) {
        switch (logLevel) {
            case LEVEL_INFO:
                logi(logStr);
                break;
            case LEVEL_WARM:
                logw(logStr);
                break;
            case LEVEL_ERR:
                loge(logStr);
                break;
            default:
                logi(logStr);
                break;
        }
    }

    public static final String TAG = "POC_SDK_LOG";

    /**
     * Always writes to logcat at info level, whatever the state of LogPrint.
     */
    public static void logAndroid(String log) {
        Log.i(TAG, log);
    }

    public static void logAndroidDebug(String log) {
        Log.d(TAG, log);
    }

    private static boolean logUtilIsInit() {
        return LogPrint.isInit();
    }

    private static void logi(String log) {
        if (logUtilIsInit()) {
            LogPrint.log(TAG, log);
        } else
            logAndroid(log);
    }

    private static void loge(String log) {
        if (logUtilIsInit()) {
            LogPrint.log(TAG, log);
        } else
            logAndroid(log);
    }

    private static void logw(String log) {
        if (logUtilIsInit()) {
            LogPrint.log(TAG, log);
        } else
            logAndroid(log);
    }

    /**
     * Writes to file through LogPrint once it is initialised, and falls back to a logcat info line
     * before that.
     */
    public static void logFile(String log) {
        if (logUtilIsInit()) {
            LogPrint.logToFille(TAG, log);
        } else
            logAndroid(log);
    }
}
