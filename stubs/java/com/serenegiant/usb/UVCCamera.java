// Stand-in for the UVC camera library's UVCCamera (a USB camera driver): takes its calls in a camera's order; sends frames when the camera plugged does.
package com.serenegiant.usb;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * While its preview runs, a camera that sends frames hands the frame callback an NV21 frame of
 * its preview size 15 times a second, on the looper of the thread that started the preview (a
 * grey field with a bright bar that moves a line a frame); one that sends none stays silent, as a
 * camera whose stream fails.
 */
public class UVCCamera {
    public static final int FRAME_FORMAT_YUYV = 0;
    public static final int FRAME_FORMAT_MJPEG = 1;
    public static final int PIXEL_FORMAT_NV21 = 5;

    private static volatile boolean sendsFrames;
    private USBMonitor.UsbControlBlock ctrlBlock;
    private boolean sizeSet;
    private int width, height, frames;
    private IFrameCallback callback;
    private Handler handler;

    /** Whether the USB cameras send frames from now on (a run plugs one that does); by default they send none. */
    public static void sendsFrames(boolean send) {
        sendsFrames = send;
    }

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
        this.width = width;
        this.height = height;
    }

    public synchronized void setPreviewDisplay(Surface surface) {
    }

    public synchronized void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        this.callback = callback;
    }

    public synchronized void startPreview() {
        if (ctrlBlock == null || !sizeSet) {
            throw new IllegalStateException("preview size must be set on an open camera first");
        }
        if (sendsFrames && handler == null && Looper.myLooper() != null) {
            handler = new Handler(Looper.myLooper());
            handler.postDelayed(this::frame, 66);
        }
    }

    public synchronized void stopPreview() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private synchronized void frame() {
        if (handler == null) {
            return;
        }
        handler.postDelayed(this::frame, 66);
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, 0, width * height, (byte) 0x60);
        Arrays.fill(data, width * height, data.length, (byte) 0x80);
        int bar = frames++ % height;
        Arrays.fill(data, bar * width, (bar + 1) * width, (byte) 0xE0);
        if (callback != null) {
            callback.onFrame(ByteBuffer.wrap(data));
        }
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
