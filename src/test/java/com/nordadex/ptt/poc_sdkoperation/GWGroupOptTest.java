/*
 * Checks how the terminal follows a dispatcher moving it between groups, using ShadowPocActivity
 * to play the dispatcher. After login the terminal sits in "Patrol" (group 11). Each move or move
 * back must update the group label, be announced through SpeechSynthesizer as the join prompt plus
 * the group name, and leave GWGroupOpt's last work group name equal to it. shownSpokenAndSaved
 * checks all three.
 */
package com.nordadex.ptt.poc_sdkoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GWGroupOptTest {

    @Test
    public void aDispatcherMovesTheTerminalIntoAGroupOrItsTemporaryGroupAndBack() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TextView group = main.findViewById(R.id.viewSpeakGroup);
        // The test waits up to 20 s for the login to place the terminal in its default group.
        assertTrue(host.runUntil(() -> "Patrol".equals(group.getText().toString()), 20000));
        // Prefix of the spoken announcement; the group name is appended to it.
        String entered = main.getString(R.string.hint_enterjoin_group);
        // she hears the login greeting out: the app holds lower prompts for its length (270 ms a character)
        host.run(6000);

        // A return of 0 means the simulated server accepted the move.
        assertEquals(0, ShadowPocActivity.moveTo(12));
        shownSpokenAndSaved(host, group, entered, "Night shift");
        assertEquals(12, ShadowPocActivity.groupOf("alice"));
        assertEquals(0, ShadowPocActivity.moveBack());
        shownSpokenAndSaved(host, group, entered, "Patrol");
        assertEquals(11, ShadowPocActivity.groupOf("alice"));

        // the dispatcher's temporary group, and back
        assertEquals(0, ShadowPocActivity.moveTo(0));
        long temp = ShadowPocActivity.groupOf("alice");
        shownSpokenAndSaved(host, group, entered, "Dispatch " + temp);
        assertEquals(0, ShadowPocActivity.moveBack());
        shownSpokenAndSaved(host, group, entered, "Patrol");
        assertEquals(11, ShadowPocActivity.groupOf("alice"));
    }

    private static void shownSpokenAndSaved(AppHost host, TextView group, String entered, String name) {
        // Counts earlier identical announcements first, because moving back to Patrol repeats an
        // earlier phrase and only an increase proves a new one.
        long spoken = SpeechSynthesizer.getInstance().spoken().stream().filter((entered + name)::equals).count();
        assertTrue(host.runUntil(() -> name.equals(group.getText().toString()), 10000));
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().stream().filter((entered + name)::equals).count() > spoken, 10000));
        assertEquals(name, GWGroupOpt.getInstance().getLastWorkGName());
        // A 3 s pause lets the announcement finish before the next move.
        host.run(3000);
    }
}
