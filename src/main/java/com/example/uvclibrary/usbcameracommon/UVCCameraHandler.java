package com.example.uvclibrary.usbcameracommon;

import android.app.Activity;

import com.example.uvclibrary.widget.CameraViewInterface;
import com.serenegiant.usb.UVCCamera;

/**
 * Each handler belongs to its own CameraThread, so instances come only from createHandler; the
 * protected constructor keeps callers from building one off that thread.
 */
public class UVCCameraHandler extends AbstractUVCCameraHandler {

    public static final UVCCameraHandler createHandler(final Activity parent, final CameraViewInterface cameraView,
                                                                   final int width, final int height) {

        // Defaults are encoder type 1 (MediaVideoEncoder), frame format 1 (MJPEG) and bandwidth
        // factor 1.0.
        return createHandler(parent, cameraView, 1, width, height, UVCCamera.FRAME_FORMAT_MJPEG, 1.0F);
    }

    public static final UVCCameraHandler createHandler(final Activity parent, final CameraViewInterface cameraView,
                                                               final int width, final int height, final float bandwidthFactor) {

        // Same defaults as above except for the caller's bandwidth factor.
        return createHandler(parent, cameraView, 1, width, height, UVCCamera.FRAME_FORMAT_MJPEG, bandwidthFactor);
    }

    /**
     * create a handler for controlling camera, using frame format 1 and the default bandwidth factor
     *
     * @param parent     parent activity
     * @param cameraView for still image capturing
     * @param encoderType 0: use MediaSurfaceEncoder, 1: use MediaVideoEncoder, 2: use MediaVideoBufferEncoder
     */
    public static final UVCCameraHandler createHandler(final Activity parent,
                                                               final CameraViewInterface cameraView,
                                                               final int encoderType, final int width, final int height) {

        return createHandler(parent, cameraView, encoderType, width, height, UVCCamera.FRAME_FORMAT_MJPEG, 1.0F);
    }

    /**
     * create a handler for controlling camera
     *
     * @param parent     parent activity
     * @param cameraView for still image capturing
     * @param encoderType 0: use MediaSurfaceEncoder, 1: use MediaVideoEncoder, 2: use MediaVideoBufferEncoder
     * @param format either FRAME_FORMAT_YUYV(0) or FRAME_FORMAT_MJPEG(1)
     */
    public static final UVCCameraHandler createHandler(final Activity parent,
                                                               final CameraViewInterface cameraView,
                                                               final int encoderType, final int width, final int height, final int format) {

        return createHandler(parent, cameraView, encoderType, width, height, format, 1.0F);
    }

    /**
     * create a handler for controlling camera
     *
     * @param parent     parent activity
     * @param cameraView for still image capturing
     * @param encoderType 0: use MediaSurfaceEncoder, 1: use MediaVideoEncoder, 2: use MediaVideoBufferEncoder
     * @param format either FRAME_FORMAT_YUYV(0) or FRAME_FORMAT_MJPEG(1)
     */
    public static final UVCCameraHandler createHandler(final Activity parent,
                                                               final CameraViewInterface cameraView,
                                                               final int encoderType, final int width, final int height, final int format,
                                                               final float bandwidthFactor) {

        // The class literal is handed to the thread, and the handler it returns is cast to this
        // class at the return.
        final CameraThread thread = new CameraThread(UVCCameraHandler.class, parent, cameraView, encoderType, width, height, format, bandwidthFactor);
        // The thread is started before its handler is requested. The cast below throws
        // ClassCastException if the thread yields a handler of another type.
        thread.start();
        return (UVCCameraHandler)thread.getHandler();
    }

    protected UVCCameraHandler(final CameraThread thread) {
        super(thread);
    }

    /**
     * start preview
     */
    @Override
    public void startPreview(final Object surface) {
        // These overrides only delegate to the parent and add no behaviour of their own.
        super.startPreview(surface);
    }

    /**
     * request still image capturing
     */
    @Override
    public void captureStill() {
        super.captureStill();
    }

    @Override
    public void captureStill(final String path) {
        super.captureStill(path);
    }
}
