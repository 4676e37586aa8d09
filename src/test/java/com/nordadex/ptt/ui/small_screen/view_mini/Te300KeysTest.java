package com.nordadex.ptt.ui.small_screen.view_mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.tts.client.SpeechSynthesizer;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

/**
 * TELO_TE300's keys beyond PTT and channel: FUN for the member mode (PTT calls the member chosen,
 * back to the groups after 10 s idle; entering and leaving it spoken), FUN held and the knob's press speak the status, SOS held,
 * BACK opens the device's settings; the battery icon follows the level and the charger.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Te300KeysTest {

    @Test
    public void memberModeStatusSosAndSettings() throws Exception {
        AppHost host = new AppHost("TELO_TE300");
        SmallMiniMainActivity main = host.startWithWrittenAccount(SmallMiniMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol(3/3)"), 30000));

        // FUN: the member mode; the channel key to bob, PTT calls him; FUN again ends the call
        press(host, "FUN", 100);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(main.getString(R.string.hint_select_persion)), 5000));
        // each step shows the member chosen until the group's count, refreshed once the members
        // come in, takes its line again
        boolean bob = false;
        for (int i = 0; i < 4 && !bob; i++) {
            host.broadcast(new Intent("android.intent.action.CHANNELDOWN"));
            bob = host.runUntil(() -> AppHost.texts(screen).contains("Bob"), 500);
        }
        assertTrue(bob);
        host.printScreen(main);
        host.broadcast(new Intent("android.intent.action.PTT.down"));
        host.broadcast(new Intent("android.intent.action.PTT.up"));
        assertTrue(host.runUntil(GWTemCallOpt.getInstance()::isTempCall, 10000));
        press(host, "FUN", 100);
        assertTrue(host.runUntil(() -> !GWTemCallOpt.getInstance().isTempCall(), 10000));

        // the member mode left alone 10 s: back to the groups (the member mode shows the group's count too, under its
        // own line), spoken as left; FUN into it and out again, each spoken
        int spoke = SpeechSynthesizer.getInstance().spoken().size();
        press(host, "FUN", 100);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(main.getString(R.string.hint_select_persion)), 5000));
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains(main.getString(R.string.hint_select_persion))
                && AppHost.texts(screen).contains("Patrol(3/3)"), 12000));
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().subList(spoke, SpeechSynthesizer.getInstance().spoken().size())
                .contains("退出成员列表"), 12000));
        press(host, "FUN", 100);
        press(host, "FUN", 100);
        List<String> modes = SpeechSynthesizer.getInstance().spoken();
        assertEquals(Arrays.asList("进入成员列表", "退出成员列表"), modes.subList(modes.size() - 2, modes.size()));

        // FUN held and the knob pressed: alice, her group and the battery spoken
        int before = SpeechSynthesizer.getInstance().spoken().size();
        press(host, "FUN", 1500);
        host.run(1200); // the same text again within a second is not spoken
        press(host, "KNOB_PRESS", 100);
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().subList(before, SpeechSynthesizer.getInstance().spoken().size())
                .stream().filter(t -> t.contains("Alice") && t.contains("Patrol")).count() == 2, 5000));

        // SOS held: her dispatcher has her SOS, the screen says the dispatcher is asked
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        press(host, "SOS", 1500);
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
        assertTrue(AppHost.texts(screen).toString(), host.runUntil(() -> AppHost.texts(screen).contains(main.getString(R.string.title_requestDispatcher)), 3000));
        host.printScreen(main);

        // BACK: the device's settings asked for
        host.pressKey(KeyEvent.KEYCODE_BACK);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "android.intent.action.start.teloSetting".equals(i.getAction())));
        assertTrue(host.top() == main);

        // the battery icon: 80 % off the charger, charging from 20 %, full on the charger, 8 % off it
        assertTrue(host.batteryIconFollows(main.findViewById(R.id.viewMiniBatteryFlag), main.findViewById(R.id.viewMiniBatteryCharging),
                R.mipmap.mini_battery_3_black, R.mipmap.mini_battery_4_black, R.mipmap.mini_battery_0_black));
        host.printScreen(main);
    }

    private static void press(AppHost host, String key, long millis) {
        host.broadcast(new Intent("android.intent.action." + key + ".down"));
        host.run(millis);
        host.broadcast(new Intent("android.intent.action." + key + ".up"));
        host.run(300);
    }
}
