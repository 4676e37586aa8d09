/*
 * Walks alice's video call through the ways it ends without her: bob refusing with cancel,
 * refusing with error, withdrawing his own call, and carol never answering. Bob's refusal mode is
 * set before each of her calls. Then ended opens the call from his member screen, waits for the
 * call screen to close, and checks she is back on his member page. The unanswered call is timed
 * from open to close and must last at least 14 s.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoCallEndTest {

    @Test
    public void theOtherSideRefusesErrsOrWithdrawsAndAnUnansweredCallHangsUp() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        // Bob is terminal 1002 in north-ops and joins the janus server as a video party, so he can
        // answer or refuse her calls.
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        host.tap(main.findViewById(R.id.viewGroup));
        View members = host.awaitScreen(YiDaMemberListActivity.class, 10000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(members, "Bob") != null, 10000));
        host.tap(AppHost.withText(members, "Bob"));
        YiDaMemberInfoActivity info = host.awaitScreen(YiDaMemberInfoActivity.class, 10000);

        // bob refuses her call (cancel), then answers it with an error: each closes her screen
        bob.refuse("cancel");
        // ended runs once per refusal mode; his member screen stays open between runs, so each tap
        // starts a new call.
        ended(host, info, bob);
        bob.refuse("error");
        ended(host, info, bob);

        // bob withdraws his call before she answers
        bob.refuse(null);
        // The refusal mode was cleared just above with null, so this call is bob's own and arrives
        // as an incoming screen.
        bob.call("alice", "terminal");
        YiDaChatVideoActivity2 incoming = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(incoming);
        assertTrue(host.runUntil(() -> "Bob".equals(((TextView) incoming.findViewById(R.id.viewName)).getText().toString()), 10000));
        // He withdraws while her screen is still ringing, and that alone must close it.
        bob.cancel("alice");
        assertTrue(host.runUntil(incoming::isDestroyed, 10000));

        // carol has no video running: the call hangs up unanswered after 15 s
        host.back();
        // Back from bob's member page to the member list, where carol is found by her shown name.
        host.awaitScreen(YiDaMemberListActivity.class, 5000);
        assertTrue(host.runUntil(() -> AppHost.withText(members, "Carol") != null, 10000));
        host.tap(AppHost.withText(members, "Carol"));
        YiDaMemberInfoActivity carol = host.awaitScreen(YiDaMemberInfoActivity.class, 10000);
        assertNotNull(carol);
        host.tap(carol.findViewById(R.id.viewAddContactsItem));
        YiDaChatVideoActivity2 unanswered = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(unanswered);
        long start = System.currentTimeMillis();
        // The 25 s cap leaves room after the expected 15 s hang-up; the 14000 ms lower bound
        // allows a second of timing slack.
        assertTrue(host.runUntil(unanswered::isDestroyed, 25000));
        assertTrue("hung up after " + (System.currentTimeMillis() - start), System.currentTimeMillis() - start >= 14000);
    }

    /** Her duplex call to bob from his member screen, which his refusal ends. */
    private static void ended(AppHost host, YiDaMemberInfoActivity info, VideoParty bob) {
        // Bob's received calls are counted first, so the wait below sees this call's arrival and
        // not an earlier one.
        int calls = bob.received("call").size();
        // Lets 1.5 s pass before the tap, so it is not taken as a repeat of the previous tap.
        host.run(1500);
        host.tap(info.findViewById(R.id.viewAddContactsItem));
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        assertTrue(host.runUntil(() -> bob.received("call").size() > calls && call.isDestroyed(), 10000));
        // A refusal must leave her back on bob's member screen, ready for the next call.
        assertTrue(host.runUntil(() -> host.top() == info, 5000));
    }
}
