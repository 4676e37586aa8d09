/*
 * Launches the app with the config endpoint failing and counts every path containing /apkconfig/
 * that the local platform served. Three such requests show that the launcher keeps retrying, and
 * 5.5 s more must add exactly one request, which holds only for a retry period between 2.75 s and
 * 5.5 s. While the config is down, no main screen may appear in the history. Once the config
 * answers, the main screen must open and show Patrol.
 */
package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.config.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import thc.utils.files.FileAppHelp;

/** uiType 20 (VT-T7) started while the config server is down: the launcher loads it again every 5 s. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SmallConfigDownTest {

    @Test
    public void theLauncherRetriesTheConfigEveryFiveSecondsAndLogsInOnceItAnswers() throws Exception {
        AppHost host = new AppHost("VT-T7");
        FileAppHelp.getInstance().initAppStoragePath("Android/data", RuntimeEnvironment.getApplication().getPackageName() + "/cache");
        AccountManager.getInstance().writeAccount("alice", "alice-pw");
        // The platform is served locally and set down before launch, so even the first config
        // request fails.
        host.serveHere();
        host.platform().configDown(true);
        host.launch();

        // Waiting for three requests rather than one proves that the failures are retried and not
        // given up on.
        assertTrue(host.runUntil(() -> configAsked(host) >= 3, 60000));
        long first = configAsked(host);
        host.run(5500);
        // For example, if three loads had been served, 5500 ms of run time must bring the count to
        // exactly 4, neither 3 nor 5.
        assertEquals(first + 1, configAsked(host));
        assertTrue(host.history().stream().noneMatch(SmallMainActivity2.class::isInstance));

        host.platform().configDown(false);
        SmallMainActivity2 main = host.awaitScreen(SmallMainActivity2.class, 60000);
        assertNotNull(main);
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"), 10000));
    }

    private static long configAsked(AppHost host) {
        // A served path counts as a config load if it contains /apkconfig/ anywhere; every retry
        // adds one.
        return host.platform().served().stream().filter(s -> s.contains("/apkconfig/")).count();
    }
}
