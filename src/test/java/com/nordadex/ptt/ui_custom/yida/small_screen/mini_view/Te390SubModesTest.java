package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * uiType 30 (TELO_TE390) beyond the groups: the knob to the members, a member called; the
 * settings, an entry turned on staying drawn as a member list comes in, left with BACK; BACK on
 * the main screen lets the sub screen go, START_PTT takes it again; FUNC speaks the status, FUNC
 * held opens an SOS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Te390SubModesTest {

    @Test
    public void membersSettingsBackRestartAndFunctionKey() throws Exception {
        AppHost host = new AppHost("TELO_TE390");
        YiDaSmallMiniMainActivity main = host.startWithWrittenAccount(YiDaSmallMiniMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        String group = main.getString(R.string.group) + ":";
        assertTrue(host.runUntil(() -> host.sublcd().shown().contains(group + "Patrol(3/3)"), 10000));
        assertTrue(host.sublcd().registered());

        // the knob two entries on to the members, pressed; turned to bob, pressed: he is called; he hangs up
        knob(host, "FORWARD_NEW", "FORWARD_NEW", "SURE");
        for (int i = 0; i < 4 && !host.sublcd().shown().toString().contains("Bob"); i++) {
            knob(host, "FORWARD_NEW");
        }
        assertTrue(host.sublcd().shown().toString().contains("Bob"));
        knob(host, "SURE");
        assertTrue(host.runUntil(GWTemCallOpt.getInstance()::isTempCall, 10000));
        assertEquals(0, ShadowPocActivity.hangUp("bob"));
        assertTrue(host.runUntil(() -> !GWTemCallOpt.getInstance().isTempCall(), 10000));

        // the members twice in a row, BACK, then the settings (the menu's last entry, turning left from the main screen):
        // the screen's entry turned on stays drawn as the second member list comes in (2 s after it was asked);
        // back to the power mode, toggled; BACK to the main screen
        assertTrue(host.runUntil(() -> host.sublcd().shown().contains(group + "Patrol(3/3)"), 5000));
        for (String key : new String[]{"FORWARD_NEW", "FORWARD_NEW", "SURE", "BACK", "FORWARD_NEW", "FORWARD_NEW", "SURE",
                "BACK", "BACKWARD", "SURE", "FORWARD_NEW", "SURE"}) {
            host.broadcast(new Intent("com.android.action.KEYCODE_" + key));
        }
        host.run(4500);
        String on = YiDaSmallMiniMainFm.SETTINGSTR[1] + "------" + main.getString(R.string.btn_on);
        assertTrue(String.valueOf(host.sublcd().shown()), host.sublcd().shown().contains(on));
        knob(host, "BACKWARD");
        assertTrue(host.sublcd().shown().toString().contains(YiDaSmallMiniMainFm.SETTINGSTR[0]));
        knob(host, "SURE");
        knob(host, "BACK");
        assertTrue(host.runUntil(() -> host.sublcd().shown().contains(group + "Patrol(3/3)"), 5000));

        // BACK on the main screen: the sub screen's events let go; START_PTT takes them again and shows the group
        knob(host, "BACK");
        assertFalse(host.sublcd().registered());
        host.broadcast(new Intent("com.android.action.START_PTT"));
        assertTrue(host.sublcd().registered());
        assertTrue(host.runUntil(() -> host.sublcd().shown().contains(group + "Patrol(3/3)"), 5000));

        // FUNC: the status spoken; FUNC held: SOS
        host.broadcast(new Intent("android.intent.action.FUNC.down"));
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().stream().anyMatch(t -> t.contains("Alice") && t.contains("Patrol")), 5000));
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("android.intent.action.FUNC_LONG_PRESS"));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
    }

    private static void knob(AppHost host, String... keys) {
        for (String key : keys) {
            host.broadcast(new Intent("com.android.action.KEYCODE_" + key));
            host.run(300);
        }
    }
}
