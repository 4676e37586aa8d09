// Stand-in for the web-view Bing map library's location: a latitude and longitude in degrees.
package com.snail.bingandroid.serialization.entry;

public class Location {
    private final double mLatitude;
    private final double mLongitude;

    public Location(double latitude, double longitude) {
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
