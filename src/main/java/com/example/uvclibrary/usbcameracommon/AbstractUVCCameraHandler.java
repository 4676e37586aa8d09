/*
 * Turns camera requests from any thread into messages on the camera thread's queue, where
 * handleMessage hands each one to the matching CameraThread handle* method in request order.
 * Start-type calls throw once released, while close and stop calls are quietly dropped. The
 * handler holds its thread only weakly, and a cleared reference counts as released. release queues
 * a close and then a release, so the camera is shut before the looper quits.
 */
package com.example.uvclibrary.usbcameracommon;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.serenegiant.usb.USBMonitor;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * Handler on a CameraThread's looper: every camera request becomes a message, so the camera is
 * only ever touched on that thread and requests run in the order they were made. Results come
 * back through the CameraCallbacks added to it.
 */
public abstract class AbstractUVCCameraHandler extends Handler {
    /**
     * Message codes; handleMessage maps each one to a single CameraThread handle* method.
     */
    private static final int MSG_OPEN = 0;
    private static final int MSG_CLOSE = 1;
    private static final int MSG_PREVIEW_START = 2;
    private static final int MSG_PREVIEW_STOP = 3;
    private static final int MSG_CAPTURE_STILL = 4;
    private static final int MSG_CAPTURE_START = 5;
    private static final int MSG_CAPTURE_STOP = 6;
    private static final int MSG_RELEASE = 9;

    public interface CameraCallback {
        void onOpen();

        void onClose();

        void onStartPreview();

        void onStopPreview();

        void onStartRecording();

        void onStopRecording();

        void onError(Exception e);

        void onFrame(ByteBuffer frame);
    }

    /**
     * Weak, so the handler does not keep a finished CameraThread reachable; once it is cleared,
     * isReleased is true and queued messages are dropped.
     */
    private final WeakReference<CameraThread> mWeakThread;
    /**
     * Volatile because release may run on a different thread than the one that later checks it.
     */
    private volatile boolean mReleased;

    /**
     * Built by the CameraThread on itself, so the handler takes that thread's looper.
     */
    protected AbstractUVCCameraHandler(CameraThread thread) {
        // Looper.myLooper() must be the camera thread's prepared looper, which is why
        // CameraThread.run calls Looper.prepare before building the handler.
        super(Looper.myLooper());
        mWeakThread = new WeakReference<>(thread);
    }

    public boolean isReleased() {
        return mReleased || mWeakThread.get() == null;
    }

    public boolean isOpened() {
        CameraThread thread = mWeakThread.get();
        return thread != null && thread.isCameraOpened();
    }

    public boolean isRecording() {
        CameraThread thread = mWeakThread.get();
        return thread != null && thread.isRecording();
    }

    /**
     * Ignored when the thread is gone or the callback is null; the thread keeps callbacks in a
     * set, so adding the same one twice keeps one entry.
     */
    public void addCallback(CameraCallback callback) {
        CameraThread thread = mWeakThread.get();
        if (thread != null && callback != null) {
            thread.addCallback(callback);
        }
    }

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        checkReleased();
        sendMessage(obtainMessage(MSG_OPEN, ctrlBlock));
    }

    public void close() {
        if (!isReleased()) {
            sendEmptyMessage(MSG_CLOSE);
        }
    }

    /**
     * surface: a Surface or a SurfaceHolder.
     */
    public void startPreview(Object surface) {
        checkReleased();
        // Checked here so a wrong type fails on the caller's thread rather than inside the camera
        // thread.
        if (!(surface instanceof Surface) && !(surface instanceof SurfaceHolder)) {
            throw new IllegalArgumentException("surface should be a Surface or a SurfaceHolder");
        }
        sendMessage(obtainMessage(MSG_PREVIEW_START, surface));
    }

    public void stopPreview() {
        if (!isReleased()) {
            sendEmptyMessage(MSG_PREVIEW_STOP);
        }
    }

    /**
     * Without a path there is nowhere to save the image, and the callbacks get an error.
     */
    public void captureStill() {
        checkReleased();
        // The message carries no obj, so handleCaptureStill receives a null path.
        sendEmptyMessage(MSG_CAPTURE_STILL);
    }

    public void captureStill(String path) {
        checkReleased();
        sendMessage(obtainMessage(MSG_CAPTURE_STILL, path));
    }

    public void startRecording(String path) {
        checkReleased();
        sendMessage(obtainMessage(MSG_CAPTURE_START, path));
    }

    public void stopRecording() {
        if (!isReleased()) {
            sendEmptyMessage(MSG_CAPTURE_STOP);
        }
    }

    /**
     * Closes the camera and ends the thread; the handler takes no request afterwards.
     */
    public void release() {
        if (!isReleased()) {
            // Close is queued first so the camera and any recording are shut down before the
            // looper quits; messages already in the queue still run before both.
            sendEmptyMessage(MSG_CLOSE);
            sendEmptyMessage(MSG_RELEASE);
            // From here on, close and stop requests are ignored and the other requests throw
            // IllegalStateException.
            mReleased = true;
        }
    }

    private void checkReleased() {
        if (isReleased()) {
            throw new IllegalStateException("already released");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A cleared thread means nothing can serve the request, so the message is dropped.
        CameraThread thread = mWeakThread.get();
        if (thread == null) {
            return;
        }
        switch (msg.what) {
            case MSG_OPEN:
                thread.handleOpen((USBMonitor.UsbControlBlock) msg.obj);
                break;
            case MSG_CLOSE:
                thread.handleClose();
                break;
            case MSG_PREVIEW_START:
                thread.handleStartPreview(msg.obj);
                break;
            case MSG_PREVIEW_STOP:
                thread.handleStopPreview();
                break;
            case MSG_CAPTURE_STILL:
                thread.handleCaptureStill((String) msg.obj);
                break;
            case MSG_CAPTURE_START:
                thread.handleStartRecording((String) msg.obj);
                break;
            case MSG_CAPTURE_STOP:
                thread.handleStopRecording();
                break;
            case MSG_RELEASE:
                thread.handleRelease();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
