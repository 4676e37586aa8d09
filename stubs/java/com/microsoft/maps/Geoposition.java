// Stand-in for the Bing Maps SDK's geographic position: a latitude and longitude in degrees.
package com.microsoft.maps;

public class Geoposition {
    private final double mLatitude;
    private final double mLongitude;

    public Geoposition(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
