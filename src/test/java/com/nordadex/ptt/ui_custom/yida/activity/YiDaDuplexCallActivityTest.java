/*
 * Drives a logged-in app through a SIP call from number 8001 and checks the duplex call screen
 * from start to end. AppHost starts the app, runs its clock and feeds in taps and presses.
 * ShadowPocActivity plays the engine side: it starts and ends calls and counts the PCM the app
 * sends. The test waits for the main screen to show Patrol before calling, so the call arrives on
 * a settled main screen. At the end it expects that same main screen back on top, showing Patrol
 * again.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YiDaDuplexCallActivityTest {

    @Test
    public void aSipCallShowsItsScreenTalksOnlyWhilePressedAndEndsWhenTheNumberHangsUp() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 20000));

        assertEquals(0, ShadowPocActivity.sipCall(8001, "bob"));
        YiDaDuplexCallActivity call = host.awaitScreen(YiDaDuplexCallActivity.class, 10000);
        assertNotNull(call);
        TextView state = call.findViewById(R.id.viewSpeakState);
        // While the button is up the state reads upper-case SIP and the number, and after a
        // release it reads lower-case sip, so each wait matches the exact case it expects.
        assertTrue(host.runUntil(() -> "SIP:8001".equals(state.getText().toString()), 10000));
        assertTrue(AppHost.texts(call.findViewById(R.id.viewAppTopView)).contains("SIP"));
        assertEquals("8001", ((TextView) call.findViewById(R.id.viewRemoteNames)).getText().toString());

        // the mic is muted until the button is pressed
        host.run(1500);
        // A sample after one and a half seconds and another a second later must be equal, which
        // shows no PCM flows before the press.
        long muted = ShadowPocActivity.pcmReceived();
        host.run(1000);
        assertEquals(muted, ShadowPocActivity.pcmReceived());
        View ptt = call.findViewById(R.id.viewPtt);
        host.press(ptt);
        assertTrue(host.runUntil(() -> call.getString(R.string.local_equipment_speak).equals(state.getText().toString()), 10000));
        // The count has to pass the muted baseline by more than 3200, not just grow, so audio must
        // keep flowing while the button is held.
        assertTrue(host.runUntil(() -> ShadowPocActivity.pcmReceived() > muted + 3200, 10000));
        host.release(ptt);
        assertTrue(host.runUntil(() -> "sip:8001".equals(state.getText().toString()), 10000));
        // Half a second lets audio already in flight arrive before the baseline is taken, so the
        // following one-second window must add nothing.
        host.run(500);
        long released = ShadowPocActivity.pcmReceived();
        host.run(1000);
        assertEquals(released, ShadowPocActivity.pcmReceived());

        // bob leaves (result 2): the call goes on; the number hangs up (result 100): it ends
        assertEquals(0, ShadowPocActivity.hangUp("bob"));
        host.run(2000);
        assertFalse(call.isDestroyed());
        assertEquals(0, ShadowPocActivity.sipHangUp(8001));
        // Both must hold: the call screen is destroyed and the original main screen instance is
        // the one on top.
        assertTrue(host.runUntil(() -> call.isDestroyed() && host.top() == main, 10000));
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 10000));
    }
}
