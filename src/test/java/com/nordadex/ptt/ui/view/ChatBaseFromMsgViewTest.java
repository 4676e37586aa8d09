/*
 * Drives one chat between logged-in alice and a second terminal, bob. Each message bob uploads and
 * publishes must show in the friend chat's RecyclerView as the expected row view. A tap on that
 * row must then open the photo pager, the video player or the map screen, play the voice, or
 * download the file. Every wait goes through host.runUntil with a timeout, so a row that never
 * arrives fails its assertion instead of hanging. The last helper supplies the newest row of an
 * exact view class for the taps and drawable checks.
 */
package com.nordadex.ptt.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ShadowClipDecoder;
import com.nordadex.ptt.ShadowMicRecorder;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.profession.msg_signal.result.SignaLocationResult;
import com.nordadex.ptt.ui.common_view.ShareLocShowActivity;
import com.nordadex.ptt.ui.common_view.libphoto.photopreview.PhotoImagePagerActivity;
import com.nordadex.ptt.ui.common_view.video_record.PlayVideoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ChatBaseFromMsgViewTest {

    @Test
    public void bobsPhotoVideoVoiceFileAndLocationShowOpenAndPlay() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TerminalStandIn bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops");
        // Uploads get two addresses: the file tracker as host:port with no scheme, and the
        // platform's http base with a trailing slash; the URL that upload returns is what the
        // message carries.
        String tracker = "127.0.0.1:" + host.files().port();
        String base = "http://127.0.0.1:" + host.platform().port() + "/";

        bob.sendText("1001", "Alice", "here it comes");
        assertTrue(host.runUntil(() -> host.find("here it comes") != null, 15000));
        host.tap("here it comes");
        YiDaChatFriendActivity chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000);
        RecyclerView rows = chat.findViewById(R.id.viewRecyclerView);

        MsgIMContentBean photo = bob.message(1104, 0, "1001", "Alice");
        photo.setUrl(bob.upload(tracker, base, AppHost.picture(0xF9A825), "jpg"));
        bob.publish(photo);
        // The wait requires the photo drawable as well as the row, so it covers the image's
        // loading and not only the row's creation.
        assertTrue(host.runUntil(() -> last(rows, ChatFromPhotoView.class) != null
                && last(rows, ChatFromPhotoView.class).viewPhoto.getDrawable() != null, 15000));
        host.tap(last(rows, ChatFromPhotoView.class));
        assertTrue(host.top() instanceof PhotoImagePagerActivity);
        host.back();

        MsgIMContentBean video = bob.message(1105, 0, "1001", "Alice");
        byte[] frame = AppHost.picture(0x6A1B9A);
        video.setUrl(bob.upload(tracker, base, ShadowClipDecoder.clip(frame), "mp4"));
        video.setThumbUrl(bob.upload(tracker, base, frame, "jpg"));
        bob.publish(video);
        // The video row is matched as exactly ChatBaseFromMsgView and its thumb view may be
        // absent, hence the null check before the drawable is read.
        assertTrue(host.runUntil(() -> last(rows, ChatBaseFromMsgView.class) != null && last(rows, ChatBaseFromMsgView.class).viewVideoThumb != null
                && last(rows, ChatBaseFromMsgView.class).viewVideoThumb.getDrawable() != null, 15000));
        host.tap(last(rows, ChatBaseFromMsgView.class));
        assertTrue(host.top() instanceof PlayVideoActivity);
        host.back();

        MsgIMContentBean voice = bob.message(1106, 0, "1001", "Alice");
        voice.setUrl(bob.upload(tracker, base, ShadowMicRecorder.amr(3000), "amr"));
        voice.setPlayTimer(3);
        bob.publish(voice);
        assertTrue(host.runUntil(() -> host.find("3\"") != null, 15000));
        // Both the video and the voice rows are exactly ChatBaseFromMsgView, so last returns the
        // one with the higher child index, which is the voice row published after the video.
        host.tap(last(rows, ChatBaseFromMsgView.class));
        // The first entry the host records as played must be the voice message's own URL.
        assertEquals(voice.getUrl(), host.playing().get(0));

        MsgIMContentBean file = bob.message(1109, 0, "1001", "Alice");
        byte[] report = "bob's report".getBytes(StandardCharsets.UTF_8);
        file.setUrl(bob.upload(tracker, base, report, "txt"));
        // The test later finds and taps this text, so the file row is expected to label itself
        // from the thumb URL field.
        file.setThumbUrl("report.txt");
        bob.publish(file);
        assertTrue(host.runUntil(() -> host.find("report.txt") != null, 15000));
        host.tap("report.txt");
        // The tap downloads the file: the stored message's content stays empty until then and
        // becomes a local path, which the next line reads back byte for byte.
        assertTrue(host.runUntil(() -> !IMDaoHelp.queryMsgById("1001", file.getMsgId()).getContent().isEmpty(), 15000));
        assertArrayEquals(report, Files.readAllBytes(new File(IMDaoHelp.queryMsgById("1001", file.getMsgId()).getContent()).toPath()));

        MsgIMContentBean location = bob.message(1302, 0, "1001", "Alice");
        SignaLocationResult.DataBean place = new SignaLocationResult.DataBean();
        place.setMapName("Depot gate");
        place.setMapAddr("North road 1");
        place.setLat(31.2);
        place.setLon(121.5);
        place.setHasPosition(true);
        place.setMapShotUrl(bob.upload(tracker, base, AppHost.picture(0x00838F), "jpg"));
        // The place travels as the message content, serialised to JSON with fastjson, while the
        // map shot is a separate upload referenced by its URL.
        location.setContent(JSONObject.toJSONString(place));
        bob.publish(location);
        assertTrue(host.runUntil(() -> host.find("Depot gate") != null
                && last(rows, ChatFromLocationView.class).viewMap.getDrawable() != null, 15000));
        System.out.println("screen: " + AppHost.texts(chat.getWindow().getDecorView()));
        host.tap("Depot gate");
        ShareLocShowActivity map = host.awaitScreen(ShareLocShowActivity.class, 5000);
        host.run(1000);
        assertNotNull(AppHost.withText(map.getWindow().getDecorView(), "Depot gate"));
        bob.close();
    }

    /** The newest row content of exactly this type, or null. */
    private static <T extends ChatBaseFromMsgView> T last(RecyclerView rows, Class<T> type) {
        T found = null;
        // Children are scanned in index order and each match overwrites the previous one, so the
        // highest-index match wins; null comes back when no child holds a view of that class.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ChatBaseFromMsgView view = rows.getChildAt(i).findViewById(R.id.viewFromMsgView);
            // Exact class equality rather than instanceof: asking for ChatBaseFromMsgView skips
            // ChatFromPhotoView and ChatFromLocationView rows, which extend it.
            if (view != null && view.getClass() == type) {
                found = type.cast(view);
            }
        }
        return found;
    }
}
