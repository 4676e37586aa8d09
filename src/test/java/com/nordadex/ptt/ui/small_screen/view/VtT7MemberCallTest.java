package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** uiType 20 (VT-T7): the menu's members and contacts on the keypad, OK ticks a member, PTT calls the ticked ones. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VtT7MemberCallTest {

    @Test
    public void membersTickedCallWithPttBackLeavesAndContactsWithNoneTickedTalk() throws Exception {
        AppHost host = new AppHost("VT-T7");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));

        // OK opens the menu, down to its members, OK opens Patrol's members
        openMenuRow(host, 1);
        assertTrue(host.runUntil(() -> shown(host).contains(main.getString(R.string.menu_apply_memberSelect))
                && shown(host).contains("Bob"), 5000));
        host.run(2500); // the list takes the keypad 2 s after it opens
        host.printScreen(host.top());
        // down to bob, OK ticks him, PTT calls him
        int bob = shown(host).indexOf("Bob") - shown(host).indexOf("Alice");
        for (int i = 0; i < bob; i++) host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> AppHost.toast().contains(main.getString(R.string.hint_ptt_click_send_tempcall)), 3000));
        host.broadcast(new Intent("com.interphone.ptt.keydown"));
        host.broadcast(new Intent("com.interphone.ptt.keyup"));
        assertTrue(host.runUntil(() -> GWTemCallOpt.getInstance().isTempCall() && host.top() == main, 10000));
        host.printScreen(main);
        assertTrue(AppHost.texts(screen).contains(main.getString(R.string.item_talkback_menu_item_voice_talkback)));
        assertFalse(AppHost.texts(screen).contains("Group Network"));
        // back on the main screen leaves the call
        host.pressKey(KeyEvent.KEYCODE_BACK);
        assertTrue(host.runUntil(() -> !GWTemCallOpt.getInstance().isTempCall() && AppHost.texts(screen).contains("Patrol"), 10000));

        // the menu's contacts: all of alice's, none ticked, PTT talks in her group and goes back to the main screen
        openMenuRow(host, 2);
        assertTrue(host.runUntil(() -> shown(host).contains(main.getString(R.string.menu_apply_friendSelect_contacts))
                && shown(host).contains("Carol") && shown(host).contains("Desk North") == false, 5000));
        host.run(2500);
        host.printScreen(host.top());
        long pcm = ShadowPocActivity.pcmReceived();
        host.broadcast(new Intent("com.interphone.ptt.keydown"));
        assertTrue(host.runUntil(() -> ShadowPocActivity.pcmReceived() > pcm + 3200 && host.top() == main, 10000));
        host.broadcast(new Intent("com.interphone.ptt.keyup"));
        assertFalse(GWTemCallOpt.getInstance().isTempCall());
    }

    private static void openMenuRow(AppHost host, int row) {
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        host.run(1000); // the menu takes the keypad 0.5 s after it opens
        for (int i = 0; i < row; i++) host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
    }

    private static java.util.List<String> shown(AppHost host) {
        return AppHost.texts(host.top().getWindow().getDecorView());
    }
}
