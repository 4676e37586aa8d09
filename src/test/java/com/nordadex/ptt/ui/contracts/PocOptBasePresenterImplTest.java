/*
 * Has the console change the agent password, set the super password and move the device to other
 * accounts, checked through what the app stores, speaks and signals. Each ShadowPocActivity call
 * injects one console command and must return 0. relogin kicks the app out and logs in again, so
 * that the greeting of the next login can be read from the synthesizer's spoken list. The order
 * matters: the password change comes first, since the move to bob is given 654321 and the later
 * move to carol the old 123456, which is then wrong.
 */
package com.nordadex.ptt.ui.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PocOptBasePresenterImplTest {

    @Test
    public void theConsoleChangesTheAgentPasswordAndTheAccount() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        // Commands start only once the speak-state text reads the idle hint.
        assertTrue(host.runUntil(() -> idle(main), 20000));
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();

        // the agent password changed from the default, and the super password set: the next login's greeting says so
        assertEquals(0, ShadowPocActivity.remotePassword(0, "123456", "654321"));
        host.run(1000);
        assertEquals(0, ShadowPocActivity.remotePassword(1, null, "999999"));
        host.run(1000);
        assertEquals("654321", ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_JPWD, ""));
        assertEquals("999999", ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_SPWD, ""));
        // the signals still come
        desk.sendOnlineCheck("desk-north", "alice");
        assertTrue(host.runUntil(() -> !desk.received(1308).isEmpty(), 15000));
        YiDaMainActivity again = relogin(host, "alice", "alice-pw");
        // The greeting at this login must start with the agent-password-ok hint.
        assertTrue(host.runUntil(() -> spokenStarts(again.getString(R.string.hint_login_jpassword_ok)), 20000));

        // moved to bob with the right agent password: spoken, written, logged in as bob, his signals answered
        assertEquals(0, ShadowPocActivity.remoteAccount("bob", "654321"));
        // Up to 30 s for the logged-in name to become Bob and the speak state idle again.
        assertTrue(host.runUntil(() -> "Bob".equals(GWLoginOpt.getInstance().getUName()) && idle(again), 30000));
        // alice's group falls to 0 while bob's becomes 11.
        assertEquals(0, ShadowPocActivity.groupOf("alice"));
        assertEquals(11, ShadowPocActivity.groupOf("bob"));
        assertTrue(SpeechSynthesizer.getInstance().spoken().contains(again.getString(R.string.hint_remote_change_account)));
        assertEquals("bob", ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_ACCOUNT, ""));
        // The stored credentials switch to bob's own password, not the agent password given to the
        // command.
        assertEquals("bob-pw", ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_PSW, ""));
        // The broker log must show a line with 1002, 0 and bob's own message topic.
        assertTrue(host.runUntil(() -> host.broker().log().stream().anyMatch(l -> l.contains("1002 0 target/ptt/qos0/msg/1002")), 15000));
        desk.sendOnlineCheck("desk-north", "bob");
        assertTrue(host.runUntil(() -> !desk.received(1308).isEmpty(), 15000));
        // Both replies are kept in received(1308); the second, to the check for bob, must come
        // from 1002.
        assertTrue(host.runUntil(() -> desk.received(1308).size() == 2, 15000));
        assertEquals("1002", desk.received(1308).get(1).getString("from"));

        // a wrong agent password: bob logs in again, and the next login's greeting says the password was wrong
        assertEquals(0, ShadowPocActivity.remoteAccount("carol", "123456"));
        assertTrue(host.runUntil(() -> ShadowPocActivity.groupOf("bob") == 0, 5000));
        assertTrue(host.runUntil(() -> ShadowPocActivity.groupOf("bob") == 11 && idle(again), 30000));
        assertEquals(12, ShadowPocActivity.groupOf("carol"));
        assertEquals("bob", ConfigManager.readConfig(ConfigManager.LoginConfigKey.LOGIN_ACCOUNT, ""));
        YiDaMainActivity third = relogin(host, "bob", "bob-pw");
        assertTrue(host.runUntil(() -> spokenStarts(third.getString(R.string.hint_login_jpassword_err)), 20000));
    }

    /**
     * False while the speak-state view isn't found, true only when its text equals the
     * idle-waiting hint.
     */
    private static boolean idle(YiDaMainActivity main) {
        TextView state = main.findViewById(R.id.viewSpeakState);
        return state != null && main.getString(R.string.hint_Idle_waiting).equals(state.getText().toString());
    }

    /**
     * Matches on the start only, so a greeting with more text after the hint still counts.
     */
    private static boolean spokenStarts(String start) {
        return SpeechSynthesizer.getInstance().spoken().stream().anyMatch(t -> t.startsWith(start));
    }

    /** A kick-out to the login screen, and the account logs in there again. */
    private static YiDaMainActivity relogin(AppHost host, String account, String password) {
        // kickout(1) must return 0, the login screen must show within 20 s, and the main screen
        // within 60 s after logging in.
        assertEquals(0, ShadowPocActivity.kickout(1));
        YiDaLoginActivity login = host.awaitScreen(YiDaLoginActivity.class, 20000);
        assertNotNull(login);
        host.logIn(login, account, password);
        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull(main);
        return main;
    }
}
