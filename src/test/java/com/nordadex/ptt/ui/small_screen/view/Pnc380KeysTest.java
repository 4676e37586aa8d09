package com.nordadex.ptt.ui.small_screen.view;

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

/** PNC380 (uiType 29, the PNC380 receiver): the PTT key event (142), the smart key short opens the groups, the side key held (132) SOS. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Pnc380KeysTest {

    @Test
    public void pttGroupsAndSos() throws Exception {
        AppHost host = new AppHost("PNC380");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(key(0, 142)),
                () -> host.broadcast(key(1, 142)), () -> AppHost.texts(screen)));

        // the smart key short: the groups; BACK to the main screen
        host.broadcast(new Intent("key.intent.action.smartkey.shortdefine"));
        assertTrue(host.runUntil(() -> host.top() != main && AppHost.texts(host.top().getWindow().getDecorView()).contains("Night shift"), 5000));
        host.back();
        assertTrue(host.runUntil(() -> host.top() == main, 5000));

        // 132 held: her dispatcher has her SOS
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(key(0, 132));
        host.run(1500);
        host.broadcast(key(1, 132));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
    }

    /** the key event as the device's key service broadcasts it (action 0 down, 1 up) */
    private static Intent key(int action, int keycode) {
        return new Intent("com.meigsmart.meigkeyaccessibility.onkeyevent").putExtra("action", action).putExtra("keycode", keycode);
    }
}
