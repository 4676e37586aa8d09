package com.nordadex.ptt.ui.common_view;

import android.app.Activity;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

/** The way the user goes from the main screen to the settings and the screens of their rows. */
final class SettingsScreen {

    private SettingsScreen() {
    }

    /** Taps the main screen's top-left user icon: the settings screen. */
    static SetActivity open(AppHost host, YiDaMainActivity main) {
        host.tap(main.findViewById(R.id.viewLeftUser));
        return host.awaitScreen(SetActivity.class, 5000);
    }

    /** Opens the settings and taps the row: the screen it opens. */
    static <T extends Activity> T row(AppHost host, YiDaMainActivity main, int row, Class<T> screen) {
        host.tap(open(host, main).findViewById(row));
        return host.awaitScreen(screen, 5000);
    }
}
