package com.nordadex.ptt.ui_custom.lawdevices.a1_mc1.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.lovdream.devicemanager.DeviceManager;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The law recorder MC1 from its start: its own main page with its title; its keys, which come to
 * the screen with their scan codes, take a photo, a voice and a video, talk, and call for help
 * (held) or switch the infrared (short).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LawMC1FragmentTest {
    private static final int SOS = 103, PHOTO = 59, VIDEO = 105, PTT = 108, VOICE = 106, IMP = 28;

    @Test
    public void theMC1RecordsTalksCallsForHelpAndSwitchesTheInfrared() throws Exception {
        AppHost host = new AppHost("MC1");
        LawDevMainActivity main = LawDevice.start(host);
        View screen = main.getWindow().getDecorView();
        View title = main.findViewById(R.id.viewVideoTitleMC);
        assertTrue(title.isShown());
        host.printScreen(main);
        assertTrue(LawDevice.logIn(host, main));
        host.printScreen(main);

        // a photo, a voice and a video, each where the file manager lists them
        assertTrue(LawDevice.record(host, key -> press(host, key, 0), PHOTO, VOICE, VIDEO));

        // talk with the PTT key, then bob is heard in Patrol
        assertTrue(host.pttTalks(() -> key(host, KeyEvent.ACTION_DOWN, PTT), () -> key(host, KeyEvent.ACTION_UP, PTT), () -> AppHost.texts(screen)));
        // a key mark (IMP) pressed while PTT is held leaves PTT held: its release still ends the talk
        assertTrue(host.pttTalks(() -> key(host, KeyEvent.ACTION_DOWN, PTT), () -> {
            press(host, IMP, 0);
            key(host, KeyEvent.ACTION_UP, PTT);
        }, () -> AppHost.texts(screen)));
        assertEquals(0, ShadowPocActivity.talk("bob", 11, 1000));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).stream().anyMatch(t -> t.contains("Bob")), 5000));
        host.printScreen(main);

        // SOS held: the dispatcher gets it; a short press: the infrared, shown in the title
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        press(host, SOS, 1500);
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
        press(host, SOS, 0);
        host.run(1500);
        assertEquals(1, desk.received(1301).size());
        desk.stop();
        assertTrue(DeviceManager.getInstance().isInfraredOpen());
        assertTrue(title.findViewById(R.id.viewOpenIR).isShown());
        host.printScreen(main);
    }

    /** The MC1's key as its keypad gives it to the screen on top: known by its scan code. */
    private static void key(AppHost host, int action, int scanCode) {
        host.top().dispatchKeyEvent(new KeyEvent(0, 0, action, KeyEvent.KEYCODE_UNKNOWN, 0, 0, 0, scanCode));
    }

    private static void press(AppHost host, int scanCode, long held) {
        key(host, KeyEvent.ACTION_DOWN, scanCode);
        host.run(held);
        key(host, KeyEvent.ACTION_UP, scanCode);
        host.run(100);
    }
}
