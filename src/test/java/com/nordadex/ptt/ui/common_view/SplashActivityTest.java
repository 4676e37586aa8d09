/*
 * Checks a start with no saved account: the screens started, in order, are SplashActivity,
 * LauncherActivity and YiDaLoginActivity, and the login screen's account field is empty.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startsThroughTheYiDaLauncherToTheLoginScreenWhenNoAccountIsSaved() throws Exception {
        AppHost host = new AppHost();
        YiDaLoginActivity login = host.startToLoginScreen();

        assertNotNull(login);
        // The history is compared by class, so an extra, missing or reordered screen on the start
        // path fails the test.
        assertEquals(Arrays.asList(SplashActivity.class, LauncherActivity.class, YiDaLoginActivity.class),
                host.history().stream().map(Object::getClass).collect(Collectors.toList()));
        assertEquals("", ((EditText) login.findViewById(R.id.viewInputAccount)).getText().toString());
    }
}
