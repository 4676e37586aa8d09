// Stand-in for WebRTC's camera capturers: reports start, stop and camera switches to its observer, holds the Camera1 device it captures from; captures no frames.
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;

import java.util.Arrays;

class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private String deviceName;
    private CapturerObserver observer;
    private boolean capturing;
    private Camera camera;

    CameraCapturer(CameraEnumerator enumerator, String deviceName) {
        this.enumerator = enumerator;
        this.deviceName = deviceName;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        observer = capturerObserver;
    }

    @Override
    public synchronized void startCapture(int width, int height, int framerate) {
        if (observer == null) {
            throw new IllegalStateException("CameraCapturer must be initialized before startCapture");
        }
        capturing = true;
        open();
        observer.onCapturerStarted(true);
    }

    @Override
    public synchronized void stopCapture() throws InterruptedException {
        if (capturing) {
            capturing = false;
            close();
            observer.onCapturerStopped();
        }
    }

    /**
     * Moves on to the next camera in the enumerator's list.
     */
    @Override
    public synchronized void switchCamera(CameraSwitchHandler handler) {
        String[] names = enumerator.getDeviceNames();
        if (names.length < 2) {
            handler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        deviceName = names[(Arrays.asList(names).indexOf(deviceName) + 1) % names.length];
        if (capturing) {
            close();
            open();
        }
        handler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
    }

    /**
     * A Camera1 device (named by its index) is opened as WebRTC's Camera1 capturer opens it.
     */
    private void open() {
        if (enumerator instanceof Camera1Enumerator) {
            camera = Camera.open(Integer.parseInt(deviceName));
        }
    }

    private void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void dispose() {
    }
}
