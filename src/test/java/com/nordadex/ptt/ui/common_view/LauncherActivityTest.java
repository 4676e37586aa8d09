package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import thc.utils.files.FileAppHelp;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void aSavedAccountLogsInByItselfToTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        // The account an earlier run saved on login: in the SDK's storage folder, written by AccountManager.
        FileAppHelp.getInstance().initAppStoragePath("Android/data", RuntimeEnvironment.getApplication().getPackageName() + "/cache");
        // Its password holds '=' (alice's, changed so in the world for this run): read back whole, it still logs in.
        ShadowPocActivity.find("accounts", "user", "alice").put("password", "alice=pw");
        AccountManager.getInstance().writeAccount("alice", "alice=pw");
        host.serveHere();
        host.launch();

        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull("the saved password with '=' did not log in", main);
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"), 10000));
        assertTrue(host.history().stream().noneMatch(YiDaLoginActivity.class::isInstance));
    }
}
