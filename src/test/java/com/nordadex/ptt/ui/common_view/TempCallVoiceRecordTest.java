/*
 * Checks that talk in a temporary call is kept as a voice record in the caller's one-to-one chat.
 * After a 2000 ms talk and a 500 ms talk, the chat is opened from the group's member list and
 * Carol's info screen. It must show a 2" entry, and exactly one text ending in a double quote, so
 * the short talk left no record.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TempCallVoiceRecordTest {

    @Test
    public void carolsTalkInHerTemporaryCallIsKeptInHerChatAndAShortOneIsNot() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 20000));

        assertEquals(0, ShadowPocActivity.call("carol", 2, "alice"));
        TempCallActivity call = host.awaitScreen(TempCallActivity.class, 10000);
        assertNotNull(call);
        // Run time between the call opening, each talk and the hang-up lets every step finish
        // before the next one starts.
        host.run(2000);
        assertEquals(0, ShadowPocActivity.talk("carol", 0, 2000));
        host.run(3000);
        assertEquals(0, ShadowPocActivity.talk("carol", 0, 500));
        host.run(2000);
        assertEquals(0, ShadowPocActivity.hangUp("carol"));
        assertTrue(host.runUntil(() -> call.isDestroyed() && host.top() == main, 10000));

        host.tap(main.findViewById(R.id.viewGroup));
        View members = host.awaitScreen(YiDaMemberListActivity.class, 10000).getWindow().getDecorView();
        // The member list loads asynchronously, so Carol's row is awaited before it is tapped.
        assertTrue(host.runUntil(() -> AppHost.withText(members, "Carol") != null, 10000));
        host.tap(AppHost.withText(members, "Carol"));
        host.tap(host.awaitScreen(YiDaMemberInfoActivity.class, 10000).findViewById(R.id.viewSndMsgItem));
        View chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000).getWindow().getDecorView();
        host.run(1000);
        assertTrue(host.runUntil(() -> AppHost.texts(chat).contains("2\""), 5000));
        // Texts ending in a double quote are the chat's duration labels; a count of one means only
        // the 2" of the long talk was kept.
        assertEquals(1, AppHost.texts(chat).stream().filter(t -> t.endsWith("\"")).count());
    }
}
