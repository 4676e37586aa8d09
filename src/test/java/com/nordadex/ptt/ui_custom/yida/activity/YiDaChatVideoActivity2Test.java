/*
 * Places a two-way video call from alice to bob through Bob's member info screen and checks it end
 * to end. Bob's terminal has a video party on the host's janus server. Once the call screen shows
 * the connected hint, the room named in bob's call message must list both users publishing, and
 * both local and remote views must be visible. A hangup must send bye to bob, close the screen and
 * remove the room from janus.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaChatVideoActivity2Test {

    @Test
    public void aDuplexVideoCallToBobShowsBothAndHangsUpWithBye() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        // MemberScreen.open takes alice from the main screen to Bob's member info screen.
        YiDaMemberInfoActivity info = MemberScreen.open(host, main, "Bob");

        // In this test viewAddContactsItem on the member info screen is what starts the video
        // call.
        host.tap(info.findViewById(R.id.viewAddContactsItem));
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        TextView state = call.findViewById(R.id.viewVideoState);
        // Allows up to 30000 for the connected hint, the longest wait in this test.
        assertTrue(host.runUntil(() -> call.getString(R.string.hint_video_call_conn_ok).equals(state.getText().toString()), 30000));
        // both publish into her room, each viewing the other
        long room = bob.received("call").get(0).getJSONObject("data").getLongValue("roomId");
        // The room's string form must equal this exact text, so both members, 1001 and 1002, must
        // be publishing in it, in this order, with nobody else there.
        assertTrue(host.runUntil(() -> "[1001 1001 publishing to 1, 1002 1002 publishing to 1]".equals(String.valueOf(host.janus().rooms().get(room))), 15000));
        assertTrue(host.runUntil(() -> "Bob".equals(((TextView) call.findViewById(R.id.viewName)).getText().toString()), 5000));
        assertEquals(View.VISIBLE, call.findViewById(R.id.viewRenderLocal).getVisibility());
        assertEquals(View.VISIBLE, call.findViewById(R.id.viewRenderRemote).getVisibility());

        host.tap(call.findViewById(R.id.viewHangup));
        // Both must hold together: bob got bye and the call screen is destroyed.
        assertTrue(host.runUntil(() -> !bob.received("bye").isEmpty() && call.isDestroyed(), 10000));
        // Checked after the screen closes, since the room goes away only once both have left it.
        assertTrue(host.runUntil(() -> !host.janus().rooms().containsKey(room), 10000));
    }
}
