// Stand-in for the Bing Maps SDK's location search: answers from the point it is given, with no network.
package com.microsoft.maps.search;

import android.os.Handler;
import android.os.Looper;

import com.microsoft.maps.Geopoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapLocationFinder {
    /**
     * No address service is reached, so the one place found is the point itself, named by its
     * coordinates; options that allow no results give none. The listener hears on the main
     * thread, after this returns.
     */
    public static void findLocationsAt(Geopoint location, MapLocationOptions options, OnMapLocationFinderResultListener listener) {
        if (location == null || listener == null) {
            throw new IllegalArgumentException("Argument cannot be null.");
        }
        List<MapLocation> locations = new ArrayList<>();
        if (options == null || options.mMaxResults == null || options.mMaxResults > 0) {
            String name = String.format(Locale.US, "%.6f, %.6f",
                    location.getPosition().getLatitude(), location.getPosition().getLongitude());
            locations.add(new MapLocation(location, name));
        }
        MapLocationFinderResult result = new MapLocationFinderResult(MapLocationFinderStatus.SUCCESS, locations);
        new Handler(Looper.getMainLooper()).post(() -> listener.onMapLocationFinderResult(result));
    }
}
