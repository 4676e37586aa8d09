/*
 * Camera device that does nothing: openCamera reports false, getCameraRotation returns 0,
 * getSoftCameraDataInterface returns null, and every other method has an empty body. It fits where
 * a CameraManager.ICameraDevice is required but no capture should happen. Callers must handle the
 * null callback and the false result.
 */
package com.nordadex.ptt.model_video.impl;

import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.dradelor.xvideosdk.SurfaceVideoRender;
import com.dradelor.xyuv.OsdParameter;

public class NoneCameraDeviceImpl implements CameraManager.ICameraDevice {
    @Override
    public boolean openCamera() {
        return false;
    }

    @Override
    public void closeCamera() {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void setCapturerVideoSize(int i, int i1, int i2) {

    }

    @Override
    public void setCapturerObserver(Object o) {

    }

    @Override
    public void setCapturerDataCallback(ISoftCameraCallback iSoftCameraCallback) {

    }

    @Override
    public void addOsdItem(OsdParameter osdParameter) {

    }

    @Override
    public void removeOsdItem(OsdParameter osdParameter) {

    }

    @Override
    public int getCameraRotation() {
        return 0;
    }

    @Override
    public void setCameraRotation(int i) {

    }

    @Override
    public ISoftCameraCallback getSoftCameraDataInterface() {
        return null;
    }

    @Override
    public void addVideoRender(SurfaceVideoRender surfaceVideoRender) {

    }

    @Override
    public void removeVideoRender() {

    }

    @Override
    public void removeVideoRender(SurfaceVideoRender surfaceVideoRender) {

    }
}
