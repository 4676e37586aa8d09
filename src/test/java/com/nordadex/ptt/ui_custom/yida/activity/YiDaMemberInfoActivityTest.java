/*
 * Follows a temporary call from Alice to Bob, starting from the group's member list and Bob's info
 * screen. The half-duplex call item opens the call screen, and holding its talk button shows local
 * speaking and sends audio. The left button of the title bar hangs up, after which Bob's talk in
 * Patrol reaches the main screen again. Once Bob goes offline, the same item fails with a toast
 * and the call screen closes back to Bob's info screen. GWTemCallOpt's temp-call flag is checked
 * at each stage.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.ui.common_view.TempCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class YiDaMemberInfoActivityTest {

    @Test
    public void aTemporaryCallToBobTalksAndHangsUpAndOnceHeWentOfflineIsRefused() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        host.tap(main.findViewById(R.id.viewGroup));
        YiDaMemberListActivity members = host.awaitScreen(YiDaMemberListActivity.class, 10000);
        // Member rows load after the screen opens, so the test waits for Bob's row before tapping
        // it.
        assertTrue(host.runUntil(() -> AppHost.withText(members.getWindow().getDecorView(), "Bob") != null, 10000));
        host.tap(AppHost.withText(members.getWindow().getDecorView(), "Bob"));
        YiDaMemberInfoActivity bob = host.awaitScreen(YiDaMemberInfoActivity.class, 10000);
        assertNotNull(bob);

        host.tap(bob.findViewById(R.id.viewHalfCallItem));
        TempCallActivity call = host.awaitScreen(TempCallActivity.class, 10000);
        assertNotNull(call);
        TextView names = call.findViewById(R.id.viewRemoteNames);
        assertTrue(host.runUntil(() -> "Bob".equals(names.getText().toString()), 10000));
        // The temp-call flag must already be set once the screen shows Bob, so screen and call
        // state agree.
        assertTrue(GWTemCallOpt.getInstance().isTempCall());

        // The talk button is looked up inside the bottom PTT view rather than on the whole screen.
        View ptt = call.findViewById(R.id.viewYiDaPttBottomView).findViewById(R.id.viewPtt);
        ViewGroup top = call.findViewById(R.id.viewAppTopView);
        host.press(ptt);
        assertTrue(host.runUntil(() -> AppHost.texts(top).contains(call.getString(R.string.local_equipment_speak)), 10000));
        long pcm = ShadowPocActivity.pcmReceived();
        // The baseline is taken after the speaking state shows, and more than 3200 further must
        // arrive while the button is held.
        assertTrue(host.runUntil(() -> ShadowPocActivity.pcmReceived() > pcm + 3200, 10000));
        host.release(ptt);
        // After the release the title bar shows the idle hint in place of local speaking.
        assertTrue(host.runUntil(() -> AppHost.texts(top).contains(call.getString(R.string.hint_Idle_waiting)), 10000));

        // the hang-up button, on the left of the title bar
        host.tap(top.getChildAt(0));
        // The screen must be destroyed, not merely moved off the top.
        assertTrue(host.runUntil(call::isDestroyed, 10000));
        assertFalse(GWTemCallOpt.getInstance().isTempCall());
        // bob's talk in Patrol reaches her again
        assertTrue(ShadowPocActivity.talk("bob", 11, 1000) == 0);
        assertTrue(host.runUntil(() -> "Bob".equals(((TextView) main.findViewById(R.id.viewSpeakState)).getText().toString()), 10000));

        // bob gone, the engine refuses the call: the app's prompt, and the call screen closes
        assertEquals(0, ShadowPocActivity.offline("bob"));
        host.tap(bob.findViewById(R.id.viewHalfCallItem));
        // The toast text is matched with contains, so text around the failure hint still passes.
        assertTrue(host.runUntil(() -> AppHost.toast().contains(bob.getString(R.string.hint_temp_call_create_failure)), 10000));
        // Bob's info screen on top shows that the call screen opened for this attempt closed
        // again.
        assertTrue(host.runUntil(() -> host.top() == bob, 10000));
        assertFalse(GWTemCallOpt.getInstance().isTempCall());
    }
}
