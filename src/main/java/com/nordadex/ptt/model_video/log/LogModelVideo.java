/*
 * Sends module log messages to Android logcat at info level under the ModelVideo tag. Once an
 * OnLogInterceptor is set on the shared instance, messages go to it instead, as level 1 with the
 * tag and "==" in front.
 */
package com.nordadex.ptt.model_video.log;

import android.util.Log;

public class LogModelVideo {
    final String TAG = "ModelVideo";


    public static void log(String log) {
        LogModelVideo.getInatance().logI(log);
    }


    /**
     * Holder class: the JVM creates the shared instance when getInatance first reads this field.
     */
    private static class LogSDKSignalOptImpl {
        static LogModelVideo INSTANCE = new LogModelVideo();
    }

    public static LogModelVideo getInatance() {
        return LogSDKSignalOptImpl.INSTANCE;
    }


    public void setOnLogInterceptor(OnLogInterceptor onLogInterceptor) {
        if (onLogInterceptor == null) {
            weakReference = null;
        } else {
            weakReference = onLogInterceptor;
        }
    }

    private OnLogInterceptor weakReference;

    public void logI(String msg) {
        if (weakReference == null) {
            Log.i(TAG, msg);
        } else
            if (null == weakReference) {
                Log.i(TAG, msg);
            } else {
                weakReference.onLogCallback(1, TAG+"=="+msg);
            }
    }



}
