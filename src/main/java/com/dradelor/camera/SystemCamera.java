/*
 * Wraps a WebRTC camera capturer, picked by name from a CameraEnumerator, as a
 * CameraManager.ICameraDevice. openCamera builds the capturer and a SurfaceTextureHelper, then
 * starts capture with the stored size and frame rate. closeCamera tears both down. One
 * CameraDataCenter, kept for the object's lifetime, is handed to the capturer as its observer. The
 * rotation, OSD, render, data-callback and observer calls are forwarded to it.
 */
package com.dradelor.camera;

import com.dradelor.service.MediaRuntimeData;
import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.dradelor.xvideosdk.NativeLog;
import com.dradelor.xvideosdk.SurfaceVideoRender;
import com.dradelor.xyuv.OsdParameter;

import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;

class SystemCamera implements CameraManager.ICameraDevice {

    private static final String TAG = "SystemCamera";

    /**
     * Set true only after capture has started in openCamera, and cleared first in closeCamera.
     * switchCamera acts only while it is true.
     */
    private boolean isOpened = false;

    /**
     * Defaults that openCamera uses unless setCapturerVideoSize is called first: 320x240 at 25
     * frames per second.
     */
    private int videoWidth = 320;
    private int videoHeight = 240;
    private int videoFrameRate = 25;

    private CameraEnumerator cameraEnumerator;
    private String cameraName;

    /**
     * Created once and never replaced by open or close. Callbacks, renders, OSD items and rotation
     * given to it therefore survive a reopen.
     */
    private CameraDataCenter dataCenter = new CameraDataCenter();

    /**
     * Owned here: created in openCamera and disposed in closeCamera, after the capturer.
     */
    private SurfaceTextureHelper surfaceTextureHelper = null;

    private VideoCapturer systemCameraCapturer = null;

    public SystemCamera(CameraEnumerator cameraEnumerator, String cname) {
        this.cameraEnumerator = cameraEnumerator;
        this.cameraName = cname;
    }

    @Override
    public void setCapturerVideoSize(int width, int height, int frameRate) {
        videoWidth = width;
        videoHeight = height;
        videoFrameRate = frameRate;
    }

    @Override
    public void setCapturerDataCallback(ISoftCameraCallback callback){
        dataCenter.SetCapturerDataCallback(callback);
    }

    @Override
    public boolean openCamera() {
         // Releases any capturer and helper from an earlier open, so calling this twice does not
         // leave the first pair running.
         closeCamera();

        // Passes a null event handler. If the enumerator gives null for this name, the method
        // returns false and isOpened stays false, because closeCamera already cleared it.
        systemCameraCapturer = cameraEnumerator.createCapturer(cameraName, null);
        if (systemCameraCapturer == null) {
            NativeLog.e(TAG, "not found camera:[" + cameraName + "] object");
            return false;
        }

        // Frames are delivered on a helper thread named CaptureThread that shares the runtime's
        // EGL context.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", MediaRuntimeData.getEglBase().getEglBaseContext());

        // initialize must come before startCapture. dataCenter receives each captured frame as the
        // CapturerObserver.
        systemCameraCapturer.initialize(surfaceTextureHelper, MediaRuntimeData.getContext(), dataCenter);
        systemCameraCapturer.startCapture(videoWidth, videoHeight, videoFrameRate);

        isOpened = true;

        return true;
    }

    @Override
    public void switchCamera() {
        // CameraEnumerator.createCapturer yields a CameraVideoCapturer, so the cast holds. The
        // switch finishes asynchronously, and its outcome is only logged.
        if (isOpened && systemCameraCapturer != null) {
            NativeLog.d(TAG, "switch camera");
            ((CameraVideoCapturer)systemCameraCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontCamera) {
                    NativeLog.d(TAG, "switch camera success to:[" + (isFrontCamera ? "FrontCamera" : "BackCamera") + "]");
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    NativeLog.e(TAG, "switch camera fail: " + errorDescription);
                }
            });
        } else {
            NativeLog.d(TAG, "will not switch camera, video caputurer is not a camera");
        }
    }

    @Override
    public void closeCamera() {
        // Cleared before teardown. If stopCapture is interrupted, the error is logged and dispose
        // and the nulling still run.
        isOpened = false;

        if (systemCameraCapturer != null) {
            try {
                systemCameraCapturer.stopCapture();
            } catch (InterruptedException e) {
                NativeLog.e(TAG, "stop system camera data capture fail: " + e.getMessage());
            }
            systemCameraCapturer.dispose();
            systemCameraCapturer = null;
        }
        // Disposed only after the capturer has stopped and been disposed, since the capturer
        // delivered its frames through this helper.
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
    }

    @Override
    public int getCameraRotation() {
        return dataCenter.getCameraRotationDegree();
    }

    @Override
    public void setCameraRotation(int degrees) {
        dataCenter.setCameraRotationDegree(degrees);
    }

    @Override
    public void addOsdItem(OsdParameter osdParameter) {
        dataCenter.addOsdItem(osdParameter);
    }
    @Override
    public void removeOsdItem(OsdParameter osdParameter) {
        dataCenter.removeOsdItem(osdParameter);
    }

    @Override
    public void addVideoRender(SurfaceVideoRender videoRender) {
        dataCenter.addVideoRender(videoRender);
    }

    @Override
    public void removeVideoRender() {
        dataCenter.removeVideoRender();
    }
    @Override
    public void removeVideoRender(SurfaceVideoRender videoRender) {
        dataCenter.removeVideoRender(videoRender);
    }

    @Override
    public void setCapturerObserver(Object observer) {
        // Only a WebRTC CapturerObserver is forwarded. Any other object, null included, is logged
        // and not passed on.
        if(observer instanceof CapturerObserver) {
            dataCenter.setCapturerObserver((CapturerObserver)observer);
        } else {
            NativeLog.e(TAG, "observer object not is CapturerObserver interface object");
        }
    }

    public boolean isOpened() {
        return isOpened;
    }

    @Override
    public ISoftCameraCallback getSoftCameraDataInterface() {
        return null;
    }
}
