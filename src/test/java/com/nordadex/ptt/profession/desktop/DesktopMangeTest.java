/*
 * Follows alice through login, a talk by bob and a kick-out. After each step it checks that the
 * latest broadcast to the desktop companion package, for each key, agrees with the main screen.
 * The helper last scans the intents sent to that package from newest to oldest. It returns the
 * first one with the companion action and the wanted extra, so every check sees the current state
 * after several updates.
 */
package com.nordadex.ptt.profession.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesktopMangeTest {

    /**
     * Package name passed to sentTo to pick out the broadcasts for the companion.
     */
    private static final String DESKTOP = "com.nordadex.ptt.desktop";

    @Test
    public void theDesktopCompanionHearsTheLoginUserGroupAndSpeakerTheScreenShows() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TextView group = main.findViewById(R.id.viewSpeakGroup);
        TextView speaker = main.findViewById(R.id.viewSpeakState);
        // Waits for the group label first, because the companion's group is compared with the text
        // the screen shows.
        assertTrue(host.runUntil(() -> "Patrol".equals(group.getText().toString()), 20000));
        host.printScreen(main);
        // Login state reads 2 while logged in; after the kick-out below, the same key reads 1.
        assertEquals(2, last(host, DesktopConstant.ActionParamKey.LOGIN_STATE).getIntExtra(DesktopConstant.ActionParamKey.LOGIN_STATE, 0));
        // her name, which the main screen does not show
        assertEquals("Alice", last(host, DesktopConstant.ActionParamKey.CUR_USER).getStringExtra(DesktopConstant.ActionParamKey.CUR_USER));
        assertEquals(group.getText().toString(), last(host, DesktopConstant.ActionParamKey.CUR_GROUP).getStringExtra(DesktopConstant.ActionParamKey.CUR_GROUP));

        // bob talks: the speaker as the screen names him, then idle
        assertEquals(0, ShadowPocActivity.talk("bob", ShadowPocActivity.groupOf("alice"), 2000));
        // Bob talks for 2000 ms in alice's group; the speaker label turns to his shown name before
        // the companion is checked for the same name.
        assertTrue(host.runUntil(() -> "Bob".equals(speaker.getText().toString()), 10000));
        assertEquals("Bob", last(host, DesktopConstant.ActionParamKey.SPEAKER_STATE).getStringExtra(DesktopConstant.ActionParamKey.SPEAKER_STATE));
        String idle = main.getString(R.string.hint_Idle_waiting);
        // When his talk ends the label returns to the idle hint, and the companion must receive
        // that same text.
        assertTrue(host.runUntil(() -> idle.equals(speaker.getText().toString()), 10000));
        assertEquals(idle, last(host, DesktopConstant.ActionParamKey.SPEAKER_STATE).getStringExtra(DesktopConstant.ActionParamKey.SPEAKER_STATE));

        // kicked out: offline, no user
        assertEquals(0, ShadowPocActivity.kickout(1));
        // A kick-out result of 0 is expected first; the login screen must appear before the
        // offline state is checked.
        assertNotNull(host.awaitScreen(YiDaLoginActivity.class, 20000));
        assertEquals(1, last(host, DesktopConstant.ActionParamKey.LOGIN_STATE).getIntExtra(DesktopConstant.ActionParamKey.LOGIN_STATE, 0));
        // The user key is still sent after the kick-out, now as an empty string.
        assertEquals("", last(host, DesktopConstant.ActionParamKey.CUR_USER).getStringExtra(DesktopConstant.ActionParamKey.CUR_USER));
    }

    /** The last state broadcast to the desktop companion that carries the key. */
    private static Intent last(AppHost host, String key) {
        List<Intent> sent = host.sentTo(DESKTOP);
        // Walks backwards so that the newest matching broadcast wins over older ones with the same
        // key.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (DesktopConstant.ReceiveAction.ACTION.equals(sent.get(i).getAction()) && sent.get(i).hasExtra(key)) {
                return sent.get(i);
            }
        }
        // When no broadcast carries the key, the failure lists every intent sent to the package.
        throw new AssertionError("no " + key + " among " + sent);
    }
}
