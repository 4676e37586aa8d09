/*
 * Writes debug-level messages to the Android log under one fixed tag, used by the desktop module's
 * classes.
 */
package com.nordadex.ptt.model_desktop;

import android.util.Log;

public class DesktopLogUtils {
    static public void log(String logStrung) {
        Log.d(TAG, logStrung);
    }

    private static final String TAG = "DesktopApp";
}
