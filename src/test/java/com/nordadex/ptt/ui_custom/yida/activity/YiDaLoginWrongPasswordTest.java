/*
 * Checks that logging in with a wrong password shows the account-or-password error as a toast and
 * leaves the login screen on top.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YiDaLoginWrongPasswordTest {

    @Test
    public void aWrongPasswordIsToastedAsAnAccountOrPasswordErrorAndTheLoginScreenStays() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        // The toast count is taken before the attempt, so only a toast shown by this login passes
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        host.logIn(login, "alice", "bob-pw");

        assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertEquals(login.getString(R.string.login_state_account_or_psw_err), AppHost.texts(ShadowToast.getLatestToast().getView()).get(0));
        // A further second of run time confirms the login screen is not replaced later.
        host.run(1000);
        assertSame(login, host.top());
    }
}
