/*
 * Logs in as alice, opens the settings from the main screen's user view and then the video
 * settings, turns on the USB camera switch, and then simulates plugging in a camera. The camera
 * screen that opens must show the USB camera's size and frame rate in its title view.
 */
package com.nordadex.ptt.usb_camera.HandMi.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.SetActivity;
import com.nordadex.ptt.ui.common_view.VideoConfigActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The USB camera: switched on in the video settings, a camera plugged in opens the USB camera
 * screen on it, at the USB camera's ratio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HandMiMainActivityTest {

    @Test
    public void aPluggedCameraOpensTheUsbCameraScreenOnceSwitchedOn() throws Exception {
        AppHost host = new AppHost();
        host.logIn(host.startToLoginScreen(), "alice", "alice-pw");
        // The main screen gets up to 60 s to appear after login, much longer than the 5 s given to
        // each later screen.
        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull(main);
        host.tap(main.findViewById(R.id.viewLeftUser));
        SetActivity settings = host.awaitScreen(SetActivity.class, 5000);
        host.tap(settings.findViewById(R.id.viewVideoConfig));
        VideoConfigActivity video = host.awaitScreen(VideoConfigActivity.class, 5000);
        // Prints the video settings' texts to the test log; nothing is asserted on them.
        System.out.println("video settings: " + AppHost.texts(video.getWindow().getDecorView()));
        // The switch is turned on before the camera is plugged, and the camera screen is awaited
        // only after that.
        host.tap(video.findViewById(R.id.viewUseUsbCameraSwitch));

        host.plugUsbCamera();
        HandMiMainActivity camera = host.awaitScreen(HandMiMainActivity.class, 10000);
        assertNotNull(camera);
        System.out.println("USB camera: " + AppHost.texts(camera.getWindow().getDecorView()));
        // Requires the title texts to contain 1280*720 followed directly by a line break and 25.
        assertTrue(AppHost.texts(camera.findViewById(R.id.viewVideoTitle)).contains("1280*720\n25"));
    }
}
