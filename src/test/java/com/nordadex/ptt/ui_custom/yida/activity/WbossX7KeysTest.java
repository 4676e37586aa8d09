/*
 * Starts the WBOSS X7 build logged in as alice and checks PTT and SOS. PTT down and up must make
 * the app talk. SOS down alone must reach alice's dispatcher desk as a message of kind 1301,
 * before any SOS up is sent. The up broadcast is sent only after that check, so the SOS is proven
 * to leave on the key going down.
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

/** WBOSS X7 (uiType 23, the WBOSS X7 receiver): PTT, and the SOS key reaching the dispatcher as it goes down. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WbossX7KeysTest {

    @Test
    public void pttAndSos() throws Exception {
        AppHost host = new AppHost("WBOSS X7");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("android.intent.action.PTT.down")),
                () -> host.broadcast(new Intent("android.intent.action.PTT.up")), () -> AppHost.texts(screen)));

        // The desk is started after the PTT check, so its received list holds only what comes
        // after the SOS key.
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("android.intent.action.SOS.down"));
        // The wait sits between down and up: if the app only sent SOS on release, this check would
        // time out.
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
        // Sent after the check so the key does not stay held for the rest of the run.
        host.broadcast(new Intent("android.intent.action.SOS.up"));
    }
}
