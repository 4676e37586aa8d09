/*
 * Sends each kind of chat attachment from the app to a second terminal (1002) and checks what that
 * terminal fetches. A text from the terminal opens the conversation. The chat's bottom panel then
 * sends a camera shot, a picked picture, a video, a voice clip and a file, using the picture and
 * file the host seeded. received waits for the message at a fixed index and checks its type code,
 * so the sends must come in this order and arrive once each. The fetched bytes are then checked
 * against the format's leading bytes or the seeded content.
 */
package com.nordadex.ptt.ui.common_view.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.ui.common_view.libphoto.photoselect.PhotoPickerActivity;
import com.nordadex.ptt.ui.common_view.libphoto.photoselect.SquareImageView;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChatActivityTest {

    @Test
    public void photoVideoVoiceAndFileGoUpAndBobFetchesThem() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TerminalStandIn bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops");
        // The seeded picture feeds the picker, and report.txt with these exact bytes feeds the
        // file entry.
        host.addPicture("IMG_0001.jpg");
        byte[] report = "the night's report".getBytes(StandardCharsets.UTF_8);
        host.addFile("report.txt", report, "text/plain");

        // bob's text opens the chat from the conversation list
        bob.sendText("1001", "Alice", "send me what you have");
        assertTrue(host.runUntil(() -> host.find("send me what you have") != null, 15000));
        host.tap("send me what you have");
        YiDaChatFriendActivity chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000);
        // The panel entries below are tapped by their label texts, which are only reachable after
        // this toggle.
        host.tap(chat.findViewById(R.id.viewBottomChange));

        host.tap(chat.getString(R.string.chat_input_camera));
        // Index 0 must have type 1104; assertJpeg checks that the fetched bytes start with the
        // JPEG marker FF D8.
        assertJpeg(bob, received(host, bob, 0, 1104));

        host.tap(chat.getString(R.string.chat_imtype_img));
        // The picker must be on top and have laid out at least one thumbnail before the first one
        // is tapped.
        assertTrue(host.runUntil(() -> host.top() instanceof PhotoPickerActivity
                && AppHost.first(host.top().getWindow().getDecorView(), SquareImageView.class) != null, 10000));
        host.tap(AppHost.first(host.top().getWindow().getDecorView(), SquareImageView.class));
        assertJpeg(bob, received(host, bob, 1, 1104));

        host.tap(chat.getString(R.string.chat_imtype_video));
        MsgIMContentBean video = received(host, bob, 2, 1105);
        // In an MP4 the box type "ftyp" sits at offset 4 followed by the brand, so bytes 4 to 11
        // must read "ftypisom"; the thumbnail only needs 0xFF as its first byte.
        assertEquals("ftypisom", new String(bob.fetch(video.getUrl()), 4, 8, StandardCharsets.US_ASCII));
        assertEquals((byte) 0xFF, bob.fetch(video.getThumbUrl())[0]);

        // a voice clip held for a second is dropped; one of three seconds goes
        View talk = host.find(chat.getString(R.string.chat_input_hold_talk));
        // The first hold lasts 1000 ms and must leave no message at index 3; the second, 3200 ms,
        // must arrive there with a play time of 3.
        host.press(talk);
        host.run(1000);
        host.release(talk);
        host.press(talk);
        host.run(3200);
        host.release(talk);
        MsgIMContentBean voice = received(host, bob, 3, 1106);
        assertEquals(Integer.valueOf(3), voice.getPlayTimer());
        byte[] clip = bob.fetch(voice.getUrl());
        // AMR files begin with the six-byte header "#!AMR\n", and at least 150 bytes must follow
        // it.
        assertEquals("#!AMR\n", new String(clip, 0, 6, StandardCharsets.US_ASCII));
        assertTrue(clip.length >= 6 + 150);

        host.tap(chat.getString(R.string.chat_imtype_file));
        MsgIMContentBean file = received(host, bob, 4, 1109);
        // For file messages the thumb URL field carries the file name.
        assertEquals("report.txt", file.getThumbUrl());
        assertArrayEquals(report, bob.fetch(file.getUrl()));

        System.out.println("screen: " + AppHost.texts(chat.getWindow().getDecorView()));
    }

    /**
     * Only the first two bytes are checked, so any fetched JPEG passes.
     */
    private static void assertJpeg(TerminalStandIn bob, MsgIMContentBean m) throws Exception {
        byte[] picture = bob.fetch(m.getUrl());
        assertEquals((byte) 0xFF, picture[0]);
        assertEquals((byte) 0xD8, picture[1]);
    }

    /** The message bob receives at the index, of the type. */
    private static MsgIMContentBean received(AppHost host, TerminalStandIn bob, int index, int type) {
        assertTrue(host.runUntil(() -> bob.received().size() > index, 20000));
        MsgIMContentBean m = bob.received().get(index).getData();
        System.out.println("bob got " + m.getMsgType() + " " + m.getUrl() + " " + m.getThumbUrl());
        assertEquals(Integer.valueOf(type), m.getMsgType());
        return m;
    }
}
