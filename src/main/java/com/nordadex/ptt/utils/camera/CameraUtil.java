package com.nordadex.ptt.utils.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import java.util.List;

/**
 * Camera helpers: the flash as a torch, and turning NV21 preview frames by 90 or 270 degrees.
 */
public class CameraUtil {

    /**
     * Switches the torch. With a camera (one that is previewing) its flash mode is set; without one
     * the back camera's torch is switched through the camera service (Android 6 and later).
     *
     * @return false when the flash can not be switched
     */
    public static boolean openFlashOnly(Context context, Camera camera, boolean open) {
        if (camera != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                List<String> modes = parameters.getSupportedFlashModes();
                String mode = open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
                if (modes == null || !modes.contains(mode)) {
                    return false;
                }
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
                return true;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return false;
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            manager.setTorchMode(manager.getCameraIdList()[0], open);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns an NV21 frame of width x height clockwise by 90 degrees; the result is height x width.
     */
    public static byte[] rotateYUV420Degree90(byte[] data, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = data[y * width + x];
            }
        }
        int uv = width * height;
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = data[uv + y * width + x];
                out[i++] = data[uv + y * width + x + 1];
            }
        }
        return out;
    }

    /**
     * Turns an NV21 frame of width x height by 270 degrees (90 counter-clockwise); the result is
     * height x width.
     */
    public static byte[] rotateYUV420Degree270(byte[] data, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        for (int x = width - 1; x >= 0; x--) {
            for (int y = 0; y < height; y++) {
                out[i++] = data[y * width + x];
            }
        }
        int uv = width * height;
        for (int x = width - 2; x >= 0; x -= 2) {
            for (int y = 0; y < height / 2; y++) {
                out[i++] = data[uv + y * width + x];
                out[i++] = data[uv + y * width + x + 1];
            }
        }
        return out;
    }
}
