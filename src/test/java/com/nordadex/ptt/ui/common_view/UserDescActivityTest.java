/*
 * Opens the user screen from settings and checks its name, account and IMEI texts, then changes
 * the password in ModifyPasswordActivity. A wrong old password shows the password_err hint. The
 * right one makes the app exit, with the platform storing the new password and logging a 200 for
 * updateSelfPasswd. After a relaunch the user logs out through a confirm dialog, and the login
 * screen accepts the new password.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDescActivityTest {

    @Test
    public void theUserScreenShowsTheUserChangesThePasswordForTheNextLoginAndLogsOut() throws Exception {
        AppHost host = new AppHost();
        UserDescActivity user = SettingsScreen.row(host, host.startLoggedIn("alice", "alice-pw"), R.id.view_item_person, UserDescActivity.class);
        List<String> texts = AppHost.texts(user.getWindow().getDecorView());
        System.out.println("user: " + texts);
        // These rows are formatted string resources, so the expected texts are built with the same
        // resource and argument.
        assertTrue(texts.contains(user.getString(R.string.item_personal_details_username, "Alice")));
        assertTrue(texts.contains(user.getString(R.string.item_personal_details_account, "alice")));
        assertTrue(texts.contains(AppHost.IMEI));

        // change the password: first with a wrong old one
        host.tap(user.findViewById(R.id.viewChangePassword));
        ModifyPasswordActivity change = host.awaitScreen(ModifyPasswordActivity.class, 5000);
        host.type(change.findViewById(R.id.viewOldPsw), "alice-old");
        host.type(change.findViewById(R.id.viewNewPsw), "Alice2pass");
        host.type(change.findViewById(R.id.viewConfirmPsw), "Alice2pass");
        host.tap(change.findViewById(R.id.viewSubmit));
        assertEquals(change.getString(R.string.password_err), ((TextView) change.findViewById(R.id.viewHintErr)).getText().toString());
        // Only the old password is typed again; the new and confirm fields keep what was typed
        // before.
        host.type(change.findViewById(R.id.viewOldPsw), "alice-pw");
        host.tap(change.findViewById(R.id.viewSubmit));
        // A successful change ends with the app exiting, seen as a non-null exitStatus, so the
        // platform checks come after this wait.
        assertTrue(host.runUntil(() -> host.exitStatus() != null, 10000));
        assertEquals("Alice2pass", host.platform().accountOf(1001).getString("password"));
        assertTrue(host.platform().served().contains("POST /mapi/back/updateSelfPasswd -> 200 OK"));

        // the app restarts as it does; log out there, and log in again with the new password
        host.relaunch();
        user = SettingsScreen.row(host, host.awaitScreen(YiDaMainActivity.class, 60000), R.id.view_item_person, UserDescActivity.class);
        host.tap(user.findViewById(R.id.viewLoginout));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), user.getString(R.string.btn_affirm)));
        YiDaLoginActivity login = host.awaitScreen(YiDaLoginActivity.class, 10000);
        assertNotNull(login);
        // Logging out must destroy the user screen rather than leave it under the login screen.
        assertTrue(user.isDestroyed());
        host.logIn(login, "alice", "Alice2pass");
        assertNotNull(host.awaitScreen(YiDaMainActivity.class, 30000));
    }
}
