/*
 * Base for Bing map overlays: it keeps a list of points, the map elements drawn for them on a
 * shared element layer, and lazily built marker images. onCreate must run first to bind the
 * context, map view and layer. After that, updateMarker fills geopointList and a subclass's
 * addToMap turns the points into elements through markerCreate and drawMarker. clearMarker removes
 * only the elements this overlay drew, and onDestroy also frees the cached bitmaps and drops the
 * view references.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.byoverlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import com.microsoft.maps.Geopoint;
import com.microsoft.maps.MapAnimationKind;
import com.microsoft.maps.MapElement;
import com.microsoft.maps.MapElementLayer;
import com.microsoft.maps.MapIcon;
import com.microsoft.maps.MapImage;
import com.microsoft.maps.MapScene;
import com.microsoft.maps.MapView;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.util.ArrayList;
import java.util.List;

public class BYOverlay {
    private MapImage markerImg;
    private MapImage markerImgOffline;
    private MapImage markerRouteStart;
    private MapImage markerRouteEnd;
    private MapImage curMarkerImg;

    /**
     * Elements this overlay added to mPinLayer; clearMarker removes exactly these, leaving other
     * elements on the shared layer.
     */
    protected List<MapElement> markerList = new ArrayList<>();
    List<Geopoint> geopointList = new ArrayList<>();
    MapElementLayer mPinLayer;
    protected Context mContext;
    MapView mMapView;

    /**
     * Set by onDestroy and read through isHasDestroy, so a route response that arrives later
     * returns early.
     */
    private boolean hasDestroy = false;

    private void log(String s) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, s);
    }


    public void onCreate(Context context, MapView mapView, MapElementLayer mPinLayer) {
        setMapView(context, mapView, mPinLayer);
    }

    private void setMapView(Context context, MapView mapView, MapElementLayer mPinLayer) {
        mContext = context;
        mMapView = mapView;
        this.mPinLayer = mPinLayer;
    }

    /**
     * With isRefresh false the points are appended and repeated calls accumulate; with true the
     * old points and drawn elements go first. Nothing is drawn until addToMap.
     */
    public void updateMarker(List<? extends Geopoint> list, boolean isRefresh) {
        if (isRefresh) {
            clearMarker();
        }
        geopointList.addAll(list);
    }

    public boolean isHasDestroy() {
        return hasDestroy;
    }

    /**
     * clearMarker runs before mPinLayer is nulled because it reads the layer; afterwards the image
     * getters would need mContext, which is null.
     */
    public void onDestroy() {
        hasDestroy = true;
        clearMarker();
        if (markerImg != null) {
            markerImg.getBitmap().recycle();
            markerImg = null;
        }
        if (markerImgOffline != null) {
            markerImgOffline.getBitmap().recycle();
            markerImgOffline = null;
        }
        if (markerRouteStart != null) {
            markerRouteStart.getBitmap().recycle();
            markerRouteStart = null;
        }
        if (markerRouteEnd != null) {
            markerRouteEnd.getBitmap().recycle();
            markerRouteEnd = null;
        }
        if (curMarkerImg != null) {
            curMarkerImg.getBitmap().recycle();
            curMarkerImg = null;
        }

        mMapView = null;
        mContext = null;
        mPinLayer = null;
    }

    /**
     * Subclasses draw geopointList here; each call adds new elements without removing earlier
     * ones.
     */
    public void addToMap() {

    }

    public void removeFromMap() {
        clearMarker();
    }


    protected void drawMarker(MapElement marker) {
        // Inserted at index 0 of the layer list while markerList appends, so markerList.get(0) is
        // the first element drawn since the last clear.
        mPinLayer.getElements().add(0, marker);
        markerList.add(marker);
    }

    public void clearMarker() {
        for (MapElement marker : markerList) {
            mPinLayer.getElements().remove(marker);
        }
        // Points go too, so addToMap draws nothing until updateMarker supplies new ones.
        geopointList.clear();
        markerList.clear();
    }

    public void zoomWithPadding(int leftPadding, int bottomPadding) {
        zoomWithPadding(leftPadding,bottomPadding,null);
    }

    public void zoomWithPadding(int leftPadding, int bottomPadding,Geopoint extGeopoint) {
        List<Geopoint> list = new ArrayList<>();
        list.addAll(geopointList);
        if (extGeopoint != null)
            list.add(extGeopoint);

        // With no points the scene stays as it is; a single point is shown at zoom level 15.
        int size = list.size();
        if (size == 1) {
            Geopoint g = list.get(0);
            mMapView.setScene(MapScene.createFromLocationAndZoomLevel(g, 15), MapAnimationKind.NONE);
        } else if (size>1){
            mMapView.setScene(MapScene.createFromLocations(list), MapAnimationKind.NONE);
            // Fitting points that lie close together can zoom in very far; a fitted level above
            // 16, such as 18.5, is reset to 16 around the same center.
            double zoom = mMapView.getZoomLevel();
            log("zoom==" + zoom);
            if (zoom > 16) {
                Geopoint center = mMapView.getCenter();
                mMapView.setScene(MapScene.createFromLocationAndZoomLevel(center, 16), MapAnimationKind.NONE);
            }
        }
    }

    protected MapIcon markerCreate(Geopoint g, String title, MapImage img) {
        MapIcon mapIcon = new MapIcon();
        mapIcon.setLocation(g);
        mapIcon.setTitle(title);
        mapIcon.setImage(img);
        // Anchor (0.5, 1) puts the image's bottom center on the location.
        mapIcon.setNormalizedAnchorPoint(new PointF(0.5f, 1f));
        return mapIcon;
    }

    protected int getColor() {
        return Color.parseColor("#537edc");
    }

    protected MapImage getMarkerImageRouteStart() {
        if (markerRouteStart == null) {
            markerRouteStart = getMarkerImage(R.drawable.amap_start);
        }
        return markerRouteStart;
    }

    protected MapImage getMarkerImageRouteEnd() {
        if (markerRouteEnd == null) {
            markerRouteEnd = getMarkerImage(R.drawable.amap_end);
        }
        return markerRouteEnd;
    }

    protected MapImage getMarkerImage() {
        if (markerImg == null) {
            markerImg = getMarkerImage(R.mipmap.ic_location_other);
        }
        return markerImg;
    }

    protected MapImage getMarkerImageOffline() {
        if (markerImgOffline == null) {
            markerImgOffline = getMarkerImage(R.mipmap.ic_location_other_offline);
        }
        return markerImgOffline;
    }

    /**
     * The three current-position getters share curMarkerImg, so whichever runs first after
     * creation or onDestroy fixes the image for all of them.
     */
    protected MapImage getCurMarkerImage() {
        if (curMarkerImg == null) {
            curMarkerImg = getMarkerImage(R.mipmap.ic_location_arrow);
        }
        return curMarkerImg;
    }

    protected MapImage getCurMarkerImageNoOpt() {
        if (curMarkerImg == null) {
            curMarkerImg = getMarkerImage(R.mipmap.ic_location_cur);
        }
        return curMarkerImg;
    }

    protected MapImage getCurMarkerImageByResId(int resId) {
        if (curMarkerImg == null) {
            curMarkerImg = getMarkerImage(resId);
        }
        return curMarkerImg;
    }


    /**
     * Renders the drawable at its intrinsic size into a new ARGB_8888 bitmap; the cached getters
     * above call it once per image.
     */
    protected MapImage getMarkerImage(int resId) {
        final Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), resId, null);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new MapImage(bitmap);
    }
}
