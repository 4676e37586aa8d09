/*
 * Adapts the shared law-device fragment to a device with back and front cameras. It starts on the
 * back camera, then lets the stored "VIDEO_CAMERA_DEFAULT" setting pick the camera and toggles
 * between ids 0 and 1. The title bar shows the recording resolution as "width*height". Each
 * preview frame is copied, rotated by 270 degrees when the back camera is not in use, and passed
 * to the SDK with its width and height.
 */
package com.nordadex.ptt.ui_custom.lawdevices.a1_mc1.fragment;

import android.hardware.Camera;
import android.view.View;

import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.data.data.VideoRecordConfigParam;
import com.nordadex.ptt.ui_custom.contracts.law.LawDevMainContracts;
import com.nordadex.ptt.utils.camera.CameraUtil;

import java.util.Arrays;

public class LawMC1Fragment extends LawMCFragment {


    public static LawMC1Fragment build() {
        return new LawMC1Fragment();
    }

    @Override
    protected void initComponents(View rootlayout) {

        // Set before super.initComponents runs, so any use of lawCameraId during base setup sees
        // the back camera.
        lawCameraId = LawDevMainContracts.CameraType.CAMEAR_BACK;

        super.initComponents(rootlayout);

    }

    @Override
    protected void updateVideoConfigSet() {
        // Only the stored value "0" selects the back camera; any other value selects the front. A
        // missing key falls back to "0", which is the back camera.
        lawCameraId = ConfigManager.readConfig("VIDEO_CAMERA_DEFAULT", "0").equals("0") ? LawDevMainContracts.CameraType.CAMEAR_BACK : LawDevMainContracts.CameraType.CAMEAR_FRONT;
        setLawCameraId(lawCameraId);
    }

    @Override
    protected void changeCamera() {

        // Toggles the camera id: from 0 the sum is 1, which is kept; from 1 the sum is 2, which
        // exceeds 1 and wraps to 0.
        int i = getCurParamCarrier().getCurCameraId() + 1;
        int p2 = i > 1 ? 0 : i;

        changeCamera(p2);

    }

    @Override
    protected void updateVideoRecord() {

        VideoRecordConfigParam videoRecord = getCurParamCarrier().pGetVideoRecordParamByLast();

        // For a 1920 by 1080 recording parameter the text becomes "1920*1080".
        viewLawVideoTitle.pSetRightVideoRatio(videoRecord.getVideoWidth() + "*" + videoRecord.getVideoHeight());


    }

    @Override
    protected void setVideoRate(Object obj) {
        viewLawVideoTitle.pSetRightVideoRatio(((VideoRecordConfigParam) obj).getVideoWidth() + "*" + ((VideoRecordConfigParam) obj).getVideoHeight());

    }


    @Override
    protected void doPreview(Camera mCamera) {
        mCamera.setPreviewCallbackWithBuffer((data, camera) -> {
            int w = ratioSize.picW;
            int h = ratioSize.picH;

            // Frames are skipped entirely (buffer not returned) for 1280-wide pictures
            if (null == data || w == 1280) {
                return;
            }

            // The copy is rotated and handed to the SDK, so the original array can be returned to
            // the camera below as a reusable callback buffer.
            byte[] h264DataToSdk = Arrays.copyOf(data, data.length);
            boolean needRotate = getCurCameraId() != LawDevMainContracts.CameraType.CAMEAR_BACK;


            if (needRotate) {
                // Rotating by 270 degrees turns a w by h frame into an h by w frame, so the sizes
                // are swapped; a 640x480 frame is sent as 480x640.
                h264DataToSdk = CameraUtil.rotateYUV420Degree270(h264DataToSdk, w, h);

                int tmp = w;
                w = h;
                h = tmp;
            }

            cameraDataToSdkDevices(h264DataToSdk,w,h,0);

            // Hands the buffer back so setPreviewCallbackWithBuffer can fill it with a later
            // frame.
            if (null!= camera) {
                camera.addCallbackBuffer(data);
            }
        });

    }


}
