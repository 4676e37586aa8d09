/*
 * Sets alice's GPS period to 10 s in the world data before login, then feeds one fix per second.
 * The positions the platform keeps are grouped into runs, and a new run starts when more than 5 s
 * have passed since the last new position. Two runs must begin 10 to 21 s apart, and each kept
 * position must lie on the walked line.
 */
package com.nordadex.ptt.profession.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TimerLocationServiceTest {

    @Test
    public void fixesReachThePlatformAtTheAccountsInterval() throws Exception {
        AppHost host = new AppHost();
        ((JSONObject) ShadowPocActivity.world().getJSONArray("accounts").get(0)).put("gpsPeriod", 10);
        // Login comes after the period is changed, so the account is read with 10.
        host.startLoggedIn("alice", "alice-pw");

        // alice walks north, a fix a second; the reports come in runs, one each interval (10 s)
        List<Long> runs = new ArrayList<>();
        long last = 0;
        double lat = 31.23;
        // The loop ends after two runs or after 50 steps of 0.00001 degrees (31.23 to 31.2305), so
        // missing reports end it rather than loop forever.
        for (int kept = 0; runs.size() < 2 && lat < 31.2305; lat += 0.00001) {
            host.locate("gps", lat, 121.47);
            host.run(1000);
            if (host.platform().positions(1001).size() > kept) {
                kept = host.platform().positions(1001).size();
                long now = System.currentTimeMillis();
                // A gap over 5 s marks a new run: positions of one interval arrive close together,
                // and the next batch follows about 10 s later.
                if (now - last > 5000) {
                    runs.add(now);
                }
                last = now;
            }
        }
        assertEquals(2, runs.size());
        long gap = runs.get(1) - runs.get(0);
        // 10000 ms is one full interval; anything under 21000 still counts as the next run rather
        // than a later one.
        assertTrue("next run after " + gap + " ms", gap >= 10000 && gap < 21000);
        for (JSONObject position : host.platform().positions(1001)) {
            assertEquals(121.47, position.getDoubleValue("lon"), 5e-5);
            // Each latitude must lie between the start and the last fed value, with 5e-5 slack on
            // both sides.
            assertTrue(position.getDoubleValue("lat") > 31.23 - 5e-5 && position.getDoubleValue("lat") < lat + 5e-5);
        }
    }
}
