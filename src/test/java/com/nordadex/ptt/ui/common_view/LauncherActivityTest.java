/*
 * Checks two parts of the start. First, an account saved in the storage folder logs in by itself
 * to the main screen, with no login screen ever in the history, even when its password holds '='.
 * Second, the login presenter tells its view of the TTS start on the main looper's thread. The
 * view is a dynamic proxy that records the calling thread for vOnInitTTSSuc and returns null for
 * every other method.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui.contracts.LoginPresenterImpl;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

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
        // The platform's password for alice is set to the same value first, so the saved pair
        // matches, and a password cut at '=' would fail the login.
        AccountManager.getInstance().writeAccount("alice", "alice=pw");
        host.serveHere();
        host.launch();

        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull("the saved password with '=' did not log in", main);
        assertTrue(host.runUntil(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"), 10000));
        assertTrue(host.history().stream().noneMatch(YiDaLoginActivity.class::isInstance));

        // The view hears of the TTS start on the main thread.
        Thread[] told = new Thread[1];
        LoginPresenterImpl presenter = new LoginPresenterImpl();
        // Only vOnInitTTSSuc stores anything; its assignment expression is also the handler's
        // return value, which a void interface method discards.
        LoginContracts.LoginView view = (LoginContracts.LoginView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{LoginContracts.LoginView.class},
                (proxy, method, args) -> method.getName().equals("vOnInitTTSSuc") ? told[0] = Thread.currentThread() : null);
        presenter.p_OnAttach(view);
        // Called after p_OnAttach, so the presenter has a view to report the TTS start to.
        presenter.pInitTTs(0, true);
        assertTrue(host.runUntil(() -> told[0] != null, 5000));
        assertEquals(Looper.getMainLooper().getThread(), told[0]);
    }
}
