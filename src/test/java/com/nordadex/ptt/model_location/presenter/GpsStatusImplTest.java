/*
 * Drives the whole app through AppHost to check that satellite reports reach two screens. First,
 * the location-report settings screen shows counts by signal band once GPS is chosen as the
 * engine. Second, the developer screen, opened from About, shows a JSON-like report that includes
 * a fix. Both checks use seen(), which keeps feeding simulated satellite data, and optionally a
 * fix, once per simulated second until the text matches or 90 rounds pass.
 */
package com.nordadex.ptt.model_location.presenter;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.ABoutActivity;
import com.nordadex.ptt.ui.common_view.DevelopersActivity;
import com.nordadex.ptt.ui.common_view.SetActivity;
import com.nordadex.ptt.ui.common_view.SetLocationReportActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsStatusImplTest {

    @Test
    public void theSatellitesInViewShowOnTheLocationReportAndTheDeveloperScreens() throws Exception {
        AppHost host = new AppHost();
        // Starts the app and logs in the test account, which lands on the main screen.
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        // Path to the report screen: the left user view, then the location-report entry in
        // settings.
        host.tap(main.findViewById(R.id.viewLeftUser));
        host.tap(host.awaitScreen(SetActivity.class, 5000).findViewById(R.id.view_location_report));
        SetLocationReportActivity report = host.awaitScreen(SetLocationReportActivity.class, 5000);
        // Opening the engine picker shows a dialog; tapping its "GPS" item selects GPS as the
        // engine.
        host.tap(report.findViewById(R.id.view_rl_location_engine));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "GPS"));

        // seven in view: two strong, two good, one fair, one weak, one not heard
        TextView satellites = report.findViewById(R.id.view_tv_satellite);
        String signal = report.getString(R.string.signal);
        // Expected text for the CN0 values passed below: 45 and 42 give "40:2", 35 and 33 give
        // "30:2", 25 gives "20:1", 12 gives "1:1", and 0 falls in no band but still counts toward
        // the total of 7.
        String shown = report.getString(R.string.satelliteCount) + ":7\n" + signal + "40:2\n" + signal + "30:2\n" + signal + "20:1\n" + signal + "1:1";
        // The assertion message is the current text, so a failure shows what was displayed
        // instead.
        assertTrue(satellites.getText().toString(), seen(host, () -> shown.equals(satellites.getText().toString()), false, 45, 42, 35, 33, 25, 12, 0));

        // the developer screen (seven taps on the version in About) shows the next report with the fix
        host.back();
        host.tap(host.awaitScreen(SetActivity.class, 5000).findViewById(R.id.view_about));
        ABoutActivity about = host.awaitScreen(ABoutActivity.class, 5000);
        // The developer screen opens only after seven taps on the version view.
        for (int i = 0; i < 7; i++) {
            host.tap(about.findViewById(R.id.viewCurrentVersion));
        }
        DevelopersActivity developers = host.awaitScreen(DevelopersActivity.class, 5000);
        assertNotNull(developers);
        TextView hint = developers.findViewById(R.id.viewGPSHint);
        // Spaces are stripped before matching, so the check is independent of JSON formatting;
        // with fix set to true, host.locate is called each round as well.
        assertTrue(hint.getText().toString(), seen(host, () -> hint.getText().toString().replace(" ", "").matches("(?s).*satellite:.*\"SSize\":2.*"), true, 41, 22));
        String text = hint.getText().toString().replace(" ", "");
        // For CN0 41 and 22 the bands are in40=1 and in20=1, and in30 must read 0.
        assertTrue(text, text.contains("\"in40\":1") && text.contains("\"in20\":1") && text.contains("\"in30\":0"));
    }

    /**
     * The receiver sees the satellites each second (with a fix, when asked) until the screen shows
     * them: the app takes one report in 3 s, while a location runs (17 s in each 30).
     */
    private static boolean seen(AppHost host, BooleanSupplier shown, boolean fix, float... cn0) {
        // At most 90 rounds of 1000 ms, so up to 90 s of simulated time; the loop exits as soon as
        // the condition holds.
        for (int i = 0; i < 90 && !shown.getAsBoolean(); i++) {
            if (fix) {
                host.locate("gps", 31.23 + i * 0.0001, 121.47);
            }
            host.satellites(cn0);
            host.run(1000);
        }
        return shown.getAsBoolean();
    }
}
