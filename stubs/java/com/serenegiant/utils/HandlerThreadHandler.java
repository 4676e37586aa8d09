// Stand-in for the UVC camera library's HandlerThreadHandler: a Handler on a HandlerThread of its own.
package com.serenegiant.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerThreadHandler extends Handler {
    public static HandlerThreadHandler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new HandlerThreadHandler(thread.getLooper());
    }

    private HandlerThreadHandler(Looper looper) {
        super(looper);
    }
}
