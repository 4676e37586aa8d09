package com.nordadex.ptt.model_video.impl;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Holds the camera that previews into a surface. When the surface is created again, as after the
 * screen was off, the camera's preview is attached to the new surface. log is empty unless
 * overridden.
 */
public class SurfaceHolderCallbackImpl implements SurfaceHolder.Callback {
    private Camera camera;

    protected void log(String msg) {
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        log("surfaceCreated");
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException | RuntimeException e) {
                log("surfaceCreated: " + e.getMessage());
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        log("surfaceChanged " + width + "x" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        log("surfaceDestroyed");
    }
}
