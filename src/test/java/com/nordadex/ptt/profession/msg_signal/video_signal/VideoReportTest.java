/*
 * Tests video reports in both directions. Bob reports to alice, she accepts from the incoming
 * screen, and his room shows him publishing; her hang-up sends him bye. She then pushes her video
 * from his member screen. Bob receives a report and views her feed, and after her hang-up he gets
 * a second bye whose session id matches that report's.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.ui_custom.yida.activity.MemberScreen;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoReportTest {

    @Test
    public void bobPushesHisVideoToHerAndSheHersToHim() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());

        // bob's report opens the incoming screen: she accepts and views his feed
        bob.report("alice");
        // Allows 15 s for the report to reach the app over the broker and raise the incoming
        // screen.
        YiDaChatVideoActivity2 up = host.awaitScreen(YiDaChatVideoActivity2.class, 15000);
        assertNotNull(up);
        assertTrue(host.runUntil(() -> "Bob".equals(((TextView) up.findViewById(R.id.viewName)).getText().toString()), 10000));
        host.tap(up.findViewById(R.id.viewAccept));
        // His room, read from his party, must show his id 1002 publishing before she hangs up.
        assertTrue(host.runUntil(() -> "[1002 1002 publishing to 1]".equals(String.valueOf(host.janus().rooms().get(bob.room()))), 20000));
        host.run(1500); // the screen takes no second tap within a second of the last
        host.tap(up.findViewById(R.id.viewHangup));
        assertTrue(host.runUntil(() -> !bob.received("bye").isEmpty() && up.isDestroyed(), 10000));

        // she pushes hers to bob from his member screen: he views it
        YiDaMemberInfoActivity info = MemberScreen.open(host, main, "Bob");
        host.tap(info.findViewById(R.id.viewVideoPushItem));
        YiDaChatVideoActivity2 push = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(push);
        // Her push reaches bob as a report message, and he starts viewing her feed from it.
        assertTrue(host.runUntil(() -> !bob.received("report").isEmpty() && bob.viewing() != null, 20000));
        // The room id is read from the report's data, so the room checked below is the one she
        // announced.
        long room = bob.received("report").get(0).getJSONObject("data").getLongValue("roomId");
        assertTrue(host.runUntil(() -> "[1001 1001 publishing to 1]".equals(String.valueOf(host.janus().rooms().get(room))), 15000));
        host.run(1500);
        host.tap(push.findViewById(R.id.viewHangup));
        // Two byes are expected: the first from the earlier hang-up, the second from this one.
        assertTrue(host.runUntil(() -> bob.received("bye").size() == 2 && push.isDestroyed(), 10000));
        assertTrue(host.runUntil(() -> bob.viewing() == null, 10000));
        // The second bye carries the same session id as her report, which ties this hang-up to
        // that push.
        assertEquals(bob.received("bye").get(1).getString("sessionId"), bob.received("report").get(0).getString("sessionId"));
    }
}
