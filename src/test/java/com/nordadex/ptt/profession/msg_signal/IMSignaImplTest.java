/*
 * Sets up a video call from desk-north to alice and waits until the desk is viewing her stream.
 * The desk then sends a camera-close switch. The app must answer with bye and close its call
 * screen, and the desk must stop viewing.
 */
package com.nordadex.ptt.profession.msg_signal;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class IMSignaImplTest {

    @Test
    public void theDeskClosingTheCameraHangsItsCallUpWithBye() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        DispatcherStandIn desks = new DispatcherStandIn(host.broker().address(), "alice").start();
        VideoParty north = desks.video("desk-north", host.janus().url());
        north.call("alice", "dispatch");
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        // Up to 30 s, since viewing needs the media session through the janus server to come up.
        assertTrue(host.runUntil(() -> north.viewing() != null, 30000));

        // Sent only after viewing has started, so the bye below ends a running call, not a ringing
        // one.
        desks.sendCameraSwitch("desk-north", "alice", "close");
        assertTrue(host.runUntil(() -> !north.received("bye").isEmpty() && call.isDestroyed(), 10000));
        assertTrue(host.runUntil(() -> north.viewing() == null, 10000));
    }
}
