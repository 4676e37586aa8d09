/*
 * Runs two chats from alice's app. In Patrol's group chat, her text must reach bob as a group
 * message, with receive type 3 and id 11. Bob's answer, published to that group, must then show.
 * Back on the main screen, a dispatcher desk sends her a text. Opening it from the conversation
 * list must lead to the dispatcher chat. Her reply there must reach the desk as a kind 1103
 * message carrying the desk's dispatchId. The private helpers send a chat message and read the
 * desk's newest 1103 payload.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaChatGrpActivityTest {

    @Test
    public void groupTextAndTheDispatchersMessageInItsChat() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        String broker = host.broker().address();
        TerminalStandIn bob = TerminalStandIn.terminal(broker, "1002", "Bob", "north-ops");
        // The desk is started before any chat, so its 1103 list can already hold earlier messages;
        // that is why the check below reads the last entry rather than the first.
        DispatcherStandIn desk = new DispatcherStandIn(broker, "alice").start();

        // contacts -> Patrol -> send message: the text goes to the group, and bob's answer shows
        host.tap(main.findViewById(R.id.viewTabContacts));
        assertTrue(host.runUntil(() -> host.find("Patrol") != null, 10000));
        host.tap("Patrol");
        // In this test viewSndMsgItem is on the group info screen, so the chat opened is the
        // group's, not a member's.
        host.tap(host.awaitScreen(YiDaGroupInfoActivity.class, 5000).findViewById(R.id.viewSndMsgItem));
        YiDaChatGrpActivity group = host.awaitScreen(YiDaChatGrpActivity.class, 5000);
        send(host, group, "hello patrol");
        assertTrue(host.runUntil(() -> !bob.received().isEmpty(), 10000));
        MsgIMContentBean got = bob.received().get(0).getData();
        assertEquals("hello patrol", got.getContent());
        // A receive type of 3 with receive id 11 marks the message as sent to Patrol's group
        // rather than to one user.
        assertEquals(Integer.valueOf(3), got.getReceiveUType());
        assertEquals("11", got.getReceiveId());
        // Builds bob's answer with the same type 3 and group id 11 named Patrol, so the app files
        // it in the open group chat.
        MsgIMContentBean answer = bob.message(1103, 3, "11", "Patrol");
        answer.setContent("patrol here");
        bob.publish(answer);
        assertTrue(host.runUntil(() -> host.find("patrol here") != null, 10000));
        System.out.println("screen: " + AppHost.texts(group.getWindow().getDecorView()));

        // the desk's message opens from the conversation list in the dispatcher chat, and the
        // answer goes to the desk with its dispatch code
        while (host.top() != main) {
            host.back();
        }
        host.tap(main.findViewById(R.id.viewTabGroup));
        // a second after bob's answer: the newer conversation heads the list, the one row shown
        host.run(1000);
        // The text is sent from desk-north to alice after the one-second wait, so its conversation
        // is the newest and heads the list.
        desk.sendText("desk-north", "alice", "report in");
        assertTrue(host.runUntil(() -> host.find("report in") != null, 10000));
        // Tapping the row's text opens the conversation it belongs to; that must be the dispatcher
        // chat checked next.
        host.tap("report in");
        YiDaChatDispatchActivity dispatch = host.awaitScreen(YiDaChatDispatchActivity.class, 5000);
        assertNotNull(AppHost.withText(dispatch.getWindow().getDecorView(), "report in"));
        send(host, dispatch, "all quiet");
        // The wait needs both a 1103 message at the desk and the newest one's content to be all
        // quiet, since older 1103 messages may already be there.
        assertTrue(host.runUntil(() -> !desk.received(1103).isEmpty() && last(desk).getString("content").equals("all quiet"), 10000));
        assertEquals("desk-north", last(desk).getString("dispatchId"));
        System.out.println("screen: " + AppHost.texts(dispatch.getWindow().getDecorView()));
        bob.close();
        desk.stop();
    }

    /**
     * Returns the data object of the newest 1103 message the desk has received. It assumes the
     * list is non-empty: with no message, get(-1) throws.
     */
    private static JSONObject last(DispatcherStandIn desk) {
        List<JSONObject> received = desk.received(1103);
        return received.get(received.size() - 1).getJSONObject("data");
    }

    /** Types the text in the chat's input and sends it. */
    private static void send(AppHost host, YiDaChatActivity chat, String text) {
        // Same order as in the friend chat: switch to text input, type into its EditText, then tap
        // the send label.
        host.tap(chat.findViewById(R.id.viewBottomChange));
        host.type(AppHost.first(chat.findViewById(R.id.viewYiDaChatInputView), EditText.class), text);
        host.tap(chat.getString(R.string.chat_input_send));
    }
}
