// Stand-in for the Gaode search SDK's reverse geocoding query: the point to describe.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint mPoint;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
    }

    LatLonPoint getPoint() {
        return mPoint;
    }
}
