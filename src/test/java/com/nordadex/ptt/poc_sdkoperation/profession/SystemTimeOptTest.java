/*
 * Logs alice in through the app host. It then checks that the server time stored at login is a
 * whole number of seconds and falls inside the test's own clock window, and that the app's synced
 * clock stays within 3 s of the device clock.
 */
package com.nordadex.ptt.poc_sdkoperation.profession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import thc.utils.sputils.SPHelp;

@RunWith(RobolectricTestRunner.class)
public class SystemTimeOptTest {

    @Test
    public void theLoginsServerTimeIsKeptAndTheAppsSyncedClockFollowsIt() throws Exception {
        AppHost host = new AppHost();
        // Rounded down to whole seconds because the stored server time carries only seconds: a
        // start at 12345678 ms gives 12345000, so a server time of 12345000 still meets the lower
        // bound.
        long before = System.currentTimeMillis() / 1000 * 1000;
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));

        // the engine's server answered the login with its time in seconds (this machine's clock)
        long serverTime = Long.parseLong(SPHelp.getInstance().readString("serverTime", ""));
        System.out.println("server time " + serverTime + ", device clock " + System.currentTimeMillis() + ", elapsed " + SystemClock.elapsedRealtime());
        assertEquals(0, serverTime % 1000);
        assertTrue(serverTime >= before && serverTime <= System.currentTimeMillis());
        assertNotNull(SystemTimeOpt.getDifferenceTime());
        // Drift is measured in milliseconds against the device clock, only after getDifferenceTime
        // has been shown to be set.
        long drift = System.currentTimeMillis() - SystemTimeOpt.currentTimeMillisSync();
        assertTrue("synced clock " + drift + " ms off", Math.abs(drift) <= 3000);
    }
}
