/*
 * Holds static helpers for date and time text, a time-zone override, and diagnostic logging of
 * audio and device state. getDateTime reads the synchronized clock from SystemTimeOpt into a
 * Calendar, then formats its fields into a DateTimeB, using weekToStr for the localized weekday
 * name. adjustTimeZone replaces the process-wide default zone with one from the device config when
 * the config gives one, and logs the zone before and after. logAudioVolume and logDevice only read
 * system services and write what they find to the SDK log; logAudioVolume writes a DeviceValume
 * snapshot as JSON.
 */
package com.nordadex.ptt.profession;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;

import java.util.Calendar;
import java.util.TimeZone;

import thc.utils.DeviceUtils;
import thc.utils.StringUtil;

/**
 * 关于当前项目查询，业务相关的帮助类
 */

public class ProjectHelp {


    /**
     * Snapshot of stream volumes and audio flags, filled by logAudioVolume and logged as JSON; the
     * fields are public so fastjson serializes them without getters.
     */
    public static class DeviceValume {
        public boolean isMicrophoneMute;
        public boolean isSpeakerphoneOn;
        public int musicValume;
        /**
         * 媒体的最大音量
         */
        public int musicMaxValume;
        /**
         * 通话
         */
        public int vouceCallValume;
        /**
         * 通话最大音量
         */
        public int vouceCallMaxValume;

        public int dtmfValume;
        /**
         * 系统音量
         */
        public int sysValume;
        public int sysMaxValume;
        /**
         * 提示音
         */
        public int alarmValume;
        public int alarmMaxValume;
        /**
         * 收到消息音量
         */
        public int notificationValume;
        public int notificationMaxValume;
        /**
         * 来电铃声
         */
        public int ringValume;
        public int ringMaxValume;

        /**
         * Holds the AudioManager.getMode() value, such as normal, ringtone, in-call or
         * in-communication.
         */
        public int audioModel;
        public int dtmfMaxValume;
    }

    /**
     * Formatted date and time pieces filled by getDateTime; toString lists all four for logging.
     */
    public static class DateTimeB {
        public String dateAllStr;
        public String dateSimpleStr;
        public String timeStr;
        public String weekStr;

        @Override
        public String toString() {
            return "DateTimeB{" +
                    "dateAllStr='" + dateAllStr + '\'' +
                    ", dateSimpleStr='" + dateSimpleStr + '\'' +
                    ", timeStr='" + timeStr + '\'' +
                    ", weekStr='" + weekStr + '\'' +
                    '}';
        }
    }


    /**
     * Maps a Calendar.DAY_OF_WEEK value (SUNDAY = 1 to SATURDAY = 7) to a localized name; a null
     * context gives "", and a value outside 1..7 gives null.
     */
    public static String weekToStr(int strInt, Context context) {
        if (context == null) return "";
        Resources res = context.getResources();
        String weekDay = null;

        switch (strInt) {
            case Calendar.MONDAY:
                weekDay = res.getString(R.string.week_Monday);
                break;
            case Calendar.TUESDAY:
                weekDay = res.getString(R.string.week_Tuesday);
                break;
            case Calendar.WEDNESDAY:
                weekDay = res.getString(R.string.week_Wednesday);
                break;
            case Calendar.THURSDAY:
                weekDay = res.getString(R.string.week_Thursday);
                break;
            case Calendar.FRIDAY:
                weekDay = res.getString(R.string.week_Friday);
                break;
            case Calendar.SATURDAY:
                weekDay = res.getString(R.string.week_Saturday);
                break;
            case Calendar.SUNDAY:
                weekDay = res.getString(R.string.week_Sunday);
                break;
        }
        return weekDay;
    }

    /**
     * 同步获取当前日期时间
     *
     * @param context
     * @return
     */
    public static DateTimeB getDateTime(Context context) {
        // Uses the SDK's synchronized time rather than the raw device clock, so the shown time
        // follows the server.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(SystemTimeOpt.currentTimeMillisSync());
        return getDateTime(context, c);
    }


    /**
     * The Calendar's fields are read in that Calendar's own zone; one from Calendar.getInstance()
     * uses the default zone, which adjustTimeZone may have replaced.
     */
    public static DateTimeB getDateTime(Context context, Calendar c) {

        int year0 = c.get(Calendar.YEAR);
        int month0 = c.get(Calendar.MONTH) + 1;//Calendar.MONTH 的范围是0-11所以必须加1才是当前月份
        int day0 = c.get(Calendar.DAY_OF_MONTH);
        int hour0 = c.get(Calendar.HOUR_OF_DAY);
        int minute0 = c.get(Calendar.MINUTE);
        // Passed to weekToStr, e.g. a Tuesday reads as 3 and gives the week_Tuesday string.
        int week0 = c.get(Calendar.DAY_OF_WEEK);


        String mon0Str = StringUtil.intToStrByTen(month0);
        String hourStr = StringUtil.intToStrByTen(hour0);
        String dayStr = StringUtil.intToStrByTen(day0);

        String minStr = StringUtil.intToStrByTen(minute0);

        DateTimeB dateTimeB = new ProjectHelp.DateTimeB();
        // For 5 March 2024 at 09:07, Calendar.MONTH reads 2 and month0 becomes 3; dateSimpleStr
        // joins month and day with "-", dateAllStr puts the year in front, and timeStr joins hour
        // and minute with ":".
        dateTimeB.dateSimpleStr = mon0Str + "-" + dayStr;
        dateTimeB.dateAllStr = year0 + "-" + mon0Str + "-" + dayStr;
        dateTimeB.timeStr = hourStr + ":" + minStr;
        dateTimeB.weekStr = weekToStr(week0, context);


        return dateTimeB;
    }

    private static void log(String loginfo) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, loginfo);
    }

    /**
     * 本地设备对时区的一个修正
     */
    public static void adjustTimeZone() {

        logDeviceTime(TimeZone.getDefault());
        // A null or empty config value keeps the system zone and logs it only once.
        String defTimeZone = DeviceaFactory.getConfigOpt().getDefTimeZone();
        if (!TextUtils.isEmpty(defTimeZone)) {
            // An ID that Java does not recognize makes getTimeZone return GMT, which then becomes
            // the default.
            TimeZone tz = TimeZone.getTimeZone(defTimeZone);
            // Changes the default for the whole process, so every later Calendar.getInstance(),
            // including the one in getDateTime, uses this zone.
            TimeZone.setDefault(tz);
            logDeviceTime(TimeZone.getDefault());
        }


    }

    /**
     * Each stream volume ranges from 0 to that stream's maximum, so each value is logged next to
     * its maximum, e.g. music 7 of 15.
     */
    public static void logAudioVolume(Context context) {
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        DeviceValume deviceValume = new DeviceValume();
        deviceValume.musicValume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);//0-maxVolume
        deviceValume.musicMaxValume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        deviceValume.vouceCallValume = manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        deviceValume.vouceCallMaxValume = manager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);

        deviceValume.dtmfValume = manager.getStreamVolume(AudioManager.STREAM_DTMF);
        deviceValume.dtmfMaxValume = manager.getStreamMaxVolume(AudioManager.STREAM_DTMF);

        deviceValume.alarmValume = manager.getStreamVolume(AudioManager.STREAM_ALARM);
        deviceValume.alarmMaxValume = manager.getStreamMaxVolume(AudioManager.STREAM_ALARM);

        deviceValume.notificationValume = manager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        deviceValume.notificationMaxValume = manager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);

        deviceValume.ringValume = manager.getStreamVolume(AudioManager.STREAM_RING);
        deviceValume.ringMaxValume = manager.getStreamMaxVolume(AudioManager.STREAM_RING);

        deviceValume.sysValume = manager.getStreamVolume(AudioManager.STREAM_SYSTEM);
        deviceValume.sysMaxValume = manager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        deviceValume.isSpeakerphoneOn = manager.isSpeakerphoneOn();
        deviceValume.isMicrophoneMute = manager.isMicrophoneMute();
        deviceValume.audioModel = manager.getMode();


        log(JSONObject.toJSONString(deviceValume));
    }

    public static void logDevice(Context context) {
        int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        log("CPU_COUNT:" + CPU_COUNT);

        // 设备的显示文件
        log("display:" + android.os.Build.DISPLAY);

        // build 显示的是当前操作系统的类型，manufacturer是当前生产设备公司的，brand是操作系统加模块的一个品牌
        log("model:" + android.os.Build.MODEL + ",manufacturer:" + Build.MANUFACTURER + ",brand :" + Build.BRAND);
        log("DeviceInfo:" + DeviceUtils.getDeviceInfo());

        int smallestScreenWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float scaledDensity = displayMetrics.scaledDensity;
        float density = displayMetrics.density;
        float xdpi = displayMetrics.xdpi;
        float ydpi = displayMetrics.ydpi;
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // Physical size in inches is pixels divided by dots per inch, e.g. 720 px / 320 dpi =
        // 2.25.
        float width1 = widthPixels / xdpi;
        float height1 = heightPixels / ydpi;
        log("屏幕物理:" + width1 + "x" + height1);
        log("scaledDensity:" + scaledDensity);
        log("smallest width : " + smallestScreenWidthDp); //如果存在横竖屏切换，应该取最小值


        String deviceId = DeviceUtils.getDeviceId();
        log("getDeviceId:" + deviceId);
        log("getPhoneInfo:" + DeviceUtils.getPhoneInfo(context));
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The per-app heap limit in megabytes that the system gives this device class.
        int memorySize = myManager.getMemoryClass();
        log("==memorySize==" + memorySize);



    }

    /**
     * getDSTSavings is in milliseconds, e.g. 3600000 for a one-hour daylight shift, and 0 for
     * zones without daylight saving.
     */
    public static void logDeviceTime(TimeZone timeZone) {
        //当前系统的时区
        log("timeZone==Default==:" + timeZone.getDisplayName() + ",getDSTSavings:" + timeZone.getDSTSavings() + ",getID:" + timeZone.getID());
    }


}
