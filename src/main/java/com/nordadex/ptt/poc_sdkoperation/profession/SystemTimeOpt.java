/*
 * Keeps an offset between server time and the device's uptime clock in shared preferences, so
 * currentTimeMillisSync can give server-aligned milliseconds that do not follow changes to the
 * wall clock. Until setServerTime is called, or after clearServerTime, it falls back to
 * System.currentTimeMillis.
 */
package com.nordadex.ptt.poc_sdkoperation.profession;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import thc.utils.sputils.SPHelp;

//提供与服务器同步的时间

public class SystemTimeOpt {
    private static void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=SystemTimeOpt==" + msg);
    }

    static final long MAX_DIFFERENCE = 60 * 1000;//最大偏差允许一分钟

    public static void setServerTime(long serverTime) {
        long serverTimeL = serverTime;
        // Values under 13 digits are taken as seconds, so a 10-digit seconds value times 1000
        // becomes 13-digit milliseconds.
        if (String.valueOf(serverTimeL).length() < 13) {
            serverTimeL = serverTimeL * 1000;
        }
        SPHelp.getInstance().write("serverTime", String.valueOf(serverTimeL));
        // The offset is taken against elapsedRealtime, not the wall clock. With server time
        // 5,000,000 ms and uptime 2,000 ms the stored difference is 4,998,000, and at uptime 3,000
        // ms currentTimeMillisSync returns 5,001,000.
        long difference = serverTimeL - SystemClock.elapsedRealtime();
        SPHelp.getInstance().write("serverTime_difference", String.valueOf(difference));
        log("==setServerTime==serverTime:" + serverTimeL + ",devicesTime:" + System.currentTimeMillis() + ",differenceValue:" + difference);

    }

    public static void clearServerTime() {
        SPHelp.getInstance().write("serverTime_difference", "");
        SPHelp.getInstance().write("serverTime", "");
    }

    /**
     * Uses the device wall clock only; the stored server offset is not applied here or in
     * currentTimeSecond.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    public static long currentTimeSecond() {
        return System.currentTimeMillis() / 1000;
    }

    public static long currentTimeSecondSync() {
        return currentTimeMillisSync() / 1000;
    }

    /**
     * Returns null when no offset is stored, when clearServerTime left an empty string, or when
     * the stored text does not parse as a long.
     */
    public static Long getDifferenceTime() {
        String differenceTimeStr = SPHelp.getInstance().readString("serverTime_difference", "");
        if (TextUtils.isEmpty(differenceTimeStr))
            return null;
        Long difference = null;
        try {
            difference = Long.valueOf(differenceTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return difference;
    }

    public static long currentTimeMillisSync() {
        Long differenceTime = getDifferenceTime();
        if (null == differenceTime)
            return System.currentTimeMillis();//没有和服务器同步时间

        long devicesTime = System.currentTimeMillis();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long curTime = differenceTime + SystemClock.elapsedRealtime();
        log("devicesTime:" + devicesTime + ",elapsedRealtime:" + elapsedRealtime +
                ",differenceTime:" + differenceTime + ",curTime:" + curTime);
        return curTime;
    }

}
