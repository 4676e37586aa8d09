/*
 * Checks that after login the app's timed work is scheduled through AlarmManager and reschedules
 * itself. The first alarm carrying the work's action is found and its trigger time kept. The test
 * then waits until that trigger time changes, which happens when a run has set the next alarm. It
 * then requires that next alarm to fall more than 5 s and at most 8 s after the moment it is read.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AlarmTimedWorkTest {

    @Test
    public void timedWorkRunsAtThePowerModesInterval() throws Exception {
        AppHost host = new AppHost();
        host.logIn(host.startToLoginScreen(), "alice", "alice-pw");
        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull(main);
        ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
        assertTrue(host.runUntil(() -> timedWork(alarms) != null, 15000));
        long due = timedWork(alarms).getTriggerAtMs();

        // each run sets the next one at the interval of the power mode (high power on this device: 8 s,
        // where the first run came after the alarm helper's 5 s), counted from the run
        assertTrue(host.runUntil(() -> timedWork(alarms) != null && timedWork(alarms).getTriggerAtMs() != due, 30000));
        long interval = timedWork(alarms).getTriggerAtMs() - System.currentTimeMillis();
        // Worked bounds: a next trigger read 7990 ms ahead passes, while one 5000 ms ahead fails
        // because the lower bound is strict, so keeping the helper's 5 s delay is caught.
        assertTrue("next run in " + interval + " ms", interval > 5000 && interval <= 8000);
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent was built from an intent with the
     * work's action, or null; alarms with no operation are skipped before the shadow lookup.
     */
    private static ShadowAlarmManager.ScheduledAlarm timedWork(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.operation != null && "com.appfragm.receive.AlarmManager".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }
}
