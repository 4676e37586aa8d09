/*
 * Shows decoded video frames in a SurfaceView by handing them to a WebRTC SurfaceEglRenderer that
 * draws on the view's surface. Frames enter through renderVideoFrame or the sink from getVideoSink
 * and pass through a sink that holds only a weak reference to the renderer, so they are dropped
 * before init has run and after release. When the renderer reports a new frame resolution, the
 * rotated size is stored on the main thread. That size drives both measurement, which sizes the
 * view to the video by the scaling type, and updateSurfaceSize, which may shrink the surface
 * buffer to the frame size for hardware scaling. The layout-related methods check that they run on
 * the main thread.
 */
package com.dradelor.xvideosdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dradelor.service.MediaRuntimeData;

import java.lang.ref.WeakReference;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceEglRenderer;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class SurfaceVideoRender extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "SurfaceVideoRender";

    public enum ScaleType {
        SCALE_FIT,
        SCALE_FILL,
        SCALE_BALANCED
    }

    private final String resourceName;
    private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure = new RendererCommon.VideoLayoutMeasure();
    private final SurfaceEglRenderer eglRenderer;
    /**
     * Sits between callers and eglRenderer so release can detach the renderer while frames keep
     * arriving.
     */
    private final WebrtcVideoSink videoSink = new WebrtcVideoSink();

    private WebrtcRenderEvent renderEvent = null;
    /**
     * Frame size after rotation is applied, 0 until the first resolution report; read by onMeasure
     * and updateSurfaceSize.
     */
    private int rotatedFrameWidth = 0;
    private int rotatedFrameHeight = 0;
    /**
     * When true, updateSurfaceSize may request a fixed surface buffer smaller than the view; when
     * false the surface always follows the layout size.
     */
    private boolean enableFixedSize = true;
    /**
     * Last size passed to setFixedSize, or 0 while the surface follows the layout; compared so
     * setFixedSize is called only on a change.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean isInitialized = false;

    public SurfaceVideoRender(Context context) {
        super(context);
        // Empty when the view's id has no resource entry; the name labels the renderer and
        // prefixes log lines.
        this.resourceName = this.getResourceName();
        this.eglRenderer = new SurfaceEglRenderer(this.resourceName);

        // setScalingType checks for the main thread, so the view must be constructed there.
        this.setScalingType(ScaleType.SCALE_FIT);

        // Both this view and the renderer listen to surface events; the renderer needs them to
        // attach and detach its drawing surface.
        this.getHolder().addCallback(this);
        this.getHolder().addCallback(this.eglRenderer);
    }

    public SurfaceVideoRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.resourceName = this.getResourceName();
        this.eglRenderer = new SurfaceEglRenderer(this.resourceName);

        this.setScalingType(ScaleType.SCALE_FIT);

        this.getHolder().addCallback(this);
        this.getHolder().addCallback(this.eglRenderer);
    }

    /**
     * Repeated calls do nothing until release. The renderer is bound to the shared EGL context
     * from MediaRuntimeData, and the sink is pointed at it only after init, so earlier frames are
     * dropped.
     */
    public void init() {
        if (!isInitialized) {
            this.renderEvent = new WebrtcRenderEvent();

            this.eglRenderer.init(MediaRuntimeData.getEglBase().getEglBaseContext(), this.renderEvent, EglBase.CONFIG_PLAIN, new GlRectDrawer());

            this.videoSink.setEglRender(this.eglRenderer);

            isInitialized = true;
        }
    }

    public void clearImage() {
        if (isInitialized) {
            this.eglRenderer.clearImage();
        }
    }

    public void release() {
        if (isInitialized) {
            // The sink is detached before the renderer is released, so frames delivered after this
            // point are dropped.
            this.videoSink.setEglRender(null);

            this.eglRenderer.release();

            this.renderEvent = null;

            isInitialized = false;
        }
    }

    public void setEnableHardwareScaler(boolean enable) {
        ThreadUtils.checkIsOnMainThread();

        this.enableFixedSize = enable;

        // Takes effect at once; with false, any fixed size is cleared and the surface reverts to
        // the layout size.
        this.updateSurfaceSize();
    }

    public void setScalingType(ScaleType type) {
        ThreadUtils.checkIsOnMainThread();

        switch(type) {
            case SCALE_FIT:
                this.videoLayoutMeasure.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                break;
            case SCALE_FILL:
                this.videoLayoutMeasure.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                break;
            case SCALE_BALANCED:
                this.videoLayoutMeasure.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                break;
        }

        // Remeasure so onMeasure applies the new scaling type.
        this.requestLayout();
    }

    public void setFpsReduction(float fps) {
        this.eglRenderer.setFpsReduction(fps);
    }

    public void disableFpsReduction() {
        this.eglRenderer.disableFpsReduction();
    }

    public void pauseVideo() {
        this.eglRenderer.pauseVideo();
    }

    protected void onMeasure(int widthSpec, int heightSpec) {
        ThreadUtils.checkIsOnMainThread();
        // Uses the rotated frame size so the measured view follows the video's aspect ratio under
        // the chosen scaling type.
        Point size = this.videoLayoutMeasure.measure(widthSpec, heightSpec, this.rotatedFrameWidth, this.rotatedFrameHeight);
        this.setMeasuredDimension(size.x, size.y);
        this.logD("onMeasure(). New size: " + size.x + "x" + size.y);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.checkIsOnMainThread();

        // Passes the view's shape to the renderer, e.g. a 1080x1920 layout gives 0.5625, so drawn
        // frames can be matched to it.
        this.eglRenderer.setLayoutAspectRatio((float)(right - left) / (float)(bottom - top));

        this.updateSurfaceSize();
    }

    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.checkIsOnMainThread();

        // A new surface has no fixed size yet; zeroing the cache makes the next updateSurfaceSize
        // call setFixedSize even if the size is unchanged.
        this.surfaceWidth = this.surfaceHeight = 0;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {}

    /**
     * Accepts any object but forwards only VideoFrame instances; anything else, including null, is
     * ignored.
     */
    public void renderVideoFrame(Object frameObj) {
        if (frameObj instanceof VideoFrame) {
            VideoFrame frame = (VideoFrame)frameObj;
            this.videoSink.onFrame(frame);
        }
    }

    protected VideoSink getVideoSink() {
        return this.videoSink;
    }

    /**
     * The fixed-size path needs hardware scaling enabled and both frame and view sizes known. It
     * picks the largest region with the view's aspect ratio inside the frame, capped at the view
     * size.
     */
    private void updateSurfaceSize() {
        ThreadUtils.checkIsOnMainThread();
        if (this.enableFixedSize && this.rotatedFrameWidth != 0 && this.rotatedFrameHeight != 0 && this.getWidth() != 0 && this.getHeight() != 0) {
            float layoutAspect = (float)this.getWidth() / (float)this.getHeight();
            float frameAspect = (float)this.rotatedFrameWidth / (float)this.rotatedFrameHeight;
            int width;
            int height;
            // Example: view 1080x1920 (aspect 0.5625) and frame 1280x720 (aspect about 1.78). The
            // frame is wider, so width = 720*0.5625 = 405 and height = 720, giving a 405x720
            // surface.
            if (frameAspect > layoutAspect) {
                width = (int)((float)this.rotatedFrameHeight * layoutAspect);
                height = this.rotatedFrameHeight;
            } else {
                width = this.rotatedFrameWidth;
                height = (int)((float)this.rotatedFrameWidth / layoutAspect);
            }

            // The requested buffer is never larger than the view itself.
            width = Math.min(this.getWidth(), width);
            height = Math.min(this.getHeight(), height);
            this.logD("updateSurfaceSize. Layout size: " + this.getWidth() + "x" + this.getHeight() + ", frame size: " + this.rotatedFrameWidth + "x" + this.rotatedFrameHeight + ", requested surface size: " + width + "x" + height + ", old surface size: " + this.surfaceWidth + "x" + this.surfaceHeight);
            if (width != this.surfaceWidth || height != this.surfaceHeight) {
                this.surfaceWidth = width;
                this.surfaceHeight = height;
                this.getHolder().setFixedSize(this.surfaceWidth, this.surfaceHeight);
            }
        } else {
            // Otherwise drop any fixed size so the buffer matches the view.
            this.surfaceHeight = this.surfaceWidth = 0;
            this.getHolder().setSizeFromLayout();
        }
    }

    private String getResourceName() {
        try {
            return this.getResources().getResourceEntryName(this.getId());
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private void postOrRun(Runnable runnable) {
        // Runs inline on the main thread; otherwise posts to the view's message queue so it runs
        // there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            this.post(runnable);
        }

    }

    private void logD(String message) {
        NativeLog.d(TAG, this.resourceName + ": " + message);
    }

    /**
     * Receives the renderer's events; only resolution changes are acted on, and their effects are
     * moved to the main thread.
     */
    private class WebrtcRenderEvent implements RendererCommon.RendererEvents {
        private WebrtcRenderEvent() {

        }

        public void onFirstFrameRendered() {
        }

        public void onFrameResolutionChanged(int frameWidth, int frameHeight, int rotation) {
            // Example: a 1280x720 frame at rotation 90 becomes 720x1280.
            int width;
            int height;
            // Swap dimensions when the frame is rotated by 90 or 270 degrees
            if (rotation != 0 && rotation != 180) {
                width = frameHeight;
                height = frameWidth;
            } else {
                width = frameWidth;
                height = frameHeight;
            }

            // updateSurfaceSize and requestLayout check for the main thread, so the new size is
            // applied through postOrRun.
            SurfaceVideoRender.this.postOrRun(() -> {
                this.owner().rotatedFrameWidth = width;
                this.owner().rotatedFrameHeight = height;
                this.owner().updateSurfaceSize();
                this.owner().requestLayout();
            });
        }

        private SurfaceVideoRender owner() {
            return SurfaceVideoRender.this;
        }
    }

    /**
     * Static, so it holds no reference to the view; the weak reference does not keep the renderer
     * alive.
     */
    private static class WebrtcVideoSink implements VideoSink {

        private WeakReference<SurfaceEglRenderer> eglRender;

        public void setEglRender(SurfaceEglRenderer render) {
            if (render != null) {
                this.eglRender = new WeakReference<>(render);
            } else {
                this.eglRender = null;
            }
        }

        public void onFrame(VideoFrame frame) {
            // Read once into a local so a concurrent setEglRender(null) cannot change the
            // reference between the check and the call.
            WeakReference<SurfaceEglRenderer> ref = this.eglRender;
            SurfaceEglRenderer render = ref != null ? ref.get() : null;
            if (render != null) {
                render.onFrame(frame);
            }

        }
    }
}
