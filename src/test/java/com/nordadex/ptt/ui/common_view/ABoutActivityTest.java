/*
 * Opens the about screen from settings, checks the version text shown, then runs the update check
 * twice against the platform. A newer release for a different device model must give the
 * no-new-version toast. A release for this device's model must open the update screen. Starting
 * the download there must save the package to the download folder and hand the system an install
 * view intent for it. The run must end with exit status 0.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import thc.utils.files.FileAppHelp;

@RunWith(RobolectricTestRunner.class)
public class ABoutActivityTest {

    @Test
    public void aboutShowsTheVersionAndTheUpdateCheckDownloadsAndHandsOnANewerReleaseForThisDevice() throws Exception {
        AppHost host = new AppHost();
        ABoutActivity about = SettingsScreen.row(host, host.startLoggedIn("alice", "alice-pw"), R.id.view_about, ABoutActivity.class);
        System.out.println("about: " + AppHost.texts(about.getWindow().getDecorView()));
        assertTrue(AppHost.texts(about.getWindow().getDecorView()).contains("V.2.8.10.jb"));

        // a newer release, but for another device only: none for this one
        int code = AppBuildConfig.getAppVersionCode();
        host.platform().publishVersion(code + 1, "V.2.8.11", "XX9", "other.apk", "other".getBytes(StandardCharsets.UTF_8));
        host.tap(about.findViewById(R.id.viewCheckVersion));
        assertTrue(host.runUntil(() -> AppHost.toast().contains(about.getString(R.string.hint_version_not_newVersion)), 10000));

        byte[] apk = "the release's package".getBytes(StandardCharsets.UTF_8);
        // Taken from the device config, so the release targets exactly the model string the app
        // reports.
        String device = DeviceaFactory.getConfigDev().getDevicesToAppModel();
        host.platform().publishVersion(code + 2, "V.2.8.12", device, "ptt-2.8.12.apk", apk);
        host.tap(about.findViewById(R.id.viewCheckVersion));
        AppUpdateActivity update = host.awaitScreen(AppUpdateActivity.class, 10000);
        assertNotNull(update);
        System.out.println("update: " + AppHost.texts(update.getWindow().getDecorView()));
        assertTrue(AppHost.texts(update.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("V.2.8.12")));

        host.tap(update.findViewById(R.id.viewStartDownload));
        assertTrue(host.runUntil(() -> !host.systemIntents().isEmpty(), 30000));
        Intent install = host.systemIntents().get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This is the standard MIME type for Android package archives, which the system installer
        // handles.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("ptt-2.8.12.apk", install.getData().getLastPathSegment());
        // The saved file must match the published bytes exactly, so a wrong or truncated download
        // fails here.
        assertArrayEquals(apk, Files.readAllBytes(new File(FileAppHelp.getInstance().getPathDownload(), "ptt-2.8.12.apk").toPath()));
        assertEquals(Integer.valueOf(0), host.exitStatus());
    }
}
