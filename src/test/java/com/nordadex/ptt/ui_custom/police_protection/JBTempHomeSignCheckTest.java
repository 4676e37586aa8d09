/*
 * Logs in first with a mobile number the sign check rejects, then with one it accepts, and checks
 * both the screen stack and the requests the platform served. After the rejected login,
 * JBTempHomeActivity shows up in the history, the login screen is back on top, exactly one screen
 * is live, and a toast names the number. The accepted login must open one home over the login
 * screen, with a single user check and a single handle request for that mobile.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JBTempHomeSignCheckTest {

    @Test
    public void anInactiveAccountThatIsNoGuardGoesBackToTheLoginScreenWhereAGuardThenOpensOneHome() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        host.platform().listen(9010, 9090);
        host.logIn(login, "13800000002", "guard-pw");

        assertTrue(host.runUntil(() -> host.top() instanceof YiDaLoginActivity && host.history().stream().anyMatch(a -> a instanceof JBTempHomeActivity), 20000));
        assertTrue(host.runUntil(() -> alive(host).size() == 1, 5000));
        assertEquals("no guard with mobile 13800000002", AppHost.texts(ShadowToast.getLatestToast().getView()).get(0));

        host.logIn((YiDaLoginActivity) host.top(), "13800000001", "guard-pw");
        JBTempHomeActivity home = host.awaitScreen(JBTempHomeActivity.class, 20000);
        assertNotNull(home);
        assertTrue(host.runUntil(() -> host.platform().served().stream().anyMatch(s -> s.contains("/handle?securityMobile=13800000001")), 10000));
        // The extra 3000 ms gives a duplicate check, handle request or home time to appear, so the
        // counts of 1 below would catch it.
        host.run(3000);
        List<Activity> alive = alive(host);
        assertEquals(2, alive.size());
        assertTrue(alive.get(0) instanceof YiDaLoginActivity);
        assertEquals(home, alive.get(1));
        assertEquals(1, host.platform().served().stream().filter(s -> s.contains("/person/user/check?mobile=13800000001")).count());
        assertEquals(1, host.platform().served().stream().filter(s -> s.contains("/handle?securityMobile=13800000001")).count());
    }

    /**
     * Keeps the history's activities that are neither finishing nor destroyed, in history order,
     * so index 0 below is the oldest live screen.
     */
    private static List<Activity> alive(AppHost host) {
        List<Activity> alive = new ArrayList<>();
        for (Activity a : host.history()) {
            if (!a.isFinishing() && !a.isDestroyed()) {
                alive.add(a);
            }
        }
        return alive;
    }
}
