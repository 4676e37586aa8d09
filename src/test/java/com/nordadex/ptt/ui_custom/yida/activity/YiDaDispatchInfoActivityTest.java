/*
 * Checks how alice sets her SOS dispatcher and where her SOS goes. From the dispatcher list, a
 * long press on Desk South and its menu item must set majorDispatcher to desk-south in the
 * platform's account data. The app must also keep it in config under 1001MajorDispatcher. An SOS
 * from the shortcut screen must then reach the desk on the desk-south topic. Once the SOS has
 * finished, the Desk North info screen's button must make desk-north the major dispatcher and
 * close that screen.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import thc.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaDispatchInfoActivityTest {

    @Test
    public void sosDispatcherSetFromTheListAndTheInfoScreenIsKeptAndTakesTheSos() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        // Picks alice's account object from the platform's world data; later reads of its
        // majorDispatcher see what the app changed through the platform.
        JSONObject alice = (JSONObject) ShadowPocActivity.world().getJSONArray("accounts").stream()
                .filter(a -> "alice".equals(((JSONObject) a).getString("user"))).findFirst().get();

        // from the list: a long press on Desk South, then its menu item
        host.tap(main.findViewById(R.id.viewTabContacts));
        host.tap(main.findViewById(R.id.viewDispatchGroup));
        View list = host.awaitScreen(YiDaOrgDispatcherActivity.class, 5000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Desk South") != null, 10000));
        // The option to set the major dispatcher is only in the menu that a long press opens; the
        // latest dialog is that menu.
        host.longPress(AppHost.withText(list, "Desk South"));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringUtil.getString(R.string.hint_set_major_dispatch)));
        assertTrue(host.runUntil(() -> "desk-south".equals(alice.getString("majorDispatcher")), 5000));
        // and the app has taken the platform's answer (kept it, re-sorted the list) before the user leaves
        assertTrue(host.runUntil(() -> "desk-south".equals(ConfigManager.readConfig("1001MajorDispatcher", "")), 5000));

        // the SOS goes to it
        host.back();
        // The SOS is sent from the shortcut screen's SOS button, not from a hardware key.
        host.tap(main.findViewById(R.id.viewShortcut));
        host.tap(host.awaitScreen(YiDaAttachFunActivity.class, 5000).findViewById(R.id.viewBtnSos));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
        // The desk's topic for the first 1301 message names desk-south, so the SOS went to the
        // dispatcher just set.
        assertEquals("target/pc/qos2/msg/desk-south", desk.received(1301).get(0).getString("topic"));

        // from Desk North's info screen, once the SOS's wait (its loading dialog, which takes a Back) is over
        assertTrue(host.runUntil(() -> AppHost.toast().contains(StringUtil.getString(R.string.hint_sos_Help_succeed)), 10000));
        host.back();
        host.tap(main.findViewById(R.id.viewDispatchGroup));
        View list2 = host.awaitScreen(YiDaOrgDispatcherActivity.class, 5000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(list2, "Desk North") != null, 10000));
        host.tap(AppHost.withText(list2, "Desk North"));
        YiDaDispatchInfoActivity info = host.awaitScreen(YiDaDispatchInfoActivity.class, 5000);
        host.tap(info.findViewById(R.id.viewSetSosDispatchGroup));
        // The platform must show desk-north for alice and the info screen must be destroyed, both
        // within 5000.
        assertTrue(host.runUntil(() -> "desk-north".equals(alice.getString("majorDispatcher")) && info.isDestroyed(), 5000));
    }
}
