/*
 * Converts between the route search's LatLonPoint and the map's LatLng by copying latitude and
 * longitude, for one point or a whole list.
 */
package com.nordadex.ptt.ui.common_view.mapv2.gaode.overlay;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the points of the route search into the points of the map and back.
 */
public class AMapServicesUtil {

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Keeps the order of the points. A null list gives an empty list rather than null, so a caller
     * can pass the result straight to addAll.
     */
    public static List<LatLng> convertArrList(List<LatLonPoint> points) {
        List<LatLng> latLngs = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                latLngs.add(convertToLatLng(point));
            }
        }
        return latLngs;
    }
}
