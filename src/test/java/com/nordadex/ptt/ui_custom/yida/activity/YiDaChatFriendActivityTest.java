/*
 * Runs a one-to-one text chat between alice (uid 1001) and bob's terminal (uid 1002). The path
 * goes from the contacts tab through Patrol's group info, its member list and Bob's member info
 * into the friend chat. There alice's text must reach bob with her uid as sender. Bob then sends a
 * receipt and an answer, and the answer must show while alice's app sends its own receipt back.
 * The chat store must then hold exactly two records, and the conversation list on the main screen
 * must show Bob with his answer.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaChatFriendActivityTest {

    @Test
    public void textToBobAndHisAnswerWithReceiptsBothWays() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        // Bob's terminal joins the same broker as uid 1002, named Bob, in north-ops, so the app
        // can list him and his messages can reach it.
        TerminalStandIn bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops");

        // contacts -> Patrol -> members -> Bob -> send message
        host.tap(main.findViewById(R.id.viewTabContacts));
        assertTrue(host.runUntil(() -> host.find("Patrol") != null, 10000));
        host.tap("Patrol");
        // viewMemberItem on the group info screen opens the member list, where Bob is looked for
        // next.
        host.tap(host.awaitScreen(YiDaGroupInfoActivity.class, 5000).findViewById(R.id.viewMemberItem));
        // Checking that the top screen is the member list keeps a Bob text on some other screen
        // from passing the wait.
        assertTrue(host.runUntil(() -> host.top() instanceof YiDaMemberListActivity && host.find("Bob") != null, 10000));
        host.tap("Bob");
        host.tap(host.awaitScreen(YiDaMemberInfoActivity.class, 5000).findViewById(R.id.viewSndMsgItem));
        YiDaChatFriendActivity chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000);
        // Printing the screen's texts only helps when reading the test output; no check depends on
        // it.
        System.out.println("screen: " + AppHost.texts(chat.getWindow().getDecorView()));

        host.tap(chat.findViewById(R.id.viewBottomChange));
        // viewBottomChange switches the bottom bar to text input; only after that is the EditText
        // inside viewYiDaChatInputView there to type into.
        host.type(AppHost.first(chat.findViewById(R.id.viewYiDaChatInputView), EditText.class), "hello bob");
        host.tap(chat.getString(R.string.chat_input_send));
        assertTrue(host.runUntil(() -> !bob.received().isEmpty(), 10000));
        MsgIMContentBean got = bob.received().get(0).getData();
        assertEquals("hello bob", got.getContent());
        // 1001 is alice's uid as the app sends it; the receipt and answer below are addressed to
        // this id.
        assertEquals("1001", got.getSendId());

        // his receipt, then his answer: it shows in the chat, and her app sends its receipt
        bob.sendReceipt("1001", got.getMsgId());
        // The receipt goes first and the answer second; the wait then needs both the answer on
        // screen and a receipt from alice's app.
        MsgIMContentBean answer = bob.sendText("1001", "Alice", "hi alice");
        assertTrue(host.runUntil(() -> host.find("hi alice") != null && !bob.receipts().isEmpty(), 10000));
        // Matches alice's receipt to the id of bob's answer, so the receipt is for that message
        // and not for her own text.
        assertEquals(answer.getMsgId(), bob.receipts().get(0).getData().getMsgId());
        // his receipt marks nothing and is kept as no message of the chat
        assertEquals(2, IMDaoHelp.queryAllChatRecord("1001", "1002").size());
        System.out.println("screen: " + AppHost.texts(chat.getWindow().getDecorView()));

        // back on the main screen, the conversation list shows his answer
        while (host.top() != main) {
            host.back();
        }
        host.tap(main.findViewById(R.id.viewTabGroup));
        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        System.out.println("screen: " + texts);
        // Both Bob and his answer must appear among the main screen's texts once the group tab is
        // shown.
        assertTrue(texts.containsAll(Arrays.asList("Bob", "hi alice")));
        bob.close();
    }
}
