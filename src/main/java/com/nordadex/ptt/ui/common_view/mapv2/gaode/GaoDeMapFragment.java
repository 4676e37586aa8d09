/*
 * Hosts a map view for a presenter: the presenter registers itself through ivSetPresenter and then
 * drives the map through the iv* methods, while the fragment reports back load completion,
 * screenshot paths and nearby points of interest. Options come from a serialized CreateMapFMParam
 * in the arguments, read once in onCreateView before the map is configured and listeners are
 * attached. Member markers, an optional screen-center flag and one route overlay share the same
 * map. A route request waits in routeState until both endpoints exist, and a device location
 * update can supply a missing start and trigger the asynchronous search.
 */
package com.nordadex.ptt.ui.common_view.mapv2.gaode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.ui.common_view.mapv2.CreateMapFMParam;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.LocationTBean;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.help.OnRouteSearchListenerImp;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.overlay.AMapServicesUtil;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.overlay.DrivingRouteOverlay;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.overlay.RouteOverlay;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.overlay.WalkRouteOverlay;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;

public class GaoDeMapFragment extends TextureSupportMapFragment implements MapContContracts.IViewMap {

    /**
     * 驾车
     */
    private final int ROUTE_TYPE_DRIVE = 100;
    /**
     * 公交
     */
    private final int ROUTE_TYPE_BUS = 101;
    /**
     * 步行
     */
    private final int ROUTE_TYPE_WALK = 102;
    /**
     * 骑行
     */
    private final int ROUTE_TYPE_RIDE = 103;


    /**
     * Route request lifecycle: No until ivAddRoute, Request while waiting for both endpoints,
     * Search once a query is sent, Show once a drive or walk result returns. Only Request lets a
     * search start, so each ivAddRoute call leads to at most one search.
     */
    private final int ROUTE_STATE_No = 200;
    private final int ROUTE_STATE_Request = 201;
    private final int ROUTE_STATE_Search = 202;
    private final int ROUTE_STATE_Show = 203;


    /**
     * Bound by ButterKnife in onCreateView and set to null in release, which is why the lifecycle
     * forwards check it for null.
     */
    @BindView(R.id.viewMapView)
    MyTextureMapView viewMapView;

    Context context;
    Unbinder unbinder;
    View contentView;

    /**
     * Taken from viewMapView in initMapConfig; every later map call goes through this reference,
     * and release clears its overlays but keeps the reference.
     */
    AMap aMap = null;
    /**
     * Starts as drive; the two-argument routeStartSearch reads it to choose the query type.
     */
    private int mRouteSelectType = ROUTE_TYPE_DRIVE;

    /**
     * currentPoi is rebuilt on every location update; startPoi and endPoi hold the endpoints of
     * the pending or last route.
     */
    Poi currentPoi;
    Poi startPoi;
    Poi endPoi;
    int routeState = ROUTE_STATE_No;

    /**
     * screenMarker is the flag pinned to the screen center; it is created lazily and nulled in
     * release, so it is rebuilt with the next map.
     */
    Marker searchMarker;
    Marker screenMarker;

    /**
     * Last city returned by reverse geocoding, overwritten on each successful result.
     */
    private String cityName;
    /**
     * Overlay of the route now drawn; clearRoute removes it before a new one replaces it.
     */
    RouteOverlay currentRouteOverlay;
    /**
     * Collects every member marker added by addMarker, so clearMarker can remove them from the
     * map.
     */
    ArrayList<Marker> markerArrayList = new ArrayList<>();

    /**
     * Stays true until the first location update with non-zero latitude and longitude; only that
     * fix may recenter the camera.
     */
    boolean isLocationFrist = true;


    CreateMapFMParam createMapFMParam;
    /**
     * Options set by the presenter before display; when null, the first fix recenters the camera.
     */
    MapContContracts.MapParamBefore mapParamBefore;

    MapContContracts.IPresenterMap iPresenterMap;


    /**
     * Uses default options.
     */
    public static GaoDeMapFragment build() {
        return build(new CreateMapFMParam());
    }

    /**
     * Stores the options under the key that onCreateView reads back, so they travel with the
     * arguments bundle when the fragment is recreated.
     */
    public static GaoDeMapFragment build(CreateMapFMParam _CreateMapFMParam) {
        GaoDeMapFragment fragment = new GaoDeMapFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CreateMapFMParam", _CreateMapFMParam);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Prefixes each message with the class tag and writes it at info level.
     */
    private void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=GaoDeMapFragment==" + log);
    }


    //region==================================fmLifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        log("onCreateView==contentView:" + ((contentView == null) ? "null" : "View"));
        // The inflated view is cached, so a repeat call returns it without configuring the map
        // again; release nulls it, which forces a fresh inflate and setup on the next call.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_map_gaode, container, false);
            unbinder = ButterKnife.bind(this, contentView);

            viewMapView.onCreate(savedInstanceState);// 此方法必须重写

            Bundle _Bundle = getArguments();
            if (_Bundle != null && _Bundle.containsKey("CreateMapFMParam")) {
                createMapFMParam = (CreateMapFMParam) _Bundle.getSerializable("CreateMapFMParam");
            }
            // Without arguments, defaults are used, so later code reads createMapFMParam without
            // null checks.
            if (createMapFMParam == null) {
                createMapFMParam = new CreateMapFMParam();
            }

            // initView must run first: initMapConfig assigns aMap, and initEven uses aMap to
            // attach listeners.
            initView(contentView);
            initEven(contentView);

        }

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        log("onResume");
        // viewMapView is null after release, so the forward is skipped once the view is torn down.
        if (viewMapView != null) {
            viewMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        log("onPause");
        if (viewMapView != null) {
            viewMapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
        // release runs here and in onDestroyView; because of its null checks, the second call only
        // detaches the listener and clears the map again.
        release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log("onDestroyView");
        release();
    }

    private void release() {
        if (viewMapView != null) {
            viewMapView.onDestroy();
        }
        if (aMap != null) {
            // Detaching the location listener stops locationChangeUpdateRoute from running after
            // the view is gone.
            aMap.setOnMyLocationChangeListener(null);
            aMap.clear();
        }
        // Nulling these makes the next onCreateView inflate and bind a new view and create a new
        // screen-center flag.
        viewMapView = null;
        contentView = null;
        unbinder = null;
        screenMarker = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //此方法必须重写
        super.onSaveInstanceState(outState);
        log("onSaveInstanceState");
        if (viewMapView != null) {
            viewMapView.onSaveInstanceState(outState);
        }
    }
    //endregion


    private void initView(View _ContentView) {
        // The presenter hears that the view loaded only after the map is configured; if
        // ivSetPresenter has not been called yet, no notice is sent.
        initMapConfig();
        if (getIPresenterMap() != null) {
            getIPresenterMap().ipViewLoadSuc();
        }
    }

    private void initEven(View contentView) {
        // Returning true consumes marker taps, so the map's default tap handling does not run and
        // the tap is only logged.
        aMap.setOnMarkerClickListener(marker -> {
            log("click marker " + marker.getTitle());
            return true;
        });

        aMap.setOnInfoWindowClickListener(marker -> {
            log("click Info windown " + marker.getTitle());
        });

        // Each location update refreshes currentPoi, may recenter on the first fix and can start a
        // pending route search.
        aMap.setOnMyLocationChangeListener(this::locationChangeUpdateRoute);
    }


    //region//=====================mapConfig
    private void initMapConfig() {
        aMap = viewMapView.getMap();
        log("initMapConfig");
        aMap.setMyLocationEnabled(true);
        // 设置地图展示图层
        aMap.setMapType(1);
        //地图的定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(30 * 1000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(0);
        // The YiDa style draws its own arrow inside a light blue accuracy ring whose fill is the
        // same color at 0x50 alpha. The other style hides the ring by making its stroke and fill
        // transparent.
        if (createMapFMParam.getUiControlsType() == MapContContracts.UI_ControlsType_YiDa) {
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.drawable.yida_ic_map_cur_arrow));// 设置小蓝点的图标
            myLocationStyle.showMyLocation(true);
            myLocationStyle.strokeColor(Color.parseColor("#87CEFA"));
            myLocationStyle.radiusFillColor(Color.parseColor("#5087CEFA"));//定位精度范围圆环的填充颜色
        } else {
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_arrow));// 设置小蓝点的图标
            myLocationStyle.showMyLocation(true);
            myLocationStyle.strokeColor(Color.TRANSPARENT);
            myLocationStyle.radiusFillColor(Color.TRANSPARENT);//定位精度范围圆环的填充颜色
        }


        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);


        //地图的ui 设置
        UiSettings _UiSettings = aMap.getUiSettings();
        // The YiDa style hides the built-in zoom and my-location buttons and the logo, keeps the
        // scale bar, and zooms gestures about the map center. The other style shows the zoom and
        // location buttons.
        if (createMapFMParam.getUiControlsType() == MapContContracts.UI_ControlsType_YiDa) {
            _UiSettings.setZoomControlsEnabled(false);//是否允许缩放 缩放按钮布局  逻辑按钮
            _UiSettings.setMyLocationButtonEnabled(false);//是否显示定位按钮 逻辑按钮
            _UiSettings.setScaleControlsEnabled(true);//缩放比例尺 逻辑按钮
            _UiSettings.setGestureScaleByMapCenter(true);//设置地图手势缩放中心点。true:以地图中心点进行缩放。false:以双指连线中心点进行缩放
            _UiSettings.setLogoPosition(0); // 设置logo位置
            viewMapView.hideMapLogo();
        } else {
            _UiSettings.setZoomControlsEnabled(true);//是否允许缩放 缩放按钮布局  逻辑按钮
            _UiSettings.setZoomPosition(1);//缩放按钮的布局  逻辑按钮
            _UiSettings.setMyLocationButtonEnabled(true);//是否显示定位按钮 逻辑按钮
            _UiSettings.setScaleControlsEnabled(true);//缩放比例尺 逻辑按钮
            _UiSettings.setLogoPosition(0); // 设置logo位置
        }


        // While the camera moves, the center flag is pinned again on each change. Once the camera
        // stops, points of interest within 2000 meters of the new center are looked up.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                addMarkerInScreenCenter();
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                poiSearch(position.target.longitude, position.target.latitude, 2000);
            }
        });

        // Places the flag once at start, before any camera movement.
        addMarkerInScreenCenter();
    }
    //endregion

    //region===================================iview
    @Override
    public void ivAddUserMake(List<GetLatestCoordsResult.DataBean> _DataBeans, int styleType) {
        // styleType 1 keeps the markers already shown and appends to them; 0, 2 or any other value
        // clears them first.
        boolean needClear = (styleType != 1);
        addMarker(_DataBeans, needClear);
    }

    @Override
    public void ivSetParamByBeforeDisplay(MapContContracts.MapParamBefore _MapParamBefore) {
        mapParamBefore = _MapParamBefore;
    }

    @Override
    public void ivClearMake() {
        clearMarker();
    }

    @Override
    public void ivAddRoute(LocationTBean startLocation, LocationTBean endLocation) {
        // With no explicit start, the route begins at the last known device position. If no fix
        // has arrived, startPoi is null and the search waits for the next location update.
        if (startLocation != null) {
            startPoi = new Poi("Start point", new LatLng(startLocation.getLat(), startLocation.getLon()), "");
        } else {
            startPoi = currentPoi;
        }
        // endLocation must be non-null because it is dereferenced here without a check.
        endPoi = new Poi("End point", new LatLng(endLocation.getLat(), endLocation.getLon()), "");
        // Marking the request before the call lets routeStartSearchByState start it now if both
        // points exist, or later from locationChangeUpdateRoute.
        routeState = ROUTE_STATE_Request;
        routeStartSearchByState(startPoi, endPoi);
    }

    @Override
    public void ivSetPresenter(MapContContracts.IPresenterMap iPresenterMap) {
        this.iPresenterMap = iPresenterMap;
    }

    @Override
    public void ivGetMapScreenShot() {
        // The map renders the shot asynchronously; the two-argument callback writes it as a PNG
        // and reports the path.
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                // A null bitmap returns before the report, so the presenter gets no callback in
                // that case.
                if (bitmap == null) {
                    return;
                }
                String shotPath = null;
                try {
                    // The file name is a 14-digit local timestamp plus .png in the map/ folder of
                    // the app save path, so two shots in the same second get the same name.
                    String filename = dateFormat.format(new Date()) + ".png";
                    String filePath = FileAppHelp.getInstance().getFileSavePath("map/") + filename;
                    FileOutputStream fos = new FileOutputStream(filePath);

                    // PNG is lossless, so Android ignores the quality of 100. The path is kept
                    // even if compress returns false; only stream errors null it.
                    boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    shotPath = filePath;
                    try {
                        fos.flush();
                    } catch (IOException e) {
                        shotPath = null;
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        shotPath = null;
                        e.printStackTrace();
                    }
                    StringBuffer buffer = new StringBuffer();
                    if (b) {
                        buffer.append("截屏成功 ");
                    } else {
                        buffer.append("截屏失败 ");
                    }
                    // A non-zero status means rendering had finished and the shot has no grid
                    // tiles; the status is only logged and does not change the reported path.
                    if (status != 0) {
                        buffer.append("地图渲染完成，截屏无网格");
                    } else {
                        buffer.append("地图未渲染完成，截屏有网格");
                    }
                    log(buffer.toString());

                } catch (FileNotFoundException e) {
                    shotPath = null;
                    e.printStackTrace();
                }
                // Reports the saved path, or null when opening, flushing or closing the file
                // failed.
                getIPresenterMap().ipMapShotReport(shotPath);
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }
        });

    }

    @Override
    public void ivMoveCurLocation() {
        if (aMap != null) {
            // getMyLocation is null until the first fix, and in that case the camera does not
            // move.
            Location mLocation = aMap.getMyLocation();
            if (mLocation == null) {
                log("current not location");
            } else {
                moveCameraLocation(mLocation);
            }
        }
    }

    @Override
    public void ivMoveLocation(double latitude, double longitude) {
        // Centers at zoom 18, closer than the zoom 15 used for the device position.
        cameraMove(latitude, longitude);
    }

    @Override
    public void ivChangeMapType(boolean isSatellite) {
        if (aMap != null) {
            if (isSatellite) {
                // 2 shows satellite imagery and 1 the standard map, the same type initMapConfig
                // sets at start.
                aMap.setMapType(2);
            } else {
                aMap.setMapType(1);
            }
        }
    }

    @Override
    public Location ivGetCenterLocation() {
        // When neither the flag nor a camera target is available, the returned Location keeps
        // latitude and longitude at 0.0.
        Location mLocation = new Location("");
        // The flag is pinned at the screen point of the camera target, so both branches give the
        // screen center; the flag's position is used when the flag exists.
        if (screenMarker != null) {
            LatLng latLng = screenMarker.getPosition();
            mLocation.setLongitude(latLng.longitude);
            mLocation.setLatitude(latLng.latitude);
        } else {
            CameraPosition mCameraPosition = aMap.getCameraPosition();
            if (mCameraPosition != null) {
                LatLng latLng = mCameraPosition.target;
                if (latLng != null) {
                    mLocation.setLongitude(latLng.longitude);
                    mLocation.setLatitude(latLng.latitude);
                }
            }
        }
        return mLocation;
    }
    //endregion==========================


    private MapContContracts.IPresenterMap getIPresenterMap() {
        return iPresenterMap;
    }

    private void moveCameraLocation(Location locationEntity) {
        // Zoom level 15 is the default for recentering on a location.
        moveCameraLocation(locationEntity, 15);
    }

    private void moveCameraLocation(Location locationEntity, int level) {
        if (aMap == null || locationEntity == null) {
            log(" log  aMap == null || location==null  ");
        } else {
            // moveCamera jumps with no animation, unlike the animated framing in addMarker.
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(
                    CameraPosition.fromLatLngZoom(new LatLng(locationEntity.getLatitude(),
                            locationEntity.getLongitude()), level));
            aMap.moveCamera(cu);
        }
    }


    private void locationChangeUpdateRoute(Location location) {
        // currentPoi is replaced even for a 0,0 fix, so a pending route can still start from such
        // a point.
        currentPoi = new Poi("Current point", new LatLng(location.getLatitude(),
                location.getLongitude()), "");
        log("locationChangeUpdateRoute==location:"
                + (location == null ? "null" : (location.getLatitude() + "," + location.getLongitude()))
                + ",routeState:" + routeState
                + ",isLocationFrist:" + isLocationFrist
        );

        // A latitude or longitude of 0.0 counts as no fix: it does not recenter the camera and
        // does not clear isLocationFrist.
        if (location != null
                && location.getLatitude() != 0.0
                && location.getLongitude() != 0.0) {

            if (isLocationFrist) {
                // The presenter can suppress the first recenter through mapParamBefore; with no
                // parameters set, the recenter happens.
                if (mapParamBefore == null || mapParamBefore.hasFirstMoveCurLocation == true) {
                    moveCameraLocation(location);
                }
            }
            isLocationFrist = false;

        }
        // Runs on every update but only searches when a request is pending, using the current
        // position as start. Example: ivAddRoute with a null start before any fix leaves the state
        // at Request, and the first update here supplies currentPoi and starts the search.
        routeStartSearchByState(currentPoi, endPoi);
    }


    private void clearMap() {
        if (aMap != null) {
            aMap.clear();
        }
    }

    private void clearMarker() {
        if (aMap != null && markerArrayList != null && !markerArrayList.isEmpty()) {
            for (Marker marker : markerArrayList) {
                marker.remove();
            }
        }
    }

    private void clearRoute() {
        if (currentRouteOverlay != null) {
            currentRouteOverlay.removeFromMap();
        }
    }


    //region ==============================================make===========================================
    private void addMarker(List<GetLatestCoordsResult.DataBean> dataBeens, boolean needClear) {
        if (aMap == null) {
            return;
        }
        // Clearing happens before the empty check, so an empty list with needClear removes the
        // markers and leaves the camera where it is.
        if (needClear) {
            clearMarker();
        }
        if (dataBeens.size() == 0) {
            return;
        }

        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
        ArrayList<LatLng> latLngArrayList = new ArrayList<>();
        for (GetLatestCoordsResult.DataBean bean : dataBeens) {
            // Coordinates arrive as strings; a member whose value is missing or non-numeric
            // gets no marker.
            try {
                latLngArrayList.add(new LatLng(Double.valueOf(bean.getLatitude()),
                        Double.valueOf(bean.getLongitude())));
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            // markerCreate parses the same strings again; it runs only after they parsed here, so
            // it does not fail on them.
            markerOptionsList.add(markerCreate(bean));
        }

        // false stops addMarkers from moving the camera; the framing below uses the combined
        // bounds.
        ArrayList<Marker> resultMarkList = aMap.addMarkers(markerOptionsList, false);
        for (Marker _Marker : resultMarkList) {
            // Info windows are turned off, so taps show nothing; the click listener consumes them
            // as well.
            _Marker.setInfoWindowEnable(false);
        }

        // Appended, not assigned, so markers from earlier append-style calls stay tracked.
        markerArrayList.addAll(resultMarkList);

        // The device position is added to the bounds so the camera frames both the members and the
        // user.
        Location _Location = aMap.getMyLocation();
        if (_Location != null) {
            latLngArrayList.add(new LatLng(_Location.getLatitude(),
                    _Location.getLongitude()));
        }

        LatLngBounds latLngBounds = getLatLngBounds(latLngArrayList);
        // Padding is 30 on the left and right and 40 on the top and bottom. Example: two members
        // and one fix give the smallest box holding all three points, inset by that padding.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(latLngBounds, 30, 30, 40, 40);
        aMap.animateCamera(cu);
    }

    private MarkerOptions markerCreate(GetLatestCoordsResult.DataBean bean) {
        LatLng latLng = new LatLng(Double.valueOf(bean.getLatitude()),
                Double.valueOf(bean.getLongitude()));
        MarkerOptions _MarkerOptions = new MarkerOptions();
        _MarkerOptions.position(latLng).title(bean.getUsername()).snippet("");
        // An onLine value of 2 selects the online icon; any other value selects the offline icon.
        if (bean.getOnLine() == 2) {
            // The icon is a snapshot of an inflated view, so the username becomes part of the
            // marker image.
            _MarkerOptions.icon(BitmapDescriptorFactory.fromView(
                    getMarkerCountView(bean.getUsername(), R.mipmap.ic_location_other)));
        } else {
            _MarkerOptions.icon(BitmapDescriptorFactory.fromView(
                    getMarkerCountView(bean.getUsername(), R.mipmap.ic_location_other_offline)));
        }
        _MarkerOptions.draggable(false);
        _MarkerOptions.setFlat(true);
        return _MarkerOptions;
    }

    public View getMarkerCountView(String name, int iconRes) {
        // Inflated with no parent from the context saved in onAttach; the view is only drawn into
        // a bitmap and never attached.
        View itemMyPositionView = LayoutInflater.from(context).inflate(R.layout.view_map_gaode_marker, null);
        ImageView viewMarkerImg = itemMyPositionView.findViewById(R.id.viewMarkerImg);
        TextView viewMarkerDesc = itemMyPositionView.findViewById(R.id.viewMarkerDesc);
        viewMarkerImg.setImageResource(iconRes);
        viewMarkerDesc.setText(name);
        return itemMyPositionView;
    }
    //endregion

    private void cameraMove(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        // Zoom 18 with zero tilt and bearing, so this also resets any rotation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, 18f, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter() {
        // When the options disable it, the flag is never created and ivGetCenterLocation falls
        // back to the camera target.
        if (createMapFMParam.isHasMarkerInScreenCenterEnable() == false) {
            return;
        }
        if (screenMarker == null) {
            // A zIndex of 2 draws the flag above markers with a lower z-index.
            screenMarker = aMap.addMarker(new MarkerOptions().zIndex(2).icon(BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_location_red_flag)));
        }
        // The bottom-center anchor puts the flag's tip, not its middle, on the target point.
        screenMarker.setAnchor(0.5f, 1.0f);

        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // Pinning by pixels keeps the flag fixed on screen while the map moves under it, which is
        // why it is pinned again on every camera change.
        screenMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        screenMarker.setClickable(false);
    }

    /**
     * 在地图上Marker
     */
    private void cameraMarkers(double lat, double lng) {

        if (null != searchMarker) {
            searchMarker.remove();
            searchMarker = null;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(lat, lng));
        markerOptions.title("当前位置");
        markerOptions.visible(true);
        //改变Marker样式
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_location_other));
        markerOptions.icon(bitmapDescriptor);
        searchMarker = aMap.addMarker(markerOptions);
    }

    //region//==============================poiSearch
    private void poiSearch(double lng, double lat, int mapSize) {

        // When the options disable search, no geocoding request is sent.
        if (createMapFMParam.isHasPoiSearchEnable() == false) {
            return;
        }

        // The method takes longitude first, but LatLonPoint takes latitude first.
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        GeocodeSearch search = new GeocodeSearch(getActivity());
        // The radius is in meters, and GeocodeSearch.AMAP says the point already uses AMap
        // coordinates.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, mapSize, GeocodeSearch.AMAP);
        search.getFromLocationAsyn(regeocodeQuery);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            /*
            按经纬度逆向检索回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                log("onRegeocodeSearched rcode=" + i);
                // 1000 is the success code; other codes are only logged, and the presenter hears
                // nothing.
                if (1000 == i) {
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    StringBuffer stringBuffer = new StringBuffer();
                    String province = regeocodeAddress.getProvince();
                    cityName = regeocodeAddress.getCity();
                    String district = regeocodeAddress.getDistrict();
                    List<PoiItem> pois = regeocodeAddress.getPois();
                    log("地区=" + province + " " + cityName + " " + district);
                    // Province and district are only logged; the POI list goes to the presenter,
                    // which must be set by this time.
                    getIPresenterMap().ipPoiSearchReport(pois);
                }
            }

            /*
            按结构化地址查询的回调
             */
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                log("onRegeocodeSearched rcode=" + i);
            }

        });
    }
    //endregion==============================poiSearch


    /**
     * 坐标集合算出 最大内扩LatLngBounds
     */
    private LatLngBounds getLatLngBounds(List<LatLng> latLngArrayList) {
        // Builds the smallest box that contains every point in the list.
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < latLngArrayList.size(); i++) {
            b.include(latLngArrayList.get(i));
        }
        return b.build();
    }

    //endregion===========================make


    //region//=================route
    private void routeStartSearchByState(Poi start, Poi end) {
        // Moving the state to Search before the call keeps a later location update from starting a
        // duplicate while the async query runs.
        if (start != null && end != null && routeState == ROUTE_STATE_Request) {
            // startPoi records the start actually used, which is currentPoi when the call comes
            // from a location update.
            startPoi = start;
            routeState = ROUTE_STATE_Search;
            routeStartSearch(start, end);
        }
    }

    private void routeStartSearch(Poi start, Poi end) {
        routeStartSearch(start, end, mRouteSelectType);
    }

    private void routeStartSearch(Poi start, Poi end, int type) {

        // Each request gets a new RouteSearch and listener; results return through
        // OnRouteSearchListenerImp, with the walk and drive callbacks overridden to draw.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new OnRouteSearchListenerImp() {
            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int code) {
                super.onWalkRouteSearched(walkRouteResult, code);
                drawRouteByWalk(walkRouteResult, code);
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
                super.onDriveRouteSearched(driveRouteResult, code);
                drawRouteByDrive(driveRouteResult, code);
            }
        });

        LatLng fromLatLng = start.getCoordinate();
        LatLng toLatLng = end.getCoordinate();
        log(new StringBuffer()
                .append("context:").append(context == null)
                .append("routeStartSearch==routeType:").append(type).append("\n")
                .append("start:").append(fromLatLng.latitude).append(",").append(fromLatLng.longitude).append("\n")
                .append("end:").append(toLatLng.latitude).append(",").append(toLatLng.longitude)
                .toString()
        );
        RouteSearch.FromAndTo mRouteSearchBean =
                new RouteSearch.FromAndTo(AMapServicesUtil.convertToLatLonPoint(fromLatLng),
                        AMapServicesUtil.convertToLatLonPoint(toLatLng));
        // type selects which asynchronous query is sent; only drive and walk results are drawn by
        // the listener above.
        switch (type) {
            // 驾车
            case ROUTE_TYPE_DRIVE:
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(mRouteSearchBean
                        , 11
                        , null
                        , null
                        , "");// 第一个参数表示路径规划的起点和终点
                routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
                break;
            case ROUTE_TYPE_BUS:
                break;
            // 步行
            case ROUTE_TYPE_WALK:
                RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(mRouteSearchBean);
                routeSearch.calculateWalkRouteAsyn(walkRouteQuery);// 异步路径规划步行模式查询
                break;
            // 骑行
            case ROUTE_TYPE_RIDE:
                RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(mRouteSearchBean);
                routeSearch.calculateRideRouteAsyn(rideRouteQuery);// 异步路径规划骑行模式查询
                break;
        }

    }

    /**
     * 绘制驾车系路线
     */
    private void drawRouteByDrive(DriveRouteResult driveRouteResult, int code) {
        // Set before validation, so even a failed or empty result ends the request, and later
        // location updates do not retry it.
        routeState = ROUTE_STATE_Show;
        if (driveRouteResult == null || StringUtil.isEmpty(driveRouteResult.getPaths())) {
            log("drawRouteByDrive==" + "getPaths:"
                    + ((driveRouteResult == null) ? "resultNull" : (driveRouteResult.getPaths() == null) ? "pathsNull" : "paths 0")
            );
            return;
        }

        log("drawRouteByDrive==" + code + "," + driveRouteResult.getPaths().size());
        // The result is checked for paths before the code; a non-1000 code with paths is only
        // logged.
        if (code == 1000) { //1000 表示请求成功
            // Only the first path is drawn.
            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
            // The previous overlay is removed first so that only one route shows.
            clearRoute();
            DrivingRouteOverlay _DrivingRouteOverlay = new DrivingRouteOverlay(
                    context
                    , aMap
                    , drivePath
                    , driveRouteResult.getStartPos()
                    , driveRouteResult.getTargetPos()
                    , null);
            _DrivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
            _DrivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
            _DrivingRouteOverlay.setRouteWidth(12);
            _DrivingRouteOverlay.removeFromMap();
            _DrivingRouteOverlay.addToMap();
            _DrivingRouteOverlay.zoomWithPadding(30, 30);

            // Kept so that the next route drawn, in either mode, can remove this one.
            currentRouteOverlay = _DrivingRouteOverlay;
        }
    }

    /**
     * 绘制步行系路线
     */
    private void drawRouteByWalk(WalkRouteResult walkRouteResult, int code) {
        // As with driving, the request ends here whatever the result.
        routeState = ROUTE_STATE_Show;
        log("drawRouteByDrive==" + code + ","
                + ((walkRouteResult == null || walkRouteResult.getPaths() == null) ? 0 : walkRouteResult.getPaths().size()));
        if (code == 1000) { //1000 表示请求成功
            // Only the first walking path is drawn, after the previous route is removed.
            if (walkRouteResult != null && !StringUtil.isEmpty(walkRouteResult.getPaths())) {
                clearRoute();
                final WalkPath walkPath = walkRouteResult.getPaths().get(0);
                WalkRouteOverlay addMarkerStartLatLng = new WalkRouteOverlay(
                        context,
                        aMap,
                        walkPath,
                        walkRouteResult.getStartPos(),
                        walkRouteResult.getTargetPos());
                addMarkerStartLatLng.removeFromMap();
                addMarkerStartLatLng.addToMap();
                // Padding is tighter than the drive route's 30.
                addMarkerStartLatLng.zoomWithPadding(10, 10);
                currentRouteOverlay = addMarkerStartLatLng;
            }
        }
    }

    //endregion //=================route

}
