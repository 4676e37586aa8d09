package thc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and timer text.
 */
public class DateUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a time in milliseconds in the device zone. A null or empty pattern gives
     * DEFAULT_PATTERN.
     */
    public static String timeLongToStrin(long timeMillis, String pattern) {
        return timeLongToStrin(timeMillis, pattern, null);
    }

    /**
     * As above, in the given zone id (e.g. "GMT+08"); a null or empty zone is the device zone.
     */
    public static String timeLongToStrin(long timeMillis, String pattern, String timeZone) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (timeZone != null && timeZone.length() > 0) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(new Date(timeMillis));
    }

    /**
     * The current time in the given pattern.
     */
    public static String getDateStr(String pattern) {
        return timeLongToStrin(System.currentTimeMillis(), pattern);
    }

    /**
     * Seconds as a timer: "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String intToTimer(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
