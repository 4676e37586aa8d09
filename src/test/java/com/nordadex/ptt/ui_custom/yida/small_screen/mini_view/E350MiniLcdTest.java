/*
 * Drives the E350 mini main activity through the key monitor's handler and checks, after each
 * step, the lines the small LCD shows. It waits for the joined group, checks a PTT talk, steps
 * through the group list with volume down, joins the chosen group with PTT, then has carol talk
 * into it. Each wait is bounded by runUntil with a timeout, so a screen that never appears fails
 * its assertion instead of hanging the test.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.IGotaKeyHandler;
import android.view.KeyEvent;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

/** uiType 30 (E350): the screens are on the small LCD, the keys come through the device's key monitor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class E350MiniLcdTest {

    @Test
    public void lcdShowsTheGroupTheTalkAndTheGroupChosenByKeys() throws Exception {
        AppHost host = new AppHost("E350");
        YiDaSmallMiniMainActivity main = host.startWithWrittenAccount(YiDaSmallMiniMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        // equals rather than contains demands that the main mode draw exactly one line, the group
        // name.
        assertTrue(host.runUntil(() -> host.lcd().shown().equals(List.of("Patrol")), 10000));
        host.printScreen(main);
        IGotaKeyHandler keys = host.keyMonitor().handler();
        // pttTalks takes the press, the release and the screen reader as callbacks, so the same
        // check serves keys from the monitor and text from the LCD.
        assertTrue(host.pttTalks(keys::onPTTKeyDown, keys::onPTTKeyUp, host.lcd()::shown));

        // the mode key to the group list, volume down twice to the next group, PTT chooses it
        keys.onKeyUp(283);
        // The 300 ms run lets the mode key switch the LCD to the list before volume down is
        // handled there.
        host.run(300);
        keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN);
        // The first volume down lands on Patrol, the current group; only the second reaches Night
        // shift.
        assertTrue(host.runUntil(() -> host.lcd().shown().contains("Patrol"), 5000));
        keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(host.runUntil(() -> host.lcd().shown().contains("Night shift"), 5000));
        host.printScreen(main);
        keys.onPTTKeyDown();
        keys.onPTTKeyUp();
        // Exact equality shows that PTT left the list and the main mode came back with Night shift
        // as its only line.
        assertTrue(host.runUntil(() -> host.lcd().shown().equals(List.of("Night shift")), 5000));
        // alice now hears the group chosen
        assertEquals(0, ShadowPocActivity.talk("carol", 12, 1000));
        assertTrue(host.runUntil(() -> host.lcd().shown().contains("Carol"), 5000));
        host.printScreen(main);
    }
}
