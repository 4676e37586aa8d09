/*
 * Sits between a camera source and its consumers: frames arrive either as raw NV21 bytes through
 * the soft-camera callback or as WebRTC VideoFrames through the capturer observer. They are
 * optionally overlaid with OSD items or turned to a fixed angle, then handed to a WebRTC
 * CapturerObserver, to every registered SurfaceVideoRender and to an ISoftCameraCallback. Start
 * and stop events record whether the camera is open and how the open went, so a consumer set later
 * still gets the start event replayed. OSD state is guarded by the object's monitor, the render
 * set by its own lock, and a stop drops all OSD items.
 */
package com.dradelor.camera;

import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.dradelor.xvideosdk.NativeLog;
import com.dradelor.xvideosdk.SurfaceVideoRender;
import com.dradelor.xyuv.OsdManager;
import com.dradelor.xyuv.OsdParameter;
import com.dradelor.xyuv.YuvHelper;

import java.util.HashMap;
import java.util.HashSet;

import org.webrtc.CapturerObserver;
import org.webrtc.NV21Buffer;
import org.webrtc.VideoFrame;

// 集中管理视频采集的数据，包括实施OSD附件层处理、数据推流、视频预览
public class CameraDataCenter implements ISoftCameraCallback, CapturerObserver {
    /**
     * Receives frames and start/stop events in WebRTC form, and gets a replayed start when set
     * after the camera opened.
     */
    private CapturerObserver capturerObserver = null;
    private ISoftCameraCallback cameraDataCallback = null;
    private OsdManager osdManager = null;
    /**
     * Maps each caller's OsdParameter to the item created for it, so removeOsdItem can find and
     * drop that exact item.
     */
    private HashMap<OsdParameter, OsdManager.OsdItem> osdItemHashMap = new HashMap<>();
    /**
     * Set by addOsdItem and cleared when the item map empties or on stop; both frame paths read it
     * under the monitor before touching osdManager.
     */
    private boolean canOsdOverlay = false;
    /**
     * Together with cameraOpenResult, holds the last start/stop state that is replayed to
     * callbacks set after the start.
     */
    private boolean cameraIsOpened = false;
    private boolean cameraOpenResult = false;
    /**
     * Target rotation in degrees; a negative value keeps each frame's own rotation.
     */
    private int cameraRotationDegree = -1;
    /**
     * Guarded by videoRendersLock, which is separate from the monitor that guards the OSD state.
     */
    private final HashSet<SurfaceVideoRender> videoRenders = new HashSet<>();
    private final Object videoRendersLock = new Object();

    public CameraDataCenter() {

    }

    // 设置系统摄像机采集视频数据回调接口对象
    public void setCapturerObserver(CapturerObserver observer) {
        // An observer set after the start would never see onCapturerStarted, so the stored result
        // is replayed before it is kept.
        if (this.cameraIsOpened && observer != null) {
            observer.onCapturerStarted(this.cameraOpenResult);
        }
        this.capturerObserver = observer;
    }

    // 设置软件摄像机采集视频数据回调接口对象
    public void SetCapturerDataCallback(ISoftCameraCallback dataCall) {
        // Same replay as setCapturerObserver, for the raw-byte callback.
        if (this.cameraIsOpened && dataCall != null) {
            dataCall.onStarted(this.cameraOpenResult);
        }
        this.cameraDataCallback = dataCall;
    }

    @Override
    public void onStarted(boolean result) {
        // Start event from the soft camera; the state kept here also feeds later replays.
        this.cameraIsOpened = true;
        this.cameraOpenResult = result;
        if (this.capturerObserver != null) {
            this.capturerObserver.onCapturerStarted(result);
        }
    }

    @Override
    public void onStopped() {
        this.cameraIsOpened = false;
        this.cameraOpenResult = false;
        if (this.capturerObserver != null) {
            this.capturerObserver.onCapturerStopped();
        }

        // The stop also drops every OSD item, so overlays must be added again after the next
        // start.
        releaseOsd();
    }

    @Override
    public void onFrame(byte[] data, int width, int height, int degree, long timeStampNs, Runnable release) {
        // The monitor stops addOsdItem, removeOsdItem and releaseOsd from swapping or disposing
        // osdManager while it writes into data in place.
        synchronized (this) {
            if (this.canOsdOverlay) {
                OsdManager.OverlayParameter pm = new OsdManager.OverlayParameter();
                pm.width = width;
                pm.height = height;
                // A fixed rotation overrides the frame's own; osdOverlay may change width, height
                // and degree, so they are read back for delivery.
                pm.degree = this.cameraRotationDegree >= 0 ? this.cameraRotationDegree:degree;
                this.osdManager.osdOverlay(data, pm);
                width = pm.width;
                height = pm.height;
                degree = pm.degree;
            } else if (this.cameraRotationDegree >= 0 && this.cameraRotationDegree != degree) {
                if (YuvHelper.nv21Rotate(data, width, height, this.cameraRotationDegree)) {
                    int t = width;
                    width = height;
                    height = t;
                }
                degree = this.cameraRotationDegree;
            }
        }

        VideoFrame videoFrame = null;
        // The VideoFrame is built only when an observer or renderer will use it; release goes to
        // the NV21Buffer, and the local reference is dropped after delivery, so consumers must
        // retain the frame to keep it.
        if (this.capturerObserver != null || this.canRenderVideoFrame()) {
            NV21Buffer nv21Buffer = new NV21Buffer(data, width, height, release);
            videoFrame = new VideoFrame(nv21Buffer, degree, timeStampNs);
            if (this.capturerObserver != null) {
                this.capturerObserver.onFrameCaptured(videoFrame);
            }
            this.renderVideoFrame(videoFrame);
            videoFrame.release();
        }

        // The raw callback gets the same bytes, possibly overlaid or turned, with the adjusted
        // size and degree.
        if (this.cameraDataCallback != null) {
            this.cameraDataCallback.onFrame(data, width, height, degree, timeStampNs);
        }
    }

    @Override
    public void onFrame(byte[] data, int width, int height, int degree, long timeStampNs) {
        // Sources with no buffer to hand back pass a no-op release.
        onFrame(data, width, height, degree, timeStampNs, () -> {});
    }

    /**
     * Start event from a WebRTC capturer; it keeps the same state and forwarding as onStarted.
     */
    @Override
    public void onCapturerStarted(boolean success) {
        this.cameraIsOpened = true;
        this.cameraOpenResult = success;
        if (this.capturerObserver != null) {
            this.capturerObserver.onCapturerStarted(success);
        }
    }

    @Override
    public void onCapturerStopped() {
        this.cameraIsOpened = false;
        this.cameraOpenResult = false;
        if (this.capturerObserver != null) {
            this.capturerObserver.onCapturerStopped();
        }

        releaseOsd();
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame) {
        VideoFrame newVideoFrame = null;
        OsdManager manager;
        synchronized (this) {
            // Only the manager reference is taken under the monitor; the overlay itself runs
            // outside it, unlike the NV21 path.
            manager = this.canOsdOverlay ? this.osdManager : null;
        }
        if (manager != null) {
            VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
            OsdManager.OverlayParameter parameter = new OsdManager.OverlayParameter();
            parameter.width = i420Buffer.getWidth();
            parameter.height = i420Buffer.getHeight();
            parameter.degree = this.cameraRotationDegree >= 0 ? this.cameraRotationDegree : videoFrame.getRotation();
            // osdOverlay returns an NV21 array built from the I420 planes, and the new buffer's
            // release hands that array back through releaseNv21Buffer.
            byte[] data = manager.osdOverlay(i420Buffer.getDataY(), i420Buffer.getDataU(), i420Buffer.getDataV(), parameter);
            if (this.cameraDataCallback != null) {
                this.cameraDataCallback.onFrame(data, parameter.width, parameter.height, parameter.degree, videoFrame.getTimestampNs());
            }
            NV21Buffer nv21Buffer = new NV21Buffer(data, parameter.width, parameter.height, () -> {
                manager.releaseNv21Buffer(data);
            });
            newVideoFrame = new VideoFrame(nv21Buffer, parameter.degree, videoFrame.getTimestampNs());
            i420Buffer.release();
        } else if (this.cameraRotationDegree >= 0 && this.cameraRotationDegree != videoFrame.getRotation()) {
            VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
            OsdManager.OverlayParameter parameter = new OsdManager.OverlayParameter();
            parameter.width = i420Buffer.getWidth();
            parameter.height = i420Buffer.getHeight();
            parameter.degree = this.cameraRotationDegree;

            if (YuvHelper.i420Rotate(i420Buffer.getDataY(), i420Buffer.getDataU(), i420Buffer.getDataV(),
                    i420Buffer.getWidth(), i420Buffer.getHeight(), this.cameraRotationDegree)) {
                int tmp = parameter.width;
                parameter.width = parameter.height;
                parameter.height = tmp;
            }

            // NV21 takes 12 bits per pixel, so 640x480 needs 640*480*3/2 = 460800 bytes.
            byte[] data = new byte[(parameter.width * parameter.height * 3) / 2];
            YuvHelper.i420ToNv21(i420Buffer.getDataY(), i420Buffer.getDataU(), i420Buffer.getDataV(),
                    data, parameter.width, parameter.height);

            if (this.cameraDataCallback != null) {
                this.cameraDataCallback.onFrame(data, parameter.width, parameter.height, parameter.degree, videoFrame.getTimestampNs());
            }

            NV21Buffer nv21Buffer = new NV21Buffer(data, parameter.width, parameter.height, () -> {});
            newVideoFrame = new VideoFrame(nv21Buffer, parameter.degree, videoFrame.getTimestampNs());
            i420Buffer.release();
        } else if (this.cameraDataCallback != null) {
            // 无需处理时，将原始帧转换为NV21格式后通过回调接口传递
            VideoFrame.I420Buffer i420Buffer = videoFrame.getBuffer().toI420();
            int width = i420Buffer.getWidth();
            int height = i420Buffer.getHeight(); 
            byte[] data = new byte[(width * height * 3) / 2];
            int format = YuvHelper.i420ToNv21(i420Buffer.getDataY(), i420Buffer.getDataU(), i420Buffer.getDataV(),
                       data, width, height);
            i420Buffer.release();
            // A negative result from i420ToNv21 counts as failure: the callback is skipped and the
            // error only logged.
            if (format < 0) {
                NativeLog.e("CameraDataCenter", "yuv data i420 transform to nv21 format fail:" + format);
            } else {
                this.cameraDataCallback.onFrame(data, width, height, videoFrame.getRotation(), videoFrame.getTimestampNs());
            }
        }

        // A frame built here is released after delivery; the incoming frame is passed on untouched
        // and left to its source.
        if (newVideoFrame != null) {
            if (this.capturerObserver != null) {
                this.capturerObserver.onFrameCaptured(newVideoFrame);
            }
            this.renderVideoFrame(newVideoFrame);
            newVideoFrame.release();
        } else {
            if (this.capturerObserver != null) {
                this.capturerObserver.onFrameCaptured(videoFrame);
            }
            this.renderVideoFrame(videoFrame);
        }
    }

    // 获取摄像机采集图像旋转角度，-1表示不调整
    protected int getCameraRotationDegree() {
        return this.cameraRotationDegree;
    }

    // 设置摄像机采集图像旋转角度，-1表示不调整
    protected void setCameraRotationDegree(int degree) {
        this.cameraRotationDegree = degree;
    }

    // 添加视频渲染对象
    protected void addVideoRender(SurfaceVideoRender render) {
        if (render != null) {
            // init runs before the render joins the set, so renderVideoFrame only reaches
            // initialised renders.
            render.init();
            synchronized (this.videoRendersLock) {
                this.videoRenders.add(render);
            }
        }
    }

    // 移除全部视频渲染对象
    protected void removeVideoRender() {
        synchronized (this.videoRendersLock) {
            // Each render is released while the lock is held, so no frame can reach one that is
            // mid-release.
            for (SurfaceVideoRender render:this.videoRenders) {
                render.release();
            }
            this.videoRenders.clear();
        }
    }

    // 移除指定渲染对象
    protected void removeVideoRender(SurfaceVideoRender render) {
        if (render != null) {
            synchronized (this.videoRendersLock) {
                // Once it is removed under the lock, no render loop can include it, so releasing
                // it outside the lock is ordered after any frame in flight.
                this.videoRenders.remove(render);
            }
            render.release();
        }
    }

    /**
     * Only the first item after none creates a manager; the map entry and the overlay flag are set
     * under the monitor that the frame paths also take.
     */
    protected synchronized void addOsdItem(OsdParameter osd) {
        if (!this.canOsdOverlay) {
            this.osdManager = new OsdManager();
        }

        OsdManager.OsdItem item = this.osdManager.createOsd();
        item.setOsdParameter(osd);
        this.osdItemHashMap.put(osd, item);
        this.canOsdOverlay = true;
    }

    /**
     * A stop drops every item and the manager, so the next addOsdItem starts afresh.
     */
    private synchronized void releaseOsd() {
        if (this.osdManager != null) {
            this.osdManager.dispose();
            this.osdManager = null;
        }
        this.osdItemHashMap.clear();
        this.canOsdOverlay = false;
    }

    /**
     * Once the map is empty the manager is disposed and overlay turned off; because canOsdOverlay
     * is then false, the next addOsdItem creates a fresh manager.
     */
    protected synchronized void removeOsdItem(OsdParameter osd) {
        OsdManager.OsdItem item = this.osdItemHashMap.get(osd);
        if (item != null) {
            this.osdManager.removeItem(item);
        }
        this.osdItemHashMap.remove(osd);

        if (this.osdItemHashMap.isEmpty()) {
            if (this.osdManager != null) {
                this.osdManager.dispose();
            }
            this.canOsdOverlay = false;
        }
    }

    // 是否可以绘制视频帧数据
    private boolean canRenderVideoFrame() {
        synchronized (this.videoRendersLock) {
            return !this.videoRenders.isEmpty();
        }
    }

    // 绘制视频帧数据
    private void renderVideoFrame(VideoFrame videoFrame) {
        synchronized (this.videoRendersLock) {
            for (SurfaceVideoRender render:this.videoRenders) {
                render.renderVideoFrame(videoFrame);
            }
        }
    }
}
