package thc.utils.traffic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

/**
 * This app's network byte counters since boot, from TrafficStats.
 */
public class TrafficStatsUtils {

    /**
     * The app's uid, or -1 when the package manager does not know it.
     */
    public static int getUid(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Bytes received, or -1 (TrafficStats.UNSUPPORTED) when the device does not count them.
     */
    public static long getRxTraffic(int uid) {
        return TrafficStats.getUidRxBytes(uid);
    }

    public static long getTxTraffic(int uid) {
        return TrafficStats.getUidTxBytes(uid);
    }

    /**
     * Received plus sent bytes, or -1 when either is not counted.
     */
    public static long getTotalTraffic(int uid) {
        long rx = getRxTraffic(uid);
        long tx = getTxTraffic(uid);
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return TrafficStats.UNSUPPORTED;
        }
        return rx + tx;
    }
}
