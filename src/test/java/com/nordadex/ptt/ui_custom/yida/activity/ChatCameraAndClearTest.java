/*
 * Runs one long scenario with the camera app removed, a TerminalStandIn for bob and a
 * DispatcherStandIn for alice's dispatcher, both on the host's broker. Each sends alice a message
 * first, so both chats have history to clear later. The camera is entered once and left with back,
 * bob must receive nothing, then it is entered again to capture, and bob must get a photo message
 * whose bytes he fetches by its URL. Clearing then happens from YiDaMemberInfoActivity and from
 * YiDaDispatchInfoActivity, each followed by opening a new chat screen that must not show the old
 * message.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.ui.common_view.video_record.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * From the start logged in as alice, on a device without a camera app: the chat's camera opens the
 * in-app camera, whose photo reaches bob; bob's chat is cleared from his member screen, Desk
 * North's from its dispatcher screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ChatCameraAndClearTest {

    @Test
    public void theInAppCamerasPhotoReachesBobAndChatsAreClearedFromMemberAndDeskInfo() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TerminalStandIn bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops");
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.removeCameraApp();
        bob.sendText("1001", "Alice", "send me a picture");
        desk.sendText("desk-north", "alice", "report in");
        // Only the dispatcher's text is awaited here; bob's text is checked later, inside his
        // chat.
        assertTrue(host.runUntil(() -> host.find("report in") != null, 15000));

        // bob's chat from his member screen; the camera, left once without a picture, then taken
        host.tap(main.findViewById(R.id.viewGroup));
        View list = host.awaitScreen(YiDaMemberListActivity.class, 10000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Bob") != null, 10000));
        host.tap(AppHost.withText(list, "Bob"));
        YiDaMemberInfoActivity info = host.awaitScreen(YiDaMemberInfoActivity.class, 10000);
        host.tap(info.findViewById(R.id.viewSndMsgItem));
        YiDaChatFriendActivity chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000);
        assertTrue(host.runUntil(() -> AppHost.withText(chat.getWindow().getDecorView(), "send me a picture") != null, 5000));
        // The bottom bar is toggled first, and the camera entry is then tapped by its label text,
        // chat_input_camera.
        host.tap(chat.findViewById(R.id.viewBottomChange));
        host.tap(chat.getString(R.string.chat_input_camera));
        assertNotNull(host.awaitScreen(CameraActivity.class, 5000));
        host.back();
        assertTrue(host.runUntil(() -> host.top() == chat, 5000));
        // A camera left by back must send nothing; the 2000 ms wait gives a stray send time to
        // reach bob before the check.
        host.run(2000);
        assertTrue(bob.received().isEmpty());
        // After returning from the camera the label may or may not still show, so the bar is
        // toggled only when it is not found; toggling every time could hide it again.
        if (host.find(chat.getString(R.string.chat_input_camera)) == null) {
            host.tap(chat.findViewById(R.id.viewBottomChange));
        }
        host.tap(chat.getString(R.string.chat_input_camera));
        CameraActivity camera = host.awaitScreen(CameraActivity.class, 5000);
        // The 1000 ms run lets the camera screen come up before its capture button is tapped.
        host.run(1000);
        host.tap(camera.findViewById(R.id.viewBtnCaptureImage));
        assertTrue(host.runUntil(() -> !bob.received().isEmpty(), 20000));
        MsgIMContentBean photo = bob.received().get(0).getData();
        assertEquals(Integer.valueOf(1104), photo.getMsgType());
        // The picture is fetched by the URL carried in the message, so this checks the uploaded
        // bytes and not only the message.
        byte[] picture = bob.fetch(photo.getUrl());
        assertEquals((byte) 0xFF, picture[0]);
        assertEquals((byte) 0xD8, picture[1]);

        // cleared from his member screen: the chat opened again shows none of it
        host.back();
        assertTrue(host.runUntil(() -> host.top() == info, 5000));
        host.tap(info.findViewById(R.id.viewClearMsgItem));
        assertTrue(AppHost.toast().contains(info.getString(R.string.clear_msg)));
        // The 1600 ms after the toast gives the clear time to finish, and the reopened chat must
        // be a new instance, so its history is loaded after the clear.
        host.run(1600);
        host.tap(info.findViewById(R.id.viewSndMsgItem));
        YiDaChatFriendActivity again = host.awaitScreen(YiDaChatFriendActivity.class, 5000);
        assertTrue(again != chat);
        host.run(1000);
        assertNull(AppHost.withText(again.getWindow().getDecorView(), "send me a picture"));

        // Desk North's chat, cleared from its dispatcher screen
        for (int i = 0; i < 5 && host.top() != main; i++) {
            host.back();
        }
        host.tap(main.findViewById(R.id.viewTabContacts));
        host.tap(main.findViewById(R.id.viewDispatchGroup));
        View desks = host.awaitScreen(YiDaOrgDispatcherActivity.class, 5000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(desks, "Desk North") != null, 10000));
        host.tap(AppHost.withText(desks, "Desk North"));
        YiDaDispatchInfoActivity deskInfo = host.awaitScreen(YiDaDispatchInfoActivity.class, 5000);
        host.tap(deskInfo.findViewById(R.id.viewSndMsgItem));
        Activity deskChat = host.awaitScreen(YiDaChatDispatchActivity.class, 5000);
        assertTrue(host.runUntil(() -> AppHost.withText(deskChat.getWindow().getDecorView(), "report in") != null, 5000));
        host.back();
        assertTrue(host.runUntil(() -> host.top() == deskInfo, 5000));
        host.tap(deskInfo.findViewById(R.id.viewClearMsgItem));
        assertTrue(AppHost.toast().contains(deskInfo.getString(R.string.clear_msg)));
        host.run(1600);
        host.tap(deskInfo.findViewById(R.id.viewSndMsgItem));
        Activity deskAgain = host.awaitScreen(YiDaChatDispatchActivity.class, 5000);
        assertTrue(deskAgain != deskChat);
        host.run(1000);
        assertNull(AppHost.withText(deskAgain.getWindow().getDecorView(), "report in"));
        // Stops the DispatcherStandIn started at the top of the test.
        desk.stop();
    }
}
