/*
 * Exercises three features as alice from one main screen: the member list's search filter, the
 * group chat's talk bar, and clearing a group's chat history. The search part also shows that an
 * empty query brings the full list back. The talk bar part checks that the sound button toggles
 * AudioManager between communication and normal mode, and that holding PTT grows
 * ShadowPocActivity's received PCM count. A typed message is then sent in Patrol's chat and
 * cleared from YiDaGroupInfoActivity, and a new chat screen must not show it.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ChatExtrasTest {

    @Test
    public void theMemberListIsSearchedTheChatsTalkBarTalksAndAGroupsChatHistoryIsCleared() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);

        // search in the members: by a part of the name, as written (a lower-case one finds no one)
        host.tap(main.findViewById(R.id.viewGroup));
        YiDaMemberListActivity list = host.awaitScreen(YiDaMemberListActivity.class, 10000);
        View members = list.getWindow().getDecorView();
        // Both names must be listed before typing, so Bob's later absence comes from the filter
        // and not from a list still loading.
        assertTrue(host.runUntil(() -> AppHost.withText(members, "Bob") != null && AppHost.withText(members, "Carol") != null, 10000));
        TextView search = list.findViewById(R.id.viewETInput);
        host.type(search, "Car");
        assertTrue(host.runUntil(() -> AppHost.withText(members, "Bob") == null && AppHost.withText(members, "Carol") != null, 5000));
        host.type(search, "car");
        assertTrue(host.runUntil(() -> AppHost.withText(members, "Carol") == null, 5000));
        host.type(search, "");
        assertTrue(host.runUntil(() -> AppHost.withText(members, "Bob") != null && AppHost.withText(members, "Carol") != null, 5000));
        host.back();

        // a message in Patrol's chat, then its history cleared from the group's details
        host.tap(main.findViewById(R.id.viewTabContacts));
        assertTrue(host.runUntil(() -> host.find("Patrol") != null, 10000));
        host.tap("Patrol");
        YiDaGroupInfoActivity info = host.awaitScreen(YiDaGroupInfoActivity.class, 5000);
        host.tap(info.findViewById(R.id.viewSndMsgItem));
        YiDaChatGrpActivity chat = host.awaitScreen(YiDaChatGrpActivity.class, 5000);
        // the talk bar: its sound button puts the audio in call mode and back, its button talks
        AudioManager audio = chat.getSystemService(AudioManager.class);
        View bar = chat.findViewById(R.id.viewPttBottomView);
        host.tap(bar.findViewById(R.id.viewSound));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        host.tap(bar.findViewById(R.id.viewSound));
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        // The PCM count is sampled just before the press, so the check needs more than 3200
        // received during this press, not since the app started.
        long pcm = ShadowPocActivity.pcmReceived();
        host.press(bar.findViewById(R.id.viewPtt));
        assertTrue(host.runUntil(() -> ShadowPocActivity.pcmReceived() > pcm + 3200, 10000));
        host.release(bar.findViewById(R.id.viewPtt));
        // The bottom bar is toggled before typing, and the EditText is found as the first one
        // inside viewYiDaChatInputView.
        host.tap(chat.findViewById(R.id.viewBottomChange));
        host.type(AppHost.first(chat.findViewById(R.id.viewYiDaChatInputView), EditText.class), "to be cleared");
        host.tap(chat.getString(R.string.chat_input_send));
        assertTrue(host.runUntil(() -> AppHost.withText(chat.getWindow().getDecorView(), "to be cleared") != null, 10000));
        host.back();
        // The 1000 ms run after back lets the group info screen return to the top before its clear
        // item is tapped.
        host.run(1000);
        host.tap(info.findViewById(R.id.viewClearMsgItem));
        assertTrue(AppHost.toast().contains(info.getString(R.string.clear_msg)));
        host.run(1600);
        host.tap(info.findViewById(R.id.viewSndMsgItem));
        YiDaChatGrpActivity again = host.awaitScreen(YiDaChatGrpActivity.class, 5000);
        // A new chat instance is required, so its history is loaded after the clear rather than
        // kept from the old screen.
        assertTrue(again != chat);
        host.run(1000);
        assertNull(AppHost.withText(again.getWindow().getDecorView(), "to be cleared"));
    }
}
