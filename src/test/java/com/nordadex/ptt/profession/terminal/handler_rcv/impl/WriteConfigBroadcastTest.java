/*
 * Sets up the app entirely by broadcasts from the login screen: first the server domain, port and
 * config attachment, then the account and password, then a login command. It then checks that the
 * main screen opens, that the attachment was stored, and that the config file was fetched again
 * from the written server.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.profession.update_server_config.LoadServerConfig;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WriteConfigBroadcastTest {

    @Test
    public void writtenServerAndAccountLogIn() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startToLoginScreen());
        int served = host.platform().served().size();

        host.broadcast(new Intent("com.android.action.nordadex.writeDomain").putExtra("domain", "127.0.0.1")
                .putExtra("port", String.valueOf(host.platform().port())).putExtra("attach", "filePath=apkconfig/here.xml"));
        host.broadcast(new Intent("com.android.action.wlstal.writeAccPswJPsw").putExtra("account", "alice").putExtra("password", "alice-pw"));
        host.broadcast(new Intent("com.android.action.wlstal.writeLogin"));

        assertNotNull(host.awaitScreen(YiDaMainActivity.class, 60000));
        assertEquals("filePath=apkconfig/here.xml", new LoadServerConfig().getSaveConfig().getAttach());
        // the config loaded again from the written server, before the login
        List<String> requests = host.platform().served();
        // Only requests after the earlier size are searched, so a fetch of the same file during
        // startup cannot satisfy the check.
        assertTrue(requests.subList(served, requests.size()).contains("GET /apkconfig/here.xml -> 200 OK"));
        assertEquals("alice", MyApp.getAccount());
    }
}
