/*
 * Feeds frames from a USB (UVC) camera into the video SDK as a soft camera and publishes them to a
 * room. init must run first, because it creates the USBCameraHelp that
 * childCreateRoomPublishOpenLocal starts and that createOpenLocalParam reads the size from.
 * Publishing opens an SDK camera device with id "soft_camera" if none exists yet. Each frame that
 * the USB callback delivers is then compressed and pushed into that device's soft camera
 * interface. onExitActImmediately only closes the USB helper, while release also destroys it and
 * drops the reference.
 */
package com.nordadex.ptt.usb_camera.manager;

import android.content.Context;
import android.util.Log;

import com.example.uvclibrary.USBCameraHelp;
import com.example.uvclibrary.UVCContracts;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatPresenterBase;
import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.ISoftCameraCallback;

public class UVCVideoPresenter extends VideoChatPresenterBase {

    private USBCameraHelp usbCameraHelp;

    /**
     * Frames that arrive before the SDK device or its soft camera interface exists are dropped;
     * the timestamp is taken at delivery with System.nanoTime.
     */
    private void cameraDataToSdkDevices(byte[] sg, int w, int h, int scaleWH) {
        CameraManager.ICameraDevice iCameraDevice = VideoChatManager.getInstance().getiCameraDevice();
        if (iCameraDevice != null) {

            ISoftCameraCallback dataInterface = iCameraDevice.getSoftCameraDataInterface();
            if (dataInterface != null) {
                dataInterface.onFrame(sg,
                        w,
                        h,
                        scaleWH,
                        System.nanoTime()
                );
            }
        }
    }

    private UVCContracts.IUVCCallback uvcCallback = new UVCContracts.IUVCCallback() {
        @Override
        public void onAttach() {
        }

        @Override
        public void onError(int code) {
        }

        @Override
        public void onGetCameraFrameData(byte[] data, int w, int h, int scaleWH) {
            Log.i("TAG", "onGetCameraFrameData:= " + data.length + "//" + h);
            // Compression shrinks the frame by scaleWH, so the pushed size is divided to match:
            // 1280x720 with scaleWH 2 is sent as 640x360, with 0 passed as the scale argument.
            byte[] sg = usbCameraHelp.compressYuvData(
                    data,
                    w,
                    h,
                    scaleWH
            );
            cameraDataToSdkDevices(sg,
                    w / scaleWH,
                    h / scaleWH,
                    0
            );
        }

        @Override
        public void onNoData() {
        }
    };

    private boolean startPreviewBySdkOpenCamera(OpenLocalParam openparam) {
        boolean ret = false;
        // Returns false without opening anything when a device already exists; only a newly
        // created device is opened and has its renderer removed.
        if (VideoChatManager.getInstance().getiCameraDevice() == null) {
            CameraManager.ICameraDevice device = VideoChatManager.getInstance().createCameraDeviceOnly(openparam);
            ret = device.openCamera();

            device.removeVideoRender();//不需要Render了，移掉
        }
        return ret;
    }

    public void init(Context context, int w, int h) {
        usbCameraHelp = new USBCameraHelp(context, w, h, uvcCallback);
    }

    @Override
    public void childCreateRoomPublishOpenLocal(OpenLocalParam openLocalParam) {
        OpenLocalParam openParam = null;

        // USB capture starts before the SDK device is created, so early frames can arrive while no
        // device exists, and those are dropped.
        usbCameraHelp.start();

        openParam = createOpenLocalParam("soft_camera");

        startPreviewBySdkOpenCamera(openParam);

        VideoChatManager.getInstance().pCreateRoomAndPublish(openParam);
    }

    @Override
    public void childCloseLocalVideo() {
        VideoChatManager.getInstance().closePublishOnly();
        VideoChatManager.getInstance().closeLocalVideo();
    }

    @Override
    public void childCloseRemoteVideo() {
        super.childCloseRemoteVideo();
    }


    @Override
    public void onExitActImmediately() {
        if (usbCameraHelp != null) {
            usbCameraHelp.close();
        }
        super.onExitActImmediately();
    }

    @Override
    public void release() {
        super.release();
        // Destroying also nulls the helper, so a later onExitActImmediately or destoryCamera call
        // skips it.
        destoryCamera();
    }

    private void destoryCamera() {
        if (usbCameraHelp != null) {
            usbCameraHelp.destory();
            usbCameraHelp = null;
        }
    }

    @Override
    protected void onSetConnSuc(boolean isSuc) {
        super.onSetConnSuc(isSuc);
        if (isSuc) {
            // Only success clears the destroying flag; a failed connection leaves it as it was.
            setCurHasDestoryIng(false);
        }
    }

    private OpenLocalParam createOpenLocalParam(String cameraIdOrSock) {
        OpenLocalParam openLocalParam = new OpenLocalParam();
        openLocalParam.setLoginUserId(GWLoginOpt.getUserBean().getUidstr());
        openLocalParam.setServerUrl(VideoChatManager.getInstance().selectVideoServer());
        openLocalParam.setServerUrlPub(VideoChatManager.getInstance().selectVideoServer());

        // usbCameraHelp is dereferenced here, so this throws if init has not run or after release.
        openLocalParam.setVideoRatio(usbCameraHelp.getRatioString());

        openLocalParam.setVideoFrameRate(30);//帧频率
        /**
         * 摄像头id
         */
        openLocalParam.setCameraId(cameraIdOrSock);
        return openLocalParam;
    }


}
