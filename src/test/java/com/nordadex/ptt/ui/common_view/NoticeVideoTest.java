package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.video_record.PlayVideoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaAttachFunActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class NoticeVideoTest {

    @Test
    public void aNoticesVideoAttachmentOpensThePlayerAndAnotherKindOpensNothing() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        host.tap(main.findViewById(R.id.viewShortcut));
        host.tap(host.awaitScreen(YiDaAttachFunActivity.class, 5000).findViewById(R.id.viewBtnNotify));
        BroadCastNoticeActivity notices = host.awaitScreen(BroadCastNoticeActivity.class, 5000);
        View list = notices.getWindow().getDecorView();

        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        String base = "http://127.0.0.1:" + host.platform().port() + "/notice/";
        desk.sendNotice("desk-north", "alice", 1100, "Read me", "The rules", base + "rules.txt");
        desk.sendNotice("desk-north", "alice", 1100, "Watch this", "The drill", base + "drill.mp4");
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Watch this") != null && AppHost.withText(list, "Read me") != null, 10000));

        host.tap(AppHost.withText(list, "Read me"));
        Dialog text = ShadowDialog.getLatestDialog();
        host.tap(text.findViewById(R.id.dialogNotifyYes));
        host.run(500);
        assertSame(notices, host.top());

        host.run(1600);
        host.tap(AppHost.withText(list, "Watch this"));
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialogNotifyYes));
        PlayVideoActivity player = host.awaitScreen(PlayVideoActivity.class, 5000);
        assertNotNull(player);
        assertEquals(base + "drill.mp4", player.getIntent().getStringExtra("videoPath"));
        desk.stop();
    }
}
