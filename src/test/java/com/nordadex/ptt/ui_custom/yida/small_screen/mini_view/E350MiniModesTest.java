/*
 * Runs one E350 session through the modes beyond the group list, checking each result where it
 * lands: the media stream volume, a DispatcherStandIn on the host's broker, GWTemCallOpt's
 * temp-call flag, the settings lines on the LCD, and the intents the host records. The steps share
 * one key handler and LCD, so each relies on the mode the one before left. The member call has to
 * end back in the main mode before 282 shows the user, and the idle return has to bring the main
 * mode back before 282 is held. The update's entry finds a release only because one is published
 * before 283 is held.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.IGotaKeyHandler;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;

/**
 * uiType 30 (E350), its LCD and key monitor beyond the groups: the volume, a member called and
 * left with 282, the user shown, the settings toggled and the update's progress; SOS held.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class E350MiniModesTest {

    @Test
    public void volumeMemberCallUserSettingsUpdateAndSos() throws Exception {
        AppHost host = new AppHost("E350");
        YiDaSmallMiniMainActivity main = host.startWithWrittenAccount(YiDaSmallMiniMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        assertTrue(host.runUntil(() -> host.lcd().shown().contains("Patrol"), 10000));
        IGotaKeyHandler keys = host.keyMonitor().handler();

        // volume up on the main mode
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // Read before the key, so the check is one step above wherever the volume started.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP);
        host.run(300);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // SOS held two seconds: her dispatcher has her SOS
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        keys.onSOSKeyDown();
        // Advancing the clock 2.5 s between down and up makes the hold last past two seconds.
        host.run(2500);
        keys.onSOSKeyUp();
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));

        // the mode key twice: members; volume down to bob, PTT calls him, 282 ends the call
        keys.onKeyUp(283);
        host.run(300);
        keys.onKeyUp(283);
        host.run(300);
        // At most four steps, stopping once Bob is drawn, so the test doesn't depend on his place
        // in the member order; 500 ms per step lets the LCD redraw before the next check.
        for (int i = 0; i < 4 && !host.lcd().shown().contains("Bob"); i++) {
            keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN);
            host.run(500);
            }
        assertTrue(host.lcd().shown().contains("Bob"));
        keys.onPTTKeyDown();
        keys.onPTTKeyUp();
        // The flag turning true shows that PTT in the member list started a call to the chosen
        // member, not a group talk.
        assertTrue(host.runUntil(GWTemCallOpt.getInstance()::isTempCall, 10000));
        keys.onKeyUp(282);
        assertTrue(host.runUntil(() -> !GWTemCallOpt.getInstance().isTempCall(), 10000));
        // The main mode has to be back here, because the next 282 shows the user only from it.
        assertTrue(host.runUntil(() -> host.lcd().shown().contains("Patrol"), 5000));

        // 282 shows the user
        keys.onKeyUp(282);
        // anyMatch with contains, since the user's line holds more than the name.
        assertTrue(host.runUntil(() -> host.lcd().shown().stream().anyMatch(t -> t.contains("Alice")), 5000));
        // the list's PTT set the LCD's 10 s idle return: the main mode comes back
        assertTrue(host.runUntil(() -> host.lcd().shown().contains("Patrol"), 12000));

        // 282 held: the settings; PTT toggles the power mode, then the screen's; the update's entry held with 283
        keys.onKeyLong(282);
        host.run(300);
        keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN);
        // Volume down moves to the first entry, drawn with its off state 关; PTT must then redraw
        // it as 开.
        assertTrue(host.runUntil(() -> host.lcd().shown().contains(YiDaSmallMiniMainFm.SETTINGSTR[0] + "------关"), 5000));
        keys.onPTTKeyDown();
        keys.onPTTKeyUp();
        assertTrue(host.runUntil(() -> host.lcd().shown().contains(YiDaSmallMiniMainFm.SETTINGSTR[0] + "------开"), 5000));
        keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(host.runUntil(() -> host.lcd().shown().stream().anyMatch(t -> t.startsWith(YiDaSmallMiniMainFm.SETTINGSTR[1])), 5000));
        // The screen entry's line is kept from its third position before the toggle, so the wait
        // below sees a change without knowing either label.
        String screenOn = host.lcd().shown().get(2);
        keys.onPTTKeyDown();
        keys.onPTTKeyUp();
        // The size check keeps get(2) from failing while the LCD redraws with fewer lines.
        assertTrue(host.runUntil(() -> host.lcd().shown().size() > 2 && host.lcd().shown().get(2).startsWith(YiDaSmallMiniMainFm.SETTINGSTR[1]) && !host.lcd().shown().get(2).equals(screenOn), 5000));
        keys.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertTrue(host.runUntil(() -> host.lcd().shown().contains(YiDaSmallMiniMainFm.SETTINGSTR[2]), 5000));
        byte[] apk = "the release's package".getBytes(StandardCharsets.UTF_8);
        // Version code one above the app's own, for this device's model, so the update check finds
        // a newer release.
        host.platform().publishVersion(AppBuildConfig.getAppVersionCode() + 1, "V.2.8.11",
                DeviceaFactory.getConfigDev().getDevicesToAppModel(), "ptt-2.8.11.apk", apk);
        keys.onKeyLong(283);
        // Up to 30 s for the check and download; success is an intent addressed to the update
        // package.
        assertTrue(host.runUntil(() -> host.systemIntents().stream().anyMatch(i -> "com.ztegota.mcptt.update".equals(i.getPackage())), 30000));
        // Checked right after the handoff, while the LCD still shows the installing text.
        assertTrue(host.lcd().shown().contains(main.getString(R.string.version_install_ing)));
    }
}
