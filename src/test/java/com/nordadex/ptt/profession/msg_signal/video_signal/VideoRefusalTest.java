/*
 * Puts alice in an accepted call with bob, then has Desk North call her. The desk must get a
 * cancel with the reason user is busy, while her call screen stays on top. The desk then shares
 * its view: bob gets bye and her call screen closes. The share screen opens no sooner than 2 s
 * after the share was sent, and the desk's room shows its expected publisher text.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaVideoShareViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoRefusalTest {

    @Test
    public void aSecondCallInACallGetsBusyAndADesksSharedViewHangsTheCallUp() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        DispatcherStandIn desks = new DispatcherStandIn(host.broker().address(), "alice").start();
        VideoParty north = desks.video("desk-north", host.janus().url());

        bob.call("alice", "terminal");
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        assertTrue(host.runUntil(() -> "Bob".equals(((TextView) call.findViewById(R.id.viewName)).getText().toString()), 10000));
        // Accepting brings the screen to the connected state, so the busy check below meets a call
        // that is already up, not one still ringing.
        host.tap(call.findViewById(R.id.viewAccept));
        assertTrue(host.runUntil(() -> call.getString(R.string.hint_video_call_conn_ok)
                .equals(((TextView) call.findViewById(R.id.viewVideoState)).getText().toString()), 10000));

        // the desk's call during hers: busy
        north.call("alice", "terminal");
        // The desk receives a cancel in place of her phone ringing.
        assertTrue(host.runUntil(() -> !north.received("cancel").isEmpty(), 10000));
        assertEquals("user is busy", north.received("cancel").get(0).getJSONObject("data").getString("reason"));
        // Her call screen must still be on top, showing the second call opened nothing.
        assertEquals(call, host.top());

        // the desk shares its view: bob's call is hung up, the share opens 2 s later
        long shared = System.currentTimeMillis();
        // The clock was read just before the share, so the 2 s gap below is measured from this
        // send.
        north.shareView("alice");
        assertTrue(host.runUntil(() -> !bob.received("bye").isEmpty() && call.isDestroyed(), 10000));
        YiDaVideoShareViewActivity view = host.awaitScreen(YiDaVideoShareViewActivity.class, 10000);
        assertNotNull(view);
        // The share screen must open at least 2000 ms after the share was sent.
        assertTrue("opened after " + (System.currentTimeMillis() - shared), System.currentTimeMillis() - shared >= 2000);
        // Allows up to 20 s for the desk's room to show its publisher text.
        assertTrue(host.runUntil(() -> "[9001 desk-north publishing to 1]".equals(String.valueOf(host.janus().rooms().get(north.room()))), 20000));
    }
}
