package com.nordadex.ptt.ui_custom.lawdevices.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;

import java.util.List;

/**
 * The law recorder's (H1) title: its camera button goes from the recorder's lens (2) to the back
 * camera (0), the front one (1) and back to the lens, each previewed in its view; while a video
 * records it is refused with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LawVideoTitleTest {

    @Test
    public void theCameraButtonCyclesTheCamerasUnlessRecording() throws Exception {
        AppHost host = new AppHost("H1");
        LawDevMainActivity main = LawDevice.start(host);
        View normal = main.findViewById(R.id.viewSurfaceViewNormal), law = main.findViewById(R.id.viewSurfaceViewLawDev);
        assertTrue(host.runUntil(() -> ShadowCamera.getLastOpenedCameraId() == 2, 10000));
        assertTrue(law.isShown() && !normal.isShown());
        for (int camera : new int[]{0, 1, 2}) {
            host.run(1100);
            host.tap(main.findViewById(R.id.viewSwitchCamera));
            assertEquals(camera, ShadowCamera.getLastOpenedCameraId());
            assertEquals(camera == 2, law.isShown());
            assertEquals(camera != 2, normal.isShown());
        }

        // a video recording: the button is refused and the lens stays
        String recording = main.getString(R.string.hint_chat_videorecording);
        LawDevice.press(host, 130, 0);
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains(recording), 10000));
        host.run(1100);
        host.tap(main.findViewById(R.id.viewSwitchCamera));
        assertEquals(List.of(main.getString(R.string.hint_audio_video_acquisition) + "," + main.getString(R.string.hint_dont_operation)), AppHost.toast());
        assertEquals(2, ShadowCamera.getLastOpenedCameraId());
        assertTrue(law.isShown());
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains(recording));
    }
}
