// Stand-in for the Bing Maps SDK's search result: a place and the name it is shown by.
package com.microsoft.maps.search;

import com.microsoft.maps.Geopoint;

public class MapLocation {
    private final Geopoint mPoint;
    private final String mDisplayName;

    MapLocation(Geopoint point, String displayName) {
        mPoint = point;
        mDisplayName = displayName;
    }

    public Geopoint getPoint() {
        return mPoint;
    }

    public String getDisplayName() {
        return mDisplayName;
    }
}
