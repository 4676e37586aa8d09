package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatGrpActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGroupInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

import thc.utils.files.FileAppHelp;

/**
 * A meeting (a temporary group call of ticked members): the talk in it, carol's and alice's, is
 * kept as no voice record, neither in carol's chat nor in the group's, while alice's talk in her
 * group after it is; the records kept before it, hers and bob's, keep their sound.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GroupCallVoiceRecordTest {

    @Test
    public void talkInAMeetingLeavesNoVoiceRecord() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 20000));

        // her talk and bob's in Patrol, kept before the meeting
        host.press(main.findViewById(R.id.viewPtt));
        host.run(2500);
        host.release(main.findViewById(R.id.viewPtt));
        assertEquals(0, ShadowPocActivity.talk("bob", 11, 2000));
        TextView state = main.findViewById(R.id.viewSpeakState);
        assertTrue(host.runUntil(() -> "Bob".equals(state.getText().toString()), 10000));
        assertTrue(host.runUntil(() -> main.getString(R.string.hint_Idle_waiting).equals(state.getText().toString()), 10000));

        // the meeting of bob and carol, ticked in the member list; carol talks, then alice
        host.tap(main.findViewById(R.id.viewGroup));
        YiDaMemberListActivity members = host.awaitScreen(YiDaMemberListActivity.class, 10000);
        View list = members.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Carol") != null, 10000));
        host.tap(AppHost.withText(list, "Bob").findViewById(R.id.viewSelected));
        host.tap(AppHost.withText(list, "Carol").findViewById(R.id.viewSelected));
        host.tap(members.findViewById(R.id.viewTempCall));
        TempCallActivity meeting = host.awaitScreen(TempCallActivity.class, 10000);
        assertNotNull(meeting);
        TextView names = meeting.findViewById(R.id.viewRemoteNames);
        assertTrue(host.runUntil(() -> names.getText().toString().contains("Carol"), 10000));
        assertEquals(0, ShadowPocActivity.talk("carol", 0, 2000));
        host.run(3000);
        View ptt = meeting.findViewById(R.id.viewPtt);
        long pcm = ShadowPocActivity.pcmReceived();
        host.press(ptt);
        host.run(2500);
        host.release(ptt);
        assertTrue(ShadowPocActivity.pcmReceived() > pcm);
        host.run(2000);
        host.tap(((ViewGroup) meeting.findViewById(R.id.viewAppTopView)).getChildAt(0));
        assertTrue(host.runUntil(meeting::isDestroyed, 10000));

        // carol's chat: no record
        host.tap(AppHost.withText(list, "Carol"));
        host.tap(host.awaitScreen(YiDaMemberInfoActivity.class, 10000).findViewById(R.id.viewSndMsgItem));
        View chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000).getWindow().getDecorView();
        host.run(2000);
        System.out.println("carol's chat: " + AppHost.texts(chat));
        assertEquals(0, AppHost.texts(chat).stream().filter(t -> t.endsWith("\"")).count());
        for (int i = 0; i < 5 && host.top() != main; i++) {
            host.back();
        }

        // back in Patrol, her talk is kept: the group's chat shows it after hers and bob's before
        assertTrue(host.runUntil(() -> ShadowPocActivity.talk("bob", 0, 100) == -1, 10000));
        host.press(main.findViewById(R.id.viewPtt));
        host.run(2500);
        host.release(main.findViewById(R.id.viewPtt));
        host.run(2000);
        host.tap(main.findViewById(R.id.viewTabContacts));
        assertTrue(host.runUntil(() -> host.find("Patrol") != null, 10000));
        host.tap("Patrol");
        host.tap(host.awaitScreen(YiDaGroupInfoActivity.class, 5000).findViewById(R.id.viewSndMsgItem));
        View group = host.awaitScreen(YiDaChatGrpActivity.class, 5000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(group).stream().anyMatch(t -> t.endsWith("\"")), 15000));
        System.out.println("Patrol's chat: " + AppHost.texts(group));
        assertEquals(3, AppHost.texts(group).stream().filter(t -> t.endsWith("\"")).count());
        // each record's sound is there, her two and bob's one, and no other recording
        File voice = new File(FileAppHelp.getInstance().getFileSavePath("voice/"));
        assertEquals(2, clips(voice, "record"));
        assertEquals(1, clips(voice, "play"));
        assertEquals(2, new File(voice, "record").listFiles().length);
    }

    /** The clips of a second or more, as the app keeps them, under voice/record or voice/play. */
    private static long clips(File voice, String kind) {
        return Arrays.stream(new File(voice, kind).listFiles()).filter(f -> f.length() >= 16000).count();
    }
}
