/*
 * Returns fixed build identity values (project type, APK version name and code, display version
 * name) and the version code from the generated BuildConfig; print logs the four version values in
 * one info line.
 */
package com.nordadex.ptt.base_gw;

import com.nordadex.ptt.BuildConfig;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class AppBuildConfig {
    public static String getApkProjectType() {
        return "JinBao";
    }

    public static String getApkVersionName() {
        return "2.8.10.jb";
    }

    public static int getApkVersionCode() {
        return 20102416;
    }
    public static String getAppVersionName() {
        return "V.2.8.10.jb";
    }

    /**
     * This is the only value taken from the build system; the other values are literals in this
     * class.
     */
    public static int getAppVersionCode() {
        return BuildConfig.appVCode;
    }

    public static void print() {
        String upV = getApkVersionName();
        int upCode = getApkVersionCode();
        String v = getAppVersionName();
        int code = getAppVersionCode();
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "AppBuildConfig==" + "vName:" + upV + ",vCode:" + upCode +
                ",appName:" + v + ",appCode:" + code);

    }

}
