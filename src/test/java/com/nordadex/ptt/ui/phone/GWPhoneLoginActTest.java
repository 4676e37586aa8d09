package com.nordadex.ptt.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.AppUpdateActivity;
import com.nordadex.ptt.ui.common_view.SetDomainActivity;
import com.nordadex.ptt.ui.common_view.UserDescActivity;
import com.nordadex.ptt.ui.phone.activity.GWPhoneLoginAct;
import com.nordadex.ptt.ui.phone.activity.GWPhoneMainAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

/** VT-T7's user info, logged out by an update: the GW phone login, its checks, its server screen, the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GWPhoneLoginActTest {

    @Test
    public void anUpdateLogsTheUserInfoOutToThePhoneLoginWhichChecksItsFieldsAndOpensTheMainScreen() throws Exception {
        AppHost host = new AppHost("VT-T7");
        GWPhoneLoginAct login = PhoneScreens.toLogin(host);
        // the update screen started the download, which logged out; the user screen closed the other screens
        assertTrue(host.history().stream().anyMatch(AppUpdateActivity.class::isInstance));
        assertTrue(host.history().stream().anyMatch(UserDescActivity.class::isInstance));
        assertTrue(host.runUntil(() -> host.history().stream().allMatch(a -> a == login || a.isDestroyed()), 5000));
        host.printScreen(login);
        // the small screens' return to the main screen after 10 s without a key leaves it
        assertFalse(host.runUntil(login::isFinishing, 12000));
        assertEquals(Arrays.asList("carol", login.getString(R.string.btn_login), login.getString(R.string.btn_more),
                login.getString(R.string.login_welcome_idata)), AppHost.texts(login.getWindow().getDecorView()));

        // More: the server screen, and back
        host.tap(login.findViewById(R.id.view_more));
        assertNotNull(host.awaitScreen(SetDomainActivity.class, 5000));
        host.back();
        assertTrue(host.runUntil(() -> host.top() == login, 5000));

        // a wrong password, then an empty one
        PhoneScreens.toastWindow(host);
        PhoneScreens.logIn(host, login, "alice", "alice-wrong");
        assertTrue(PhoneScreens.await(host, () -> AppHost.toast().contains(login.getString(R.string.login_state_account_or_psw_err)), 10000));
        PhoneScreens.toastWindow(host);
        PhoneScreens.logIn(host, login, "alice", "  ");
        assertEquals(login.getString(R.string.hint_account_or_psw_notNull), AppHost.toast().get(0));
        assertEquals(login, host.top());

        // the right password: the main screen with her working group and its two tabs
        PhoneScreens.logIn(host, login, "alice", "alice-pw");
        GWPhoneMainAct main = host.awaitScreen(GWPhoneMainAct.class, 30000);
        assertNotNull(main);
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"), 10000));
        host.printScreen(main);
        assertEquals(Arrays.asList(main.getString(R.string.menu_apply_friend), main.getString(R.string.menu_apply_dispatchSelect),
                main.getString(R.string.title_poc_intercom), "Patrol", main.getString(R.string.main_tab_poc_temp),
                main.getString(R.string.main_tab_setting)), AppHost.texts(main.getWindow().getDecorView()));
        // the small screens' return to the main screen after 10 s without a key leaves it
        assertFalse(host.runUntil(main::isFinishing, 12000));
    }
}
