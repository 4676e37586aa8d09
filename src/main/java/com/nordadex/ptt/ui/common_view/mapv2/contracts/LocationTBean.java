package com.nordadex.ptt.ui.common_view.mapv2.contracts;

/**
 * A point of a route on the map, in degrees.
 */
public class LocationTBean {

    private final double lat;
    private final double lon;

    public LocationTBean(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
