/*
 * Fills linePoints from a walking path's polyline and changes only the line colour. Drawing,
 * markers and removal all come from RouteOverlay.
 */
package com.nordadex.ptt.ui.common_view.mapv2.gaode.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

/**
 * A walking route, drawn in green.
 */
public class WalkRouteOverlay extends RouteOverlay {

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, aMap, start, end);
        // This has to happen here, before addToMap can be called. If the polyline is null, only a
        // straight line from start to end is drawn.
        linePoints.addAll(AMapServicesUtil.convertArrList(path.getPolyline()));
    }

    @Override
    protected int getLineColor() {
        return Color.parseColor("#6DB74D");
    }
}
