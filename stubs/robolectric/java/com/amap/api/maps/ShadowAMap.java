// Stand-in under Robolectric for the Gaode map's renderer (com.amap.api:3dmap draws in native code for Android only): the map view, its AMap, markers and lines keep what the app gives them and draw nothing.
package com.amap.api.maps;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.interfaces.IGlOverlayLayer;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.AbstractCameraUpdateMessage;
import com.autonavi.amap.mapcore.MapConfig;
import com.autonavi.amap.mapcore.interfaces.IAMap;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.autonavi.amap.mapcore.interfaces.IProjection;
import com.autonavi.amap.mapcore.interfaces.IUiSettings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one map view. The camera starts where the SDK's own map starts and moves at once,
 * in Web Mercator over the view's size; the camera listener hears of each move (change, then
 * finish) on the main looper, as after a drawn frame. With my-location on, the device's fixes
 * come through the location SDK's stand-in at the style's interval.
 */
@Implements(AMap.class)
public class ShadowAMap {
    private static final double TILE = 256;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private View view;
    private CameraPosition camera;
    private int mapType = AMap.MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private AMapLocationClient locationClient;
    private UiSettings uiSettings;
    private Projection projection;
    private AMap.OnCameraChangeListener onCameraChange;
    private AMap.OnMyLocationChangeListener onMyLocationChange;

    /** The markers on the map, in the order they were added. */
    public List<Marker> markers() {
        return new ArrayList<>(markers);
    }

    /** The lines on the map, in the order they were added. */
    public List<Polyline> polylines() {
        return new ArrayList<>(polylines);
    }

    /** The map type last set (1 normal, 2 satellite). */
    public int mapType() {
        return mapType;
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        if (camera == null) {
            MapConfig start = new MapConfig(false); // the SDK's first camera: its centre in pixels at zoom 20
            camera = new CameraPosition(latLng(start.getSX(), start.getSY(), 20), start.getSZ(), 0, 0);
        }
        return camera;
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        AbstractCameraUpdateMessage move = update.getCameraUpdateFactoryDelegate();
        if (move.cameraPosition != null) {
            camera = move.cameraPosition;
        } else if (move.bounds != null) {
            camera = fit(move.bounds, move.paddingLeft + move.paddingRight, move.paddingTop + move.paddingBottom);
        } else {
            return; // the app makes no other kind of update
        }
        CameraPosition moved = camera;
        main.post(() -> {
            if (onCameraChange != null) {
                onCameraChange.onCameraChange(moved);
                onCameraChange.onCameraChangeFinish(moved);
            }
        });
    }

    /** No animation: the camera is where the animation would end. */
    @Implementation
    protected void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker((IMarker) null);
        ShadowMarker shadow = Shadow.extract(marker);
        shadow.map = this;
        shadow.options = options;
        markers.add(marker);
        return marker;
    }

    /** The app asks for no camera move here (moveToCenter false). */
    @Implementation
    protected ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        for (MarkerOptions one : options) {
            added.add(addMarker(one));
        }
        return added;
    }

    @Implementation
    protected Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline((IGlOverlayLayer) null, options);
        ((ShadowPolyline) Shadow.extract(line)).map = this;
        polylines.add(line);
        return line;
    }

    @Implementation
    protected void clear() {
        markers.clear();
        polylines.clear();
    }

    @Implementation
    protected void setMapType(int type) {
        mapType = type;
    }

    @Implementation
    protected void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        locate();
    }

    @Implementation
    protected void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        locate();
    }

    /** The last good fix, or null before one came. */
    @Implementation
    protected Location getMyLocation() {
        return myLocation;
    }

    @Implementation
    protected void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener listener) {
        onMyLocationChange = listener;
    }

    @Implementation
    protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
        onCameraChange = listener;
    }

    /** Nothing is drawn to be tapped. */
    @Implementation
    protected void setOnMarkerClickListener(AMap.OnMarkerClickListener listener) {
    }

    /** No info window is drawn to be tapped. */
    @Implementation
    protected void setOnInfoWindowClickListener(AMap.OnInfoWindowClickListener listener) {
    }

    @Implementation
    protected UiSettings getUiSettings() {
        if (uiSettings == null) {
            uiSettings = new UiSettings((IUiSettings) null);
        }
        return uiSettings;
    }

    @Implementation
    protected Projection getProjection() {
        if (projection == null) {
            projection = new Projection((IProjection) null);
            ((ShadowProjection) Shadow.extract(projection)).map = this;
        }
        return projection;
    }

    /** A blank picture of the view's size, the whole map drawn (status 1). */
    @Implementation
    protected void getMapScreenShot(AMap.OnMapScreenShotListener listener) {
        Bitmap shot = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        main.post(() -> {
            listener.onMapScreenShot(shot);
            listener.onMapScreenShot(shot, 1);
        });
    }

    /** (Re)starts the location for my-location; a failed fix reaches the listener as 0,0. */
    private void locate() {
        stopLocation();
        if (!myLocationEnabled) {
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(myLocationStyle.getInterval());
        locationClient = new AMapLocationClient(view.getContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(fix -> {
            if (fix.getErrorCode() == 0) {
                myLocation = fix;
            }
            if (onMyLocationChange != null) {
                onMyLocationChange.onMyLocationChange(fix);
            }
        });
        locationClient.startLocation();
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /** The bounds' centre, at the largest zoom that shows them inside the view less the padding. */
    private CameraPosition fit(LatLngBounds bounds, int paddingX, int paddingY) {
        double[] sw = world(bounds.southwest, 0);
        double[] ne = world(bounds.northeast, 0);
        double zoomX = Math.log(Math.max(1, view.getWidth() - paddingX) / Math.max(1e-9, ne[0] - sw[0])) / Math.log(2);
        double zoomY = Math.log(Math.max(1, view.getHeight() - paddingY) / Math.max(1e-9, sw[1] - ne[1])) / Math.log(2);
        float zoom = (float) Math.max(MapConfig.MIN_ZOOM, Math.min(MapConfig.MAX_ZOOM, Math.min(zoomX, zoomY)));
        return new CameraPosition(latLng((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2, 0), zoom, 0, 0);
    }

    Point toScreen(LatLng position) {
        CameraPosition at = getCameraPosition();
        double[] p = world(position, at.zoom);
        double[] c = world(at.target, at.zoom);
        return new Point((int) Math.round(view.getWidth() / 2.0 + p[0] - c[0]), (int) Math.round(view.getHeight() / 2.0 + p[1] - c[1]));
    }

    LatLng fromScreen(Point point) {
        CameraPosition at = getCameraPosition();
        double[] c = world(at.target, at.zoom);
        return latLng(c[0] + point.x - view.getWidth() / 2.0, c[1] + point.y - view.getHeight() / 2.0, at.zoom);
    }

    /** Web Mercator pixels at the zoom, from the top left of the world. */
    private static double[] world(LatLng position, float zoom) {
        double size = TILE * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(position.latitude));
        return new double[]{(position.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private static LatLng latLng(double x, double y, float zoom) {
        double size = TILE * Math.pow(2, zoom);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size)))), x / size * 360 - 180);
    }

    /** The map view: none of the SDK's map is made; getMap gives this view's map. */
    @Implements(TextureMapView.class)
    public static class ShadowTextureMapView extends ShadowViewGroup {
        @RealObject
        private TextureMapView real;
        private AMap map;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs) {
        }

        @Implementation
        protected void __constructor__(Context context, AttributeSet attrs, int defStyle) {
        }

        @Implementation
        protected void __constructor__(Context context, AMapOptions options) {
        }

        @Implementation
        protected AMap getMap() {
            if (map == null) {
                map = Shadow.newInstance(AMap.class, new Class<?>[]{IAMap.class}, new Object[]{null});
                ((ShadowAMap) Shadow.extract(map)).view = real;
            }
            return map;
        }

        @Implementation
        protected void onCreate(Bundle savedState) {
        }

        @Implementation
        protected void onResume() {
        }

        @Implementation
        protected void onPause() {
        }

        /** The map's location stops with it. */
        @Implementation
        protected void onDestroy() {
            if (map != null) {
                ((ShadowAMap) Shadow.extract(map)).stopLocation();
            }
        }

        @Implementation
        protected void onSaveInstanceState(Bundle outState) {
        }
    }

    /** The map fragment's own map is never made (the app's fragment shows a map view of its own). */
    @Implements(TextureSupportMapFragment.class)
    public static class ShadowTextureSupportMapFragment {
        @RealObject
        private Fragment real;

        @Implementation
        protected void onResume() {
            reflector(FragmentReflector.class, real).onResume();
        }

        @Implementation
        protected void onPause() {
            reflector(FragmentReflector.class, real).onPause();
        }

        @Implementation
        protected void onDestroyView() {
            reflector(FragmentReflector.class, real).onDestroyView();
        }

        @Implementation
        protected void onDestroy() {
            reflector(FragmentReflector.class, real).onDestroy();
        }

        @Implementation
        protected void onSaveInstanceState(Bundle outState) {
            reflector(FragmentReflector.class, real).onSaveInstanceState(outState);
        }
    }

    /** Fragment's own lifecycle steps. */
    @ForType(Fragment.class)
    public interface FragmentReflector {
        @Direct
        void onResume();

        @Direct
        void onPause();

        @Direct
        void onDestroyView();

        @Direct
        void onDestroy();

        @Direct
        void onSaveInstanceState(Bundle outState);
    }

    /** The map's buttons, scale and logo are drawn by the renderer: here there are none. */
    @Implements(UiSettings.class)
    public static class ShadowUiSettings {
        @Implementation
        protected void setZoomControlsEnabled(boolean enabled) {
        }

        @Implementation
        protected void setZoomPosition(int position) {
        }

        @Implementation
        protected void setMyLocationButtonEnabled(boolean enabled) {
        }

        @Implementation
        protected void setScaleControlsEnabled(boolean enabled) {
        }

        @Implementation
        protected void setGestureScaleByMapCenter(boolean enabled) {
        }

        @Implementation
        protected void setLogoPosition(int position) {
        }
    }

    @Implements(Projection.class)
    public static class ShadowProjection {
        private ShadowAMap map;

        @Implementation
        protected Point toScreenLocation(LatLng position) {
            return map.toScreen(position);
        }
    }

    /** A marker keeps its options; one placed by pixels stays there on the screen as the camera moves. */
    @Implements(Marker.class)
    public static class ShadowMarker {
        @RealObject
        private Marker real;
        private ShadowAMap map;
        private MarkerOptions options;
        private Point pixels;

        @Implementation
        protected void remove() {
            map.markers.removeIf(marker -> marker == real);
        }

        @Implementation
        protected LatLng getPosition() {
            return pixels != null ? map.fromScreen(pixels) : options.getPosition();
        }

        @Implementation
        protected String getTitle() {
            return options.getTitle();
        }

        @Implementation
        protected void setPositionByPixels(int x, int y) {
            pixels = new Point(x, y);
        }

        /** Drawing only. */
        @Implementation
        protected void setAnchor(float u, float v) {
        }

        /** Nothing is drawn to be tapped. */
        @Implementation
        protected void setClickable(boolean clickable) {
        }

        /** No info window is drawn. */
        @Implementation
        protected void setInfoWindowEnable(boolean enabled) {
        }
    }

    @Implements(Polyline.class)
    public static class ShadowPolyline {
        @RealObject
        private Polyline real;
        private ShadowAMap map;

        @Implementation
        protected void remove() {
            map.polylines.removeIf(line -> line == real);
        }
    }

    /**
     * The SDK takes its context from the map it builds, never built here: its icon descriptors
     * (from a resource, a view, a bitmap) are made with the app's.
     */
    @Implements(BitmapDescriptorFactory.class)
    public static class ShadowBitmapDescriptorFactory {
        @Implementation
        protected static Context getContext() {
            return RuntimeEnvironment.getApplication();
        }
    }
}
