/*
 * Sends module log lines, prefixed "model_location==", to an installed LogIntercept, or otherwise
 * to Android's Log at info level under the tag locationLog.
 */
package com.nordadex.ptt.model_location.manager;

import android.util.Log;

public class LocationLogHelp {


    public interface LogIntercept {
        void onLogIntercept(String s);
    }

    /**
     * Static, so one interceptor serves every caller; setting null restores Logcat output.
     */
    static LogIntercept logIntercept;

    public static void setLogIntercept(LogIntercept logIntercept) {
        LocationLogHelp.logIntercept = logIntercept;
    }

    public static void log(String s) {
        if (logIntercept != null) {
            logIntercept.onLogIntercept("model_location==" + s);
        } else {
            Log.i("locationLog", "model_location==" + s);
        }
    }

}
