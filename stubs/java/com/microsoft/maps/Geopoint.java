// Stand-in for the Bing Maps SDK's geographic point: one position on the map.
package com.microsoft.maps;

public class Geopoint {
    private final Geoposition mPosition;

    public Geopoint(double latitude, double longitude) {
        mPosition = new Geoposition(latitude, longitude);
    }

    public Geoposition getPosition() {
        return mPosition;
    }
}
