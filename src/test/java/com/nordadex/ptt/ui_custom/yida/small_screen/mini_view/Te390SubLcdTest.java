package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** uiType 30 (TELO_TE390): the screens are on the sub screen (sublcd), the PTT key and the knob come by broadcast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Te390SubLcdTest {

    @Test
    public void subScreenShowsTheFailureTheGroupTheTalkAndTheGroupChosenByTheKnob() throws Exception {
        AppHost host = new AppHost("TELO_TE390");
        // null unless the sub screen showed the launcher's failure first
        YiDaSmallMiniMainActivity main = host.startWithWrittenAccount(YiDaSmallMiniMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        String group = main.getString(R.string.group) + ":";
        assertTrue(host.runUntil(() -> host.sublcd().shown().contains(group + "Patrol(3/3)"), 10000));
        host.printScreen(main);
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("android.intent.action.PTT.down")),
                () -> host.broadcast(new Intent("android.intent.action.PTT.up")), host.sublcd()::shown));

        // the knob turned to the group menu, pressed for the list, turned to the next group, pressed to join it
        for (String key : new String[]{"FORWARD_NEW", "SURE", "FORWARD_NEW"}) {
            host.broadcast(new Intent("com.android.action.KEYCODE_" + key));
            host.run(300);
        }
        assertTrue(host.runUntil(() -> host.sublcd().shown().contains("Night shift"), 5000));
        host.printScreen(main);
        host.broadcast(new Intent("com.android.action.KEYCODE_SURE"));
        assertTrue(host.runUntil(() -> host.sublcd().shown().contains(group + "Night shift(2/2)"), 5000));
        host.printScreen(main);
    }
}
