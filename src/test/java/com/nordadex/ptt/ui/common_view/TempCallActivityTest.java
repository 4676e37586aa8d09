/*
 * Drives an incoming temporary call through ShadowPocActivity's call, talk and hangUp, each
 * expected to return 0. TempCallActivity must open with Carol as the remote name and show Carol in
 * its title while she talks. After the hang-up it must be destroyed, with the main screen back on
 * top and its speak group showing Patrol again.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TempCallActivityTest {

    @Test
    public void anIncomingCallOpensTheCallScreenAndItsReleaseClosesIt() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        // Waiting for Patrol before the call lets the last check show that the group is restored
        // after the call.
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 20000));

        assertEquals(0, ShadowPocActivity.call("carol", 2, "alice"));
        TempCallActivity call = host.awaitScreen(TempCallActivity.class, 10000);
        assertNotNull(call);
        assertTrue(host.runUntil(() -> "Carol".equals(((TextView) call.findViewById(R.id.viewRemoteNames)).getText().toString()), 10000));
        // Screen changes follow the simulated signalling asynchronously, so each check after a
        // call into ShadowPocActivity is a runUntil wait.
        assertEquals(0, ShadowPocActivity.talk("carol", 0, 1000));
        ViewGroup title = call.findViewById(R.id.viewAppTopView);
        assertTrue(host.runUntil(() -> AppHost.texts(title).contains("Carol"), 10000));

        assertEquals(0, ShadowPocActivity.hangUp("carol"));
        assertTrue(host.runUntil(() -> call.isDestroyed() && host.top() == main, 10000));
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 10000));
    }
}
