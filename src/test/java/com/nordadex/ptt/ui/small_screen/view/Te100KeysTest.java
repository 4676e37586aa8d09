/*
 * Logs alice in on TELO_TE100, waits for Patrol and checks PTT through the
 * android.intent.action.PTT broadcasts. SOS down and up are then sent with no run time between, a
 * short press. It must put a screen other than the main one on top, listing Night shift. One row
 * down and ENTER then join that group, returning to the main screen.
 */
package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** TELO_TE100 (uiType 29, its own key receiver): PTT, SOS short opens the groups, the keypad joins one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Te100KeysTest {

    @Test
    public void pttAndTheSosKeysGroups() throws Exception {
        AppHost host = new AppHost("TELO_TE100");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("android.intent.action.PTT.down")),
                () -> host.broadcast(new Intent("android.intent.action.PTT.up")), () -> AppHost.texts(screen)));

        // SOS short: the groups; down to Night shift, OK joins it
        host.broadcast(new Intent("unipro.hotkey.sos.down"));
        host.broadcast(new Intent("unipro.hotkey.sos.up"));
        // Checking host.top() != main means Night shift must be listed on a newly opened screen,
        // not on the main one.
        assertTrue(host.runUntil(() -> host.top() != main && AppHost.texts(host.top().getWindow().getDecorView()).contains("Night shift"), 5000));
        // Waits 2500 ms before the keypad presses so the list is ready to take them.
        host.run(2500);
        // One row down from the first entry reaches Night shift, the group after Patrol.
        host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        // Passes only after the main screen is back on top and shows the joined group.
        assertTrue(host.runUntil(() -> host.top() == main && AppHost.texts(screen).contains("Night shift"), 10000));
    }
}
