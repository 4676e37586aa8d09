/*
 * Checks the HF key broadcasts. The PTT down and up pair must pass host.pttTalks. P2 up opens a
 * screen listing Bob, which BACK closes, and P3 up opens a screen listing Night shift.
 */
package com.nordadex.ptt.ui.small_screen.view;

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

/** HF (uiType 29, the HF receiver): PTT, P2 opens the members, P3 the groups. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HfKeysTest {

    @Test
    public void pttMembersAndGroupsByItsKeys() throws Exception {
        AppHost host = new AppHost("HF");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        // Keys are sent only once Patrol, alice's working group, shows on main within 10 s.
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("unipro.hotkey.ptt.down")),
                () -> host.broadcast(new Intent("unipro.hotkey.ptt.up")), () -> AppHost.texts(screen)));

        // P2: Patrol's members; BACK to the main screen
        host.broadcast(new Intent("unipro.hotkey.p2.up"));
        // Requiring a top screen other than main keeps a name shown on main from passing; Bob is
        // one of Patrol's members.
        assertTrue(host.runUntil(() -> host.top() != main && AppHost.texts(host.top().getWindow().getDecorView()).contains("Bob"), 5000));
        host.back();
        // Main must be back on top within 5 s before P3 is sent, so the next check's screen other
        // than main is the one P3 opens.
        assertTrue(host.runUntil(() -> host.top() == main, 5000));

        // P3: the groups
        host.broadcast(new Intent("unipro.hotkey.p3.up"));
        assertTrue(host.runUntil(() -> host.top() != main && AppHost.texts(host.top().getWindow().getDecorView()).contains("Night shift"), 5000));
    }
}
