/*
 * Checks that a remote talker in the current group is shown by name, played on the speaker and
 * then cleared. After login into Patrol, a simulated member talks in group 11 for 2 s. The state
 * view must show "Bob", the speaker shadow must receive more than 8000 frames, and afterwards the
 * state returns to idle and GWPttOpt reports an empty speaker name.
 */
package com.nordadex.ptt.poc_sdkoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ShadowSpeakerAudioTrack;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GWPttOptTest {

    @Test
    public void aRemoteSpeakerIsNamedAndPlayedThenIdle() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TextView state = main.findViewById(R.id.viewSpeakState);
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 20000));
        // Baseline frame count, so only audio from this talk burst is counted.
        long played = ShadowSpeakerAudioTrack.framesWritten();

        // Bob talks in group 11 for 2000 ms; 0 means accepted.
        assertEquals(0, ShadowPocActivity.talk("bob", 11, 2000));
        assertTrue(host.runUntil(() -> "Bob".equals(state.getText().toString()), 10000));
        // More than 8000 frames beyond the baseline must be written for the test to pass.
        assertTrue(host.runUntil(() -> ShadowSpeakerAudioTrack.framesWritten() > played + 8000, 10000));
        assertTrue(host.runUntil(() -> main.getString(R.string.hint_Idle_waiting).equals(state.getText().toString()), 10000));
        // After the burst ends, the current speaker name is reset to empty.
        assertEquals("", GWPttOpt.getInstance().getCurSpeakerName());
    }
}
