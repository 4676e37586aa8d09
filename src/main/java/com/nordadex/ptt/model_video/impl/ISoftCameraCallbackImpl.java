/*
 * Soft camera callback whose handlers only build log messages from start, stop and frame events.
 * log is empty here, so a subclass must override it or the handlers to see or use frames.
 */
package com.nordadex.ptt.model_video.impl;

import com.dradelor.xvideosdk.ISoftCameraCallback;

public class ISoftCameraCallbackImpl implements ISoftCameraCallback {
    protected void log(String msg) {
    }

    @Override
    public void onStarted( boolean b) {
        log("==onStarted=="+b);
    }

    @Override
    public void onStopped() {
        log("==onStopped==");
    }

    @Override
    public void onFrame(byte[] bytes, int i, int i1, int i2, long l, Runnable runnable) {
        log("==onFrame==2==");

    }

    @Override
    public void onFrame(byte[] snapOsdData, int snapOsdWidth, int snapOsdHeight, int i2, long l) {
        // Reads the array length, so a null frame array throws here.
        log("=onFrame==11=="+snapOsdData.length+",wH["+snapOsdWidth+","+snapOsdHeight+"],r:"
                +i2+",timeNs:"+l);

    }
}
