/*
 * Drives the notice list from start to end. Alice, logged in, opens the list through the shortcut
 * screen, and a dispatcher desk on the host's broker sends her notices. The test then checks the
 * spoken hint, the row layout, the read receipt a tap sends back, deletion by long press, the cap
 * of 20 stored notices, and that confirming a video notice opens the player. One list view and one
 * desk serve every step, and later steps rely on earlier ones: the cap check counts on Road closed
 * being the oldest stored notice, so it has to survive the delete step.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.BroadCastDaoHelp;
import com.nordadex.ptt.data.pojo.BroadCastNoticeBean;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.common_view.video_record.PlayVideoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaAttachFunActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import thc.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BroadCastNoticeActivityTest {

    @Test
    public void noticesFromTheDispatcherAreSpokenListedReadAndDeletedAndAVideoNoticeOpensThePlayer() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        host.tap(main.findViewById(R.id.viewShortcut));
        host.tap(host.awaitScreen(YiDaAttachFunActivity.class, 5000).findViewById(R.id.viewBtnNotify));
        // The decor view is kept and searched again after each step, so the list's later rows are
        // found without fetching the screen again.
        View list = host.awaitScreen(BroadCastNoticeActivity.class, 5000).getWindow().getDecorView();
        // the app's announcement of the user and group holds the speaker for up to 6 s, over plain texts
        host.run(6000);

        // Notices from this desk go from desk-north to alice; the id the first send returns is
        // matched later against the read receipt.
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        String first = desk.sendNotice("desk-north", "alice", 1100, "Road closed", "Avoid the bridge", null);
        desk.sendNotice("desk-north", "alice", 1100, "Shift change", "At eight", null);
        // Waits on the later notice; the new-notice hint must then be the last string the TTS
        // holder spoke.
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Shift change") != null, 10000));
        assertEquals(StringUtil.getString(R.string.hint_You_have_a_new_notice), TTSProfesstion.lastSpeakStr);
        List<String> texts = AppHost.texts(list);
        System.out.println("notices: " + texts);
        // A row reads sender name, title, date in that order: the sender desk-north shows as Desk
        // North just before the title, and the text after the title starts with today's date in
        // yyyy-MM-dd form.
        assertEquals("Desk North", texts.get(texts.indexOf("Road closed") - 1));
        assertTrue(texts.get(texts.indexOf("Road closed") + 1).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));

        host.tap(AppHost.withText(list, "Road closed"));
        // Tapping the notice sends the desk a message of type 1303. Its data carries the tapped
        // notice's msgId, from is alice's id 1001, and to is the desk.
        assertTrue(host.runUntil(() -> !desk.received(1303).isEmpty(), 10000));
        JSONObject receipt = desk.received(1303).get(0);
        System.out.println("the dispatcher got: " + receipt);
        assertEquals(first, receipt.getJSONObject("data").getString("msgId"));
        assertEquals("1001", receipt.getString("from"));
        assertEquals("desk-north", receipt.getString("to"));
        // The tap also shows a dialog, which is dismissed here before the long press opens the
        // delete menu.
        ShadowDialog.getLatestDialog().dismiss();

        host.longPress(AppHost.withText(list, "Shift change"));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringUtil.getString(R.string.delete)));
        // Only the long-pressed notice goes; Road closed stays and is the oldest stored notice for
        // the cap check below.
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Shift change") == null, 5000));
        assertNotNull(AppHost.withText(list, "Road closed"));

        // at most 20 notices are kept: the one that comes when 20 are stored pushes out the oldest, not the newest
        // (a notice's time is in whole seconds, so the new ones start a second after "Road closed")
        Thread.sleep(1100);
        // Each notice is awaited in the rows stored for 1001 before the next is sent, so they are
        // stored one at a time and in order. One notice already stored plus twenty sent makes 21,
        // one over the cap, so Road closed must be the one dropped.
        for (int i = 1; i <= 20; i++) {
            String title = "Notice " + i;
            desk.sendNotice("desk-north", "alice", 1100, title, "", null);
            assertTrue(host.runUntil(() -> JSONObject.toJSONString(BroadCastDaoHelp.select("1001")).contains(title), 5000));
        }
        List<BroadCastNoticeBean> kept = BroadCastDaoHelp.select("1001");
        assertEquals(20, kept.size());
        assertFalse(JSONObject.toJSONString(kept).contains("Road closed"));

        // a notice with a video: its confirm opens the player
        desk.sendNotice("desk-north", "alice", 1102, "Bridge camera", "See the clip", "http://127.0.0.1:" + host.files().port() + "/group1/M00/bridge.mp4");
        // The video link points at the host's file server port, and the player shows the file name
        // bridge.mp4 taken from it.
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Bridge camera") != null, 10000));
        host.tap(AppHost.withText(list, "Bridge camera"));
        // For this notice the tap shows a dialog, and its yes button is what opens
        // PlayVideoActivity.
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogNotifyYes));
        PlayVideoActivity player = host.awaitScreen(PlayVideoActivity.class, 5000);
        assertNotNull(player);
        assertTrue(AppHost.texts(player.getWindow().getDecorView()).contains("bridge.mp4"));
    }
}
