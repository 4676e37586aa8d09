/*
 * Starts the VT T80 build logged in as alice and checks that its single PTT action works as
 * push-to-talk. Press and release share the action name and are told apart by the int extra
 * "ptt_action": 0 for the press and 1 for the release. host.pttTalks reads the main screen's texts
 * to judge whether the app talked.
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

/** VT T80 (uiType 23, the NJX receiver): its PTT key as the device's PTT action with the key's state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VtT80PttTest {

    @Test
    public void pttKeyTalks() throws Exception {
        AppHost host = new AppHost("VT T80");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        // The same action string carries both states, so the value of ptt_action alone decides
        // whether the key went down or came back up.
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("com.android.action.ptt").putExtra("ptt_action", 0)),
                () -> host.broadcast(new Intent("com.android.action.ptt").putExtra("ptt_action", 1)), () -> AppHost.texts(screen)));
    }
}
