/*
 * Checks chat file transfer against a file server that can be switched to refuse. An upload made
 * while refused marks the file's row with the failure icon and sends nothing. Tapping that mark
 * after the server accepts again resends the file, delivering a 1109 message whose URL yields the
 * original bytes. A file message from the other terminal is then downloaded. While refused, the
 * screen shows the download-failure hint. Once accepted, a second tap stores the file and the hint
 * goes. The chat screen is reached by tapping an incoming text from terminal 1002.
 */
package com.nordadex.ptt.receive.down_up;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnUpFileCallbackImplTest {

    @Test
    public void aChatFileTheServerRefusesIsMarkedFailedAndGoesOnceItTakesIt() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        TerminalStandIn bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops");
        byte[] report = "the night's report".getBytes(StandardCharsets.UTF_8);
        host.addFile("report.txt", report, "text/plain");
        bob.sendText("1001", "Alice", "send me the report");
        assertTrue(host.runUntil(() -> host.find("send me the report") != null, 15000));
        host.tap("send me the report");
        YiDaChatFriendActivity chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000);
        RecyclerView rows = chat.findViewById(R.id.viewRecyclerView);

        // the upload refused: the file's row shows the failure mark, nothing reaches bob
        host.files().refuse(true);
        host.tap(chat.findViewById(R.id.viewBottomChange));
        host.tap(chat.getString(R.string.chat_imtype_file));
        assertTrue(host.runUntil(() -> failMark(rows) != null, 15000));
        TextView failed = failMark(rows);
        // The extra second gives a late send time to reach the other terminal or the server before
        // both are checked empty.
        host.run(1000);
        assertTrue(bob.received().isEmpty());
        assertTrue(host.files().uploaded().isEmpty());

        // the server takes it again: a tap on the mark sends it, and the mark goes
        host.files().refuse(false);
        host.tap(failed);
        assertTrue(host.runUntil(() -> !bob.received().isEmpty() && failMark(rows) == null, 20000));
        MsgIMContentBean sent = bob.received().get(0).getData();
        assertEquals(Integer.valueOf(1109), sent.getMsgType());
        // The bytes fetched from the delivered URL must equal the original, so the retry uploaded
        // the whole file.
        assertArrayEquals(report, bob.fetch(sent.getUrl()));

        // bob's file, while the server refuses, fails to come down; once it takes it, it does
        MsgIMContentBean file = bob.message(1109, 0, "1001", "Alice");
        byte[] plan = "bob's plan".getBytes(StandardCharsets.UTF_8);
        // The message's URL comes from uploading the plan bytes to the host's file server, and its
        // thumb URL is set to plan.txt, the text the chat then shows and the test taps.
        file.setUrl(bob.upload("127.0.0.1:" + host.files().port(), "http://127.0.0.1:" + host.platform().port() + "/", plan, "txt"));
        file.setThumbUrl("plan.txt");
        bob.publish(file);
        assertTrue(host.runUntil(() -> host.find("plan.txt") != null, 15000));
        // Refusal is switched on only after that upload, so only the download of this file is
        // refused.
        host.files().refuse(true);
        host.tap("plan.txt");
        String downFailed = chat.getString(R.string.hint_download_failure);
        assertTrue(host.runUntil(() -> host.find(downFailed) != null, 15000));
        host.files().refuse(false);
        host.run(1000);
        host.tap("plan.txt");
        // Success means the stored message's content has become a non-empty path, which is then
        // read back and compared with the uploaded bytes.
        assertTrue(host.runUntil(() -> !IMDaoHelp.queryMsgById("1001", file.getMsgId()).getContent().isEmpty()
                && host.find(downFailed) == null, 15000));
        assertArrayEquals(plan, Files.readAllBytes(new File(IMDaoHelp.queryMsgById("1001", file.getMsgId()).getContent()).toPath()));
        bob.close();
    }

    /** The shown failure mark (the icon of a failed send) of one of her messages' rows, or null. */
    private static TextView failMark(RecyclerView rows) {
        // Drawables loaded from one resource share a ConstantState, so an identity check against
        // the failure icon's state picks out that icon without comparing pixels.
        Drawable.ConstantState fail = rows.getResources().getDrawable(R.mipmap.ic_im_send_fail).getConstantState();
        // Only rows currently attached as children are checked, so a failed row scrolled out of
        // view gives null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView state = rows.getChildAt(i).findViewById(R.id.viewMsgSndState);
            // Index 0 of getCompoundDrawables is the left drawable; rows with no state view, or
            // with it hidden, are skipped.
            if (state != null && state.getVisibility() == View.VISIBLE && state.getCompoundDrawables()[0] != null
                    && state.getCompoundDrawables()[0].getConstantState() == fail) {
                return state;
            }
        }
        return null;
    }
}
