// Stand-in for the Bing Maps SDK's telemetry: takes the app's name and version and sends nothing.
package com.microsoft.maps.platformabstraction;

public class AriaTelemetry {
    public static void initialize(String appName, String appVersion) {
    }
}
