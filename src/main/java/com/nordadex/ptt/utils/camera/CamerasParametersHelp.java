package com.nordadex.ptt.utils.camera;

import android.hardware.Camera;

import com.nordadex.ptt.data.pojo.RatioSize;

import java.util.List;

/**
 * Sets up a camera (android.hardware.Camera) for preview: its display orientation, and the
 * supported preview size nearest to the wanted one.
 */
public class CamerasParametersHelp {

    /**
     * Turns the preview upright on a screen in its natural orientation, mirrored for a front
     * camera.
     */
    public void setCameraDisplayOrientation(int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            return;
        }
        int degrees = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - info.orientation % 360) % 360
                : info.orientation % 360;
        camera.setDisplayOrientation(degrees);
    }

    /**
     * Chooses the supported preview size nearest to ratioSize's source size, sets it with the NV21
     * format and continuous focus where supported, and stores it in ratioSize as the preview and
     * the picture (frame) size.
     *
     * @return ratioSize
     */
    public RatioSize setCameraParameters(RatioSize ratioSize, int cameraId, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = nearest(parameters.getSupportedPreviewSizes(), ratioSize.srcW, ratioSize.srcH);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            ratioSize.setPreviewSize(size.width, size.height);
            ratioSize.setPictureSize(size.width, size.height);
        }
        Camera.Size picture = nearest(parameters.getSupportedPictureSizes(), ratioSize.srcW, ratioSize.srcH);
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        parameters.setPreviewFormat(android.graphics.ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        camera.setParameters(parameters);
        return ratioSize;
    }

    private Camera.Size nearest(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size s : sizes) {
            long diff = Math.abs((long) s.width * s.height - (long) width * height)
                    + Math.abs(s.width - width) + Math.abs(s.height - height);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best;
    }
}
