/*
 * Loads the BingMaps native library and starts telemetry once, guarded by a lock and a static
 * flag.
 */
package com.microsoft.maps;

import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.microsoft.maps.platformabstraction.AriaTelemetry;

class BingMapsLoader {

    private static boolean initialized = false;

    private static final Object initializeLock = new Object();

    public static void initialize() {
        synchronized (initializeLock) {
            if (!initialized) {
                Log.d("BingMaps", "BingMapsLoader Initialize");
                System.loadLibrary("BingMaps");
                String appVersion = MapSurface.getAppVersionInternal();
                AriaTelemetry.initialize(MapSurface.getAppNameInternal(), appVersion);
                // Set only after both steps succeed, so if loading throws, the next call tries
                // again.
                initialized = true;
            }
        }
    }

    @VisibleForTesting
    static void mockInitialize() {
        // Later initialize calls then skip loading.
        initialized = true;
    }
}
