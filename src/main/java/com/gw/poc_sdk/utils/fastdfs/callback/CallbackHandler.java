/*
 * Handler subclass whose no-argument constructor binds it to the main looper, so runnables posted
 * to it run on the main thread.
 */
package com.gw.poc_sdk.utils.fastdfs.callback;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

public class CallbackHandler extends Handler {

    public CallbackHandler() {
        this(Looper.getMainLooper(), null);
    }
    public CallbackHandler(@NonNull Looper looper, @NonNull Callback callback) {
        super(looper, callback);
    }
}
