/*
 * Shows a capture path in which frames come from the platform camera and are pushed by hand into a
 * soft camera device. openSoftCameraOnly builds an OpenLocalParam of 640 by 480 at 25 frames, then
 * gets the device and its frame callback. startPreview then opens camera 0, shows the preview on a
 * SurfaceView, and forwards each preview frame to that callback. startPreview must run after
 * openSoftCameraOnly, because it uses the device that call stores.
 */
package com.nordadex.ptt.model_video.demo;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nordadex.ptt.model_video.VideoOpenSdkOpt;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.model_video.impl.SurfaceHolderCallbackImpl;
import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.dradelor.xvideosdk.SurfaceVideoRender;

import java.io.IOException;

public class OpSoftDemo {
    private void log(String msg) {
        System.out.println("msg:"+msg);
    }

    /**
     * Shared by both methods: set by openSoftCameraOnly and used by startPreview.
     */
    CameraManager.ICameraDevice iCameraDevice;
    ISoftCameraCallback iSoftCameraCallback;
    public void openSoftCameraOnly(String serverUrl) {
        OpenLocalParam openLocalParam = new OpenLocalParam();
        openLocalParam.setLoginUserId("loginUserId");
        openLocalParam.setServerUrl(serverUrl);
        openLocalParam.setServerUrlPub(serverUrl);
        openLocalParam.setVideoRatio("640*480");
        openLocalParam.setVideoFrameRate(25);


        VideoOpenSdkOpt videoOpenSdkOpt = new VideoOpenSdkOpt();
        // The device is created once and reused, so size and rate from a later call do not reach
        // it.
        if(iCameraDevice==null){
            iCameraDevice= videoOpenSdkOpt.pGetSoftCameaOnly(
                    openLocalParam.getVideoWidth(),
                    openLocalParam.getVideoHeight(),
                    openLocalParam.getVideoFrame());
        }

        iCameraDevice.removeVideoRender();
        // Kept so the preview callback can push frames into it.
        iSoftCameraCallback=iCameraDevice.getSoftCameraDataInterface();


            //这里其实开始的是事软视频 需要摄像头数据

    }

    public void startPreview(SurfaceView cameraPreviewView,SurfaceVideoRender mSurfaceVideoRender) {
        // Removes any earlier render first, so the given one is not added on top of it.
        iCameraDevice.removeVideoRender();
        iCameraDevice.addVideoRender(mSurfaceVideoRender);

        final Camera camera = Camera.open(0);
        if (camera == null) {
            log("camera open fail");
            return;
        }
        try {
            SurfaceHolder cameraSurfaceHolder = cameraPreviewView.getHolder();
            cameraSurfaceHolder.addCallback(new SurfaceHolderCallbackImpl());
            camera.setPreviewDisplay(cameraSurfaceHolder);
            Camera.Parameters parameters = camera.getParameters();
            // Preview and picture size are fixed at 640 by 480, matching the size passed in
            // onFrame below and the ratio set in openSoftCameraOnly.
            parameters.setPreviewSize(640, 480);
            parameters.setPictureSize(640, 480);
            camera.setParameters(parameters);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera) {
                    log("=onPreviewFrame=="+bytes.length);
                    if(iSoftCameraCallback!=null){
                        // Passes width 640, height 480, 0 for the int argument, and a
                        // System.nanoTime timestamp.
                        iSoftCameraCallback.onFrame(bytes,640,480,0, System.nanoTime());
                    }
                }
            });
            camera.startPreview();
        } catch (IOException e) {
            // If setPreviewDisplay throws, the camera is released so it is not left open.
            camera.release();
            e.printStackTrace();
        }
    }

}
