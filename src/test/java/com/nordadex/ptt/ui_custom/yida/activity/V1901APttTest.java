/*
 * Starts the V1901A build logged in as alice and checks that its long-press volume-up broadcast
 * works as push-to-talk. Press and release use the same action name and differ only in the int
 * extra "action": 0 is sent as the press and 1 as the release. host.pttTalks then judges from the
 * main screen's texts whether the app talked.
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

/** V1901A (uiType 23, the V1901A receiver): the volume-up key held is its PTT key (action 0 press, 1 release). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class V1901APttTest {

    @Test
    public void volumeUpHeldTalks() throws Exception {
        AppHost host = new AppHost("V1901A");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        // Both broadcasts share one action string, so the receiver must read the "action" extra;
        // with the values swapped, the release would come before the press.
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("vivo.app.action.VIVO_EMM_VOLUMEUP_LONGPRESS").putExtra("action", 0)),
                () -> host.broadcast(new Intent("vivo.app.action.VIVO_EMM_VOLUMEUP_LONGPRESS").putExtra("action", 1)), () -> AppHost.texts(screen)));
    }
}
