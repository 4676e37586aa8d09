/*
 * Starts the app as the L243 model logged in as alice, waits for the Patrol group on the main
 * screen, and checks PTT through the side key's PTT keydown and keyup broadcasts via
 * host.pttTalks. It then starts a DispatcherStandIn for alice, sends the SOS keydown and keyup
 * broadcasts 1500 ms apart, and waits until that desk has received something under 1301.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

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

/** L243 (uiType 23, the L243 receiver): its side PTT key, and its side SOS key held reaching the dispatcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class L243KeysTest {

    @Test
    public void pttAndSosHeld() throws Exception {
        AppHost host = new AppHost("L243");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("android.intent.action.side_key.keydown.PTT")),
                () -> host.broadcast(new Intent("android.intent.action.side_key.keyup.PTT")), () -> AppHost.texts(screen)));

        // SOS held: her dispatcher has her SOS
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("android.intent.action.side_key.keydown.SOS"));
        // The 1500 ms gap turns this SOS press into a hold rather than a short press.
        host.run(1500);
        host.broadcast(new Intent("android.intent.action.side_key.keyup.SOS"));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
    }
}
