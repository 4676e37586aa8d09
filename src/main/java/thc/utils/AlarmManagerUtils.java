/*
 * Schedules a broadcast PendingIntent through the system AlarmManager to fire timeInterval
 * milliseconds after the current wall-clock time. One shared instance caches the PendingIntent and
 * the AlarmManager on the first createAlarmTimer call, so that call must come before startWork.
 * startWork picks a scheduling method by API level. startWorkCheck reschedules the same alarm but
 * does nothing when setup is missing or the device is below API 19.
 */
package thc.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmManagerUtils {
    private static AlarmManagerUtils instance = null;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    long timeInterval = 5000;
    private static final long TIME_INTERVAL = 5000;

    public static AlarmManagerUtils getInstance() {

        if (instance == null) {
            synchronized (AlarmManagerUtils.class) {
                if (instance == null) {

                    instance = new AlarmManagerUtils();
                }
            }
        }
        return instance;
    }

    public AlarmManagerUtils createAlarmTimer(
            Context context
            , Intent intent
            , int requestCode
                                               ) {
        // Only the first Intent and requestCode are kept; later calls with other values reuse the
        // cached PendingIntent.
        if (pendingIntent == null) {
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        return this;
    }

    public AlarmManagerUtils setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
        return this;
    }

    /**
     * There is no null check on this path, so calling it before createAlarmTimer throws a
     * NullPointerException.
     */
    public void startWork() {
        getUpAlarmManagerStartWork();
    }

    public void startWorkCheck() {
        getUpAlarmManagerWorkOnReceiver();
    }

    @SuppressLint("NewApi")
    private void getUpAlarmManagerStartWork() {
        // From API 19 the alarm fires once, so each further firing needs another call to startWork
        // or startWorkCheck.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//android23 特殊api 6.0及以上
            alarmManager.setExactAndAllowWhileIdle(0, System.currentTimeMillis() + timeInterval, pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//android19
            alarmManager.setExact(0, System.currentTimeMillis() + timeInterval, pendingIntent);
        } else {
            // Below API 19 a repeating alarm is set, and the interval is also the repeat period
            // (5000 ms by default).
            alarmManager.setRepeating(0, System.currentTimeMillis() + timeInterval, timeInterval, pendingIntent);
        }
    }


    @SuppressLint("NewApi")
    private void getUpAlarmManagerWorkOnReceiver() {
        if (alarmManager == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//android23 特殊api 6.0及以上
            alarmManager.setExactAndAllowWhileIdle(0, System.currentTimeMillis() + timeInterval, pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {//android19
            alarmManager.setExact(0, System.currentTimeMillis() + timeInterval, pendingIntent);
        }
    }


}
