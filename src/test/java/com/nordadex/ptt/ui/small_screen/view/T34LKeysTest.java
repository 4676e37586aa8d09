package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * T3 4L (uiType 29, its own key receiver): PTT, the SOS key held reaching the dispatcher, and VB's next group stepping
 * from the group a dispatcher moved her into.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class T34LKeysTest {

    @Test
    public void pttAndSosHeld() throws Exception {
        AppHost host = new AppHost("T3 4L");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("unipro.hotkey.ptt.down")),
                () -> host.broadcast(new Intent("unipro.hotkey.ptt.up")), () -> AppHost.texts(screen)));

        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("unipro.hotkey.sos.down"));
        // The run time between down and up is what makes this a held press; a down and up with
        // nothing between would be a short one.
        host.run(1500);
        host.broadcast(new Intent("unipro.hotkey.sos.up"));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));

        // The server-side move is expected to return 0; the screen must then follow it without any
        // key.
        assertEquals(0, ShadowPocActivity.moveTo(12));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Night shift"), 10000));
        host.broadcast(new Intent("unipro.hotkey.vb.down"));
        host.broadcast(new Intent("unipro.hotkey.vb.up"));
        // Both the server's group for alice and the screen's text must agree before the step
        // counts as done.
        assertTrue(host.runUntil(() -> ShadowPocActivity.groupOf("alice") == 11 && AppHost.texts(screen).contains("Patrol"), 10000));
    }
}
