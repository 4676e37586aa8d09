/*
 * Checks that the logged-in app answers a dispatch desk's online check and lists the desks as
 * online. A desk client on the host's broker sends an online check for alice. The reply collected
 * under 1308 must go to the desk's topic, come from 1001 and carry isOnLine 2. The contacts tab's
 * dispatch group then opens the dispatcher list, where the name views of both desks must become
 * selected.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaOrgDispatcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OrgDispatchListFmTest {

    @Test
    public void onlineChecksAreAnsweredBothWaysAndTheListShowsTheDesksOnline() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();

        desk.sendOnlineCheck("desk-north", "alice");
        // received(1308) returns the desk's messages collected under that type; the wait ends as
        // soon as one has arrived.
        assertTrue(host.runUntil(() -> !desk.received(1308).isEmpty(), 10000));
        JSONObject answer = desk.received(1308).get(0);
        assertEquals("target/ptt/qos0/msg/desk-north", answer.getString("topic"));
        assertEquals("1001", answer.getString("from"));
        assertEquals(2, answer.getJSONObject("data").getIntValue("isOnLine"));

        host.tap(main.findViewById(R.id.viewTabContacts));
        host.tap(main.findViewById(R.id.viewDispatchGroup));
        View list = host.awaitScreen(YiDaOrgDispatcherActivity.class, 5000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> online(list, "Desk North") && online(list, "Desk South"), 10000));
        System.out.println("dispatchers online: " + AppHost.texts(list));
    }

    /** The desk's row shows it online (its name selected). */
    private static boolean online(View list, String desk) {
        // withText gives null while the name isn't shown yet, which makes this return false and
        // keeps the poll going.
        View row = AppHost.withText(list, desk);
        return row != null && row.findViewById(R.id.viewMemberName).isSelected();
    }
}
