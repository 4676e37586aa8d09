/*
 * Wraps LogUtils with one fixed tag and switches for console output, file output and the native
 * log level. init applies the whole configuration, reading isSaveFile at that moment. After that,
 * the on and off methods change the live LogUtils config directly. The log and logE pairs join a
 * location and a message with "==" and write at info or error level.
 */
package com.gw.poc_sdk.utils;

import android.util.Log;

import com.gw.poc_sdk.chat.PocManager;

import thc.utils.LogUtils;
import thc.utils.files.FileAppHelp;

public class LogPrint {
    public static final String TAG = "POC_SDK_LOG";
    /**
     * Only init sets this.
     */
    static boolean isInit = false;

    public static boolean isInit() {
        return isInit;
    }

    public static void init() {
        // The setter chain changes the shared LogUtils config, and its toString is then logged at
        // debug level. FileAppHelp must already be able to supply the log path.
        LogUtils.d(LogUtils.getConfig()
                .setLogSwitch(true)
                .setConsoleSwitch(true)//默认是true
                .setGlobalTag(TAG)//全局默认
                .setLogHeadSwitch(false)//默认是true
                .setLog2FileSwitch(isSaveFile)//默认是false
                .setDir(FileAppHelp.getInstance().getPathLog())//当自定义路径为空时，写入应用的 /cache/log/ 目录中。
                .setFilePrefix("sdkLog")//log文件名前缀   默认为util(下划线)  即")util_这样的格式"
                .setBorderSwitch(false)//输出日志是否带边框开关   默认开
                .setConsoleFilter(Log.VERBOSE)//log日志输出控制    控制台Log
                .setFileFilter(Log.VERBOSE)// log日志输出控制    存入文件Log
                .setmIsTagAndContentNewline(false)//tag换行
                .setStackDeep(1)//log默认深度  当前为1 想要显示多少行 自己设  大于1按照自己设置的来
                .setSaveDays(2)//日志保留2天 默认-1（无限制）
                .toString());
        // Overwrites any level stored earlier by setJniLogLevel. The native side is not called
        // here.
        JniLogLevel = 3;
        isInit = true;
    }

    /**
     * Calling opengSaveFile before init makes init turn file logging on.
     */
    static boolean isSaveFile = false;

    public static boolean isOpengSaveFile() {
        return isSaveFile;
    }

    public static void opengSaveFile() {
        isSaveFile = true;
        LogUtils.getConfig().setLog2FileSwitch(true);
    }

    public static int JniLogLevel = 3;

    public static void setJniLogLevel(int jniLogLevel) {
        JniLogLevel = jniLogLevel;
        // Takes effect on the native side right away, so PocManager.getInstance must be usable
        // when this runs.
        PocManager.getInstance().ptt_set_log_level(JniLogLevel);
    }

    public static void opengLogPri() {
        LogUtils.getConfig().setConsoleSwitch(true);
    }

    public static void closeLogPri() {
        LogUtils.getConfig().setConsoleSwitch(false);
    }

    public static void closeSaveFile() {
        isSaveFile = false;
        LogUtils.getConfig().setLog2FileSwitch(false);
    }

    public static void log(String msg) {
        LogUtils.i(msg);
    }

    public static void log(String where, String msg) {
        log(where + "==" + msg);
    }

    public static void logToFille(String title, String msg) {
        LogUtils.file(title + "==" + msg);
    }

    public static void logE(String msg) {
        LogUtils.e(msg);
    }

    public static void logE(String where, String msg) {
        logE(where + "==" + msg);
    }
}
