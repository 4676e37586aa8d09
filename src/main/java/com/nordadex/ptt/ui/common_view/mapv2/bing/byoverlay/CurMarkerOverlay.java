/*
 * Shows one icon for the current position and centres the map on it. addCur replaces any stored
 * point and drawn icon, addToMap draws it, updateOrientation rotates it, and zoomWithPadding moves
 * the camera there at zoom level 15.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.byoverlay;

import android.content.Context;

import com.microsoft.maps.Geopoint;
import com.microsoft.maps.MapAnimationKind;
import com.microsoft.maps.MapCamera;
import com.microsoft.maps.MapElementLayer;
import com.microsoft.maps.MapIcon;
import com.microsoft.maps.MapImage;
import com.microsoft.maps.MapScene;
import com.microsoft.maps.MapView;
import com.nordadex.ptt.R;

import java.util.ArrayList;
import java.util.List;

public class CurMarkerOverlay extends BYMarkerOverlay {
    private boolean hasFixedCenter = false;//地图地心
    /**
     * Stops any running camera animation once the view is bound.
     */
    public void onCreate(Context context, MapView mapView, MapElementLayer mPinLayer) {
        super.onCreate(context, mapView, mPinLayer);
        mapView.cancelAnimation();
    }

    public void addCur(Geopoint geopoint) {
        List<Geopoint> list = new ArrayList<>();
        list.add(geopoint);
        updateMarker(list, true);
    }


    public void updateOrientation(int orientation) {
        if (markerList.size() == 0) return;
        // This class's addToMap draws a single MapIcon, so index 0 is that icon; before it is
        // drawn the call does nothing.
        MapIcon mapIcon = (MapIcon) markerList.get(0);
        mapIcon.setRotation(orientation);
    }

    public void setMapFixedCenter(boolean hasFixedCenter){
        this.hasFixedCenter = hasFixedCenter;
    }

    @Override
    public void addToMap() {
        if (geopointList.size() == 0) return;
        MapImage markerImage;
        MapIcon mapIcon;
        // Both images come from the shared curMarkerImg cache, so changing setMapFixedCenter after
        // the first draw keeps the old icon until onDestroy.
        markerImage = hasFixedCenter ? getCurMarkerImageByResId(R.mipmap.ic_location_red_flag) : getCurMarkerImageNoOpt();
        mapIcon = markerCreate(geopointList.get(0), "", markerImage);
        drawMarker(mapIcon);
    }

    @Override
    public void zoomWithPadding(int leftPadding, int bottomPadding) {
        zoomWithPadding(leftPadding, bottomPadding, true);
    }

    public void zoomWithPadding(int leftPadding, int bottomPadding, boolean resetCamera) {
        if (geopointList.size() == 0) return;
        Geopoint g = geopointList.get(0);
        mMapView.setScene(MapScene.createFromLocationAndZoomLevel(g, 15), MapAnimationKind.NONE);
        if (resetCamera) {
            MapCamera mapCamera = mMapView.getMapCamera();
            mapCamera.setLocation(g);
        }
    }
}
