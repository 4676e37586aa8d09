/*
 * Checks two ways of choosing the working group from the contacts tab. One taps a group to open
 * its details and uses set-as-working there; the other long-presses a group and picks
 * set-as-working from its dialog. Each way must show the group on the main screen and move the
 * account in the engine, to 12 for Night shift and 11 for Patrol. Each must also speak the
 * entered-group hint followed by the group name.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGroupInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaGrpListFmTest {

    @Test
    public void aGroupSetAsWorkingGroupIsJoinedShownAndSpoken() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        TextView group = main.findViewById(R.id.viewSpeakGroup);
        // Waiting for Patrol means the login has settled on its first group before any change is
        // made.
        assertTrue(host.runUntil(() -> "Patrol".equals(group.getText().toString()), 20000));
        String entered = main.getString(R.string.hint_enterjoin_group);
        // she hears the login greeting out: the app holds lower prompts for its length (270 ms a character)
        host.run(6000);

        // tap: the group's details, then "set as working group"
        host.tap(main.findViewById(R.id.viewTabContacts));
        assertTrue(host.runUntil(() -> AppHost.withText(screen, "Night shift") != null, 10000));
        host.tap(AppHost.withText(screen, "Night shift"));
        YiDaGroupInfoActivity info = host.awaitScreen(YiDaGroupInfoActivity.class, 10000);
        assertNotNull(info);
        host.tap(info.findViewById(R.id.viewSetWorkItem));
        // The details screen must close back to the same main screen instance, which now shows the
        // new group.
        assertTrue(host.runUntil(() -> host.top() == main && "Night shift".equals(group.getText().toString()), 10000));
        assertEquals(12, ShadowPocActivity.groupOf("alice"));
        // The spoken text is the entered-group hint with the group name appended directly, with no
        // separator.
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().contains(entered + "Night shift"), 10000));

        // the long-press menu takes her back to Patrol
        host.longPress(AppHost.withText(screen, "Patrol"));
        // The menu is the latest dialog, and its set-as-working entry is found by its text.
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.set_work)));
        assertTrue(host.runUntil(() -> "Patrol".equals(group.getText().toString()), 10000));
        assertEquals(11, ShadowPocActivity.groupOf("alice"));
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().contains(entered + "Patrol"), 10000));
    }
}
