/*
 * Opens the server screen from the login screen. It first confirms a port where nothing listens
 * and expects a failure toast with the screen still on top. It then confirms the platform's own
 * port and expects the screen to close with a success toast, exactly one more fetch of
 * /apkconfig/here.xml, and that port in the saved server config.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.update_server_config.LoadServerConfig;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SetDomainActivityTest {

    @Test
    public void theServerScreenSavesTheServerAndLoadsItsConfigAndShowsAFailureWhereNothingAnswers() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        host.tap(login.findViewById(R.id.viewMore));
        SetDomainActivity set = host.awaitScreen(SetDomainActivity.class, 5000);
        assertNotNull(set);
        System.out.println("server screen: " + AppHost.texts(set.getWindow().getDecorView()));

        int closed;
        // Binding port 0 lets the system pick a free port; closing the socket leaves that port
        // with nothing listening, for the failure case.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        host.type(set.findViewById(R.id.viewPortInput), String.valueOf(closed));
        host.tap(set.findViewById(R.id.viewComfirm));
        assertTrue(host.runUntil(() -> AppHost.toast().contains(set.getString(R.string.failure)), 10000));
        assertSame(set, host.top());
        // Without this wait the success toast could be held back, and the toast check after the
        // second confirm would fail.
        host.run(2400); // the app shows no second toast within 2.3 s of the last

        // Counted before the second confirm, so the later count proves that confirm fetched the
        // config exactly once.
        long loads = host.platform().served().stream().filter(s -> s.startsWith("GET /apkconfig/here.xml")).count();
        host.type(set.findViewById(R.id.viewPortInput), String.valueOf(host.platform().port()));
        host.tap(set.findViewById(R.id.viewComfirm));
        assertTrue(host.runUntil(() -> set.isDestroyed(), 10000));
        assertTrue(AppHost.toast().contains(set.getString(R.string.setSucceed)));
        assertEquals(loads + 1, host.platform().served().stream().filter(s -> s.startsWith("GET /apkconfig/here.xml")).count());
        assertEquals(String.valueOf(host.platform().port()), new LoadServerConfig().getSaveConfig().getPort());
    }
}
