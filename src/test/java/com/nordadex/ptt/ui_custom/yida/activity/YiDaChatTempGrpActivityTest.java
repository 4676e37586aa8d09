/*
 * Checks a temporary group's conversation from alice's side. Bob publishes a kind 1103 message
 * with type 2, whose id is the members' uids joined in uid order and whose name is their names
 * joined. The message must show on the main screen and open YiDaChatTempGrpActivity with the
 * joined names as title. Alice's answer must then reach bob with type 2 and the same joined id as
 * gid, and show in her chat.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A temporary group's conversation: bob's text to alice, bob and carol, opened from the list, answered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YiDaChatTempGrpActivityTest {

    @Test
    public void aTemporaryGroupsMessageOpensItsChatWhereTheAnswerReachesTheGroup() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TerminalStandIn bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops");

        // the temporary group as the app makes one: its members' uids and names joined in uid order
        MsgIMContentBean m = bob.message(1103, 2, "1001,1002,1003", "Alice,Bob,Carol");
        m.setContent("meet at the gate");
        bob.publish(m);
        // Allows 15000 here, longer than the 10000 used for other first arrivals, for the new
        // conversation to appear on the main screen.
        assertTrue(host.runUntil(() -> host.find("meet at the gate") != null, 15000));
        host.tap("meet at the gate");
        YiDaChatTempGrpActivity chat = host.awaitScreen(YiDaChatTempGrpActivity.class, 5000);
        assertNotNull(chat);
        // The chat's texts must hold both the joined names and the message; the title comes from
        // the name bob sent, not from a stored group.
        assertTrue(host.runUntil(() -> AppHost.texts(chat.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Alice,Bob,Carol", "meet at the gate")), 5000));
        host.printScreen(chat);

        // Alice's answer is typed the same way as in the other chats: text input first, then the
        // EditText, then the send label.
        host.tap(chat.findViewById(R.id.viewBottomChange));
        host.type(AppHost.first(chat.findViewById(R.id.viewYiDaChatInputView), EditText.class), "on my way");
        host.tap(chat.getString(R.string.chat_input_send));
        assertTrue(host.runUntil(() -> !bob.received().isEmpty(), 10000));
        MsgIMContentBean got = bob.received().get(0).getData();
        assertEquals("on my way", got.getContent());
        // Type 2 with gid 1001,1002,1003 shows the answer went back to the same temporary group
        // and not to bob alone.
        assertEquals(Integer.valueOf(2), got.getReceiveUType());
        assertEquals("1001,1002,1003", got.getGid());
        assertTrue(host.runUntil(() -> host.find("on my way") != null, 5000));
        host.printScreen(chat);
        bob.close();
    }
}
