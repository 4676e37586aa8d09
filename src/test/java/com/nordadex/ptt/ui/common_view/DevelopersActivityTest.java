/*
 * Opens About from a logged-in alice's settings and taps the version row seven times to reach the
 * developer options, then checks three of them. The SOS quick item must be selected while the
 * platform has an open SOS for 1001. The log-to-file item must save LogToFile as 1 and set the
 * engine's log level to 0. The location-only report must send a fix at 52.52 to the platform, show
 * it in the hint, and leave its request in a single sdkLog_ file.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.gw.poc_sdk.chat.PocManager;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import thc.utils.files.FileAppHelp;

@RunWith(RobolectricTestRunner.class)
public class DevelopersActivityTest {

    @Test
    public void sevenTapsOnAboutOpenTheDeveloperOptionsThatLogToFilesUploadTheLocationAndShowTheSosHelp() throws Exception {
        AppHost host = new AppHost();
        ABoutActivity about = SettingsScreen.row(host, host.startLoggedIn("alice", "alice-pw"), R.id.view_about, ABoutActivity.class);
        // The SOS is opened before the developer screen exists, so its selected state can be
        // checked as soon as the screen shows.
        host.platform().openSos(1001); // alice has called for help
        for (int i = 0; i < 7; i++) {
            host.tap(about.findViewById(R.id.viewCurrentVersion));
        }
        DevelopersActivity developers = host.awaitScreen(DevelopersActivity.class, 5000);
        assertNotNull(developers);
        assertTrue(host.runUntil(() -> developers.findViewById(R.id.viewSosQuick).isSelected(), 5000));

        host.tap(developers.findViewById(R.id.viewLogToFileItem));
        assertEquals(1L, ConfigManager.readConfig("LogToFile", 0L));
        assertEquals(0, ((ShadowPocActivity) Shadow.extract(PocManager.getInstance())).logLevel());

        host.tap(developers.findViewById(R.id.viewLocationOnlyReport));
        assertTrue(host.gpsFixes(52.52, 13.405, () -> host.platform().accountOf(1001).containsKey("positions"), 10000));
        System.out.println("developers: " + AppHost.texts(developers.getWindow().getDecorView()));
        assertTrue(((TextView) developers.findViewById(R.id.viewHint)).getText().toString().contains("latitude=52.52"));
        assertEquals(52.52, host.platform().accountOf(1001).getJSONArray("positions").getJSONObject(0).getDoubleValue("lat"), 1e-6);

        // Exactly one sdkLog_ file is expected, holding the pRequestReportLocation call the report
        // made above; this is why log-to-file is switched on before the report is tapped.
        File[] logs = new File(FileAppHelp.getInstance().getPathLog()).listFiles((dir, name) -> name.startsWith("sdkLog_"));
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("pRequestReportLocation"));
    }
}
