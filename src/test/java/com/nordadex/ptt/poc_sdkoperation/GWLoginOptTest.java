/*
 * Checks login failure handling and timed retries on the login screen with ShadowPocActivity as
 * the server. refused() tries one account, waits for a new toast, then checks the result code and
 * the toast text. It pauses so the next toast is not suppressed. After a good login, the server
 * goes silent and the link drops. The test then measures the gap between the next two login
 * attempts from loginTimes() before the server is made reachable again.
 */
package com.nordadex.ptt.poc_sdkoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GWLoginOptTest {

    @Test
    public void unusualLoginAnswersEachShowTheirTextAndASilentServerTimesOutAndIsTriedAgain() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();
        assertNotNull(login);

        // Two bad passwords give -2 and -3, yet both map to the same text.
        refused(host, login, "alice", "wrong-1", -2, R.string.login_state_account_or_psw_err);
        refused(host, login, "alice", "wrong-2", -3, R.string.login_state_account_or_psw_err);
        // Expiring carol's password makes her correct password fail with -5.
        assertEquals(0, ShadowPocActivity.expirePassword("carol"));
        refused(host, login, "carol", "carol-pw", -5, R.string.login_state_psw_timeout);
        // reach(-1) makes the server unreachable, which gives -54; reach(1) restores it.
        ShadowPocActivity.reach(-1);
        refused(host, login, "alice", "alice-pw", -54, R.string.login_state_networderr);
        ShadowPocActivity.reach(1);

        host.logIn(login, "alice", "alice-pw");
        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull(main);
        TextView state = main.findViewById(R.id.viewSpeakState);
        String loggingIn = main.getString(R.string.hint_login_ing);
        // Login is complete once the state reads idle-waiting.
        assertTrue(host.runUntil(() -> main.getString(R.string.hint_Idle_waiting).equals(state.getText().toString()), 20000));

        // the server goes silent and the link drops: the login 3 s later times out after 6 s, tried again 3 s later
        ShadowPocActivity.reach(0);
        // Number of attempts so far, so that only those after the drop are counted.
        int logins = ShadowPocActivity.loginTimes().size();
        assertEquals(0, ShadowPocActivity.disconnect());
        assertTrue(host.runUntil(() -> loggingIn.equals(state.getText().toString()), 10000));
        // Waits for two attempts after the drop: the one that times out and its retry.
        assertTrue(host.runUntil(() -> ShadowPocActivity.loginTimes().size() >= logins + 2, 20000));
        long gap = ShadowPocActivity.loginTimes().get(logins + 1) - ShadowPocActivity.loginTimes().get(logins);
        // 6 s timeout plus 3 s retry delay gives about 9000 ms, within the 8500 to 11000 ms
        // window.
        assertTrue("tried again after " + gap, gap >= 8500 && gap < 11000);
        // The state still reads logging in while the server stays silent.
        assertEquals(loggingIn, state.getText().toString());
        ShadowPocActivity.reach(1);
        // Once reachable, the retry succeeds and the account is back in group 11.
        assertTrue(host.runUntil(() -> ShadowPocActivity.groupOf("alice") == 11, 30000));
    }

    /**
     * A new toast is detected by the count rising above its value before the attempt.
     */
    private static void refused(AppHost host, YiDaLoginActivity login, String account, String password, int result, int text) {
        int toasts = ShadowToast.shownToastCount();
        host.logIn(login, account, password);
        assertTrue(host.runUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertEquals(result, GWLoginOpt.getInstance().getLoginResultOnly());
        assertEquals(login.getString(text), AppHost.toast().get(0));
        host.run(2500); // the app shows no toast within 2.3 s of the last
        // A refused login must leave the login screen on top.
        assertEquals(login, host.top());
    }
}
