// The device's cameras under Robolectric: a started preview delivers NV21 frames of its preview size at its frame rate, as the device's camera does.
package com.nordadex.ptt;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Robolectric's camera keeps its parameters and states but sends no frame. This one, while its
 * preview runs, hands the preview callback a frame each 1/frame-rate second on the looper of the
 * thread that started the preview: into a queued buffer when the callback takes buffers (a frame
 * with no buffer queued is dropped, as on the device), else into a new array. A frame is a grey
 * checkerboard of 5-pixel squares that moves one pixel a frame, so consecutive frames differ.
 */
@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {
    @RealObject
    private Camera real;
    private final Deque<byte[]> buffers = new ArrayDeque<>();
    private Camera.PreviewCallback callback;
    private boolean withBuffer;
    private Handler handler;
    private int frames;
    private static final Set<ShadowDeviceCamera> PREVIEWING = ConcurrentHashMap.newKeySet();

    /** How many of the device's cameras are previewing now. */
    public static int previewing() {
        return PREVIEWING.size();
    }

    @Override
    @Implementation
    protected void setPreviewCallback(Camera.PreviewCallback cb) {
        super.setPreviewCallback(cb);
        take(cb, false);
    }

    @Override
    @Implementation
    protected void setPreviewCallbackWithBuffer(Camera.PreviewCallback cb) {
        super.setPreviewCallbackWithBuffer(cb);
        take(cb, true);
    }

    private void take(Camera.PreviewCallback cb, boolean buffered) {
        callback = cb;
        withBuffer = buffered;
    }

    @Override
    @Implementation
    protected void addCallbackBuffer(byte[] buffer) {
        buffers.add(buffer);
    }

    @Override
    @Implementation
    protected void startPreview() {
        super.startPreview();
        if (handler == null) {
            PREVIEWING.add(this);
            handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
            handler.postDelayed(this::frame, period());
        }
    }

    @Override
    @Implementation
    protected void stopPreview() {
        super.stopPreview();
        stop();
    }

    @Override
    @Implementation
    protected void release() {
        super.release();
        stop();
    }

    /** A picture taken: the JPEG callback gets the device's JPEG (a plain grey picture). */
    @Override
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        super.takePicture(shutter, raw, null);
        if (jpeg != null) {
            try {
                jpeg.onPictureTaken(AppHost.picture(0x808080), real);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void stop() {
        PREVIEWING.remove(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private long period() {
        int rate = real.getParameters().getPreviewFrameRate();
        return 1000 / (rate > 0 ? rate : 30);
    }

    private void frame() {
        Handler h = handler;
        if (h == null) {
            return;
        }
        h.postDelayed(this::frame, period());
        Camera.Size size = real.getParameters().getPreviewSize();
        int length = size.width * size.height * 3 / 2;
        byte[] data = withBuffer ? buffers.poll() : new byte[length];
        if (callback == null || data == null || data.length < length) {
            return;
        }
        int shift = frames++ % 10;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                data[y * size.width + x] = ((x + shift) / 5 + y / 5) % 2 == 0 ? (byte) 0x30 : (byte) 0xD0;
            }
        }
        Arrays.fill(data, size.width * size.height, length, (byte) 0x80);
        callback.onPreviewFrame(data, real);
    }
}
