/*
 * Adapts CameraDataCenter to ICameraDevice for a camera whose frames are pushed in from outside:
 * the caller gets the data center from getSoftCameraDataInterface and feeds frames into it.
 * Opening and closing only raise start and stop events on the center. Size and switch requests do
 * nothing, while rotation, OSD and renderer calls pass straight through to the center.
 */
package com.dradelor.camera;

import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.dradelor.xvideosdk.NativeLog;
import com.dradelor.xvideosdk.SurfaceVideoRender;
import com.dradelor.xyuv.OsdParameter;

import org.webrtc.CapturerObserver;

// 软件摄像机，由外部通过ISoftCameraCallback接口传入采集图像数据
class SoftCamera implements CameraManager.ICameraDevice {
    private static final String TAG = "SoftCamera";
    /**
     * One data center per instance, created in the constructor and never replaced.
     */
    private CameraDataCenter dataCenter = null;

    public SoftCamera() {
        dataCenter = new CameraDataCenter();
    }

    @Override
    public void setCapturerDataCallback(ISoftCameraCallback callback) {
        dataCenter.SetCapturerDataCallback(callback);
    }

    @Override
    public ISoftCameraCallback getSoftCameraDataInterface() {
        // Frames pushed through onFrame on this object take the center's OSD, rotation and
        // delivery path.
        return this.dataCenter;
    }

    @Override
    public void setCapturerObserver(Object observer) {
        // Anything that isn't a CapturerObserver is logged and ignored, leaving any earlier
        // observer in place.
        if (observer instanceof CapturerObserver) {
            this.dataCenter.setCapturerObserver((CapturerObserver)observer);
        } else {
            NativeLog.e(TAG, "observer object not is CapturerObserver interface object");
        }
    }

    @Override
    public void setCapturerVideoSize(int width, int height, int fps) {

    }

    @Override
    public boolean openCamera() {
        // Opening always succeeds: the center records the start with result true and notifies its
        // observer.
        this.dataCenter.onStarted(true);
        return true;
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void closeCamera() {
        // Closing also drops every OSD item through the center's stop handling.
        this.dataCenter.onStopped();
    }

    @Override
    public int getCameraRotation() {
        return this.dataCenter.getCameraRotationDegree();
    }

    @Override
    public void setCameraRotation(int degree) {
        this.dataCenter.setCameraRotationDegree(degree);
    }

    @Override
    public void addOsdItem(OsdParameter osd) {
        this.dataCenter.addOsdItem(osd);
    }

    @Override
    public void removeOsdItem(OsdParameter osd) {
        this.dataCenter.removeOsdItem(osd);
    }

    @Override
    public void addVideoRender(SurfaceVideoRender render) {
        this.dataCenter.addVideoRender(render);
    }

    @Override
    public void removeVideoRender() {
        this.dataCenter.removeVideoRender();
    }

    @Override
    public void removeVideoRender(SurfaceVideoRender render) {
        this.dataCenter.removeVideoRender(render);
    }
}
