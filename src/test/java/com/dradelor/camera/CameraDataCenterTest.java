/*
 * Robolectric tests feeding 4x2 frames into a soft camera device and into CameraDataCenter,
 * recording each frame the callback receives as data, width, height and degree. They check that a
 * forced rotation swaps width and height and reports the forced degree, and that without one a
 * captured frame keeps its size and degree 0.
 */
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
 * A camera's forced rotation: whether CameraDataCenter turns a frame, and the size and degree it
 * reports. The pixels themselves come from the YuvHelper conversions and are not checked here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraDataCenterTest {
    /**
     * Twelve bytes, 4*2*3/2, one 4:2:0 frame of 4x2: eight luma bytes, then four chroma bytes.
     */
    private static final byte[] FRAME = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13};
    private final List<Object[]> frames = new ArrayList<>();
    private final ISoftCameraCallback recorder = new ISoftCameraCallbackImpl() {
        @Override
        public void onFrame(byte[] data, int width, int height, int degree, long timestampNs) {
            // Copies the data so later frames cannot change what was recorded.
            frames.add(new Object[]{data.clone(), width, height, degree});
        }
    };

    @Test
    public void aSoftCameraTurnsPushedFramesOnlyWhenTheirDegreeDiffers() {
        CameraManager.ICameraDevice camera = new CameraManager.Enumerator().createCameraDevice("soft_camera");
        // Forced to 90: the first frame, at 0, is turned and reported as 2x4; the second, already
        // at 90, passes through unturned with its bytes intact.
        camera.setCameraRotation(90);
        camera.setCapturerDataCallback(recorder);
        camera.getSoftCameraDataInterface().onFrame(FRAME.clone(), 4, 2, 0, 1L);
        camera.getSoftCameraDataInterface().onFrame(FRAME.clone(), 4, 2, 90, 2L);

        assertFrame(2, 4, 90, frames.get(0));
        assertFrame(4, 2, 90, frames.get(1));
        assertArrayEquals(FRAME, (byte[]) frames.get(1)[0]);
    }

    @Test
    public void capturedFramesKeepTheirRotationUnlessOneIsForced() {
        CameraDataCenter center = new CameraDataCenter();
        center.SetCapturerDataCallback(recorder);
        center.onFrameCaptured(new VideoFrame(new NV21Buffer(FRAME.clone(), 4, 2, null), 0, 1L));
        // Set between the two frames, so only the second, captured at 0, is turned and reported as
        // 2x4 at 270.
        center.setCameraRotationDegree(270);
        center.onFrameCaptured(new VideoFrame(new NV21Buffer(FRAME.clone(), 4, 2, null), 0, 2L));

        assertFrame(4, 2, 0, frames.get(0));
        assertFrame(2, 4, 270, frames.get(1));
    }

    /**
     * Index 0 holds the data and is checked only where a test needs it.
     */
    private static void assertFrame(int width, int height, int degree, Object[] frame) {
        assertEquals(width, frame[1]);
        assertEquals(height, frame[2]);
        assertEquals(degree, frame[3]);
    }
}
