package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** CT528 (uiType 29, its own key receiver): its PTT key by broadcast, and P2 held sending one SOS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Ct528PttTest {

    @Test
    public void pttKeyTalksAndP2HeldSendsOneSos() throws Exception {
        AppHost host = new AppHost("CT528");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("unipro.hotkey.ptt.down")),
                () -> host.broadcast(new Intent("unipro.hotkey.ptt.up")), () -> AppHost.texts(screen)));

        // Started before P2 is pressed, so everything it receives under 1301 from here on is
        // counted.
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("unipro.hotkey.p2.down"));
        // The 1.5 s between down and the long event plays the key as held, and up follows the long
        // event straight away.
        host.run(1500);
        host.broadcast(new Intent("unipro.hotkey.p2.long"));
        host.broadcast(new Intent("unipro.hotkey.p2.up"));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
        // After the first one arrives, a further 3 s must pass without a second: runUntil
        // returning false here means the count stayed at one.
        assertFalse(host.runUntil(() -> desk.received(1301).size() > 1, 3000));
    }
}
