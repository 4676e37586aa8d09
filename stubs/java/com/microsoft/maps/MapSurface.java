// Stand-in for the Bing Maps SDK's render surface: knows the app's name and version; draws nothing.
package com.microsoft.maps;

import android.content.Context;
import android.content.pm.PackageManager;

class MapSurface {
    private static String sAppName = null;
    private static String sAppVersion = null;

    MapSurface(Context context) {
        sAppName = context.getPackageName();
        try {
            sAppVersion = context.getPackageManager().getPackageInfo(sAppName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            sAppVersion = null;
        }
    }

    static String getAppNameInternal() {
        return sAppName;
    }

    static String getAppVersionInternal() {
        return sAppVersion;
    }
}
