/*
 * Checks the help request end to end for a logged-in user whose position is known. Tapping the SOS
 * button on the more-functions screen must give the success toast and put a message under 1301 on
 * the listening desk, carrying the expected topic, the sender and the same coordinates that were
 * fed in. Then the desk is stopped and the SOS key's broadcast is fired, which must end in the
 * offline toast instead.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaAttachFunActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import thc.utils.StringUtil;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class JBAttachFunFragmentTest {

    @Test
    public void sosButtonReachesTheDispatcherWithThePositionAndTheSosKeySaysItIsOffline() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        // The desk starts before any SOS so that it can catch the message; its received(1301) list
        // stays empty until something arrives under 1301.
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        // the app's timed work (its alarm) asks for the position
        assertTrue(host.gpsFixes(48.2082, 16.3738, () -> TimerLocationService.getLastLocationValid().hasPosition(), 20000));

        host.tap(main.findViewById(R.id.viewShortcut));
        YiDaAttachFunActivity more = host.awaitScreen(YiDaAttachFunActivity.class, 5000);
        // The button sits on the more-functions screen, reached through the shortcut on the main
        // screen.
        host.tap(more.findViewById(R.id.viewBtnSos));
        assertTrue(host.runUntil(() -> AppHost.toast().contains(StringUtil.getString(R.string.hint_sos_Help_succeed)), 10000));
        // The toast alone does not show delivery, so the test also waits for the desk itself to
        // list the message.
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 5000));
        JSONObject sos = desk.received(1301).get(0);
        System.out.println("the dispatcher got: " + sos);
        // The topic and the sender are fixed expectations for this account, and the position must
        // match the fix above to within 1e-6 degrees.
        assertEquals("target/pc/qos2/msg/desk-north", sos.getString("topic"));
        assertEquals("1001", sos.getString("from"));
        assertTrue(sos.getJSONObject("data").getBooleanValue("hasPosition"));
        assertEquals(48.2082, sos.getJSONObject("data").getDoubleValue("lat"), 1e-6);
        assertEquals(16.3738, sos.getJSONObject("data").getDoubleValue("lon"), 1e-6);

        // the SOS key, with the dispatcher gone
        desk.stop();
        // With the desk stopped, the key's broadcast must end in the offline toast rather than the
        // success one.
        host.broadcast(new Intent("com.android.action.wlstal.sos"));
        assertTrue(host.runUntil(() -> AppHost.toast().contains(StringUtil.getString(R.string.diapatch_offLine)), 10000));
    }
}
