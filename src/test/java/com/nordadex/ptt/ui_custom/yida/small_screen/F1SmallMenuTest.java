package com.nordadex.ptt.ui_custom.yida.small_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.ui.small_screen.view.SmallMainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * uiType 29 (F1): P2 to the members, a long P3 to the contacts, OK to the guide menu with its four
 * entries, the settings (one row a setting, its switch on it) and the volume page on the keypad.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class F1SmallMenuTest {

    @Test
    public void functionKeysGuideMenuAndSettingsOnTheKeypad() throws Exception {
        AppHost host = new AppHost("F1");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));

        // P2: Patrol's members; down to bob, OK ticks him, PTT calls him; BACK on the main screen leaves the call
        host.broadcast(new Intent("unipro.hotkey.p2.up"));
        assertTrue(host.runUntil(() -> shown(host).contains(main.getString(R.string.menu_apply_memberSelect))
                && shown(host).contains("Bob"), 5000));
        host.run(2500);
        int bob = shown(host).indexOf("Bob") - shown(host).indexOf("Alice");
        for (int i = 0; i < bob; i++) host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        host.broadcast(new Intent("unipro.hotkey.ptt.down"));
        host.broadcast(new Intent("unipro.hotkey.ptt.up"));
        assertTrue(host.runUntil(() -> GWTemCallOpt.getInstance().isTempCall() && host.top() == main
                && AppHost.texts(screen).contains(main.getString(R.string.item_talkback_menu_item_voice_talkback)), 10000));
        host.pressKey(KeyEvent.KEYCODE_BACK);
        assertTrue(host.runUntil(() -> !GWTemCallOpt.getInstance().isTempCall() && AppHost.texts(screen).contains("Patrol"), 10000));

        // P3 held: the contacts; PTT with none ticked goes back to the main screen
        host.broadcast(new Intent("unipro.hotkey.p3.down"));
        host.run(1500);
        host.broadcast(new Intent("unipro.hotkey.p3.up"));
        assertTrue(host.runUntil(() -> shown(host).contains(main.getString(R.string.menu_apply_friendSelect_contacts))
                && shown(host).contains("Carol"), 5000));
        host.run(2500);
        host.broadcast(new Intent("unipro.hotkey.ptt.down"));
        assertTrue(host.runUntil(() -> host.top() == main, 5000));
        host.broadcast(new Intent("unipro.hotkey.ptt.up"));

        // the volume keys on the main screen
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        host.pressKey(KeyEvent.KEYCODE_VOLUME_UP);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // OK: the guide menu on its first entry; up wraps to the settings, down back to the groups, up and OK
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        String groups = main.getString(R.string.menu_apply_groupSelect), settings = main.getString(R.string.menu_apply_setting);
        assertTrue(host.runUntil(() -> shown(host).contains(groups), 5000));
        host.run(1000);
        host.pressKey(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(shown(host).contains(settings));
        host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(shown(host).contains(groups));
        host.pressKey(KeyEvent.KEYCODE_DPAD_UP);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> host.top().findViewById(R.id.view_volume_set) != null, 5000));
        host.run(1000);
        host.printScreen(host.top());
        // the settings' rows: the first one lit, up wraps to the last, up again to the sound row, OK opens it
        View root = host.top().getWindow().getDecorView();
        assertEquals(R.id.view_name, lit(root).getId());
        // down steps setting by setting, each switch on its setting's row, and wraps to the first
        List<String> rows = new ArrayList<>();
        do {
            rows.add(name(lit(root)));
            host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        } while (lit(root).getId() != R.id.view_name && rows.size() < 30);
        assertEquals(Arrays.asList("view_name", "view_item_person", "viewPowerModeItem", "viewPttWakeLookItem", "view_sos_item",
                "view_language_item", "view_location_report", "viewTrafficInfo", "view_sysSetting", "view_about", "view_LinearLayout",
                "view_volume_set", "viewGpsFilterItem"), rows);
        host.pressKey(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.viewGpsFilterItem, lit(root).getId());
        host.pressKey(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(R.id.view_volume_set, lit(root).getId());
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> host.top().findViewById(R.id.viewVolumeControlItem) != null, 5000));
        host.run(1000);
        View sound = host.top().getWindow().getDecorView();
        host.printScreen(host.top());
        host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN); // down lights the volume row
        assertEquals(R.id.viewVolumeControlItem, lit(sound).getId());
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        host.pressKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(before + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        host.pressKey(KeyEvent.KEYCODE_DPAD_UP); // in edit mode up raises the volume too
        assertEquals(before + 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static List<String> shown(AppHost host) {
        return AppHost.texts(host.top().getWindow().getDecorView());
    }

    /** the row the keypad lit: its background is the highlight's transition */
    private static View lit(View view) {
        if (view.getBackground() instanceof TransitionDrawable) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = lit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String name(View view) {
        return view == null ? null : view.getResources().getResourceEntryName(view.getId());
    }
}
