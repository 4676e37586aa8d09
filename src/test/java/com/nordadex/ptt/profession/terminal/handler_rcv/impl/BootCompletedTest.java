/*
 * Boots the device through the host and checks that the app brings up its login screen unaided,
 * and that logging in from that screen reaches the main screen; each wait allows 60 s.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl;

import static org.junit.Assert.assertNotNull;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BootCompletedTest {

    @Test
    public void bootStartsTheAppToItsLogin() throws Exception {
        AppHost host = new AppHost();
        host.boot();

        YiDaLoginActivity login = host.awaitScreen(YiDaLoginActivity.class, 60000);
        assertNotNull(login);
        host.logIn(login, "alice", "alice-pw");
        assertNotNull(host.awaitScreen(YiDaMainActivity.class, 60000));
    }
}
