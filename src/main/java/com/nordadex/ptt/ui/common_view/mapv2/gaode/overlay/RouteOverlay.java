/*
 * Draws a route on an AMap as one polyline running from the start, through linePoints, to the end,
 * with a green marker at the start and a red one at the end. Every polyline and marker it adds is
 * kept in a list, so removeFromMap can take them all off again. Subclasses fill linePoints in
 * their constructors and may override getLineColor. Because markers is shared, any markers a
 * subclass adds are removed along with the start and end markers.
 */
package com.nordadex.ptt.ui.common_view.mapv2.gaode.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A route drawn on the map: its line, a green marker at the start and a red one at the end. A
 * subclass puts the path's points in {@link #linePoints} before {@link #addToMap()}.
 */
public class RouteOverlay {

    protected final AMap mAMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    protected final List<LatLng> linePoints = new ArrayList<>();
    protected final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    /**
     * Read only inside addToMap, so setRouteWidth changes nothing already drawn and must come
     * before addToMap.
     */
    private float routeWidth = 18;

    public RouteOverlay(Context context, AMap aMap, LatLonPoint start, LatLonPoint end) {
        mAMap = aMap;
        startPoint = AMapServicesUtil.convertToLatLng(start);
        endPoint = AMapServicesUtil.convertToLatLng(end);
    }

    public void setRouteWidth(float routeWidth) {
        this.routeWidth = routeWidth;
    }

    protected int getLineColor() {
        return Color.parseColor("#537EDC");
    }

    /**
     * The start and end points wrap linePoints, so the line always reaches both markers. With an
     * empty linePoints the result is a straight two-point line. Each call adds a new line and two
     * new markers, so calling it twice before removeFromMap draws the route twice; both copies are
     * tracked and removed together.
     */
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        points.add(startPoint);
        points.addAll(linePoints);
        points.add(endPoint);
        polylines.add(mAMap.addPolyline(new PolylineOptions().addAll(points)
                .width(routeWidth).color(getLineColor())));
        markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
    }

    /**
     * Clearing the lists lets the overlay be added again afterwards, and makes a second call do
     * nothing.
     */
    public void removeFromMap() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Moves the map so the whole route shows, paddingH pixels in from the sides and paddingV from
     * the top and bottom.
     */
    public void zoomWithPadding(int paddingH, int paddingV) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(startPoint);
        builder.include(endPoint);
        // Includes every path point, not just the two ends, so a route that bends outside the
        // start–end rectangle still fits on screen.
        for (LatLng point : linePoints) {
            builder.include(point);
        }
        // The four padding values are left, right, top and bottom, so paddingH is used for both
        // sides and paddingV for top and bottom.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(),
                paddingH, paddingH, paddingV, paddingV));
    }
}
