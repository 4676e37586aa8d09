package com.nordadex.ptt.ui_custom.lawdevices.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ShadowDeviceCamera;
import com.nordadex.ptt.ShadowDeviceSoundPool;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.util.List;

import thc.utils.files.FileAppHelp;

/**
 * The law recorder (H1) and the device's events: with the screen off its preview closes at the
 * idle check (30 s) unless it records, and comes back with the screen; the home key closes the
 * other screens and brings it back, as the recent-apps key does over it; a full disk stops the
 * recording with the toast and the busy tone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LawDevMainActivityTest {
    private static final int VIDEO = 130;

    @Test
    public void theScreenTheHomeKeyAndAFullDisk() throws Exception {
        AppHost host = new AppHost("H1");
        LawDevMainActivity main = LawDevice.start(host);
        View screen = main.getWindow().getDecorView();
        String recording = main.getString(R.string.hint_chat_videorecording);
        assertTrue(host.runUntil(() -> ShadowDeviceCamera.previewing() == 1, 10000));

        // the screen goes off while a video records: the first check (30 s) keeps the preview,
        // the next one, after the recording, closes it; the screen on opens it again
        LawDevice.press(host, VIDEO, 0);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(recording), 10000));
        host.screen(false);
        host.run(31000);
        assertEquals(1, ShadowDeviceCamera.previewing());
        LawDevice.press(host, VIDEO, 0);
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains(recording), 10000));
        assertTrue(host.runUntil(() -> ShadowDeviceCamera.previewing() == 0, 31000));
        host.screen(true);
        assertTrue(host.runUntil(() -> ShadowDeviceCamera.previewing() == 1 && main.isResumed(), 5000));

        // the home key on the settings screen: the recorder's screen back, the settings closed
        LawDevice.open(host, main, R.string.title_SysSetActivity);
        LawSetActivity settings = host.awaitScreen(LawSetActivity.class, 5000);
        assertNotNull(settings);
        host.systemKey("homekey");
        assertTrue(host.runUntil(() -> host.top() == main && main.isResumed() && settings.isDestroyed(), 5000));
        // the recent-apps key over the recorder's screen: it comes back
        host.systemKey("recentapps");
        assertTrue(host.runUntil(() -> host.top() == main && main.isResumed(), 5000));

        // the disk full while a video records: stopped, told, and the busy tone
        File videos = FileAppHelp.getInstance().getVideoSavePatchDir();
        host.run(1500);
        LawDevice.press(host, VIDEO, 0);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(recording), 10000));
        host.storageFull();
        String full = main.getString(R.string.hint_disk_no_free);
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains(recording) && AppHost.texts(screen).contains(full), 5000));
        assertEquals(List.of(full), AppHost.toast());
        assertTrue(ShadowDeviceSoundPool.played(R.raw.timer));
        assertEquals(2, videos.list().length);
        host.printScreen(main);
    }
}
