/*
 * Starts the TELO_M5 build logged in as alice and checks its key broadcasts. The PTT down and up
 * actions must make the app talk. P3 down must move the main screen from Patrol to the next group,
 * Night shift. P2 down must then move it back to Patrol. The order matters: P2 is checked only
 * after P3, so the step back starts from the second group rather than from the first.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** TELO_M5 (uiType 23, its own key receiver): PTT, P3 to the next group, P2 back to the one before. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TeloM5KeysTest {

    @Test
    public void pttAndGroupKeys() throws Exception {
        AppHost host = new AppHost("TELO_M5");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("android.intent.action.PTT.down")),
                () -> host.broadcast(new Intent("android.intent.action.PTT.up")), () -> AppHost.texts(screen)));

        // Only the down action is sent for P3; the group change is expected without any matching
        // up broadcast.
        host.broadcast(new Intent("android.intent.action.P3.down"));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Night shift"), 10000));
        // Sent while Night shift is showing, so seeing Patrol again shows a move back by one
        // group, not a screen left unchanged.
        host.broadcast(new Intent("android.intent.action.P2.down"));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
    }
}
