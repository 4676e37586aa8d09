package com.dradelor.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dradelor.xvideosdk.ISoftCameraCallback;
import com.nordadex.ptt.model_video.impl.ISoftCameraCallbackImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.webrtc.NV21Buffer;
import org.webrtc.VideoFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * A camera's forced rotation applied to its frames, through the YuvHelper conversions and
 * rotations. The 4x2 test frame has Y values 1..8 in rows, then V/U pairs (10,11) and (12,13).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraDataCenterTest {
    private static final byte[] FRAME = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13};
    private final List<Object[]> frames = new ArrayList<>();
    private final ISoftCameraCallback recorder = new ISoftCameraCallbackImpl() {
        @Override
        public void onFrame(byte[] data, int width, int height, int degree, long timestampNs) {
            frames.add(new Object[]{data.clone(), width, height, degree});
        }
    };

    @Test
    public void aSoftCameraRotatesPushedFramesClockwise() {
        CameraManager.ICameraDevice camera = new CameraManager.Enumerator().createCameraDevice("soft_camera");
        camera.setCameraRotation(90);
        camera.setCapturerDataCallback(recorder);
        camera.getSoftCameraDataInterface().onFrame(FRAME.clone(), 4, 2, 0, 1L);
        camera.setCameraRotation(180);
        camera.getSoftCameraDataInterface().onFrame(FRAME.clone(), 4, 2, 0, 2L);

        assertFrame(new byte[]{5, 1, 6, 2, 7, 3, 8, 4, 10, 11, 12, 13}, 2, 4, 90, frames.get(0));
        assertFrame(new byte[]{8, 7, 6, 5, 4, 3, 2, 1, 12, 13, 10, 11}, 4, 2, 180, frames.get(1));
    }

    @Test
    public void capturedFramesAreTurnedToNv21AndRotatedWhenForced() {
        CameraDataCenter center = new CameraDataCenter();
        center.SetCapturerDataCallback(recorder);
        center.onFrameCaptured(new VideoFrame(new NV21Buffer(FRAME.clone(), 4, 2, null), 0, 1L));
        center.setCameraRotationDegree(270);
        center.onFrameCaptured(new VideoFrame(new NV21Buffer(FRAME.clone(), 4, 2, null), 0, 2L));

        assertFrame(FRAME, 4, 2, 0, frames.get(0));
        assertFrame(new byte[]{4, 8, 3, 7, 2, 6, 1, 5, 12, 13, 10, 11}, 2, 4, 270, frames.get(1));
    }

    private static void assertFrame(byte[] data, int width, int height, int degree, Object[] frame) {
        assertArrayEquals(data, (byte[]) frame[0]);
        assertEquals(width, frame[1]);
        assertEquals(height, frame[2]);
        assertEquals(degree, frame[3]);
    }
}
