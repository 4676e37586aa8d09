/*
 * Checks the developer switch on the location-report screen, reached from a logged-in main screen
 * through SettingsScreen.row: seven taps on the screen's title leave the last-location row hidden,
 * and the eighth shows the last-location, real-time-location and satellite rows and raises a toast
 * containing Open developer succeed.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetLocationReportDeveloperTest {

    @Test
    public void eightQuickTapsOnTheTitleShowTheLiveLocationRowsAndSevenDoNot() throws Exception {
        AppHost host = new AppHost();
        SetLocationReportActivity report = SettingsScreen.row(host, host.startLoggedIn("alice", "alice-pw"), R.id.view_location_report, SetLocationReportActivity.class);
        assertNotNull(report);
        View title = AppHost.withText(report.getWindow().getDecorView(), report.getString(R.string.title_SetUpReportCycleActivity));
        TextView last = report.findViewById(R.id.view_last_up_location);
        // Seven taps with no run time between them must not be enough, so the last-location row is
        // still GONE afterwards.
        for (int i = 0; i < 7; i++) {
            host.tap(title);
        }
        assertEquals(View.GONE, last.getVisibility());
        // The eighth tap is the one that must reveal the rows.
        host.tap(title);
        assertEquals(View.VISIBLE, last.getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.view_real_time_location).getVisibility());
        assertEquals(View.VISIBLE, report.findViewById(R.id.view_tv_satellite).getVisibility());
        assertTrue(AppHost.toast().contains("Open developer succeed"));
    }
}
