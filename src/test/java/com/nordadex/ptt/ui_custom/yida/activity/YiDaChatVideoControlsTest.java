/*
 * Checks the controls of a running two-way video call between alice and bob. The tests' mutual
 * order matters because each tap is preceded by a 1600 pause. Camera switch must open a different
 * camera, mute must select, and talk, which starts selected, must toggle off and on. A touch on
 * the smaller render view must make it the larger one. A kick-out must then end the call, with
 * alice leaving the janus room.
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
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaChatVideoControlsTest {

    @Test
    public void inACallTheCameraSwitchesMuteAndTalkToggleTheViewsSwapAndAKickOutEndsIt() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        host.tap(MemberScreen.open(host, main, "Bob").findViewById(R.id.viewAddContactsItem));
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        TextView state = call.findViewById(R.id.viewVideoState);
        assertTrue(host.runUntil(() -> call.getString(R.string.hint_video_call_conn_ok).equals(state.getText().toString()), 30000));

        // Saves the last opened camera id so the switch can be proven by a changed id, not by a
        // button state.
        int camera = ShadowCamera.getLastOpenedCameraId();
        host.tap(call.findViewById(R.id.viewChangeCamera));
        assertTrue(host.runUntil(() -> ShadowCamera.getLastOpenedCameraId() != camera, 10000));

        View mute = call.findViewById(R.id.viewMute);
        host.run(1600); // the buttons take one tap in 1.5 s
        host.tap(mute);
        assertTrue(mute.isSelected());
        View talk = call.findViewById(R.id.viewVideoPtt);
        // a duplex call talks from its start: a tap stops the talk, the next starts it again
        assertTrue(talk.isSelected());
        host.run(1600);
        host.tap(talk);
        assertFalse(talk.isSelected());
        host.run(1600);
        host.tap(talk);
        assertTrue(talk.isSelected());

        // a tap on the small view makes it the big one
        View local = call.findViewById(R.id.viewRenderLocal);
        View remote = call.findViewById(R.id.viewRenderRemote);
        assertTrue(local.getWidth() < remote.getWidth());
        // getLocationOnScreen fills at with x and y of the local view's top-left corner; touching
        // 5 pixels in from there lands inside the smaller view.
        int[] at = new int[2];
        local.getLocationOnScreen(at);
        host.touchAt(call.getWindow().getDecorView(), at[0] + 5, at[1] + 5);
        assertTrue(local.getWidth() > remote.getWidth());

        // kickout(1) must return 0 before waiting for its effect.
        assertEquals(0, ShadowPocActivity.kickout(1));
        // the kick-out ends her signalling first, so the call ends by her leaving the room
        long room = bob.received("call").get(0).getJSONObject("data").getLongValue("roomId");
        // Checks that the call screen is destroyed and that 1001 no longer appears in the room's
        // string form.
        assertTrue(host.runUntil(() -> call.isDestroyed() && !String.valueOf(host.janus().rooms().get(room)).contains("1001"), 15000));
    }
}
