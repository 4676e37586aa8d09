// Stand-in for the Gaode search SDK's route path: the line it follows and its length.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class Path {
    private static final double EARTH_RADIUS_M = 6371008.8;

    private final List<LatLonPoint> mPolyline;
    private final float mDistance;

    Path(List<LatLonPoint> polyline) {
        mPolyline = polyline;
        double distance = 0;
        for (int i = 1; i < polyline.size(); i++) {
            distance += distanceMeters(polyline.get(i - 1), polyline.get(i));
        }
        mDistance = (float) distance;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }

    /**
     * Length in metres along the line.
     */
    public float getDistance() {
        return mDistance;
    }

    /**
     * Great-circle distance (haversine).
     */
    private static double distanceMeters(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
