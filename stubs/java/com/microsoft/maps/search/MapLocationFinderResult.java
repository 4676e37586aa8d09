// Stand-in for the Bing Maps SDK's search answer: a status and the places found.
package com.microsoft.maps.search;

import java.util.List;

public class MapLocationFinderResult {
    private final MapLocationFinderStatus mStatus;
    private final List<MapLocation> mLocations;

    MapLocationFinderResult(MapLocationFinderStatus status, List<MapLocation> locations) {
        mStatus = status;
        mLocations = locations;
    }

    public MapLocationFinderStatus getStatus() {
        return mStatus;
    }

    public List<MapLocation> getLocations() {
        return mLocations;
    }
}
