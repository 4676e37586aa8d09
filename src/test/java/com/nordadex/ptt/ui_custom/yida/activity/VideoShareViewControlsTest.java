/*
 * Checks the shared-view screen that opens when a dispatcher's video party shares its view with
 * alice. The test waits until the screen shows the connected hint. It then takes a screenshot,
 * starts and stops a recording, and mutes. Last, it makes the engine report a disconnect and
 * expects the screen to close. A 1600 pause comes before each tap because the buttons take only
 * one tap in about 1.5 s. Saved files are detected through the media-scanner broadcasts the app
 * sends, not by looking at storage.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.VideoParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoShareViewControlsTest {

    @Test
    public void inASharedViewAShotARecordingAndMuteAreTakenAndAnEngineDisconnectClosesIt() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        // Opens a dispatcher session for alice and, from it, a video party named desk-north on the
        // host's janus server.
        VideoParty north = new DispatcherStandIn(host.broker().address(), "alice").start().video("desk-north", host.janus().url());
        north.shareView("alice");
        YiDaVideoShareViewActivity view = host.awaitScreen(YiDaVideoShareViewActivity.class, 10000);
        assertNotNull(view);
        // The connected hint in viewVideoState is the sign that media is flowing; tapping the
        // controls before this would act on an empty view.
        assertTrue(host.runUntil(() -> view.getString(R.string.hint_video_call_conn_ok).equals(((TextView) view.findViewById(R.id.viewVideoState)).getText().toString()), 10000));

        host.run(1600);
        host.tap(view.findViewById(R.id.viewScreenshots));
        // A screenshot counts as saved once a media-scan broadcast for a path ending in .jpeg
        // appears.
        assertTrue(host.runUntil(() -> saved(".jpeg"), 10000));
        // toast().get(0) is compared against the photo, save and succeed strings joined with
        // nothing between them.
        assertEquals(view.getString(R.string.photo) + view.getString(R.string.save) + view.getString(R.string.succeed), AppHost.toast().get(0));
        host.run(1600);
        host.tap(view.findViewById(R.id.viewVideoRecord));
        // The record button's selected state marks a recording in progress; the second tap below
        // stops it, and the .mp4 scan follows only then.
        assertTrue(host.runUntil(() -> view.findViewById(R.id.viewVideoRecord).isSelected(), 10000));
        host.run(1600);
        host.tap(view.findViewById(R.id.viewVideoRecord));
        assertTrue(host.runUntil(() -> saved(".mp4"), 10000));
        assertEquals(view.getString(R.string.video) + view.getString(R.string.save) + view.getString(R.string.succeed), AppHost.toast().get(0));
        host.run(1600);
        host.tap(view.findViewById(R.id.viewMute));
        assertTrue(view.findViewById(R.id.viewMute).isSelected());

        // disconnect() returns 0 here, and the assertion keeps the test from waiting on a screen
        // close if that call fails.
        assertEquals(0, ShadowPocActivity.disconnect());
        assertTrue(host.runUntil(view::isDestroyed, 10000));
    }

    /**
     * Scans every broadcast the application has sent so far for a media-scan intent whose data
     * path ends in the given ending. Earlier scans stay in the list, so checking .mp4 is not
     * confused by the earlier .jpeg.
     */
    private static boolean saved(String ending) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && i.getData().getPath().endsWith(ending));
    }
}
