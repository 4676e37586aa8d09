/*
 * Sends signaling log lines to Log.i under the tag sdkSignal, or to an interceptor once one is
 * set. A single shared instance holds that choice.
 */
package com.nordadex.ptt.model_signal.log;

import android.util.Log;

import com.nordadex.ptt.libsignall.contracts.SignalContracts;

public class LogModelSignal {
    /**
     * Holds a plain reference, so the interceptor stays in use until it is replaced by another one
     * or by null.
     */
    private SignalContracts.OnLogInterceptor weakReference;

    final String TAG = "sdkSignal";

    public static void log(String str) {
        getInatance().logI(str);
    }

    /**
     * The JVM creates INSTANCE when the holder class is first accessed, which gives lazy creation
     * without explicit locking.
     */
    private  static class LogSDKSignalOptImpl {
        static LogModelSignal INSTANCE = new LogModelSignal();
    }

    public static LogModelSignal getInatance() {
        return LogSDKSignalOptImpl.INSTANCE;
    }

    /**
     * Passing null switches output back to Log.i.
     */
    public void setOnLogInterceptor(SignalContracts.OnLogInterceptor onLogInterceptor) {
        if (onLogInterceptor == null) {
            weakReference = null;
        } else {
            weakReference = onLogInterceptor;
        }
    }

    public void logI(String log) {
        if (weakReference == null) {
            Log.i(TAG, log);
        } else {
            SignalContracts.OnLogInterceptor onLog = weakReference;
            if (onLog != null) {
                // Passes level 1 and the tag prefix. For example, log("hello") reaches the
                // interceptor as "sdkSignal==hello".
                onLog.onLogCallback(1, TAG + "==" + log);
            } else {
                Log.i(TAG, log);
            }
        }
    }

}
