/*
 * Checks DateUtils' formatting of epoch milliseconds in a named zone and of second counts as a
 * timer.
 */
package thc.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {

    @Test
    public void emptyPatternGivesTheFullDateInTheGivenZone() {
        // 2021-01-01 00:00:00 UTC
        assertEquals("2021-01-01 08:00:00", DateUtils.timeLongToStrin(1609459200000L, "", "GMT+08"));
        // With a pattern, the same instant shows only month, day, hour and minute.
        assertEquals("01-01 08:00", DateUtils.timeLongToStrin(1609459200000L, "MM-dd HH:mm", "GMT+08"));
    }

    @Test
    public void timerShowsHoursOnlyFromOneHourOn() {
        assertEquals("59:59", DateUtils.intToTimer(3599));
        // 3605 s is 1 h 0 min 5 s, so the hour field appears, each field with two digits.
        assertEquals("01:00:05", DateUtils.intToTimer(3605));
    }
}
