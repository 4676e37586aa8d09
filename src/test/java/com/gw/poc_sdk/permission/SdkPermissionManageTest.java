package com.gw.poc_sdk.permission;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SdkPermissionManageTest {

    @Test
    public void afterLoginTheAccountsFunctionsComeFromThePlatformAndSignallingIsUp() throws Exception {
        AppHost host = new AppHost();
        host.logIn(host.startToLoginScreen(), "alice", "alice-pw");
        assertNotNull(host.awaitScreen(YiDaMainActivity.class, 60000));

        SdkPermissionManage permissions = SdkPermissionManage.getInstance();
        // IM (18) and the map call (19) come from the platform's list alone, not from the login's flags
        assertTrue(host.runUntil(permissions::hasImChatVideo, 10000));
        assertTrue(permissions.hasMapCall());
        assertTrue(permissions.hasReportMulti());
        assertFalse(permissions.hasGroupAdapt());
        // the app's signalling client is connected to the broker and subscribed to alice's topic
        assertTrue(host.runUntil(() -> host.broker().log().stream().anyMatch(line -> line.endsWith(" target/ptt/qos0/msg/1001")), 20000));
    }
}
