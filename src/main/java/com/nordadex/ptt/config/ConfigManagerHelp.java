/*
 * Typed wrappers over ConfigManager's string settings: a recording subsection time kept as text
 * with default "10", and a Wi-Fi auto-report flag.
 */
package com.nordadex.ptt.config;

public class ConfigManagerHelp {




    public static String getVideoRecordSubsectionTime() {
        return ConfigManager.readConfig("VIDEO_RECORD_SUB_TIME", "10");
    }

    public static void setVideoRecordSubsectionTime(String time) {
        ConfigManager.writeConfig("VIDEO_RECORD_SUB_TIME", time);
    }

    public static boolean getWifiAutoUpReportEnable() {
        String s = ConfigManager.readConfig("wifiAutoUpReport", "0");
        // Any stored value other than "1", including the default "0", reads as disabled.
        return "1".equals(s);
    }

    public static void setWifiAutoUpReportEnable(boolean autoUpReportEnable) {
        ConfigManager.writeConfig("wifiAutoUpReport", autoUpReportEnable?"1":"0");
    }

}
