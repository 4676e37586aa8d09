/*
 * Starts the app as the F100 model logged in as alice, waits for the Patrol group, and checks PTT
 * through the device's ptt down and up broadcasts via host.pttTalks. For SOS it sends down,
 * longpress and up back to back with no wait, so nothing but the longpress broadcast tells this
 * press apart from a short one. The test then waits until the DispatcherStandIn for alice has
 * received something under 1301.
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

/** F100 (uiType 23, the F100 receiver): PTT, and the long press of its SOS key reaching the dispatcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class F100KeysTest {

    @Test
    public void pttAndSosLongPress() throws Exception {
        AppHost host = new AppHost("F100");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("com.android.intent.ptt.down")),
                () -> host.broadcast(new Intent("com.android.intent.ptt.up")), () -> AppHost.texts(screen)));

        // SOS down, long press, up: her dispatcher has her SOS
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("com.android.intent.sos.down"));
        host.broadcast(new Intent("com.android.intent.sos.longpress"));
        host.broadcast(new Intent("com.android.intent.sos.up"));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
    }
}
