/*
 * Checks an automatic update at startup. A release of updateType 2 for this device is published
 * with its address changed to a package name the platform does not yet serve. The first download
 * therefore fails: the update screen shows the network error, the failure is spoken, and the login
 * screen never opens. The test then publishes a package under that name and taps pause, which must
 * retry the download and hand the late package to the system installer.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.baidu.tts.client.SpeechSynthesizer;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

import thc.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUpdateAtStartTest {

    @Test
    public void aReleaseOfType2DownloadsByItselfAtTheStartAndPauseRetriesAFailedDownload() throws Exception {
        AppHost host = new AppHost();
        host.serveHere();
        int code = AppBuildConfig.getAppVersionCode();
        String device = DeviceaFactory.getConfigDev().getDevicesToAppModel();
        byte[] apk = "the release's package".getBytes(StandardCharsets.UTF_8);
        // its package not yet on the server: the first download fails
        JSONObject release = host.platform().publishVersion(code + 1, "V.2.8.11", device, "ptt-2.8.11.apk", apk);
        release.put("updateType", 2);
        // Only the package name inside vAddress changes: a path ending in ptt-2.8.11.apk becomes
        // one ending in ptt-late.apk, while host and directory stay the platform's.
        release.put("vAddress", release.getString("vAddress").replace("ptt-2.8.11", "ptt-late"));
        host.launch();

        AppUpdateActivity update = host.awaitScreen(AppUpdateActivity.class, 60000);
        assertNotNull(update);
        assertTrue(host.runUntil(() -> AppHost.texts(update.getWindow().getDecorView()).contains(update.getString(R.string.hint_network_err)), 30000));
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().contains(StringUtil.getString(R.string.version_download_err)), 10000));
        // Checked over history() rather than the top screen, so a login screen that opened and
        // closed again would also fail.
        assertTrue(host.history().stream().noneMatch(YiDaLoginActivity.class::isInstance));

        // Published at the installed code rather than a higher one; what the retry needs is that
        // ptt-late.apk can now be served.
        host.platform().publishVersion(code, "V.2.8.10", device, "ptt-late.apk", apk);
        host.tap(update.findViewById(R.id.viewPauseDownload));
        assertTrue(host.runUntil(() -> !host.systemIntents().isEmpty(), 30000));
        assertEquals("ptt-late.apk", host.systemIntents().get(0).getData().getLastPathSegment());
    }
}
