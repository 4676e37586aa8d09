/*
 * Starts the RS805 build logged in as alice and checks push-to-talk by two separate routes. Both
 * routes go through host.pttTalks, which is given a press action, a release action and a reader of
 * the main screen's texts. The first route sends the device's own PTT down and up actions. The
 * second sends global-button broadcasts, each carrying a key event with code 261. A pause between
 * the two routes lets the button's guard run out, so the second press is not swallowed.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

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

/** RS805 (uiType 23, the RS805/P8 receiver): PTT by its action, and by the global button's key event (261). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Rs805PttTest {

    @Test
    public void pttByActionAndByGlobalButton() throws Exception {
        AppHost host = new AppHost("RS805");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        // Waiting for the group name Patrol makes sure the main screen has loaded its group before
        // any PTT is sent; otherwise a press could arrive with nothing to talk to.
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("com.android.intent.ptt.down")),
                () -> host.broadcast(new Intent("com.android.intent.ptt.up")), () -> AppHost.texts(screen)));
        host.run(1100); // the PTT button's one-second guard
        assertTrue(host.pttTalks(() -> host.broadcast(button(KeyEvent.ACTION_DOWN)), () -> host.broadcast(button(KeyEvent.ACTION_UP)),
                () -> AppHost.texts(screen)));
    }

    /**
     * Builds the global-button broadcast for one key action: ACTION_DOWN for the press, ACTION_UP
     * for the release, always with key code 261 in the EXTRA_KEY_EVENT extra.
     */
    private static Intent button(int action) {
        return new Intent(Intent.ACTION_GLOBAL_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, 261));
    }
}
