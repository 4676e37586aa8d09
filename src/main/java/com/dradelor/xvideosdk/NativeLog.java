/*
 * Routes both the SDK's static d/i/w/e calls and WebRTC's Loggable messages through one shared
 * instance. Messages below MediaSystemData's level are dropped. The rest go to the registered
 * ILoggable if there is one, or otherwise to Android Log at the matching priority.
 */
package com.dradelor.xvideosdk;

import android.util.Log;

import org.webrtc.Loggable;
import org.webrtc.Logging;

public class NativeLog implements Loggable {
    private static NativeLog nativeLog = new NativeLog();

    protected NativeLog() {

    }

    public static NativeLog instance() {
        return nativeLog;
    }

    public static void d(String tag, String message) {
        nativeLog.logOutput(ILoggable.LogLevel.LOG_VERBOSE, tag, message);
    }

    public static void i(String tag, String message) {
        nativeLog.logOutput(ILoggable.LogLevel.LOG_INFO, tag, message);
    }

    public static void w(String tag, String message) {
        nativeLog.logOutput(ILoggable.LogLevel.LOG_WARNING, tag, message);
    }

    public static void e(String tag, String message) {
        nativeLog.logOutput(ILoggable.LogLevel.LOG_ERROR, tag, message);
    }

    /**
     * Maps WebRTC severities onto ILoggable levels. With threshold LOG_WARNING (2), LS_INFO maps
     * to 1 and is dropped, while LS_ERROR maps to 3 and passes.
     */
    @Override
    public void onLogMessage(String tag, Logging.Severity webrtcLevel, String message) {
        int logLevel;
        switch (webrtcLevel) {
            case LS_VERBOSE:
                logLevel = ILoggable.LogLevel.LOG_VERBOSE;
                break;
            case LS_INFO:
                logLevel = ILoggable.LogLevel.LOG_INFO;
                break;
            case LS_WARNING:
                logLevel = ILoggable.LogLevel.LOG_WARNING;
                break;
            case LS_ERROR:
                logLevel = ILoggable.LogLevel.LOG_ERROR;
                break;
            // Unmatched severities become LOG_NONE (4), which passes any threshold up to 4.
            default:
                logLevel = ILoggable.LogLevel.LOG_NONE;
                break;
        }

        logOutput(logLevel, tag, message);
    }

    /**
     * Passes when level is at least the threshold: with threshold 4, only LOG_NONE messages get
     * through. A registered callback replaces Android Log output entirely.
     */
    private void logOutput(int level, String tag, String message) {
        if (level >= MediaSystemData.getOutputLogLevel()) {
            ILoggable logCallback = MediaSystemData.getLogCallback();
            if (logCallback != null) {
                logCallback.onLogMessage(level, tag, message);
            } else {
                // LOG_NONE and any other unlisted level fall to Log.d.
                switch (level) {
                    case ILoggable.LogLevel.LOG_ERROR:
                        Log.e(tag, message);
                        break;
                    case ILoggable.LogLevel.LOG_INFO:
                        Log.i(tag, message);
                        break;
                    case ILoggable.LogLevel.LOG_WARNING:
                        Log.w(tag, message);
                        break;
                    case ILoggable.LogLevel.LOG_VERBOSE:
                    default:
                        Log.d(tag, message);
                }
            }
        }
    }
}
