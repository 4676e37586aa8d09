/*
 * Owns one USB camera on its own looper thread: run builds the handler by reflection, and the
 * handler's messages call the handle* methods here one at a time. The camera and encoder fields
 * are volatile so the handler and the frame callback can read them from other threads. Each
 * preview frame is copied to the encoder while recording and passed to every callback as its own
 * duplicate. Closing stops recording first, and release closes, clears the callbacks and quits the
 * looper.
 */
package com.example.uvclibrary.usbcameracommon;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.calberia.video_encoder.H264EncodeConsumer;
import com.calberia.video_encoder.MuxerConsumerImpl;
import com.calberia.video_encoder.data.DataFrameVideo;
import com.calberia.video_encoder.data.EncoderParamVideo;
import com.example.uvclibrary.widget.CameraViewInterface;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The thread that owns one USB camera. It runs a looper for its handler, and every handle* method
 * runs on it. Preview frames (NV21) go to the callbacks and, while recording, to an H.264 encoder
 * that writes an MP4 file without sound.
 */
public class CameraThread extends Thread {
    /**
     * Guards mHandler and is the monitor getHandler waits on until run publishes the handler.
     */
    private final Object mSync = new Object();
    private final Class<? extends AbstractUVCCameraHandler> mHandlerClass;
    private final CameraViewInterface mCameraView;
    private final int mWidth;
    private final int mHeight;
    private final int mPreviewMode;
    private final float mBandwidthFactor;
    /**
     * Copy-on-write so frame delivery can iterate while callbacks are added from another thread; a
     * set, so the same callback is kept once.
     */
    private final Set<AbstractUVCCameraHandler.CameraCallback> mCallbacks = new CopyOnWriteArraySet<>();
    private AbstractUVCCameraHandler mHandler;
    private volatile UVCCamera mUVCCamera;
    private volatile H264EncodeConsumer mVideoEncoder;
    private MuxerConsumerImpl mMuxer;

    /**
     * An NV21 frame holds width*height*3/2 bytes, so at 640x480 each frame copied for the encoder
     * is 460800 bytes.
     */
    private final IFrameCallback mIFrameCallback = new IFrameCallback() {
        @Override
        public void onFrame(ByteBuffer frame) {
            // Read once into a local so a stop that clears the field between the check and the
            // call cannot leave a null encoder here.
            H264EncodeConsumer encoder = mVideoEncoder;
            if (encoder != null) {
                byte[] data = new byte[frame.remaining()];
                // duplicate() leaves the original buffer's position untouched, so the callbacks
                // still see the whole frame.
                frame.duplicate().get(data);
                DataFrameVideo dataFrame = new DataFrameVideo(data, data.length);
                dataFrame.setSize(mWidth, mHeight);
                encoder.pAddData(dataFrame);
            }
            for (AbstractUVCCameraHandler.CameraCallback callback : mCallbacks) {
                // Each callback gets its own duplicate, so one callback reading its buffer cannot
                // move another's position.
                callback.onFrame(frame.duplicate());
            }
        }
    };

    /**
     * @param encoderType 0: MediaSurfaceEncoder, 1: MediaVideoEncoder, 2: MediaVideoBufferEncoder; every
     *                    type records here from the NV21 frames, so it is not kept
     * @param format      either FRAME_FORMAT_YUYV(0) or FRAME_FORMAT_MJPEG(1)
     */
    CameraThread(Class<? extends AbstractUVCCameraHandler> clazz, Activity parent, CameraViewInterface cameraView,
                 int encoderType, int width, int height, int format, float bandwidthFactor) {
        super("CameraThread");
        mHandlerClass = clazz;
        mCameraView = cameraView;
        mWidth = width;
        mHeight = height;
        mPreviewMode = format;
        mBandwidthFactor = bandwidthFactor;
    }

    /**
     * Waits until the started thread has built its handler.
     */
    public AbstractUVCCameraHandler getHandler() {
        synchronized (mSync) {
            // Waits in 100 ms slices and rechecks isAlive, so it returns null rather than blocking
            // when the thread was never started, has ended, or failed to build the handler.
            while (mHandler == null && isAlive()) {
                try {
                    mSync.wait(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            return mHandler;
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        AbstractUVCCameraHandler handler = null;
        try {
            // Every handler subclass needs a constructor taking a CameraThread; setAccessible lets
            // that constructor be protected or private.
            Constructor<? extends AbstractUVCCameraHandler> constructor = mHandlerClass.getDeclaredConstructor(CameraThread.class);
            constructor.setAccessible(true);
            handler = constructor.newInstance(this);
        } catch (ReflectiveOperationException e) {
            callOnError(e);
        }
        // Published even when null, so getHandler wakes up; without a handler the loop is skipped
        // and the thread ends.
        synchronized (mSync) {
            mHandler = handler;
            mSync.notifyAll();
        }
        if (handler != null) {
            Looper.loop();
        }
    }

    boolean isCameraOpened() {
        return mUVCCamera != null;
    }

    boolean isRecording() {
        return mVideoEncoder != null;
    }

    void addCallback(AbstractUVCCameraHandler.CameraCallback callback) {
        mCallbacks.add(callback);
    }

    void handleOpen(USBMonitor.UsbControlBlock ctrlBlock) {
        // Any camera already open is closed first, so a second open replaces it instead of leaving
        // it open.
        handleClose();
        try {
            UVCCamera camera = new UVCCamera();
            camera.open(ctrlBlock);
            mUVCCamera = camera;
            for (AbstractUVCCameraHandler.CameraCallback callback : mCallbacks) {
                callback.onOpen();
            }
        } catch (RuntimeException e) {
            callOnError(e);
        }
    }

    void handleClose() {
        // Recording stops before the camera is destroyed, so the encoder and muxer finish first.
        handleStopRecording();
        UVCCamera camera = mUVCCamera;
        if (camera != null) {
            // Cleared before the camera is stopped so isOpened reports false at once; onClose
            // fires only if a camera was open.
            mUVCCamera = null;
            camera.stopPreview();
            camera.destroy();
            for (AbstractUVCCameraHandler.CameraCallback callback : mCallbacks) {
                callback.onClose();
            }
        }
    }

    /**
     * A size the camera refuses in the asked format is tried in the other one before giving up.
     */
    void handleStartPreview(Object surface) {
        UVCCamera camera = mUVCCamera;
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewSize(mWidth, mHeight, mPreviewMode, mBandwidthFactor);
        } catch (IllegalArgumentException e) {
            try {
                // Example: MJPEG refused at the asked size retries YUYV at that size, and YUYV
                // refused retries MJPEG; if both fail, the error is reported and the camera is
                // closed.
                camera.setPreviewSize(mWidth, mHeight, mPreviewMode == UVCCamera.FRAME_FORMAT_MJPEG
                        ? UVCCamera.FRAME_FORMAT_YUYV : UVCCamera.FRAME_FORMAT_MJPEG, mBandwidthFactor);
            } catch (IllegalArgumentException e1) {
                callOnError(e1);
                handleClose();
                return;
            }
        }
        camera.setPreviewDisplay(surface instanceof SurfaceHolder ? ((SurfaceHolder) surface).getSurface() : (Surface) surface);
        camera.setFrameCallback(mIFrameCallback, UVCCamera.PIXEL_FORMAT_NV21);
        camera.startPreview();
        for (AbstractUVCCameraHandler.CameraCallback callback : mCallbacks) {
            callback.onStartPreview();
        }
    }

    void handleStopPreview() {
        UVCCamera camera = mUVCCamera;
        if (camera != null) {
            camera.stopPreview();
            for (AbstractUVCCameraHandler.CameraCallback callback : mCallbacks) {
                callback.onStopPreview();
            }
        }
    }

    void handleCaptureStill(String path) {
        // The still is taken from the view's current picture, not from the camera; with no view,
        // bitmap is null.
        Bitmap bitmap = mCameraView == null ? null : mCameraView.captureStillImage();
        if (path == null || bitmap == null) {
            callOnError(new IllegalStateException(path == null ? "no path for the still image" : "no image to capture"));
            return;
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            callOnError(e);
        }
    }

    void handleStartRecording(String path) {
        // Without an open camera, or while already recording, the request is dropped without any
        // callback.
        if (mUVCCamera == null || mVideoEncoder != null) {
            return;
        }
        // The muxer is built first because the encoder passes its output to it through
        // pSetOnEncodeCallback.
        mMuxer = new MuxerConsumerImpl(path, 0);
        mMuxer.setAudioEnable(false);
        EncoderParamVideo param = new EncoderParamVideo();
        param.setVideoPath(path);
        param.setFrameWidth(mWidth);
        param.setFrameHeight(mHeight);
        H264EncodeConsumer encoder = new H264EncodeConsumer();
        encoder.init(param);
        encoder.pSetOnEncodeCallback(mMuxer);
        encoder.start();
        // Published only after start, so the frame callback never feeds an encoder that is not
        // running.
        mVideoEncoder = encoder;
        for (AbstractUVCCameraHandler.CameraCallback callback : mCallbacks) {
            callback.onStartRecording();
        }
    }

    void handleStopRecording() {
        H264EncodeConsumer encoder = mVideoEncoder;
        if (encoder == null) {
            return;
        }
        // Cleared first so the frame callback stops adding frames before the encoder is told to
        // exit.
        mVideoEncoder = null;
        encoder.pExitEncoder();
        try {
            // Waits for the encoder to finish before the muxer exits, so the last encoded data
            // reaches it; an interrupt is reported and the muxer still exits.
            encoder.join();
        } catch (InterruptedException e) {
            callOnError(e);
        }
        mMuxer.pExitMuxer();
        mMuxer = null;
        for (AbstractUVCCameraHandler.CameraCallback callback : mCallbacks) {
            callback.onStopRecording();
        }
    }

    void handleRelease() {
        handleClose();
        mCallbacks.clear();
        Looper looper = Looper.myLooper();
        if (looper != null) {
            // Quitting ends Looper.loop in run, so the thread finishes; messages still queued are
            // discarded.
            looper.quit();
        }
    }

    private void callOnError(Exception e) {
        for (AbstractUVCCameraHandler.CameraCallback callback : mCallbacks) {
            callback.onError(e);
        }
    }
}
