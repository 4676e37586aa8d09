/*
 * Observes a WebRTC capturer, logging start and stop and recording the width and height of each
 * captured frame. log has an empty body, so output appears only if a subclass overrides it.
 */
package com.nordadex.ptt.model_video.impl;

import org.webrtc.CapturerObserver;
import org.webrtc.VideoFrame;

public class CapturerObserverImpl implements CapturerObserver {
    protected void log(String msg) {
    }
    @Override
    public void onCapturerStarted(boolean b) {
        log("onCapturerStarted==");
    }

    @Override
    public void onCapturerStopped() {
        log("onCapturerStopped==");
    }

    /**
     * Size of the latest frame, 0 before any frame arrives.
     */
    private int width=0;
    private int height=0;
    @Override
    public void onFrameCaptured(VideoFrame videoFrame) {
        width =videoFrame.getBuffer().getWidth();
        height=videoFrame.getBuffer().getHeight();
        log("onFrameCaptured=="+width+","+height);
    }
}
