/*
 * Starts the app against a locally served platform that publishes a skippable release one version
 * code above the build, then checks that the update screen shows before any login screen, and that
 * tapping Not Download finishes it and lets the start go on to the login screen.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUpdateSkipAtStartTest {

    @Test
    public void notDownloadSkipsTheReleaseOfferedAtTheStartAndTheLoginGoesOn() throws Exception {
        AppHost host = new AppHost();
        host.serveHere();
        // a release the user may skip (type 1 is only offered where the device prompts for it)
        host.platform().publishVersion(AppBuildConfig.getAppVersionCode() + 1, "V.2.8.11", "", "ptt-2.8.11.apk", new byte[8]).put("updateType", 0);
        host.launch();

        AppUpdateActivity update = host.awaitScreen(AppUpdateActivity.class, 60000);
        assertNotNull(update);
        // Gives the start three seconds with the offer showing: the login screen must still be
        // absent from the history, so the offer holds the start until it is answered.
        host.run(3000);
        assertTrue(host.history().stream().noneMatch(YiDaLoginActivity.class::isInstance));
        host.tap("Not Download");
        assertTrue(update.isFinishing());
        assertNotNull(host.awaitScreen(YiDaLoginActivity.class, 30000));
    }
}
