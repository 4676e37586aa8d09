/*
 * With the platform's config service down at launch, the start must toast the network error, still
 * reach the login screen, and never request getFuncList, checked against every request the
 * platform served.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import thc.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherConfigDownTest {

    @Test
    public void theConfigServerDownAtTheStartToastsTheNetworkErrorAndTheLoginFails() throws Exception {
        AppHost host = new AppHost();
        host.serveHere();
        host.platform().configDown(true);
        host.launch();

        assertTrue(host.runUntil(() -> AppHost.toast().contains(StringUtil.getString(R.string.hint_network_err)), 60000));
        assertNotNull(host.awaitScreen(YiDaLoginActivity.class, 30000));
        // A request naming getFuncList in the served list would mean the start went past the
        // failed config load.
        assertTrue(host.platform().served().stream().noneMatch(s -> s.contains("getFuncList")));
    }
}
