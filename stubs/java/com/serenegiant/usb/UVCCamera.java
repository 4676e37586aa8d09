// Stand-in for the UVC camera library's UVCCamera (a USB camera driver): takes its calls in a camera's order; sends no frames.
package com.serenegiant.usb;

import android.view.Surface;

public class UVCCamera {
    public static final int FRAME_FORMAT_YUYV = 0;
    public static final int FRAME_FORMAT_MJPEG = 1;
    public static final int PIXEL_FORMAT_NV21 = 5;

    private USBMonitor.UsbControlBlock ctrlBlock;
    private boolean sizeSet;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        if (ctrlBlock == null || ctrlBlock.isClosed()) {
            throw new IllegalStateException("no open USB device to attach the camera to");
        }
        this.ctrlBlock = ctrlBlock;
    }

    public synchronized void setPreviewSize(int width, int height, int frameFormat, float bandwidthFactor) {
        if (ctrlBlock == null) {
            throw new IllegalStateException("camera is not open");
        }
        if (width <= 0 || height <= 0 || (frameFormat != FRAME_FORMAT_YUYV && frameFormat != FRAME_FORMAT_MJPEG)) {
            throw new IllegalArgumentException("unsupported preview size " + width + "x" + height);
        }
        sizeSet = true;
    }

    public synchronized void setPreviewDisplay(Surface surface) {
    }

    public synchronized void setFrameCallback(IFrameCallback callback, int pixelFormat) {
    }

    public synchronized void startPreview() {
        if (ctrlBlock == null || !sizeSet) {
            throw new IllegalStateException("preview size must be set on an open camera first");
        }
    }

    public synchronized void stopPreview() {
    }

    public synchronized void close() {
        stopPreview();
        ctrlBlock = null;
        sizeSet = false;
    }

    public synchronized void destroy() {
        close();
    }
}
