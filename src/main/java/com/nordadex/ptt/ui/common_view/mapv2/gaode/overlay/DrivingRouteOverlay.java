package com.nordadex.ptt.ui.common_view.mapv2.gaode.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.List;

/**
 * A driving route, with a marker at each point it is asked to pass when node icons are shown.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    private final List<LatLonPoint> throughPoints;
    private boolean nodeIconVisible = true;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start,
                               LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(context, aMap, start, end);
        this.throughPoints = throughPoints;
        linePoints.addAll(AMapServicesUtil.convertArrList(path.getPolyline()));
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * The path carries no traffic state, so the line has one colour either way.
     */
    public void setIsColorfulline(boolean colorful) {
    }

    @Override
    public void addToMap() {
        super.addToMap();
        if (throughPoints == null) {
            return;
        }
        for (LatLonPoint point : throughPoints) {
            markers.add(mAMap.addMarker(new MarkerOptions().position(AMapServicesUtil.convertToLatLng(point))
                    .visible(nodeIconVisible)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
        }
    }
}
