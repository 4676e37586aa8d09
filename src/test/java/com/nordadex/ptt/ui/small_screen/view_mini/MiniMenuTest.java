package com.nordadex.ptt.ui.small_screen.view_mini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ShadowDeviceSpeech;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * uiType 26 on a model whose OK opens the menu (bj_p6): the menu's entries one at a time, each
 * opened with OK: a member called, the location, voice quality, power mode, version, about's
 * update check, a group joined; about's update of a newer release, downloaded and handed to the
 * device's installer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MiniMenuTest {

    @Test
    public void menuEntriesOpenWithOk() throws Exception {
        AppHost host = new AppHost("bj_p6");
        SmallMiniMainActivity main = host.startWithWrittenAccount(SmallMiniMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol(3/3)"), 30000));
        host.printScreen(main);

        // members: down to bob, OK calls him; BACK on the main screen leaves the call
        open(host, main, R.string.hint_poc_member_select);
        assertTrue(AppHost.texts(screen).toString(), host.runUntil(() -> AppHost.texts(screen).stream().anyMatch(t -> t.equals("Alice") || t.equals("Bob") || t.equals("Carol")), 5000));
        to(host, screen, "Bob");
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> GWTemCallOpt.getInstance().isTempCall(), 10000));
        host.printScreen(main);
        host.pressKey(KeyEvent.KEYCODE_BACK);
        assertTrue(host.runUntil(() -> !GWTemCallOpt.getInstance().isTempCall() && AppHost.texts(screen).contains("Patrol(3/3)"), 10000));

        // the location; voice quality and power mode each ticked with OK
        open(host, main, R.string.item_sysset_locationinfo);
        host.printScreen(main);
        open(host, main, R.string.hint_voiceQuality_setting);
        to(host, screen, main.getString(R.string.hint_voiceQuality_common));
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(AppHost.texts(screen).contains(main.getString(R.string.hint_voiceQuality_common) + "●"));
        open(host, main, R.string.item_power_mode);
        to(host, screen, main.getString(R.string.item_powerLowModel));
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(AppHost.texts(screen).contains(main.getString(R.string.item_powerLowModel) + "●"));

        // version: alice's name; about: the app's version, OK checks for an update (none here)
        open(host, main, R.string.item_appVersion_desc);
        assertTrue(AppHost.texts(screen).contains("Alice"));
        open(host, main, R.string.item_about);
        host.printScreen(main);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> ShadowDeviceSpeech.spoken().contains(main.getString(R.string.hint_version_not_newVersion)), 10000));

        // groups: down to Night shift, OK joins it
        open(host, main, R.string.hint_poc_group_select);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).stream().anyMatch(t -> t.startsWith("Patrol")), 5000));
        to(host, screen, "Night shift");
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Night shift(2/2)"), 10000));
        host.printScreen(main);

        // about with a newer release for this device: OK logs out and downloads it, About showing the download
        // to its end; the device's installer is handed the package, and the app ends
        byte[] apk = "the release's package".getBytes(StandardCharsets.UTF_8);
        host.platform().publishVersion(AppBuildConfig.getAppVersionCode() + 1, "V.2.8.11",
                DeviceaFactory.getConfigDev().getDevicesToAppModel(), "ptt-2.8.11.apk", apk);
        open(host, main, R.string.item_about);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        String about = "[ " + main.getString(R.string.item_about) + " ]", done = main.getString(R.string.version_download_succeed);
        assertTrue(AppHost.texts(screen).toString(), host.runUntil(() -> AppHost.texts(screen).containsAll(Arrays.asList(about, done)), 30000));
        assertTrue(host.runUntil(() -> host.exitStatus() != null, 10000));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.elink.silenceinstall.androidApk".equals(i.getAction())).findFirst().get();
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getStringExtra("mappPath")).toPath()));
    }

    /** to the menu, down to the entry, OK opens it */
    private static void open(AppHost host, SmallMiniMainActivity main, int entry) {
        View screen = main.getWindow().getDecorView();
        // BACK from an entry to the menu; OK on the main screen (it shows the group and its counts)
        host.pressKey(AppHost.texts(screen).stream().anyMatch(t -> t.matches(".*\\(\\d+/\\d+\\)"))
                ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_BACK);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("[ " + main.getString(R.string.menu) + " ]"), 5000));
        to(host, screen, main.getString(entry));
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        host.run(1000);
    }

    /** down until the list shows the text (at most ten rows) */
    private static void to(AppHost host, View screen, String text) {
        for (int i = 0; i < 10 && AppHost.texts(screen).stream().noneMatch(t -> t.startsWith(text)); i++) {
            host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
            host.run(200);
        }
        assertTrue(text + " in " + AppHost.texts(screen), AppHost.texts(screen).stream().anyMatch(t -> t.startsWith(text)));
    }
}
