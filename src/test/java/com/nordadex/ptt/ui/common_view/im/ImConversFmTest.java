/*
 * Checks the main screen's conversation list: unread counts, newest first, clearing on read and
 * deleting by long press. Two texts from terminal 1002, then one from a dispatch desk a second
 * later, must show the desk first with 1 and the terminal with 2. Opening and leaving the desk's
 * chat clears its count, and a long press on the terminal's row followed by confirm removes the
 * row. rows reads the laid-out RecyclerView children, so order and counts come straight from what
 * is displayed.
 */
package com.nordadex.ptt.ui.common_view.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatDispatchActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImConversFmTest {

    @Test
    public void unreadCountsNewestFirstAndDeletingOne() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TerminalStandIn bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops");
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        RecyclerView list = main.findViewById(R.id.viewConversRecyclerView);

        bob.sendText("1001", "Alice", "one");
        bob.sendText("1001", "Alice", "two");
        assertTrue(host.runUntil(() -> host.find("two") != null, 15000));
        host.run(1100); // the next message a second later
        desk.sendText("desk-north", "alice", "report in");
        assertTrue(host.runUntil(() -> host.find("report in") != null, 15000));
        System.out.println("screen: " + AppHost.texts(list));
        // Newest first: the desk's single message is above the terminal's two.
        assertEquals(Arrays.asList("Desk North 1", "Bob 2"), rows(list));
        assertFalse(AppHost.texts(list).contains("Item Left Grp")); // the row's left mark holds no text

        // read: the desk's chat opened and left, its count is gone
        host.tap("report in");
        host.awaitScreen(YiDaChatDispatchActivity.class, 5000);
        host.back();
        // Leaving the chat returns to the main screen, where only the desk's badge is gone.
        assertEquals(Arrays.asList("Desk North", "Bob 2"), rows(list));

        // a long press on bob's conversation, and the dialog's confirm, delete it
        host.longTap("Bob");
        host.tap(main.getString(R.string.confirm));
        // After the deletion the terminal's last text appears nowhere on the host.
        assertEquals(Arrays.asList("Desk North"), rows(list));
        assertNull(host.find("two"));
        bob.close();
        desk.stop();
    }

    /** Each conversation shown, in order: its name, and its unread count when one shows. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView count = row.findViewById(R.id.viewChatMsgRemind);
            String name = ((TextView) row.findViewById(R.id.viewDescName)).getText().toString();
            out.add(count.getVisibility() == View.VISIBLE ? name + " " + count.getText() : name);
        }
        return out;
    }
}
