/*
 * Runs an incoming video call from terminal 1002 to the logged-in account, then a second call from
 * the same terminal. The first call rings on the call screen, is accepted, and reaches the
 * connected state. The test then checks in host.janus().rooms() that each side publishes into a
 * room, and that the caller's hang-up closes the screen and removes her room. The second call must
 * open a new call screen instance. Refusing it must send the caller a cancel and remove the
 * caller's room. Both calls share one host, so the second also shows that the first screen's
 * teardown leaves the app able to take another call.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoSignalRcvTest {

    @Test
    public void bobsVideoCallIsAcceptedAndHungUpThenAnotherRefused() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());

        bob.call("alice", "terminal");
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        // Both conditions sit in one runUntil, so it passes in whichever order the ringing reply
        // and the caller's name arrive.
        assertTrue(host.runUntil(() -> !bob.received("ringing").isEmpty()
                && "Bob".equals(((TextView) call.findViewById(R.id.viewName)).getText().toString()), 10000));
        host.tap(call.findViewById(R.id.viewAccept));
        TextView state = call.findViewById(R.id.viewVideoState);
        assertTrue(host.runUntil(() -> call.getString(R.string.hint_video_call_conn_ok).equals(state.getText().toString()), 10000));
        // each views the other's camera
        assertTrue(host.runUntil(() -> bob.viewing() != null
                && "[1002 1002 publishing to 1]".equals(String.valueOf(host.janus().rooms().get(bob.room()))), 20000));
        // The part of the caller's viewing() value before its first slash is her room id; for
        // example "1234/x" gives 1234, which is then the key looked up in the rooms map.
        long hers = Long.parseLong(bob.viewing().split("/")[0]);
        assertEquals("[1001 1001 publishing to 1]", String.valueOf(host.janus().rooms().get(hers)));

        // his bye (and his camera gone) ends the call: her screen closes, her room with it
        bob.hangUp("alice");
        assertTrue(host.runUntil(() -> call.isDestroyed() && !host.janus().rooms().containsKey(hers), 10000));

        bob.call("alice", "terminal");
        // Comparing against the old reference excludes the destroyed first screen, so the wait
        // ends only on a new instance.
        assertTrue(host.runUntil(() -> host.top() instanceof YiDaChatVideoActivity2 && host.top() != call, 10000));
        YiDaChatVideoActivity2 second = (YiDaChatVideoActivity2) host.top();
        assertNotSame(call, second);
        host.tap(second.findViewById(R.id.viewRefuse));
        assertTrue(host.runUntil(() -> !bob.received("cancel").isEmpty() && second.isDestroyed(), 10000));
        // The caller's own room is checked here because the hang-up check covered only her room.
        assertTrue(host.runUntil(() -> !host.janus().rooms().containsKey(bob.room()), 10000));
    }
}
