/*
 * Switches the location engine from AMap to GPS on the location report screen and checks that the
 * choice is still shown after leaving and reopening the screen. It then feeds paired network and
 * GPS fixes until the platform stores a position for 1001, which must carry the GPS longitude.
 * Finally it turns GPS off and opens the member map from the shortcut screen, where a dialog
 * asking to open GPS must show and close on commit.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaAttachFunActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGrpLocationActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SetLocationReportActivityTest {

    @Test
    public void gpsOnlyIsKeptAndTheNextReportTakesGpsFixesOnly() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        host.tap(main.findViewById(R.id.viewLeftUser));
        SetActivity settings = host.awaitScreen(SetActivity.class, 5000);
        host.tap(settings.findViewById(R.id.view_location_report));
        SetLocationReportActivity screen = host.awaitScreen(SetLocationReportActivity.class, 5000);
        assertEquals("AMap", ((TextView) screen.findViewById(R.id.view_tv_location_engine_value)).getText().toString());
        host.tap(screen.findViewById(R.id.view_rl_location_engine));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "GPS"));
        host.back();
        host.tap(host.awaitScreen(SetActivity.class, 5000).findViewById(R.id.view_location_report));
        screen = host.awaitScreen(SetLocationReportActivity.class, 5000);
        assertEquals("GPS", ((TextView) screen.findViewById(R.id.view_tv_location_engine_value)).getText().toString());

        // the next report's location runs on GPS alone: of the fixes the device gets, the network's are not taken
        for (int i = 0; i < 15 && host.platform().positions(1001).isEmpty(); i++) {
            // Each round sends a network fix at longitude 121.48 and a GPS fix at 121.47, then
            // runs for a second. There are at most fifteen rounds, stopping once a position
            // arrives, and the latitude steps up by 0.00001 per round.
            host.locate("network", 31.23 + i * 0.00001, 121.48);
            host.locate("gps", 31.23 + i * 0.00001, 121.47);
            host.run(1000);
        }
        assertFalse(host.platform().positions(1001).isEmpty());
        // The 5e-5 tolerance is far below the 0.01 between the two longitudes, so a stored network
        // fix cannot pass.
        assertEquals(121.47, host.platform().positions(1001).get(0).getDoubleValue("lon"), 5e-5);

        // with GPS off, the member map asks for it to be turned on
        host.gps(false);
        host.back();
        host.awaitScreen(SetActivity.class, 5000);
        host.back();
        host.tap(host.awaitScreen(YiDaMainActivity.class, 5000).findViewById(R.id.viewShortcut));
        host.tap(host.awaitScreen(YiDaAttachFunActivity.class, 5000).findViewById(R.id.viewBtnLocation));
        host.awaitScreen(YiDaGrpLocationActivity.class, 5000);
        Dialog hint = null;
        // Searches every shown dialog, not just the latest, and keeps the last one still showing
        // that holds the open-GPS hint.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && AppHost.texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.hint_please_open_gps))) {
                hint = dialog;
            }
        }
        assertTrue(hint != null);
        host.tap(AppHost.withText(hint.getWindow().getDecorView(), main.getString(R.string.commit)));
        assertFalse(hint.isShowing());
    }
}
