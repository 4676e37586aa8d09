/*
 * Drives a roll call end to end. Alice logs in, a dispatcher desk joins the same broker, and a GPS
 * fix is fed in until the location service holds a valid position. The desk sends a roll call, and
 * her next talk press is answered with a 1302 message to the desk. That message carries her id and
 * the fed coordinates on desk-south's topic.
 */
package com.nordadex.ptt.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PocManagerHelpTest {

    @Test
    public void rollCallIsAnsweredByThePttPressWithTheLocation() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        // the app's timed work (its alarm) asks for the position
        assertTrue(host.gpsFixes(48.2082, 16.3738, () -> TimerLocationService.getLastLocationValid().hasPosition(), 20000));

        // The roll call is sent from desk-south with group 11, which is why the reply is expected
        // on desk-south's topic.
        desk.sendRollCall("desk-south", 11, 1);
        // The talk button is pressed only once hasPttSendLocation is true, so the press answers
        // the roll call rather than landing before it.
        assertTrue(host.runUntil(() -> PocManagerHelp.getInstance().hasPttSendLocation(), 10000));
        host.press(main.findViewById(R.id.viewPtt));
        host.run(500);
        host.release(main.findViewById(R.id.viewPtt));
        assertTrue(host.runUntil(() -> !desk.received(1302).isEmpty(), 10000));
        JSONObject reply = desk.received(1302).get(0);
        System.out.println("the dispatcher got: " + reply);
        assertEquals("target/ptt/qos2/msg/desk-south", reply.getString("topic"));
        assertEquals("1001", reply.getString("from"));
        // Both coordinates are compared to 1e-6 degrees against the values fed in as the GPS fix.
        assertEquals(48.2082, reply.getJSONObject("data").getDoubleValue("lat"), 1e-6);
        assertEquals(16.3738, reply.getJSONObject("data").getDoubleValue("lon"), 1e-6);
    }
}
