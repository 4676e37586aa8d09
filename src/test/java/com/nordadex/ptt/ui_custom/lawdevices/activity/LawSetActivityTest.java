/*
 * Logs an H1 device in as alice, opens the settings screen from the function page and walks its
 * rows: about, system, volume, location report, video and account. Each changeable page is
 * changed, closed with back and then opened anew. The assertion therefore reads what the reloaded
 * page shows, not the value just tapped. The page helper waits for the settings screen to be on
 * top before each tap, and the account page ends the walk by logging out to the login screen.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManagerHelp;
import com.nordadex.ptt.ui.common_view.FragmentContainerActivity;
import com.nordadex.ptt.ui.common_view.SetLocationReportActivity;
import com.nordadex.ptt.ui.common_view.UserDescActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** uiType 28 (H1): the function page's settings, each page opened and one change on it kept; the logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LawSetActivityTest {

    @Test
    public void eachSettingsPageOpensKeepsItsChangeAndTheUserLogsOut() throws Exception {
        AppHost host = new AppHost("H1");
        LawDevMainActivity main = LawDevice.start(host);
        host.tap(main.findViewById(R.id.viewUser));
        host.logIn(host.awaitScreen(YiDaLoginActivity.class, 10000), "alice", "alice-pw");
        assertTrue(host.runUntil(() -> host.top() == main && AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"), 30000));
        LawDevice.open(host, main, R.string.title_SysSetActivity);
        LawSetActivity set = host.awaitScreen(LawSetActivity.class, 5000);
        assertNotNull(set);
        host.printScreen(set);

        // about: the version; the update check answers (none published: up to date)
        FragmentContainerActivity about = page(host, set, R.id.viewSetAbout);
        assertFalse(((TextView) about.findViewById(R.id.viewCurrentVersionValue)).getText().toString().isEmpty());
        host.tap(about.findViewById(R.id.viewCheckVersionItem));
        // Only the not-new-version toast satisfies the wait, so an update found or an error toast
        // lets it time out after 10 s.
        assertTrue(host.runUntil(() -> AppHost.toast().contains(about.getString(R.string.hint_version_not_newVersion)), 10000));
        host.back();

        // system settings: the Wi-Fi row opens the device's Wi-Fi settings
        FragmentContainerActivity system = page(host, set, R.id.viewSetSys);
        host.tap(system.findViewById(R.id.viewSetWIFI));
        // The Wi-Fi row leaves the app, so the test sees only the action of an intent among those
        // the host recorded.
        assertTrue(host.systemIntents().stream().anyMatch(i -> Settings.ACTION_WIFI_SETTINGS.equals(i.getAction())));
        host.back();

        // volume: another PTT tone level, shown again when the page opens anew
        FragmentContainerActivity volume = page(host, set, R.id.viewSetVolume);
        String tone = ((TextView) volume.findViewById(R.id.view_tone_volume_value)).getText().toString();
        host.tap(volume.findViewById(R.id.view_tone_volume_item));
        List<String> levels = AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks a level other than the shown one: the first dialog text, unless it equals the
        // current level, and then the second; with texts A and B and A shown, B is chosen.
        String other = levels.get(levels.get(0).equals(tone) ? 1 : 0);
        host.tap(other);
        host.back();
        volume = page(host, set, R.id.viewSetVolume);
        assertEquals(other, ((TextView) volume.findViewById(R.id.view_tone_volume_value)).getText().toString());
        host.back();

        // location report: the GPS engine
        host.tap(set.findViewById(R.id.viewSetMap));
        // The location report opens its own activity rather than a FragmentContainerActivity,
        // hence the direct tap instead of the page helper.
        SetLocationReportActivity location = host.awaitScreen(SetLocationReportActivity.class, 5000);
        host.tap(location.findViewById(R.id.view_rl_location_engine));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "GPS"));
        host.back();
        host.tap(host.awaitScreen(LawSetActivity.class, 5000).findViewById(R.id.viewSetMap));
        location = host.awaitScreen(SetLocationReportActivity.class, 5000);
        // The location reference now points at the reopened instance, so the engine value comes
        // from a page built after the GPS choice.
        assertEquals("GPS", ((TextView) location.findViewById(R.id.view_tv_location_engine_value)).getText().toString());
        host.back();

        // video settings: the recording's segment of 15 minutes
        FragmentContainerActivity video = page(host, set, R.id.viewSetVideo);
        host.printScreen(video);
        // The dialog row is matched on its full text: the number joined to the localized minute
        // unit with no space.
        String minutes = "15" + video.getString(R.string.unit_time_minute);
        host.tap(video.findViewById(R.id.viewVideoRecordSubTimeItem));
        Dialog times = ShadowDialog.getLatestDialog();
        host.tap(AppHost.withText(times.getWindow().getDecorView(), minutes));
        // The configuration keeps the segment as the bare string "15", without the unit that the
        // page shows.
        assertEquals("15", ConfigManagerHelp.getVideoRecordSubsectionTime());
        host.back();
        video = page(host, set, R.id.viewSetVideo);
        assertEquals(minutes, ((TextView) video.findViewById(R.id.viewVideoRecordSubTimeValue)).getText().toString());
        host.back();

        // user info: her name; the logout goes back to the login screen
        host.tap(set.findViewById(R.id.viewSetAccount));
        UserDescActivity user = host.awaitScreen(UserDescActivity.class, 5000);
        assertNotNull(user);
        // The whole row is compared, label included, against the username resource formatted with
        // "Alice".
        assertTrue(AppHost.texts(user.getWindow().getDecorView()).contains(user.getString(R.string.item_personal_details_username, "Alice")));
        host.printScreen(user);
        host.tap(user.findViewById(R.id.viewLoginout));
        // The logout asks for confirmation; the affirm button is found by its text in the latest
        // dialog.
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), user.getString(R.string.btn_affirm)));
        assertNotNull(host.awaitScreen(YiDaLoginActivity.class, 10000));
    }

    /** Taps the settings row: the page it opens. */
    private static FragmentContainerActivity page(AppHost host, LawSetActivity set, int row) {
        // Back from the previous page may still be in progress, so the tap waits up to 5 s for the
        // settings screen to be on top again.
        host.runUntil(() -> host.top() == set, 5000);
        host.tap(set.findViewById(row));
        // Most rows open the same FragmentContainerActivity class, and the page it shows depends
        // on the row tapped.
        FragmentContainerActivity page = host.awaitScreen(FragmentContainerActivity.class, 5000);
        assertNotNull(page);
        return page;
    }
}
