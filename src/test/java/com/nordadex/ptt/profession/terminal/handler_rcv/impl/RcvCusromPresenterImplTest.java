package com.nordadex.ptt.profession.terminal.handler_rcv.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.poc_chat.ShadowPocActivity;
import com.gw.poc_sdk.chat.PocManager;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.data.db.BroadCastDaoHelp;
import com.nordadex.ptt.ui.common_view.SplashActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.Collections;

import thc.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RcvCusromPresenterImplTest {

    @Test
    public void theConfigToolsBroadcastsSetTheLogTheAccountTheSpeechAndRestartOrCloseTheApp() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        ShadowPocActivity engine = Shadow.extract(PocManager.getInstance());

        // the log to a file, on and off, with the engine's log level
        host.broadcast(new Intent("com.android.action.wlstal.writeConfig").putExtra("key", "logSaveFile").putExtra("value", "1"));
        assertEquals(1L, ConfigManager.readConfig("LogToFile", 0L));
        assertEquals(0, engine.logLevel());
        host.broadcast(new Intent("com.android.action.wlstal.writeConfig").putExtra("key", "logSaveFile").putExtra("value", "0"));
        assertEquals(0L, ConfigManager.readConfig("LogToFile", 1L));
        assertEquals(3, engine.logLevel());

        // the account with the agent password
        host.broadcast(new Intent("com.android.action.wlstal.writeAccPswJPsw").putExtra("account", "alice")
                .putExtra("password", "alice-pw").putExtra("JPsw", "agent-7"));
        assertEquals("agent-7", MyApp.getJPassword());
        assertEquals("alice", MyApp.getAccount());

        // a notice is spoken (once the login greeting, which holds the speaker 6 s, is over); after
        // the device's switching off, the next one is kept but not spoken
        host.run(6000);
        String hint = StringUtil.getString(R.string.hint_You_have_a_new_notice);
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        desk.sendNotice("desk-north", "alice", 1100, "Shift change", "At eight", null);
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().contains(hint), 10000));
        int spoken = Collections.frequency(SpeechSynthesizer.getInstance().spoken(), hint);
        host.broadcast(new Intent("com.android.action.wlstal.boot_off"));
        desk.sendNotice("desk-north", "alice", 1100, "Lights out", "Closing down", null);
        assertTrue(host.runUntil(() -> BroadCastDaoHelp.select("1001").size() == 2, 10000));
        host.run(2000);
        assertEquals(spoken, Collections.frequency(SpeechSynthesizer.getInstance().spoken(), hint));
        desk.stop();

        // a restart: the app exits, its alarm starts it again
        host.broadcast(new Intent("com.android.action.wlstal.writeRebootApp"));
        assertEquals(Integer.valueOf(0), host.exitStatus());
        assertEquals(SplashActivity.class.getName(), host.restart().getComponent().getClassName());
        host.relaunch();
        assertNotNull(host.awaitScreen(YiDaMainActivity.class, 60000));

        // the app closed: its screens finish, the process stays
        host.broadcast(new Intent("com.android.action.wlstal.writeExitApp"));
        host.run(500);
        assertNull(host.top());
        assertNull(host.exitStatus());

        // bob's account written with a restart: kept, the app exits once, its alarm starts it again
        // and the main screen opens with no second exit (the restart runs in this JVM, where the app's
        // login state stays, so this does not show a login with bob's account)
        host.broadcast(new Intent("com.android.action.wlstal.writeAccPswJPsw").putExtra("account", "bob")
                .putExtra("password", "bob-pw").putExtra("isRebootApp", 1));
        assertEquals("bob", MyApp.getAccount());
        assertEquals(Integer.valueOf(0), host.exitStatus());
        assertEquals(SplashActivity.class.getName(), host.restart().getComponent().getClassName());
        host.relaunch();
        assertNotNull(host.awaitScreen(YiDaMainActivity.class, 60000));
        assertNull(host.exitStatus());
    }
}
