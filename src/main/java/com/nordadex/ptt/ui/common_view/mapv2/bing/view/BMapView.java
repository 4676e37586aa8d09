/*
 * Extends the SDK MapView so that listeners and layers registered through it can be detached when
 * the view is destroyed. addMapLayer records each layer in mapLayers as well as adding it to the
 * map, and the listener setters remember the latest tapped and loading-status listener. onDestroy
 * first removes those listeners and layers, then runs the parent's teardown. It then removes child
 * views and uses reflection to null two private MapView fields. Reflection failures are logged and
 * do not stop the teardown.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.microsoft.maps.MapElementLayer;
import com.microsoft.maps.MapLayer;
import com.microsoft.maps.MapRenderMode;
import com.microsoft.maps.MapView;
import com.microsoft.maps.OnMapElementTappedListener;
import com.microsoft.maps.OnMapLoadingStatusChangedListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public class BMapView extends MapView {
    /**
     * Only the most recent listener is held, and onDestroy removes this one from each tracked
     * element layer.
     */
    OnMapElementTappedListener onMapElementTappedListener;
    OnMapLoadingStatusChangedListener onMapLoadingStatusChangedListener;

    /**
     * Layers added through addMapLayer, mirrored in getLayers() and emptied by
     * releaseOnMapElementLayerListener.
     */
    List<MapLayer> mapLayers = new ArrayList<>();

    public BMapView(Context context) {
        super(context);
    }

    public BMapView(Context context, MapRenderMode mapRenderMode) {
        super(context, mapRenderMode);
    }

    public BMapView(Context context, AttributeSet attrs, MapRenderMode mapRenderMode) {
        super(context, attrs, mapRenderMode);
    }

    public BMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BMapView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void log(String ms) {
        Log.i("POC_SDK_LOG", "BMapView==" + ms);
    }

    private void logE(String ms) {
        Log.i("POC_SDK_LOG", "BMapView==" + ms);
    }


    @Override
    public void addOnMapLoadingStatusChangedListener(OnMapLoadingStatusChangedListener listener) {
        onMapLoadingStatusChangedListener = listener;
        super.addOnMapLoadingStatusChangedListener(listener);
    }


    /**
     * Layers added directly through getLayers() are not tracked here and are removed only by the
     * clean-all path.
     */
    public void addMapLayer(MapLayer mapLayer) {
        mapLayers.add(mapLayer);
        getLayers().add(mapLayer);
    }

    /**
     * The layer itself is not recorded, so its listener is detached on destroy only if the layer
     * was also added through addMapLayer.
     */
    public void addMapElementLayerListener(MapElementLayer mapElementLayer, OnMapElementTappedListener listener) {
        onMapElementTappedListener = listener;
        mapElementLayer.addOnMapElementTappedListener(listener);
    }

    /**
     * Removes listener from every tracked element layer and takes each tracked layer off the map
     * before forgetting them all. With isCleanAll, every layer on the map is cleared, including
     * untracked ones.
     */
    public void releaseOnMapElementLayerListener(OnMapElementTappedListener listener, boolean isCleanAll) {
        for (MapLayer mapLayer : mapLayers) {
            if (mapLayer instanceof MapElementLayer) {
                MapElementLayer m = (MapElementLayer) mapLayer;
                m.removeOnMapElementTappedListener(listener);
            }
            getLayers().remove(mapLayer);
        }
        mapLayers.clear();
        if (isCleanAll) {
            getLayers().clear();
            mapLayers.clear();
        }
    }

    public void releaseOnMapLoadingStatusChangedListener(OnMapLoadingStatusChangedListener listener) {
        // A null listener is skipped, which happens when none was registered through this view.
        if (listener != null) {
            removeOnMapLoadingStatusChangedListener(listener);
        }
    }

    private Class getMapViewClass() {
        return MapView.class;
    }

    /**
     * Listeners and layers are released while the map is still alive. The private fields are
     * nulled only after super.onDestroy, so the parent's teardown still sees them.
     */
    @Override
    public void onDestroy() throws IllegalStateException {
        log("onDestroy===11");

        releaseOnMapElementLayerListener(onMapElementTappedListener, true);
        onMapElementTappedListener=null;
        releaseOnMapLoadingStatusChangedListener(onMapLoadingStatusChangedListener);
        onMapLoadingStatusChangedListener=null;
        super.onDestroy();

        removeAllViews();
        clearContext();

        clearMapSurface();
        log("onDestroy===22");

    }

    // Nulls MapView's private mActivity field via reflection
    protected void clearContext() {

        try {
            // Looked up on MapView rather than getClass(), since getDeclaredField sees only fields
            // declared on the exact class, not inherited ones.
            Field mActivity = getDeclaredField(getMapViewClass(), "mActivity");

            mActivity.setAccessible(true);
            mActivity.set(this, null);

            log("clearContext==complete");
        } catch (NoSuchFieldException e) {
            logE(e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            logE(e.getMessage());
            e.printStackTrace();
        }


    }

    // Nulls MapView's private mMapSurface field via reflection
    protected void clearMapSurface() {

        try {
            Field mMapSurface = getDeclaredField(getMapViewClass(), "mMapSurface");

            mMapSurface.setAccessible(true);
            mMapSurface.set(this, null);

            log("clearMapSurface==complete");
        } catch (NoSuchFieldException e) {
            logE(e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            logE(e.getMessage());
            e.printStackTrace();
        }


    }

    private void clearList() {
        try {
            Field mMapLoadingStatusChangedListeners = getDeclaredField(getMapViewClass(), "mMapLoadingStatusChangedListeners");

            mMapLoadingStatusChangedListeners.setAccessible(true);
            Class declaringClass = mMapLoadingStatusChangedListeners.getDeclaringClass();

            Queue listType = (Queue) declaringClass.newInstance();
            listType.clear();
            log("clearList==complete");
        } catch (NoSuchFieldException e) {
            logE(e.getMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            logE(e.getMessage());
            e.printStackTrace();
        } catch (InstantiationException e) {
            logE(e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Throws NoSuchFieldException when clz itself declares no field with that name, since
     * superclasses are not searched.
     */
    protected Field getDeclaredField(Class clz, String name) throws NoSuchFieldException {
        Field field = clz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
