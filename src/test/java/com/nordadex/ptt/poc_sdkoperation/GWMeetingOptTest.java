/*
 * Covers two call types started from the member list. A half-duplex temporary meeting is started
 * with two ticked members and must show both names and the current speaker, then end when the
 * first title-bar control is tapped. A full-duplex call from a member's screen must send and play
 * audio at the same time. Each call's end is confirmed when the simulated member's talk request
 * returns -1.
 */
package com.nordadex.ptt.poc_sdkoperation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ShadowSpeakerAudioTrack;
import com.nordadex.ptt.ui.common_view.TempCallActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaDuplexCallActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GWMeetingOptTest {

    @Test
    public void aHalfDuplexMeetingOfTickedMembersAndAFullDuplexCallEachQuit() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        host.tap(main.findViewById(R.id.viewGroup));
        YiDaMemberListActivity members = host.awaitScreen(YiDaMemberListActivity.class, 10000);
        View list = members.getWindow().getDecorView();
        // The list loads asynchronously; the test waits for the last expected name.
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Carol") != null, 10000));

        // bob and carol ticked, then the bottom menu's call
        host.tap(AppHost.withText(list, "Bob").findViewById(R.id.viewSelected));
        host.tap(AppHost.withText(list, "Carol").findViewById(R.id.viewSelected));
        host.tap(members.findViewById(R.id.viewTempCall));
        TempCallActivity meeting = host.awaitScreen(TempCallActivity.class, 10000);
        assertNotNull(meeting);
        TextView names = meeting.findViewById(R.id.viewRemoteNames);
        assertTrue(host.runUntil(() -> names.getText().toString().contains("Bob") && names.getText().toString().contains("Carol"), 10000));
        // 0 means the simulated server let carol talk.
        assertTrue(ShadowPocActivity.talk("carol", 0, 1000) == 0);
        ViewGroup title = meeting.findViewById(R.id.viewAppTopView);
        assertTrue(host.runUntil(() -> AppHost.texts(title).contains("Carol"), 10000));
        // The first child of the top bar quits the meeting.
        host.tap(title.getChildAt(0));
        assertTrue(host.runUntil(meeting::isDestroyed, 10000));
        // After the meeting ends, a talk request from bob is refused with -1; the test polls up to
        // 10 s for that.
        assertTrue(host.runUntil(() -> ShadowPocActivity.talk("bob", 0, 100) == -1, 10000));

        // a full-duplex call from bob's member screen: both ways at once, no button to hold
        host.tap(AppHost.withText(list, "Bob"));
        YiDaMemberInfoActivity bob = host.awaitScreen(YiDaMemberInfoActivity.class, 10000);
        host.tap(bob.findViewById(R.id.viewTwoWayCallItem));
        YiDaDuplexCallActivity duplex = host.awaitScreen(YiDaDuplexCallActivity.class, 10000);
        assertNotNull(duplex);
        assertTrue(host.runUntil(() -> "Bob".equals(((TextView) duplex.findViewById(R.id.viewRemoteNames)).getText().toString()), 10000));
        long pcm = ShadowPocActivity.pcmReceived();
        // PCM from the terminal grows by more than 3200 with nothing pressed, showing that the
        // call sends audio on its own.
        assertTrue(host.runUntil(() -> ShadowPocActivity.pcmReceived() > pcm + 3200, 10000));
        long played = ShadowSpeakerAudioTrack.framesWritten();
        assertTrue(ShadowPocActivity.talk("bob", 0, 1000) == 0);
        // At the same time, bob's speech must reach the speaker, more than 4000 frames beyond the
        // count taken before he talks.
        assertTrue(host.runUntil(() -> ShadowSpeakerAudioTrack.framesWritten() > played + 4000, 10000));
        host.tap(((ViewGroup) duplex.findViewById(R.id.viewAppTopView)).getChildAt(0));
        assertTrue(host.runUntil(duplex::isDestroyed, 10000));
        assertTrue(host.runUntil(() -> ShadowPocActivity.talk("bob", 0, 100) == -1, 10000));
    }
}
