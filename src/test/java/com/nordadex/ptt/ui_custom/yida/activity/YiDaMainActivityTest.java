/*
 * Walks one logged-in session through the engine's connection events. A dropped connection makes
 * the app log in again and rejoin group 11 while the main screen stays. A kickout with code 1
 * returns to the login screen and speaks the other-terminal prompt. After a second login, a
 * kickout with code 3 speaks its own prompt, and the next login leads to the police home screen.
 * ShadowPocActivity raises each event and reports which group the account is in.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.police_protection.JBTempHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaMainActivityTest {

    @Test
    public void aDisconnectLogsInAgainAndAKickOutGoesToTheLoginScreen() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TextView state = main.findViewById(R.id.viewSpeakState);
        String idle = main.getString(R.string.hint_Idle_waiting);
        assertTrue(host.runUntil(() -> idle.equals(state.getText().toString()), 20000));
        // she hears the login greeting out: the app holds lower prompts for its length (270 ms a character)
        host.run(6000);

        assertEquals(0, ShadowPocActivity.disconnect());
        // The state first reads the reconnecting hint and then idle again, so these two waits see
        // the whole reconnect.
        assertTrue(host.runUntil(() -> main.getString(R.string.hint_disconn_login_connect).equals(state.getText().toString()), 10000));
        // Idle alone could match the state from before the drop, so the group check confirms the
        // account is back in group 11.
        assertTrue(host.runUntil(() -> idle.equals(state.getText().toString()) && ShadowPocActivity.groupOf("alice") == 11, 30000));
        assertEquals(main, host.top());

        assertEquals(0, ShadowPocActivity.kickout(1));
        assertNotNull(host.awaitScreen(YiDaLoginActivity.class, 20000));
        // Zero means the engine holds the account in no group after the kickout.
        assertEquals(0, ShadowPocActivity.groupOf("alice"));
        // Prompts are read from the speech synthesizer's record, so this one must have been
        // spoken, not only shown.
        assertTrue(SpeechSynthesizer.getInstance().spoken().contains(main.getString(R.string.hint_loging_otherterminals)));

        // stunned from the web console: its prompt, the login screen, and the account's next login refused
        host.logIn(host.awaitScreen(YiDaLoginActivity.class, 1000), "alice", "alice-pw");
        YiDaMainActivity again = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull(again);
        assertTrue(host.runUntil(() -> ShadowPocActivity.groupOf("alice") == 11, 20000));
        // As after the first login, six seconds lets the greeting finish so the kickout prompt is
        // not held back behind it.
        host.run(6000);
        assertEquals(0, ShadowPocActivity.kickout(3));
        YiDaLoginActivity login = host.awaitScreen(YiDaLoginActivity.class, 20000);
        assertNotNull(login);
        assertTrue(SpeechSynthesizer.getInstance().spoken().contains(main.getString(R.string.hint_loging_yaobi)));
        // refused as an invalid account (-1), which this device project takes to the police home
        host.logIn(login, "alice", "alice-pw");
        assertTrue(host.runUntil(() -> host.history().stream().anyMatch(a -> a instanceof JBTempHomeActivity), 10000));
        assertEquals(0, ShadowPocActivity.groupOf("alice"));
    }
}
