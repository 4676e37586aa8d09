package com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ShadowDeviceSpeech;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * uiType 31 (E320): P2 speaks the status, P3 shows the members (view only), SOS held opens an SOS;
 * the volume keys; OK's guide menu to the settings, whose user row shows alice; GPS off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class E320MenuKeysTest {

    @Test
    public void keysSpeakShowMembersAndSosAndTheMenuOpensTheSettings() throws Exception {
        AppHost host = new AppHost("E320");
        host.gps(false);
        SmallMainActivity main = host.startWithWrittenAccount(SmallMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        // GPS off: the device is told to turn it on
        assertTrue(host.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "android.intent.action.GPS_ON".equals(i.getAction())), 15000));

        // P2: alice, her group and the battery spoken
        host.broadcast(new Intent("alk.hotkey.p2.up"));
        assertTrue(host.runUntil(() -> ShadowDeviceSpeech.spoken().stream().anyMatch(t -> t.contains("Alice") && t.contains("Patrol")), 5000));

        // P3: Patrol's members; OK and PTT call no one
        host.broadcast(new Intent("alk.hotkey.p3.up"));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(main.getString(R.string.menu_apply_memberSelect))
                && AppHost.texts(screen).contains("Bob"), 5000));
        host.run(2500);
        host.printScreen(main);
        host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        host.broadcast(new Intent("alk.hotkey.ptt.down"));
        host.broadcast(new Intent("alk.hotkey.ptt.up"));
        host.run(2000);
        assertFalse(GWTemCallOpt.getInstance().isTempCall());
        host.pressKey(KeyEvent.KEYCODE_BACK);
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains("Bob"), 5000));

        // the volume keys step the media volume by one and speak it
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        host.pressKey(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        String level = String.format(main.getString(R.string.hint_volume_level), volume + 1);
        assertTrue(host.runUntil(() -> ShadowDeviceSpeech.spoken().contains(level), 3000));

        // SOS held: her dispatcher has her SOS
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("alk.hotkey.sos.long"));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));

        // OK: the guide menu; up wraps to the settings, OK opens them, OK on the user row shows her
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(main.getString(R.string.menu_apply_groupSelect)), 5000));
        host.run(1000);
        host.pressKey(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(AppHost.texts(screen).contains(main.getString(R.string.menu_apply_setting)));
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> main.findViewById(R.id.view_volume_set) != null && main.findViewById(R.id.view_volume_set).isShown(), 5000));
        host.run(1000);
        host.printScreen(main);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        String name = String.format(main.getString(R.string.item_personal_details_username), "Alice");
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(name), 5000));
        host.printScreen(main);
    }
}
