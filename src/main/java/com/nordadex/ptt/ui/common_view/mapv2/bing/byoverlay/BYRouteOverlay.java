/*
 * Requests a route between two points and draws it as a polyline with start and end icons.
 * findRoute sends the request. On a 200 response parseData turns the returned coordinates into
 * geopointList; on any other code the overlay's elements and points are cleared. The caller's
 * callback runs in both cases, and drawing happens only when addToMap is called afterwards.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.byoverlay;

import com.microsoft.maps.Geopath;
import com.microsoft.maps.Geopoint;
import com.microsoft.maps.Geoposition;
import com.microsoft.maps.MapIcon;
import com.microsoft.maps.MapPolyline;
import com.nordadex.ptt.ui.common_view.mapv2.bing.request.BYRouteRequest;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteRequestParam;
import com.nordadex.ptt.ui.common_view.mapv2.bing.result.RouteResultCB;

import java.util.ArrayList;
import java.util.List;

public class BYRouteOverlay extends BYOverlay {

    /**
     * Stroke width for the polyline; change it with setLineWSize before addToMap.
     */
    int lineWSize = 4;
    /**
     * Set per request and read when the response arrives. False appends the new path to the stored
     * points, so addToMap joins the old path's last point to the new path's first.
     */
    boolean isClearOldLine = true;
    /**
     * BYRouteRequest holds its callback only weakly, so the overlay keeps the latest one here.
     */
    BYRouteRequest.OnQueryRouteCallback routeCallback;

    public void findRoute(Geopoint start, Geopoint end, boolean isClearOldLine, BYRouteRequest.OnQueryRouteCallback lisCallback) {
        this.isClearOldLine = isClearOldLine;
        RouteRequestParam param = new RouteRequestParam();
        param.slat = start.getPosition().getLatitude();
        param.slng = start.getPosition().getLongitude();
        param.eLat = end.getPosition().getLatitude();
        param.elng = end.getPosition().getLongitude();
        param.accuracy = RouteRequestParam.ACC_Height;
        BYRouteRequest.httpRequestRoute(param, routeCallback = (RouteResultCB cb) -> {
            // After onDestroy the response is dropped and lisCallback is not called either.
            if (isHasDestroy()) return;

            if (cb.getCode() == 200) {
                parseData(cb);
            } else {
                clearMarker();
            }
            if (lisCallback != null) {
                lisCallback.onQueryRouteCallback(cb);
            }
        });
    }

    private void parseData(RouteResultCB cb) {
        List<Geopoint> list = new ArrayList<>();
        Geopoint g;
        for (RouteResultCB.LatLngData latLngData : cb.getData()) {
            g = new Geopoint(latLngData.getLat(), latLngData.getLng());
            list.add(g);
        }
        updateMarker(list, isClearOldLine);
    }

    public void setLineWSize(int lineWSize) {
        this.lineWSize = lineWSize;
    }

    @Override
    public void addToMap() {
        super.addToMap();
        List<Geoposition> listP = new ArrayList<>();
        for (Geopoint geopoint : geopointList) {
            listP.add(geopoint.getPosition());
        }
        Geopath geopath = new Geopath(listP);

        MapPolyline myMapPolyline = new MapPolyline();
        myMapPolyline.setStrokeColor(getColor());
        myMapPolyline.setStrokeWidth(lineWSize);
        myMapPolyline.setStrokeDashed(false);
        myMapPolyline.setPath(geopath);
        drawMarker(myMapPolyline);
        // A single point gets only the polyline; start and end icons need at least two points.
        if (geopointList.size() > 1) {
            Geopoint g1 = geopointList.get(0);
            Geopoint g2 = geopointList.get(geopointList.size() - 1);
            MapIcon mapIconS = markerCreate(g1, "", getMarkerImageRouteStart());
            MapIcon mapIconE = markerCreate(g2, "", getMarkerImageRouteEnd());
            drawMarker(mapIconS);
            drawMarker(mapIconE);
        }
    }
}
