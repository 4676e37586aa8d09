/*
 * Logs in by typing an account on the login screen, then checks that the contacts tab lists Patrol
 * and Night shift and leaves out Depot.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaLoginActivityTest {

    @Test
    public void typedLoginOpensTheMainScreenWithTheAccountsGroups() throws Exception {
        AppHost host = new AppHost();
        host.logIn(host.startToLoginScreen(), "alice", "alice-pw");

        // The 60-second limit covers the whole login, from the typed credentials to the main
        // screen.
        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull(main);
        host.tap(main.findViewById(R.id.viewTabContacts));
        // Waiting for Night shift first means the group list has loaded before the other names are
        // checked.
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Night shift"), 10000));
        List<String> texts = AppHost.texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("Patrol"));
        assertFalse(texts.contains("Depot"));
    }
}
