// Stand-in for WebRTC's SurfaceEglRenderer: takes frames and reports first frame and size changes; draws nothing.
package org.webrtc;

import android.view.SurfaceHolder;

public class SurfaceEglRenderer implements SurfaceHolder.Callback, VideoSink {
    private RendererCommon.RendererEvents events;
    private boolean firstFrameRendered;
    private boolean paused;
    private int rotatedWidth;
    private int rotatedHeight;
    private int rotation;

    public SurfaceEglRenderer(String name) {
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
                     int[] configAttributes, RendererCommon.GlDrawer drawer) {
        synchronized (this) {
            events = rendererEvents;
            firstFrameRendered = false;
            rotatedWidth = rotatedHeight = rotation = 0;
        }
    }

    public synchronized void release() {
        events = null;
    }

    public void clearImage() {
    }

    /**
     * Any nonzero rate lets every frame through, whereas WebRTC drops frames to hold the given
     * rate.
     */
    public void setFpsReduction(float fps) {
        paused = fps == 0;
    }

    public void disableFpsReduction() {
        paused = false;
    }

    public void pauseVideo() {
        paused = true;
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
    }

    @Override
    public void onFrame(VideoFrame frame) {
        RendererCommon.RendererEvents listener;
        boolean first;
        boolean changed;
        int width;
        int height;
        int degree;
        synchronized (this) {
            if (events == null || paused) {
                return;
            }
            listener = events;
            first = !firstFrameRendered;
            firstFrameRendered = true;
            // Width and height come from the buffer as it is, not swapped for 90 or 270 degree
            // rotation; WebRTC's SurfaceEglRenderer reports the rotated size.
            changed = frame.getBuffer().getWidth() != rotatedWidth || frame.getBuffer().getHeight() != rotatedHeight
                    || frame.getRotation() != rotation;
            rotatedWidth = frame.getBuffer().getWidth();
            rotatedHeight = frame.getBuffer().getHeight();
            rotation = frame.getRotation();
            width = rotatedWidth;
            height = rotatedHeight;
            degree = rotation;
        }
        if (first) {
            listener.onFirstFrameRendered();
        }
        if (changed) {
            listener.onFrameResolutionChanged(width, height, degree);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
