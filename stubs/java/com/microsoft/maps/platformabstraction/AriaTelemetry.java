// Stand-in for the Bing Maps SDK's telemetry: records which app started it and sends nothing.
package com.microsoft.maps.platformabstraction;

public class AriaTelemetry {
    private static String sAppName = null;
    private static String sAppVersion = null;

    public static void initialize(String appName, String appVersion) {
        sAppName = appName;
        sAppVersion = appVersion;
    }
}
