// Stand-in for the Bing Maps SDK's scene: a point and zoom level, or a set of points for the camera to fit.
package com.microsoft.maps;

import java.util.ArrayList;
import java.util.List;

public class MapScene {
    static final double MIN_ZOOM_LEVEL = 1;
    static final double MAX_ZOOM_LEVEL = 20;
    /**
     * Width and height in pixels of the whole world at zoom level 0 in Web Mercator.
     */
    private static final double TILE_SIZE = 256;

    private final Geopoint mLocation;
    private final double mZoomLevel;
    private final List<Geopoint> mLocations;

    private MapScene(Geopoint location, double zoomLevel, List<Geopoint> locations) {
        mLocation = location;
        mZoomLevel = zoomLevel;
        mLocations = locations;
    }

    public static MapScene createFromLocationAndZoomLevel(Geopoint location, double zoomLevel) {
        ErrorHandling.validateArgumentNotNull(location);
        return new MapScene(location, Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoomLevel)), null);
    }

    public static MapScene createFromLocations(List<Geopoint> locations) {
        ErrorHandling.validateArgumentNotNull(locations);
        ErrorHandling.validateListNotEmpty(locations);
        return new MapScene(null, 0, new ArrayList<>(locations));
    }

    /**
     * The camera that shows this scene in a view of the given size. A set of points gets the
     * centre of their bounding box and the largest zoom level at which the box fits.
     */
    MapCamera toCamera(int widthPx, int heightPx) {
        if (mLocations == null) {
            return new MapCamera(null, mLocation, mZoomLevel);
        }
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Geopoint point : mLocations) {
            double x = mercatorX(point.getPosition().getLongitude());
            double y = mercatorY(point.getPosition().getLatitude());
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        double zoomX = (maxX > minX) ? log2(widthPx / (TILE_SIZE * (maxX - minX))) : MAX_ZOOM_LEVEL;
        double zoomY = (maxY > minY) ? log2(heightPx / (TILE_SIZE * (maxY - minY))) : MAX_ZOOM_LEVEL;
        double zoom = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, Math.min(zoomX, zoomY)));
        Geopoint center = new Geopoint(latitudeOf((minY + maxY) / 2), (minX + maxX) / 2 * 360 - 180);
        return new MapCamera(null, center, zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /**
     * 0 at the north edge of the map, 1 at the south edge.
     */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitudeOf(double mercatorY) {
        return 90 - 360 * Math.atan(Math.exp((mercatorY - 0.5) * 2 * Math.PI)) / Math.PI;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
