/*
 * Covers both directions of video in one login. Alice pulls bob's camera from his member screen
 * and waits for the connected state and for his room on the janus server to show him publishing.
 * She then hangs up and expects bye and the room gone. Next she asks Desk North for her camera
 * from the dispatcher list. The desk calls her back, and the room it views must be hers, published
 * by 1001.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.ui_custom.yida.activity.MemberScreen;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaDispatchInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaOrgDispatcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoChatManagerTest {

    @Test
    public void viewsBobsCameraThenSharesHersWithADesk() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        DispatcherStandIn desks = new DispatcherStandIn(host.broker().address(), "alice").start();

        // bob's camera, from his member screen
        host.tap(MemberScreen.open(host, main, "Bob").findViewById(R.id.viewVideoPullItem));
        YiDaChatVideoActivity2 pull = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        TextView state = pull.findViewById(R.id.viewVideoState);
        assertTrue(host.runUntil(() -> pull.getString(R.string.hint_video_call_conn_ok).equals(state.getText().toString()), 30000));
        long bobsRoom = bob.room();
        // The expected text names bob's id, 1002, as the publisher of the room his party reports.
        assertTrue(host.runUntil(() -> "[1002 1002 publishing to 1]".equals(String.valueOf(host.janus().rooms().get(bobsRoom))), 15000));
        host.tap(pull.findViewById(R.id.viewHangup));
        assertTrue(host.runUntil(() -> !bob.received("bye").isEmpty() && pull.isDestroyed(), 10000));
        // The room must disappear from the server once the pull is hung up.
        assertTrue(host.runUntil(() -> !host.janus().rooms().containsKey(bobsRoom), 10000));

        // her camera, asked for from Desk North's screen
        host.back();
        // Two backs from bob's member screen reach the main screen, whose contacts tab leads to
        // the dispatch group.
        host.back();
        host.tap(main.findViewById(R.id.viewTabContacts));
        host.tap(main.findViewById(R.id.viewDispatchGroup));
        View desksList = host.awaitScreen(YiDaOrgDispatcherActivity.class, 5000).getWindow().getDecorView();
        // shown online (its name selected) once the desk answers the check
        assertTrue(host.runUntil(() -> AppHost.withText(desksList, "Desk North") != null
                && AppHost.withText(desksList, "Desk North").findViewById(R.id.viewMemberName).isSelected(), 10000));
        // Tapped only once the name is selected, which marks the desk as online after it answers
        // the check.
        host.tap(AppHost.withText(desksList, "Desk North"));
        host.tap(host.awaitScreen(YiDaDispatchInfoActivity.class, 5000).findViewById(R.id.viewVideoPushItem));
        // The desk receiving a 1309 message shows her push request reached it; only then does it
        // set up video and call her.
        assertTrue(host.runUntil(() -> !desks.received(1309).isEmpty(), 10000));
        VideoParty north = desks.video("desk-north", host.janus().url());
        north.call("alice", "dispatch");
        YiDaChatVideoActivity2 shared = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(shared);
        assertTrue(host.runUntil(() -> north.viewing() != null, 30000));
        // viewing is read as room id and publisher id, separated by a slash.
        long hersRoom = Long.parseLong(north.viewing().split("/")[0]);
        assertEquals("1001", north.viewing().split("/")[1]);
        assertEquals("[1001 1001 publishing to 1]", String.valueOf(host.janus().rooms().get(hersRoom)));
        // This time the desk hangs up, and her shared screen must close without her doing
        // anything.
        north.hangUp("alice");
        assertTrue(host.runUntil(shared::isDestroyed, 10000));
    }
}
