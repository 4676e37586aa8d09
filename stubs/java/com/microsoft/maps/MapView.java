// Stand-in for the Bing Maps SDK's map view: keeps the camera, layers and listeners, and reports camera moves; no map is drawn.
package com.microsoft.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map view that draws no map. It holds one camera, which setScene and MapCamera.setLocation move
 * through moveCamera: the changing listeners hear first, then the camera is set, then the changed
 * listeners hear, and each list stops at the first listener that returns true. A layer added to
 * its layer list points back to this view until its last entry is removed or onDestroy clears the
 * list. The camera's position and zoom level survive a save and restore through the bundle.
 */
public class MapView extends FrameLayout {
    private static final String STATE_LATITUDE = "com.microsoft.maps.MapView.latitude";
    private static final String STATE_LONGITUDE = "com.microsoft.maps.MapView.longitude";
    private static final String STATE_ZOOM_LEVEL = "com.microsoft.maps.MapView.zoomLevel";

    /**
     * The app clears these two by reflection when its map view is destroyed.
     */
    private Context mActivity;
    private MapSurface mMapSurface;
    private final Queue<OnMapLoadingStatusChangedListener> mMapLoadingStatusChangedListeners = new ConcurrentLinkedQueue<>();
    private final List<OnMapCameraChangedListener> mCameraChangedListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapCameraChangingListener> mCameraChangingListeners = new CopyOnWriteArrayList<>();
    private final List<MapLayer> mLayers = new LayerList();
    private final MapCamera mCamera = new MapCamera(this, new Geopoint(0, 0), MapScene.MIN_ZOOM_LEVEL);
    private final MapUserInterfaceOptions mUserInterfaceOptions = new MapUserInterfaceOptions();
    private final MapFlyoutManager mMapFlyoutManager = new MapFlyoutManager();

    public MapView(Context context) {
        this(context, MapRenderMode.VECTOR);
    }

    public MapView(Context context, MapRenderMode mapRenderMode) {
        super(context);
        init(context, mapRenderMode);
    }

    public MapView(Context context, AttributeSet attrs, MapRenderMode mapRenderMode) {
        super(context, attrs);
        init(context, mapRenderMode);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, MapRenderMode.VECTOR);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, MapRenderMode.VECTOR);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, MapRenderMode.VECTOR);
    }

    private void init(Context context, MapRenderMode mapRenderMode) {
        mActivity = context;
        mMapSurface = new MapSurface(context);
    }

    /**
     * Restores the camera that onSaveInstanceState stored, if any.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM_LEVEL)) {
            mCamera.set(new Geopoint(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE)),
                    savedInstanceState.getDouble(STATE_ZOOM_LEVEL));
        }
    }

    /**
     * Nothing has to be fetched for a map that is not drawn, so loading completes here.
     */
    public void onStart() {
        for (OnMapLoadingStatusChangedListener listener : mMapLoadingStatusChangedListeners) {
            if (listener.onMapLoadingStatusChanged(true)) {
                break;
            }
        }
    }

    /**
     * These lifecycle calls do nothing here, since no map is rendered to pause, stop or trim.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(STATE_LATITUDE, mCamera.getLocation().getPosition().getLatitude());
        outState.putDouble(STATE_LONGITUDE, mCamera.getLocation().getPosition().getLongitude());
        outState.putDouble(STATE_ZOOM_LEVEL, mCamera.getZoomLevel());
    }

    /**
     * Takes every layer off the map and drops every listener.
     */
    public void onDestroy() throws IllegalStateException {
        mLayers.clear();
        mMapLoadingStatusChangedListeners.clear();
        mCameraChangedListeners.clear();
        mCameraChangingListeners.clear();
    }

    /**
     * These settings are taken and ignored here, whereas the SDK applies the key, projection,
     * render mode, language and feature visibility to the map it renders.
     */
    public void setCredentialsKey(String credentialsKey) {
    }

    public void setMapProjection(MapProjection mapProjection) {
    }

    public void setMapRenderMode(MapRenderMode mapRenderMode) {
    }

    public void setLanguage(String language) {
    }

    public void setBusinessLandmarksVisible(boolean visible) {
    }

    public void setBuildingsVisible(boolean visible) {
    }

    public void setTransitFeaturesVisible(boolean visible) {
    }

    public MapUserInterfaceOptions getUserInterfaceOptions() {
        return mUserInterfaceOptions;
    }

    /**
     * The live list of layers: a layer added here is on this map until it is removed.
     */
    public List<MapLayer> getLayers() {
        return mLayers;
    }

    public void addOnMapLoadingStatusChangedListener(OnMapLoadingStatusChangedListener listener) {
        ErrorHandling.validateArgumentNotNull(listener);
        mMapLoadingStatusChangedListeners.add(listener);
    }

    public void removeOnMapLoadingStatusChangedListener(OnMapLoadingStatusChangedListener listener) {
        mMapLoadingStatusChangedListeners.remove(listener);
    }

    public void addOnMapCameraChangedListener(OnMapCameraChangedListener listener) {
        ErrorHandling.validateArgumentNotNull(listener);
        mCameraChangedListeners.add(listener);
    }

    public void addOnMapCameraChangingListener(OnMapCameraChangingListener listener) {
        ErrorHandling.validateArgumentNotNull(listener);
        mCameraChangingListeners.add(listener);
    }

    /**
     * The camera moves at once whatever the animation kind, and the listeners hear of it before
     * this returns.
     */
    public void setScene(MapScene scene, MapAnimationKind animationKind) {
        ErrorHandling.validateArgumentNotNull(scene);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        MapCamera target = scene.toCamera(getWidth() > 0 ? getWidth() : metrics.widthPixels,
                getHeight() > 0 ? getHeight() : metrics.heightPixels);
        moveCamera(target.getLocation(), target.getZoomLevel());
    }

    /**
     * Camera moves are never animated here, so there is nothing to stop.
     */
    public void cancelAnimation() {
    }

    public double getZoomLevel() {
        return mCamera.getZoomLevel();
    }

    public Geopoint getCenter() {
        return mCamera.getLocation();
    }

    public MapCamera getMapCamera() {
        return mCamera;
    }

    MapFlyoutManager getMapFlyoutManager() {
        return mMapFlyoutManager;
    }

    void moveCamera(Geopoint location, double zoomLevel) {
        MapCameraChangingEventArgs changing = new MapCameraChangingEventArgs(new MapCamera(null, location, zoomLevel));
        for (OnMapCameraChangingListener listener : mCameraChangingListeners) {
            if (listener.onMapCameraChanging(changing)) {
                break;
            }
        }
        mCamera.set(location, zoomLevel);
        MapCameraChangedEventArgs changed = new MapCameraChangedEventArgs(mCamera);
        for (OnMapCameraChangedListener listener : mCameraChangedListeners) {
            if (listener.onMapCameraChanged(changed)) {
                break;
            }
        }
    }

    private class LayerList extends ArrayList<MapLayer> {
        @Override
        public boolean add(MapLayer layer) {
            ErrorHandling.validateArgumentNotNull(layer);
            super.add(layer);
            layer.setParentMap(MapView.this);
            return true;
        }

        @Override
        public boolean remove(Object layer) {
            if (!super.remove(layer)) {
                return false;
            }
            if (!contains(layer)) {
                ((MapLayer) layer).setParentMap(null);
            }
            return true;
        }

        @Override
        public void clear() {
            for (MapLayer layer : this) {
                layer.setParentMap(null);
            }
            super.clear();
        }
    }
}
