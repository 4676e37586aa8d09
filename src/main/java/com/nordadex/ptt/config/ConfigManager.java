/*
 * A static facade that reads and writes app settings through the SPHelp singleton and groups the
 * string keys they are saved under by area. Each overload is chosen by the Java type of the value
 * or default, and that type decides which SPHelp reader or writer runs.
 */
package com.nordadex.ptt.config;

import thc.utils.sputils.SPHelp;

public class ConfigManager {


    /**
     * The string values, not the constant names, are the stored keys. LOGIN_REMOTE_ACCOUNT, for
     * instance, is stored as "REMOTE_ACCOUNT", so editing a value loses the settings already saved
     * under the old key.
     */
    public interface LoginConfigKey {
        String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
        String LOGIN_PSW = "LOGIN_PSW";
        String LOGIN_REMOTE_ACCOUNT = "REMOTE_ACCOUNT";
        String LOGIN_JPWD = "LOGIN_JPWD";
        String LOGIN_SPWD = "LOGIN_SPWD";
        String LOGIN_ADMIN = "LOGIN_admin";
        String LOGIN_APWD = "LOGIN_APWD";

        String LOCAL_PRIVACY_PASSWORD = "localPrivacyPassword";

    }

    public interface LogConfigKey {
        String LogToFile = "LogToFile";
    }


    public interface PowerConfigKey {
        String POWER_MODE = "PowerMode";
        String SCREEN_ON = "ScreenOn";
    }

    public interface VoiceConfigKey {
        String VOICE_GAIN = "VoiceGain";
        String VOICE_CODEC = "EnhanceCodec";
        String VOICE_TTS = "VoiceTTS_VOLUME_LV";

        String VOICE_FIRST_SET_MEDIA_VOICE = "VoiceFirstSetMeidaVoice";
        String PTT_TONG_VOLUME = "PTT_TONG_VOLUME";
    }

    public interface GPSConfigKey {
        String LOCATION_Engine = "LocationEngine";

        String GPS_FILTER = "GPS_Filter";

        String LAST_LOCATION = "LastLocation";
        String LAST_LOCATION_VALID = "LastLocation_valid";

    }

    public interface OtherConfigKey {
        String WRITE_DOMAIN = "WriteDomainB";
        String VIDEO_COLLECT_RATIO = "VideoRatioDefault";
        String VIDEO_AUTO_PULL_TERMINAL = "TerminalVideoAutoAccept";
        String VIDEO_RECORD_RATIO = "VideoRecordRatio";

        String VIDEO_CAMERA_DEFAULT = "VIDEO_CAMERA_DEFAULT";
        String VIDEO_RECORD_SUB_TIME = "VIDEO_RECORD_SUB_TIME";
        String VIDEO_WATERMARK = "VIDEO_WATERMARK";

        String MajorDispatcher = "MajorDispatcher";
        String UP_REPORT_WIFI_AUTO = "wifiAutoUpReport";

    }


    public static void writeConfig(String key, boolean value) {
        SPHelp.getInstance().write(key, value);
    }

    public static boolean readConfig(String key, boolean defaultvalue) {
        return SPHelp.getInstance().readBooble(key, defaultvalue);
    }

    /**
     * A literal null default resolves to this overload, since the boolean and long overloads take
     * primitives. AccountManager relies on this when it reads LOGIN_JPWD.
     */
    public static String readConfig(String key, String defaulStr) {
        return SPHelp.getInstance().readString(key, defaulStr);
    }

    public static void writeConfig(String key, String value) {
        SPHelp.getInstance().write(key, value);
    }

    /**
     * An int default such as 5 widens to long and lands here, because no int overload exists.
     */
    public static long readConfig(String key, long defaultvalue) {
        return SPHelp.getInstance().readLong(key, defaultvalue);
    }

    public static void writeConfig(String key, long value) {
        SPHelp.getInstance().write(key, value);
    }

}
