package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;
import java.util.stream.Collectors;

/**
 * uiType 20 (X8L, VT-T7's screen with the GW sender): the battery icon follows the device's level
 * and charger, and so does the LED (red on the charger, off without it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SmallMainFmTest {

    @Test
    public void theBatteryIconAndTheLedShowTheLevelAndTheCharger() throws Exception {
        AppHost host = new AppHost("X8L");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        assertFalse(led().contains("com.android.action.wlstal.led.open.red"));
        assertTrue(host.batteryIconFollows(main.findViewById(R.id.viewBatteryFlag), main.findViewById(R.id.viewBatteryCharging),
                R.mipmap.battery_3, R.mipmap.battery_4, R.mipmap.battery_0));
        // the LED was red on the charger and is off since it went
        assertTrue(led().contains("com.android.action.wlstal.led.open.red"));
        assertEquals("com.android.action.wlstal.led.close", led().get(led().size() - 1));
        host.printScreen(main);
    }

    /** the LED's broadcasts the app sent, in turn */
    private static List<String> led() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().map(Intent::getAction)
                .filter(a -> a != null && a.startsWith("com.android.action.wlstal.led")).collect(Collectors.toList());
    }
}
