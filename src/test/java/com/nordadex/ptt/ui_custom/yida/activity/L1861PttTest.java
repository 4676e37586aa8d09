/*
 * Starts the app as the L1861 model logged in as alice, waits for the Patrol group on the main
 * screen, then checks through host.pttTalks that key 276 arriving as down and up events makes the
 * app talk.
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

/** L1861 (uiType 23, its key receiver): the PTT key (276) as the device's accessibility service hands it on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class L1861PttTest {

    @Test
    public void pttKeyTalks() throws Exception {
        AppHost host = new AppHost("L1861");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(key(KeyEvent.ACTION_DOWN)), () -> host.broadcast(key(KeyEvent.ACTION_UP)),
                () -> AppHost.texts(screen)));
    }

    /**
     * Puts the KeyEvent in the extra named KeyEvent; only the action differs between the down and
     * up calls, while the key code stays 276.
     */
    private static Intent key(int action) {
        return new Intent("com.android.action.wlstal.AccessibilityService.KeyEven").putExtra("KeyEvent", new KeyEvent(action, 276));
    }
}
