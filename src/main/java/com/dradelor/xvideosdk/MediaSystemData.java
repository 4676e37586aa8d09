/*
 * Static, process-wide SDK settings. initialize checks the user id and starts MediaRuntimeData
 * once. The log level and log callback stored here are read by NativeLog on every message. IPv6,
 * poll event, ICE server and user id calls pass straight to MediaRuntimeData.
 */
package com.dradelor.xvideosdk;

import android.content.Context;

import com.dradelor.service.MediaRuntimeData;

public class MediaSystemData {
    private static boolean isInitialized = false;
    private static String libraryVersion = "v3.0.0";
    /**
     * Defaults to 0 (LOG_VERBOSE), so every message passes NativeLog's filter until setLogCallback
     * sets a level.
     */
    private static int logLevel;
    private static ILoggable logCallback;

    public static String getLibraryVersion() {
        return libraryVersion;
    }

    /**
     * Rejects 0 and negative ids. After the first success, later calls skip MediaRuntimeData and
     * return true, so a different id passed here is not applied; setUserId does that. A failed
     * attempt leaves the flag false, so a later call retries.
     */
    public static boolean initialize(Context context, long userId) {
        if (userId < 1) {
            NativeLog.e("MediaSystemData", "set user id is invalid");
            return false;
        }

        boolean bsuccess = true;
        if (!isInitialized) {
            if (MediaRuntimeData.initialize(context, userId)) {
                isInitialized = true;
            } else {
                bsuccess = false;
            }
        }

        NativeLog.i("MediaSystemData", "initialize video library current version: " + libraryVersion);
        return bsuccess;
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    public static void setSupportIpv6(boolean isSupport) {
        MediaRuntimeData.setIsSupportIpv6(isSupport);
    }

    public static boolean isSupportIpv6() {
        return MediaRuntimeData.getIsSupportIpv6();
    }

    public static void setMaxPollEvents(int maxEventCount) {
        MediaRuntimeData.setMaxPollEvents(maxEventCount);
    }

    public static int getMaxPollEvents() {
        return MediaRuntimeData.getMaxPollEvents();
    }

    public static void addIceServer(String url, String username, String password) {
        MediaRuntimeData.addIceServer(url, username, password);
    }

    public static void removeIceServer(String url) {
        MediaRuntimeData.removeIceServer(url);
    }

    /**
     * The level acts as a minimum; a null callback makes NativeLog fall back to Android's Log.
     */
    public static void setLogCallback(int logLevel, ILoggable logCallback) {
        MediaSystemData.logLevel = logLevel;
        MediaSystemData.logCallback = logCallback;
    }

    public static int getOutputLogLevel() {
        return logLevel;
    }

    public static ILoggable getLogCallback() {
        return logCallback;
    }

    public static void setUserId(long myUserId) {
        MediaRuntimeData.setUserId(myUserId);
    }

    public static long getUserId() {
        return MediaRuntimeData.getUserId();
    }
}
