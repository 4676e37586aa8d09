package com.nordadex.ptt.ui_custom.police_protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JBTempHomeSignCheckTest {

    @Test
    public void anInactiveAccountThatIsNoGuardFailsTheSignCheckAndGoesBackToTheLoginScreen() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        host.platform().listen(9010, 9090);
        host.logIn(login, "13800000002", "guard-pw");

        assertTrue(host.runUntil(() -> host.top() instanceof YiDaLoginActivity && host.top() != login, 20000));
        Activity home = host.history().get(host.history().size() - 2);
        assertTrue(home instanceof JBTempHomeActivity && home.isDestroyed());
        assertEquals("no guard with mobile 13800000002", AppHost.texts(ShadowToast.getLatestToast().getView()).get(0));
    }
}
