// Stand-in for the Bing Maps SDK's camera: where the map looks and at which zoom level.
package com.microsoft.maps;

public class MapCamera {
    private final MapView mMapView;
    private Geopoint mLocation;
    private double mZoomLevel;

    /**
     * @param mapView the map this camera moves, or null for a camera that only describes a view
     */
    MapCamera(MapView mapView, Geopoint location, double zoomLevel) {
        mMapView = mapView;
        mLocation = location;
        mZoomLevel = zoomLevel;
    }

    public Geopoint getLocation() {
        return mLocation;
    }

    /**
     * On a map's own camera this moves the map, keeping the zoom level.
     */
    public void setLocation(Geopoint location) {
        ErrorHandling.validateArgumentNotNull(location);
        if (mMapView != null) {
            mMapView.moveCamera(location, mZoomLevel);
        } else {
            mLocation = location;
        }
    }

    double getZoomLevel() {
        return mZoomLevel;
    }

    void set(Geopoint location, double zoomLevel) {
        mLocation = location;
        mZoomLevel = zoomLevel;
    }
}
