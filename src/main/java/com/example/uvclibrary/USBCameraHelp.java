/*
 * Drives one USB UVC camera for an Activity. The constructor fixes the capture size and scale
 * ratio, inserts a 1x1 hidden camera view and builds the camera handler; start() then registers
 * the USB monitor and requests permission. When the monitor reports a connection, onConnect opens
 * the camera and binds preview to that view's surface. Frames arrive in onFrame, which serves
 * one-shot JPEG captures and forwards the raw bytes with width, height and ratio to the caller's
 * IUVCCallback. A delayed message reports onNoData if no frame has arrived after six seconds, and
 * destory tears everything down, worker looper included.
 */
package com.example.uvclibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.uvclibrary.usbcameracommon.AbstractUVCCameraHandler;
import com.example.uvclibrary.usbcameracommon.UVCCameraHandler;
import com.example.uvclibrary.widget.UVCCameraTextureView;
import com.serenegiant.usb.DeviceFilter;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.utils.HandlerThreadHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.List;

public class USBCameraHelp {

    private static final String TAG = "USBCameraHelp";

    /**
     * Size policies for the constructor's type argument; initSize maps each one to a capture size
     * and ratio, and any other value keeps the 1280x720 default with ratio 1.
     */
    public static final int FIX_SIZE_1280_720 = 100;
    public static final int FIX_SIZE_640_480 = 101;
    public static final int FIX_SIZE_1280W_OR_640W = 102;
    public static final int FIX_SIZE_NULL = 103;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FixSize {
    }

    private Context mContext;
    private USBMonitor mUsbMonitor;

    /**
     * Id of the worker looper's thread, -1 until the constructor creates it; queueEvent compares
     * it with the current thread to decide whether to run a task inline.
     */
    private long mWorkerThreadID = -1;
    private Handler mWorkerHandler;
    private UsbManager mUsbManager;
    private USBMonitor.UsbControlBlock mUsbControlBlock;
    private TextureView mTextureView;//用于取数据，不用于显示
    private UVCCameraTextureView mUVCCameraView;
    private UVCCameraHandler uvcCameraHandler;
    private Surface mPreviewSurface;

    /**
     * Capture size passed to UVCCameraHandler and reported with each frame; initSize may overwrite
     * these defaults.
     */
    private int mWidth = 1280;
    private int mHeight = 720;
    /**
     * Lock held by destory while it releases the handler, surface and monitor.
     */
    private final Object mSync = new Object();
    //缩放倍率
    private int mRatio = 1;
    // 是否保存图片
    private boolean isStorge = false;
    //图片路径
    private String mStorgePath;

    /**
     * Set by the first onFrame and never cleared here, so the no-data check fires only if no frame
     * has been seen since construction.
     */
    private boolean mHasGetYuvData;
    private UVCContracts.IUVCCallback mCameraCallback;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this object; any message triggers the check, whatever its what value.
     */
    private Handler mVertifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stays silent once destory has nulled the callback.
            if (mHasGetYuvData == false && uvcCameraHandler != null && mCameraCallback != null) {
                mCameraCallback.onNoData();
            }
        }
    };

    /**
     * context must be an Activity, since it is cast to one to reach the content view and to build
     * the handler. initSize runs before the handler is created, so UVCCameraHandler receives the
     * resolved mWidth and mHeight, not w and h.
     */
    @SuppressLint("WrongConstant")
    public USBCameraHelp(Context context, int w, int h, UVCContracts.IUVCCallback callback, int type) { //注意一定要添加type参数 开闭初始化
        mContext = context;
        // One worker handler thread per instance; its id is kept for queueEvent.
        if (mWorkerHandler == null) {
            mWorkerHandler = HandlerThreadHandler.createHandler(TAG);
            mWorkerThreadID = mWorkerHandler.getLooper().getThread().getId();
        }
        initSize(w, h, type);
        log("usbCameraDebug//" + " width =" + mWidth + "mHeight =" + mHeight);
        //使用TextureView显示摄像头数据,实际这里不需要进行渲染
        UVCCameraTextureView textureView = new UVCCameraTextureView(context);
        // The view goes in at index 0 of the content view's first child, with 1x1 bottom-aligned
        // params, so it is drawn beneath that layout's other children.
        Activity activity = (Activity) context;
        ViewGroup view = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        view = (ViewGroup) view.getChildAt(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
        params.gravity = Gravity.BOTTOM;
        view.addView(textureView, 0, params);

        mUVCCameraView = textureView;
        mUsbMonitor = new USBMonitor(context, mOnDeviceConnectListener);
        mCameraCallback = callback;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        uvcCameraHandler = UVCCameraHandler.createHandler(activity, mUVCCameraView, mWidth, mHeight);
        // Frames and recording events come back through the callback field defined at the end of
        // the class.
        uvcCameraHandler.addCallback(this.callback);
    }

    private void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Shorthand that applies the FIX_SIZE_1280_720 policy.
     */
    public USBCameraHelp(Context context, int w, int h, UVCContracts.IUVCCallback callback) {
        this(context, w, h, callback, FIX_SIZE_1280_720);
    }

    /**
     * @param w    摄像头数据的宽
     * @param h    摄像头数据的高
     * @param type 采取什么规则取摄像头数据
     *             1280*720 则按传入的宽计算缩放倍率
     *             640*480 则取原始图像大小
     *             其他情况，如果我本身摄像头是1920*1080的话，就取原始图像大小
     */
    private void initSize(int w, int h, int type) {
        // Reset first, so a type that sets no ratio, such as an unknown one, leaves 1.
        mRatio = 1;
        switch (type) {
            case FIX_SIZE_1280_720:
                mWidth = 1280;
                mHeight = 720;
                // w must be nonzero or this throws ArithmeticException. Examples: w=640 gives 2;
                // w=320 gives 4; w=400 gives 3, which is odd and becomes 2; any w of 1280 or more
                // gives 1 or 0, so the ratio stays 1.
                int ratioNum = mWidth / w;
                //如果当前的摄像头数据取自定义的参数（与动态配置的1280*720不同）时，采取缩放数据
                if (ratioNum > 1) {
                    //如果缩放系数大于1，还是要求是双数
                    if (ratioNum % 2 != 0) {
                        ratioNum = 2;
                    }
                    mRatio = ratioNum;
                }
                break;
            case FIX_SIZE_640_480:
                mWidth = 640;
                mHeight = 480;
                mRatio = 1;
                break;
            // Only a width of exactly 320 is special. Capture runs at 640x480 with ratio 640/320 =
            // 2, so getRatioString reports 320*240. Any other width is captured as passed, with
            // ratio 1.
            case FIX_SIZE_1280W_OR_640W:
                //什么情况(width =320)
                if (w == 320) {
                    mWidth = 640;
                    mHeight = 480;
                    int n = mWidth / w;
                    mRatio = n;
                } else { //原本的大小
                    mWidth = w;
                    mHeight = h;
                    mRatio = 1;
                }
                break;
            case FIX_SIZE_NULL:
                mWidth = w;
                mHeight = h;
                mRatio = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes only the ratio against the current capture width, with the same even-number rule
     * as initSize; h is not used and w must be nonzero. With mWidth 1280, w=1280 gives 1 and w=256
     * gives 5, which becomes 2.
     */
    public void resetRatio(int w, int h) {
        int ratioNum = mWidth / w;
        if (ratioNum > 1) {
            //如果缩放系数大于1，还是要求是双数
            if (ratioNum % 2 != 0) {
                ratioNum = 2;
            }
            mRatio = ratioNum;
        }else{
            mRatio = 1;
        }
    }

    /**
     * Builds a plain 1x1 TextureView the same way the constructor inserts the camera view, and
     * keeps it in mTextureView.
     */
    private void addTextView() {

        TextureView textureView = new TextureView(mContext);
        Activity ac = (Activity) mContext;
        ViewGroup view = (ViewGroup) ac.getWindow().getDecorView().findViewById(android.R.id.content);
        view = (ViewGroup) view.getChildAt(0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
        params.gravity = Gravity.BOTTOM;
        view.addView(textureView, 0, params);
        mTextureView = textureView;
    }

    /**
     * False both when no matching device is attached and when access to it has not been granted.
     */
    public boolean hasUsbPermisson() {
        boolean hasPermisson = false;
        UsbDevice device = checkDevice();
        if (device != null) {
            hasPermisson = mUsbManager.hasPermission(device);
        }
        return hasPermisson;
    }

    /**
     * Does nothing when no matching device is found. With permission already held, the request is
     * still sent, two seconds later, through a Handler on the calling thread's looper. Camera
     * opening happens only in onConnect below.
     */
    public void requestPermisson() {
        final UsbDevice device = checkDevice();
        if (device != null) {
            boolean hasP = mUsbManager.hasPermission(device);
            //有权限，直接打开摄像头
            if (hasP) {
                log("usbCameraDebug// requestPermisson hasPermisson ");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mUsbMonitor.requestPermission(device);
                    }
                }, 2000);
            } else {
                log("usbCameraDebug// requestPermisson  nopermisson");
                mUsbMonitor.requestPermission(device);
            }
        }
    }

    /**
     * Only the first filter in device_filter, and the first device the monitor lists for it, are
     * used; no filters, no devices or any exception all give null.
     */
    private UsbDevice checkDevice() {
        List<DeviceFilter> deviceFilters = DeviceFilter.getDeviceFilters(mContext, R.xml.device_filter);
        UsbDevice device = null;
        try {
            if (deviceFilters.size() > 0) {
                List<UsbDevice> usbDevices = mUsbMonitor.getDeviceList(deviceFilters.get(0));
                if (usbDevices.size() > 0) {
                    device = usbDevices.get(0);
                }
            }
            if (device != null) {
                return device;
            } else {
                return null;
            }
        } catch (Exception e) {
            log("usbCameraDebug// checkDevice  error");
            e.printStackTrace();
            return null;
        }

    }

    /**
     * @param yuvData 摄像头采集到的yuv数据
     * @param width   yuv数据的宽
     * @param height  yuv数据的高
     * @param path    图片的路径
     * @return 是否保存成功
     */
    public int captureImage(byte[] yuvData, String path, int width, int height) {
        // NV21格式，4个y共用1个u和1个v
        YuvImage yuv = new YuvImage(yuvData, ImageFormat.NV21, width, height, null);
        // The frame is encoded to JPEG at quality 100, decoded into a Bitmap and encoded again
        // into the file, so width and height must describe the NV21 buffer. Returns 1 once the
        // file is written and closed, and 0 if creating, writing or closing throws; an existing
        // file is overwritten.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 调用compressToJpeg将YuvImage对象转化为Jpeg
        yuv.compressToJpeg(new Rect(0, 0, width, height), 100, out);
        byte[] data = out.toByteArray();
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        log("usbCameraDebug// isStorge = path = " + path);
        File f = new File(path);
        try {
            if (!f.exists())
                f.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(f);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            return 1;
        } catch (Exception e) {
            log("usbCameraDebug// isStorge = Exception = " + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Releases any surface from an earlier preview before wrapping the camera view's
     * SurfaceTexture again, so repeated connects don't hold old surfaces.
     */
    private void startPreview() {
        final SurfaceTexture st = mUVCCameraView.getSurfaceTexture();
        if (mPreviewSurface != null) {
            mPreviewSurface.release();
        }
        mPreviewSurface = new Surface(st);
        uvcCameraHandler.startPreview(mPreviewSurface);
    }

    /**
     * The handler must be opened with the stored control block before preview starts. The 6000 ms
     * message arms the no-frame check in mVertifyHandler.
     */
    private void startUsbPreview() {
        uvcCameraHandler.open(mUsbControlBlock);
        startPreview();
        mVertifyHandler.sendEmptyMessageDelayed(100, 6000);
    }


    /**
     * Starts only when the camera is open and not already recording; otherwise the call is ignored
     * without notice.
     */
    public void startRecord(String path) {
        if (uvcCameraHandler.isOpened()) {
            log("usbCameraDebug//  sdcarFile = 打开");
            if (!uvcCameraHandler.isRecording()) {
                uvcCameraHandler.startRecording(path);
            }

        }
    }

    public void stopRecord() {
        uvcCameraHandler.stopRecording();
        log("usbCameraDebug//  sdcarFile = 停止");
    }

    /**
     * Only arms a one-shot capture: the next onFrame writes that frame to path as a JPEG. A second
     * call before a frame arrives just replaces the path.
     */
    public void captureImage(String path) {
        isStorge = true;
        mStorgePath = path;
    }

    /**
     * Size after scaling: 1280x720 with ratio 2 gives "640*360".
     */
    public String getRatioString() {
        return mWidth / mRatio + "*" + mHeight / mRatio;
    }

    /**
     * An IllegalStateException from registration is logged, not rethrown.
     */
    public void register() {
        try {
            mUsbMonitor.register();
        } catch (IllegalStateException e) {
            log("usbCameraDebug//  register fail");
            e.printStackTrace();
        }
    }

    public boolean isRegister() {
        return mUsbMonitor.isRegistered();
    }

    /**
     * Registers the monitor only if it is not registered yet, then always asks for permission on
     * the first matching device.
     */
    public void start() {
        if (!isRegister()) {
            log("usbCameraDebug//  start regist");
            register();
        } else {
            log("usbCameraDebug// have regist Success ");
        }
        requestPermisson();
    }

    /**
     * Unless called on the UI thread, the close is posted there while the view is paused at once,
     * so the pause can happen before the close runs.
     */
    public void close() {
        Activity activity = (Activity) mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uvcCameraHandler != null) {
                    uvcCameraHandler.close();
                }
            }
        });
        if (mUVCCameraView != null) {
            mUVCCameraView.onPause();
        }
    }

    /**
     * Same as start apart from the log line.
     */
    public void startWithTempStop() {
        log("usbCameraDebug// startWithTempStop ");
        start();
    }

    /**
     * Closes the camera on the calling thread but keeps the monitor, view and handler, so
     * startWithTempStop can resume.
     */
    public void tempStop() {
        if (uvcCameraHandler != null) {
            log("usbCameraDebug// tempStop ");
            uvcCameraHandler.close();
        }
    }

    /**
     * Call last. It unregisters the monitor, releases the handler, surface and monitor under
     * mSync, drops the callback and quits the worker looper. mUsbMonitor and mWorkerHandler are
     * left null, so queueEvent becomes a no-op and no monitor call may follow.
     */
    public void destory() {
        try {
            mUsbMonitor.unregister();//解绑失败说明已经解绑了
        } catch (IllegalStateException e) {
            e.printStackTrace();
            log("usbCameraDebug// destory unregister失败 ");
            e.printStackTrace();
        }
        synchronized (mSync) {
            if (uvcCameraHandler != null) {
                uvcCameraHandler.release();
            }
            if (mPreviewSurface != null) {
                mPreviewSurface.release();
                mPreviewSurface = null;
            }
            if (mUsbMonitor != null) {
                mUsbMonitor.destroy();
                mUsbMonitor = null;
            }
        }
        if (mCameraCallback != null) {
            mCameraCallback = null;
        }
        if (mWorkerHandler != null) {
            try {
                mWorkerHandler.getLooper().quit();
                log("usbCameraDebug// have mWorkerHandler 退出成功 ");
            } catch (Exception e) {
                log("usbCameraDebug// have mWorkerHandler 退出失败 ");
            }
            mWorkerHandler = null;
        }
    }

    /**
     * Removing any pending copy of task first keeps at most one run of it scheduled. A positive
     * delay always posts; otherwise the task runs inline on the worker thread, or is posted from
     * any other thread. Exceptions are swallowed.
     */
    protected final synchronized void queueEvent(final Runnable task, final long delay) {
        if ((task == null) || (mWorkerHandler == null)) return;
        try {
            mWorkerHandler.removeCallbacks(task);
            if (delay > 0) {
                log("usbCameraDebug//  queueEvent postDelayed");
                mWorkerHandler.postDelayed(task, delay);
            } else if (mWorkerThreadID == Thread.currentThread().getId()) {
                task.run();
            } else {
                log("usbCameraDebug//  queueEvent post");
                mWorkerHandler.post(task);
            }
        } catch (final Exception e) {
            // ignore
        }
    }

    /**
     * Subsamples an NV21 frame; ratio 1 returns the input array itself. For 1280x720 at ratio 2,
     * data is 1382400 bytes and the buffer 345600. It is filled by 360*640 = 230400 luma bytes
     * from every second pixel of every second row, then 180*320*2 = 115200 chroma bytes.
     */
    public static byte[] compressYuvData(byte[] data, int srcWidth, int srcHeight, int ratio) {
        if (ratio == 1) {
            return data;
        }
        // 切割算法
        byte[] yuvBuffer = new byte[data.length / (ratio * ratio)];
        // y unitPlane
        int yIndex = 0;//记录yuvBuffer中Y分量取到的位置
        long start = System.currentTimeMillis();
        for (int i = 0; i < srcHeight; i += ratio) {
            for (int j = 0; j < srcWidth; j += ratio) {
                yuvBuffer[yIndex++] = data[i * srcWidth + j];
            }
        }
        start = System.currentTimeMillis();
        for (int m = 0; m < srcHeight / 2; m += ratio) {
            for (int n = 0; n < srcWidth; n += 2 * ratio) {
                // Chroma begins after the srcWidth*srcHeight luma bytes. m is the chroma row and n
                // the byte column, so each copy keeps one interleaved V and U pair together.
                int index = m * srcWidth + srcWidth * srcHeight + n;
                // u 跟 v 两个分量交错存在，
                yuvBuffer[yIndex++] = data[index];
                yuvBuffer[yIndex++] = data[index + 1];
            }
        }
        return yuvBuffer;

    }


    /**
     * Only onConnect leads to opening the camera; the other events just log or forward an error
     * code.
     */
    private USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        /**当授予USB权限到一个设备时调用此方法，请求权限后被触发一次*/
        @Override
        public void onAttach(UsbDevice device) {
            log("usbCameraDebug//  Attach");
            if (mCameraCallback != null) {
                mCameraCallback.onAttach();
            }
        }

        /**在关闭USB设备时调用，在关闭之前由USB拔出操作触发*/
        @Override
        public void onDettach(UsbDevice device) {
            log("usbCameraDebug//  onDettach");
            if (mCameraCallback != null) {
                mCameraCallback.onError(UVCContracts.ERROR_USB_DEAATACH);
            }
        }

        /**连接到USB设备时调用*/
        @Override
        public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
            log("usbCameraDebug//  onConnect11");
            // The control block must be stored before startUsbPreview, which opens the handler
            // with it.
            mUsbControlBlock = ctrlBlock;
            startUsbPreview();
        }

        /**断开USB设备时调用此方法，由USB拔出操作触发*/
        @Override
        public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
            log("usbCameraDebug//  onDisconnect");
            if (mCameraCallback != null) {
                mCameraCallback.onError(UVCContracts.ERROR_USB_DISCONNECT);
            }
        }

        /**请求权限时，如果用户未在设备上选择使用缺省值，则取消对话框结果时调用*/
        @Override
        public void onCancel(UsbDevice device) {
            log("usbCameraDebug//  onCancel");
        }
    };

    /**
     * Only onFrame and onStartRecording do anything; the other handlers are empty.
     */
    private final AbstractUVCCameraHandler.CameraCallback callback = new AbstractUVCCameraHandler.CameraCallback() {
        @Override
        public void onOpen() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onStartPreview() {
        }

        @Override
        public void onStopPreview() {
        }

        /**开始录制回调*/
        @Override
        public void onStartRecording() {
            log("usbCameraDebug// onFrame = onStartRecording");
        }

        /**停止录制回调*/
        @Override
        public void onStopRecording() {
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onFrame(ByteBuffer frame) {
            // The frame is copied into a fresh array sized by its remaining bytes. The copy stays
            // at capture size, and scaling by mRatio is left to the receiver.
            mHasGetYuvData = true;
            byte[] data = new byte[frame.remaining()];
            frame.get(data, 0, data.length);
            // Clearing the flag before writing means one captureImage(path) call saves at most one
            // frame, at full mWidth x mHeight.
            if (isStorge) {
                isStorge = false;
                captureImage(data, mStorgePath, mWidth, mHeight);
            }
            //回调给外层
            if (mCameraCallback != null)
                mCameraCallback.onGetCameraFrameData(data, mWidth, mHeight, mRatio);
        }

    };
}
