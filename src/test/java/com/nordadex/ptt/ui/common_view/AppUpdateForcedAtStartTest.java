/*
 * Checks a forced update at startup. A release one code ahead, with an empty device model and
 * updateType 5, opens the update screen with its skip control gone. The login screen stays
 * unopened for the 3 s waited. The download starts only when the start control is tapped, after
 * which the new package is handed to the system installer.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppUpdateForcedAtStartTest {

    @Test
    public void aForcedReleaseAtTheStartOffersNoSkipAndIsDownloadedOnTheUsersTap() throws Exception {
        AppHost host = new AppHost();
        host.serveHere();
        // The empty model sits where the other update tests pass this device's model, and the
        // release is still offered here.
        host.platform().publishVersion(AppBuildConfig.getAppVersionCode() + 1, "V.2.8.11", "", "ptt-2.8.11.apk",
                "the release's package".getBytes(StandardCharsets.UTF_8)).put("updateType", 5);
        host.launch();

        AppUpdateActivity update = host.awaitScreen(AppUpdateActivity.class, 60000);
        assertNotNull(update);
        // GONE rather than INVISIBLE, so the skip control neither shows nor takes up space.
        assertEquals(View.GONE, update.findViewById(R.id.viewNotDownload).getVisibility());
        host.run(3000); // the app logs out 2 s after the notice; the login waits
        assertTrue(host.history().stream().noneMatch(YiDaLoginActivity.class::isInstance));

        host.tap(update.findViewById(R.id.viewStartDownload));
        assertTrue(host.runUntil(() -> !host.systemIntents().isEmpty(), 30000));
        assertEquals("ptt-2.8.11.apk", host.systemIntents().get(0).getData().getLastPathSegment());
    }
}
