/*
 * Reports this app's network byte usage from TrafficStatsUtils counters, keeping baselines in
 * SPHelp storage under the string keys. appRun stores start-of-run baselines: total, sent and
 * received bytes, plus the start time. updateTra and the getTrafficBy methods subtract those
 * stored baselines from the current counters. Day and month baselines are kept alongside a date
 * string; when the stored string differs from the current day or month, the current total becomes
 * the new baseline and 0 is reported. The run-based figures assume appRun was called earlier,
 * because a missing baseline reads back as 0.
 */
package thc.utils.traffic;

import android.content.Context;

import thc.utils.DateUtils;
import thc.utils.sputils.SPHelp;

public class TrafficManager {

    static final String APP_RUN = "APP_RUN",
            APP_RUN_timer = "APP_RUN_timer",
            APP_RUN_snd = "APP_RUN_snd",
            APP_RUN_res = "APP_RUN_res",
            APP_DAY_DATE = "APP_DAY_DATE",
            APP_MONTH_DATE = "APP_MONTH_DATE",
            APP_DAY = "APP_DAY",
            APP_WEEK = "APP_WEEK",
            APP_WEEK_DATE = "APP_WEEK_DATE",
            APP_MONTH = "APP_MONTH";

    /**
     * 记录开始运行的数据
     */
    public static void appRun(Context context) {
        int uid = TrafficStatsUtils.getUid(context);
        // When the uid lookup yields -1, the total baseline is stored as -1 rather than queried.
        long totalTra = uid == -1 ? -1 : TrafficStatsUtils.getTotalTraffic(uid);
        putVal(APP_RUN, totalTra);
        // The wall-clock start is later subtracted in updateTra to give the run length in minutes.
        putVal(APP_RUN_timer, System.currentTimeMillis());
        long resi = TrafficStatsUtils.getRxTraffic(uid);//接收的数据
        long snd = TrafficStatsUtils.getTxTraffic(uid);//发出的数据
        putVal(APP_RUN_res, resi);
        putVal(APP_RUN_snd, snd);
    }

    /**
     * 更新数据记录
     */
    public static String updateTra(Context context) {
        long totalTra = TrafficStatsUtils.getTotalTraffic(TrafficStatsUtils.getUid(context));//当前的总数据
        long snd = TrafficStatsUtils.getTxTraffic(TrafficStatsUtils.getUid(context));//发出的数据
        long resi = TrafficStatsUtils.getRxTraffic(TrafficStatsUtils.getUid(context));//接收的数据
        // getLong defaults to 0, so with no stored baseline each difference below equals the raw
        // counter.
        long oldTra = getLong(APP_RUN);//运行之初的总数据
        //App运行之初的数据
        long resi1 = getLong(APP_RUN_res);//接收的数据
        long snd1 = getLong(APP_RUN_snd);//发出的数据
        //当天开始时的数据
        long appDay = getLong(APP_DAY);
        //一周的数据记录
        long appWeek = getLong(APP_WEEK);
        //当月开始时的数据
        long appMonth = getLong(APP_MONTH);
        long app_run_timer = getLong(APP_RUN_timer);//启动app的时间

        String today = DateUtils.getDateStr("yyyyMMdd");
        // The first six characters of yyyyMMdd are the year and month, which is the key for month
        // rollover.
        String month = today.substring(0, 6);//获取月份统计
        String appDayDate = getVal(APP_DAY_DATE, "");
        String appMonthDate = getVal(APP_MONTH_DATE, "");
        long diffAppRun = totalTra - oldTra;//app 运行期间使用的流量
        long diffDay = 0, diffMonth = 0;
        // The stored day string starts empty, so the very first call also takes this branch. It
        // stores the current total as the day baseline and reports 0, and later calls that day
        // report the growth since then.
        if (!today.equals(appDayDate)) {
            putVal(APP_DAY_DATE, today);
            putVal(APP_DAY, totalTra);
            diffDay = 0;
        } else {
            diffDay = totalTra - appDay;
        }
        //跨月了
        if (!month.equals(appMonthDate)) {
            putVal(APP_MONTH_DATE, month);
            putVal(APP_MONTH, totalTra);
            diffMonth = 0;
        } else {
            diffMonth = totalTra - appMonth;
        }

        //App 当前时间
        long ctimer = System.currentTimeMillis();
        // ctimer now holds the elapsed milliseconds, and ctimer / 1000 / 60 truncates to whole
        // minutes, for example 150000 ms gives 2 m.
        ctimer = (ctimer - app_run_timer);//app 运行的时间
        //发出的总数据
        long sndDiff = snd - snd1;
        //接收的总数据
        long resiDiff = resi - resi1;
        // Byte counts use integer division by 1024, which truncates: 2047 bytes show as 1KB. The
        // same run minutes are repeated after each of the three run figures.
        String s = "rec:" + resiDiff / 1024l + "KB/" + ctimer / 1000 / 60 + "m" + ",snd:" + sndDiff / 1024 + "KB/" + ctimer / 1000 / 60 + "m,appRun:" + diffAppRun / 1024 + "KB/" + ctimer / 1000 / 60 + "m,today:" + diffDay / 1024 + "KB,month:" + diffMonth / 1024 + "KB";
        return "app使用数据字节统计==" + s;
    }

    /**
     * 获取这个月的app使用流量
     */
    public static long getTrafficByMonth(Context context) {

        long totalTra = TrafficStatsUtils.getTotalTraffic(TrafficStatsUtils.getUid(context));//当前的总数据
        long appMonth = getLong(APP_MONTH);//当月开始时的数据
        // The month is worked out the same way as in updateTra, and it either resets the shared
        // month baseline or measures against it.
        String month = DateUtils.getDateStr("yyyyMMdd").substring(0, 6);//获取月份统计
        String appMonthDate = getVal(APP_MONTH_DATE, "");
        long diffMonth = 0;
        //跨月了
        if (!month.equals(appMonthDate)) {
            putVal(APP_MONTH_DATE, month);
            putVal(APP_MONTH, totalTra);
            diffMonth = 0;
        } else {
            diffMonth = totalTra - appMonth;
        }
        return diffMonth;
    }

    /**
     * 获取当天的app使用流量
     */
    public static long getTrafficByDay(Context context) {
        long totalTra = TrafficStatsUtils.getTotalTraffic(TrafficStatsUtils.getUid(context));//当前的总数据
        //当天开始时的数据
        long appDay = getLong(APP_DAY);
        String today = DateUtils.getDateStr("yyyyMMdd");//获取日期
        // Despite its name, appMonthDate here holds the stored day string read from APP_DAY_DATE.
        String appMonthDate = getVal(APP_DAY_DATE, "");
        long diffDay = 0;
        //跨天了
        if (!today.equals(appMonthDate)) {
            putVal(APP_DAY_DATE, today);
            putVal(APP_DAY, totalTra);
            diffDay = 0;
        } else {
            diffDay = totalTra - appDay;
        }
        return diffDay;
    }

    /**
     * 获取运行时间之内的使用流量
     */
    public static long getTrafficByTheTimer(Context context) {
        long totalTra = TrafficStatsUtils.getTotalTraffic(TrafficStatsUtils.getUid(context));//当前的总数据
        long oldTra = getLong(APP_RUN);//运行之初的总数据
        // This is only meaningful after appRun has stored APP_RUN; it is not reset by day or month
        // rollover.
        long diffAppRun = totalTra - oldTra;//app 运行期间使用的流量
        return diffAppRun;
    }

    /************************************************************************
     ************************************************************************
     ********************************* 数据存储类************************************
     ************************************************************************
     ************************************************************************/

    public static void putVal(String pk, String val) {
        // All storage goes through the SPHelp singleton, so values persist across calls and share
        // one key space.
        SPHelp.getInstance().write(pk, val);
    }

    public static void putVal(String pk, long val) {
        SPHelp.getInstance().write(pk, val);
    }

    public static String getVal(String pk, String defaultval) {
        return SPHelp.getInstance().readString(pk, defaultval);
    }

    public static long getLong(String pk) {
        // An absent key reads as 0, which the difference calculations above treat as a zero
        // baseline.
        return SPHelp.getInstance().readLong(pk, 0L);
    }

    public static long getLong(String pk, int defaultV) {
        // The int default is widened to long before being passed as the fallback.
        return SPHelp.getInstance().readLong(pk, defaultV);
    }

}
