/*
 * Opens VideoConfigActivity through SettingsScreen.row and counts the platform's served requests
 * for videoServerList.json before and after taps on its title. A loading dialog appears during
 * each sync, and each one is awaited to close before the next tap. At the end it checks that
 * UpdateVideoListServerConfig.checkConn accepts both the host's Janus URL and a loopback ws URL.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.update_server_config.UpdateVideoListServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The video settings' developer mode: eight quick taps on the title open it and sync the video
 * server list from the platform stand-in (this machine), seven do not; once open, each tap syncs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoServerSyncDeveloperTest {

    @Test
    public void eightQuickTapsOnTheVideoTitleSyncTheServerListHereAndSevenDoNot() throws Exception {
        AppHost host = new AppHost();
        VideoConfigActivity video = SettingsScreen.row(host, host.startLoggedIn("alice", "alice-pw"), R.id.viewVideoConfig, VideoConfigActivity.class);
        assertNotNull(video);
        View title = AppHost.withText(video.getWindow().getDecorView(), video.getString(R.string.item_sysset_video_config));
        // The baseline is taken after the screen opens, so requests made while starting up are not
        // counted against the taps.
        long fetched = fetches(host);
        for (int i = 0; i < 7; i++) {
            host.tap(title);
        }
        assertEquals(fetched, fetches(host));
        assertFalse(AppHost.toast().contains("Open developer succeed"));
        host.tap(title);
        assertTrue(AppHost.toast().contains("Open developer succeed"));
        assertTrue(host.runUntil(() -> fetches(host) == fetched + 1, 10000));
        // The newest dialog after the sync starts is its loading dialog; waiting for it to close
        // keeps the second sync's count apart from the first.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(host.runUntil(() -> !loading.isShowing(), 10000));
        host.tap(title);
        // With developer mode already open, one tap must add exactly one more fetch, and the wait
        // also needs the newest dialog to be gone.
        assertTrue(host.runUntil(() -> fetches(host) == fetched + 2 && !ShadowDialog.getLatestDialog().isShowing(), 10000));
        System.out.println("platform: " + host.platform().served());
        assertTrue(UpdateVideoListServerConfig.checkConn(host.janus().url()));
        assertTrue(UpdateVideoListServerConfig.checkConn("ws://127.0.0.1/janus"));
    }

    /**
     * Counts served request lines mentioning videoServerList.json; callers compare the result with
     * a count taken earlier.
     */
    private static long fetches(AppHost host) {
        return host.platform().served().stream().filter(s -> s.contains("/videoServerList.json")).count();
    }
}
