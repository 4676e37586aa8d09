package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** uiType 20 (VT-T7): the battery icon follows the device's level and charger. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SmallMainFmTest {

    @Test
    public void theBatteryIconShowsTheLevelAndTheCharger() throws Exception {
        AppHost host = new AppHost("VT-T7");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        ImageView flag = main.findViewById(R.id.viewBatteryFlag);
        View charging = main.findViewById(R.id.viewBatteryCharging);
        // the device starts at 80 % off its charger
        assertTrue(AppHost.shows(flag, R.mipmap.battery_3));
        assertEquals(View.GONE, charging.getVisibility());

        // on the charger at 20 %: charging, the icon filling from its level to full
        host.battery(20, true);
        assertTrue(host.runUntil(() -> flag.getDrawable() instanceof AnimationDrawable, 3000));
        assertEquals(View.VISIBLE, charging.getVisibility());
        assertEquals(4, ((AnimationDrawable) flag.getDrawable()).getNumberOfFrames());
        assertTrue(((AnimationDrawable) flag.getDrawable()).isRunning());

        host.battery(100, true);
        assertTrue(host.runUntil(() -> AppHost.shows(flag, R.mipmap.battery_4), 3000));
        assertEquals(View.VISIBLE, charging.getVisibility());

        // off the charger at 8 %: empty, not charging
        host.battery(8, false);
        assertTrue(host.runUntil(() -> AppHost.shows(flag, R.mipmap.battery_0), 3000));
        assertEquals(View.GONE, charging.getVisibility());
        host.printScreen(main);
    }
}
