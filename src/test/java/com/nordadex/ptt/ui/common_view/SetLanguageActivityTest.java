/*
 * Chooses English on the language screen and saves. Saving must end the process with status 0 and
 * ask for a restart whose intent targets SplashActivity. The relaunch then has to reach
 * LauncherActivity showing the English text Starting.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetLanguageActivityTest {

    @Test
    public void theChosenLanguageIsSavedAndTheRestartedAppShowsIt() throws Exception {
        AppHost host = new AppHost();
        SetActivity settings = SettingsScreen.open(host, host.startLoggedIn("alice", "alice-pw"));
        System.out.println("settings: " + AppHost.texts(settings.getWindow().getDecorView()));
        host.tap(settings.findViewById(R.id.view_language_item));
        SetLanguageActivity language = host.awaitScreen(SetLanguageActivity.class, 5000);
        System.out.println("language: " + AppHost.texts(language.getWindow().getDecorView()));

        host.tap(language.findViewById(R.id.viewLanguageEn));
        host.tap(AppHost.withText(language.getWindow().getDecorView(), language.getString(R.string.save)));
        assertEquals(Integer.valueOf(0), host.exitStatus());
        assertEquals(SplashActivity.class.getName(), host.restart().getComponent().getClassName());

        // relaunch returns the first activity of the new start, which is only printed; the check
        // is on the LauncherActivity that follows it.
        Activity first = host.relaunch();
        System.out.println("after the restart: " + first + " " + AppHost.texts(first.getWindow().getDecorView()));
        LauncherActivity launcher = host.awaitScreen(LauncherActivity.class, 5000);
        assertNotNull(launcher);
        System.out.println("launcher: " + AppHost.texts(launcher.getWindow().getDecorView()));
        // Starting is read from the launcher after the restart, so it shows that the saved
        // language was applied on the new start.
        assertTrue(AppHost.texts(launcher.getWindow().getDecorView()).contains("Starting"));
    }
}
