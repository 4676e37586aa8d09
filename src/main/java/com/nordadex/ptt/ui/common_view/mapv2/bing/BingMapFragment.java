/*
 * Shows a Bing map inside a fragment and answers the map contract that a presenter drives through
 * the iv* methods. initComponents reads the creation parameters, then initMapConfig builds the map
 * and three overlays on one shared pin layer, and initEven wires the camera listeners and starts
 * location updates. Each location fix moves the current-user marker and may start a pending route
 * search, while the presenter adds user markers, routes and camera moves. release tears things
 * down and nulls the overlays, so a route result that arrives afterwards finds a null overlay and
 * returns.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.microsoft.maps.CopyrightDisplay;
import com.microsoft.maps.Geopoint;
import com.microsoft.maps.MapAnimationKind;
import com.microsoft.maps.MapCameraChangedEventArgs;
import com.microsoft.maps.MapCameraChangingEventArgs;
import com.microsoft.maps.MapElementLayer;
import com.microsoft.maps.MapProjection;
import com.microsoft.maps.MapRenderMode;
import com.microsoft.maps.MapScene;
import com.microsoft.maps.MapServices;
import com.microsoft.maps.MapUserInterfaceOptions;
import com.microsoft.maps.OnMapCameraChangedListener;
import com.microsoft.maps.OnMapCameraChangingListener;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;
import com.nordadex.ptt.profession.location.factory.LocationOptFactory;
import com.nordadex.ptt.ui.common_view.mapv2.CreateMapFMParam;
import com.nordadex.ptt.ui.common_view.mapv2.bing.byoverlay.BYMarkerOverlay;
import com.nordadex.ptt.ui.common_view.mapv2.bing.byoverlay.BYRouteOverlay;
import com.nordadex.ptt.ui.common_view.mapv2.bing.byoverlay.CurMarkerOverlay;
import com.nordadex.ptt.ui.common_view.mapv2.bing.view.BMapView;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.LocationTBean;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BingMapFragment extends GWBaseFragment implements MapContContracts.IViewMap {
    @BindView(R.id.frameLayout)
    FrameLayout viewFrameLayout;
    @BindView(R.id.viewCurLocation)
    ImageView viewCurLocation;
    BYRouteOverlay byRouteOverlay;
    BYMarkerOverlay byMarkerOverlay;
    CurMarkerOverlay curMarkerOverlay;
    CurMarkerOverlay curMarkerOverlayCenterFixed;

    /**
     * Set through ivSetPresenter; it must be set before initComponents runs for ipViewLoadSuc to
     * be sent.
     */
    MapContContracts.IPresenterMap iPresenterMap;

    CreateMapFMParam createMapFMParam;
    /**
     * Set through ivSetParamByBeforeDisplay; while null, the first valid location fix centers the
     * camera.
     */
    MapContContracts.MapParamBefore mapParamBefore;


    final String LANGUAGE_zhCN = "zh-CN";
    final String LANGUAGE_enUS = "en-US";
    /**
     * Route search states: ivAddRoute sets Request, addPoyline moves it to Search while a search
     * is running, and the search result sets Show.
     */
    private final int ROUTE_STATE_No = 200;
    private final int ROUTE_STATE_Request = 201;
    private final int ROUTE_STATE_Search = 202;
    private final int ROUTE_STATE_Show = 203;
    int routeState = ROUTE_STATE_No;

    BMapView mMapView;
    MapElementLayer mPinLayer;
    /**
     * Last known user position; an update without a position leaves the previous value in place.
     */
    Geopoint currentGeopoint;
    Geopoint rouStartGeopoint;
    Geopoint rouEndGeopoint;
    final String currentLanguage = LANGUAGE_enUS;

    SensorOpt sensorOpt;
    Disposable disposablePoi;
    Disposable disposableScreenCenter;
    long lastScreenCenterTime = 0;

    LocationOptContracts.LocationOptPresenter locationOptPresenter;
    /**
     * Stays true until the first fix with non-zero coordinates, which decides whether the camera
     * is centered once.
     */
    boolean isLocationFrist = true;



    public static BingMapFragment build(){
        return  build(new CreateMapFMParam());
    }

    /**
     * The parameters go into the arguments bundle under the class's simple name, so they survive
     * fragment recreation; initComponents reads the same key.
     */
    public static BingMapFragment build(CreateMapFMParam createMapFMParam){
        BingMapFragment bingMapFragment = new BingMapFragment();
        Bundle bundle =new Bundle();
        bundle.putSerializable(CreateMapFMParam.class.getSimpleName(),createMapFMParam);
        bingMapFragment.setArguments(bundle);
        return bingMapFragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_map_by;
    }


    @Override
    protected void initComponents(View parent) {
        super.initComponents(parent);
        // Assumes the arguments were set by build; a missing key or a null value falls back to
        // default parameters.
        Bundle bundle = getArguments();
        if(bundle.containsKey(CreateMapFMParam.class.getSimpleName())){
            createMapFMParam = (CreateMapFMParam) bundle.getSerializable(CreateMapFMParam.class.getSimpleName());
        }
        if(createMapFMParam == null){
            createMapFMParam = new CreateMapFMParam();
        }
        // initView runs initMapConfig before initEven, because initEven uses mMapView and
        // curMarkerOverlay, which initMapConfig creates.
        initView(parent);

    }

    protected void initView(View parent) {
        initMapConfig();
        initEven();
        // The presenter is only told the view is ready if it was attached before this point.
        if (getiPresenterMap() != null) {
            getiPresenterMap().ipViewLoadSuc();
        }
    }

    private void initEven() {
        viewCurLocation.setOnClickListener(v -> {
            // Tapping the current-location button zooms to the current-user marker with no
            // padding.
            curMarkerOverlay.zoomWithPadding(0, 0);

        });

        // Once the camera settles, the new center is handed to the screen-center and POI handlers.
        mMapView.addOnMapCameraChangedListener(new OnMapCameraChangedListener() {
            @Override
            public boolean onMapCameraChanged(MapCameraChangedEventArgs mapCameraChangedEventArgs) {
                addMarkerInScreenCenter();
                Geopoint mapCenterGeopoint = mapCameraChangedEventArgs.camera.getLocation();
                poiSearch(mapCenterGeopoint);
                return false;
            }
        });

        mMapView.addOnMapCameraChangingListener(new OnMapCameraChangingListener() {
            @Override
            public boolean onMapCameraChanging(MapCameraChangingEventArgs mapCameraChangingEventArgs) {
                return false;
            }
        });

        locationOptPresenter = LocationOptFactory.getLocationOptGps();
        locationOptPresenter.init();
        // Location updates are asked for at most every 30,000 ms with no minimum distance, so a
        // fix may arrive every interval even without movement.
        locationOptPresenter.getLocationParam().setMinTime(30000)
                .setMinDistance(0).setLocationNetwork(1).setLocationGps(1).setLocationGpsStatus(0);
        // Each location result, including a null one, goes to curLocationChange.
        locationOptPresenter.setLocationResultCallback(ret -> curLocationChange(ret));
        locationOptPresenter.startLocation(getContext());
    }

    private void addMarkerInScreenCenter() {

    }


    /**
     * These cancel helpers can be called repeatedly: a null or already disposed handle is left
     * alone.
     */
    private void cancelPoiScreenCenter(){
        if(disposableScreenCenter !=null && !disposableScreenCenter.isDisposed() ){
            disposableScreenCenter.dispose();
            disposableScreenCenter = null;
        }
    }

    private void cancelPoiSearch(){
        if(disposablePoi !=null && !disposablePoi.isDisposed() ){
            disposablePoi.dispose();
            disposablePoi = null;
        }
    }

    private void poiSearch(Geopoint mapCenterGeopoint) {

    }




    public void initMapConfig() {
        // The map view is built in code and added to the frame layout; onCreate gets null, so no
        // saved map state is restored here.
        mMapView = new BMapView(getContext(), MapRenderMode.VECTOR);
        viewFrameLayout.addView(mMapView);
        mMapView.onCreate(null);
        mMapView.setCredentialsKey("YOUR_BING_MAPS_KEY");
        mMapView.setMapProjection(MapProjection.WEB_MERCATOR);

        // Chinese language selects raster rendering instead of vector.
        if("zh-CN".equals(currentLanguage)){
            mMapView.setMapRenderMode(MapRenderMode.RASTER);
        }

        mMapView.setLanguage(currentLanguage);
        // MapServices gets the same language and key as the view, for requests made outside the
        // view.
        MapServices.setLanguage(currentLanguage);
        MapServices.setCredentialsKey(       "YOUR_BING_MAPS_KEY");
        // A single pin layer is shared by all three overlays, so they draw into the same layer.
        mPinLayer = new MapElementLayer();
        mMapView.addMapLayer(mPinLayer);

        mMapView.setBusinessLandmarksVisible(false);
        mMapView.setBuildingsVisible(false);
        mMapView.setTransitFeaturesVisible(false);

        MapUserInterfaceOptions options = mMapView.getUserInterfaceOptions();
        options.setZoomGestureEnabled(true);
        options.setZoomButtonsVisible(true);
        options.setPanGestureEnabled(true);
        options.setCompassButtonVisible(true);
        options.setCopyrightDisplay(CopyrightDisplay.ALLOW_HIDING);
        options.setRotateGestureEnabled(true);
        options.setTiltButtonVisible(false);
        options.setTiltGestureEnabled(false);

        // Each overlay is created only once; release nulls them again.
        if (curMarkerOverlay == null) {
            curMarkerOverlay = new CurMarkerOverlay();
            curMarkerOverlay.onCreate(getContext(), mMapView, mPinLayer);
        }
        if (byRouteOverlay == null) {
            byRouteOverlay = new BYRouteOverlay();
            byRouteOverlay.onCreate(getContext(), mMapView, mPinLayer);
        }
        if (byMarkerOverlay == null) {
            byMarkerOverlay = new BYMarkerOverlay();
            byMarkerOverlay.onCreate(getContext(), mMapView, mPinLayer);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        log("onStart");
        // Unlike onStop and later callbacks, onStart, onResume and onPause assume the map view
        // already exists.
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMapView != null) {
            mMapView.onStop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    protected void release() {
        // Pending work and location updates are stopped before the overlays are destroyed, so no
        // new location callback reaches overlays being torn down.
        super.release();
        cancelPoiSearch();
        cancelPoiScreenCenter();

        if (sensorOpt != null) {
            sensorOpt.release();
            sensorOpt = null;
        }

        if(locationOptPresenter!=null){
            locationOptPresenter.release();
            locationOptPresenter =null;
        }

        if(viewFrameLayout!=null){
            viewFrameLayout.removeAllViews();
        }
        // The map view is destroyed after it has been removed from the layout.
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        if (byRouteOverlay != null) {
            byRouteOverlay.onDestroy();
        }

        if (byMarkerOverlay != null) {
            byMarkerOverlay.onDestroy();
        }
        if (curMarkerOverlay != null) {
            curMarkerOverlay.onDestroy();

        }

        // Nulling byRouteOverlay lets a route result that arrives after release see the null and
        // return early.
        iPresenterMap = null;
        mPinLayer = null;
        mMapView = null;
        byRouteOverlay = null;
        byMarkerOverlay = null;
        curMarkerOverlay = null;
    }

    private void curLocationChange(LocationBasePojo locationPojo) {
        final String ztag = "locationChangeUpdateRoute==";
        log(ztag + "location:" + (locationPojo == null ? "null" : locationPojo.getLatitude() + "," + locationPojo.getLongitude()) + ",routeState:" + routeState);
        // A result without a position keeps the previous currentGeopoint instead of clearing it.
        if (locationPojo != null && locationPojo.hasPosition()) {
            currentGeopoint = new Geopoint(locationPojo.getLatitude(), locationPojo.getLongitude());
        }

        // A latitude or longitude of exactly 0 counts as no fix: for (0, 12.5) no marker is drawn
        // and isLocationFrist stays true.
        if (currentGeopoint != null
                && currentGeopoint.getPosition() != null
                && currentGeopoint.getPosition().getLatitude() != 0
                && currentGeopoint.getPosition().getLongitude() != 0) {

            // Only the first valid fix centers the camera, and only when mapParamBefore is null or
            // has hasFirstMoveCurLocation set; later fixes just move the marker.
            if (isLocationFrist && (mapParamBefore==null || mapParamBefore.hasFirstMoveCurLocation)) {
                addCurUserLocation(currentGeopoint, true);
            } else {
                addCurUserLocation(currentGeopoint,false);
            }
            isLocationFrist = false;
        }


        // A route is attempted on every update, but addPoyline acts only while the state is
        // Request.
        if (currentGeopoint != null) {
            addPoyline(currentGeopoint, rouEndGeopoint);
        }
    }

    /**
     * With moveCenter the camera zooms to the marker with padding 10, 10; without it only the
     * marker moves.
     */
    private void addCurUserLocation(Geopoint locationPojo, boolean moveCenter) {
        if (curMarkerOverlay == null) {
            return;
        }
        curMarkerOverlay.addCur(locationPojo);
        curMarkerOverlay.addToMap();
        if (moveCenter) {
            curMarkerOverlay.zoomWithPadding(10, 10);
        }

    }

    private void addPoyline(Geopoint start, Geopoint end) {
        if (byRouteOverlay == null) {
            return;
        }
        // Both a start and a destination are needed; if ivAddRoute ran before any fix, the state
        // stays Request and the next location update starts the search.
        if (start != null && rouEndGeopoint != null) {
            if (routeState == ROUTE_STATE_Request) {
                rouStartGeopoint = start;
                // Switching to Search keeps later location updates from starting a second search
                // while this one is pending.
                routeState = ROUTE_STATE_Search;
                showLoadingDig();
                log("==findRoute==start");
                byRouteOverlay.findRoute(start, end, true, (ret) -> {
                    // The state becomes Show before the null check, so even a result after release
                    // ends the search; only a new ivAddRoute asks again.
                    routeState = ROUTE_STATE_Show;
                    log("==findRoute==byRouteOverlay:" + byRouteOverlay);

                    if (byRouteOverlay == null) {
                        return;
                    }

                    // Code 200 draws the route with line width 8 and fits the camera; any other
                    // code shows a no-data toast and clears the route overlay.
                    if (ret.getCode() == 200) {
                        byRouteOverlay.setLineWSize(8);
                        byRouteOverlay.addToMap();
                        byRouteOverlay.zoomWithPadding(10, 10);
                    } else {
                        showToast(R.string.nodata);
                        byRouteOverlay.clearMarker();
                    }
                    dissmissLoadingDig();
                });
            }

        }
    }

    /**
     * Converts the presenter's string coordinates into marker points, passes them with the reset
     * flag to the marker overlay, then fits the camera to the markers together with the current
     * position.
     */
    private void addMarkerByU(List<GetLatestCoordsResult.DataBean> dataBeans, boolean reset) {
        if (byMarkerOverlay == null) {
            return;
        }

        ArrayList<BYMarkerOverlay.MarkerGeopoint> list = new ArrayList<>();
        BYMarkerOverlay.MarkerGeopoint item;
        // dataBeans must not be null, since it is iterated directly.
        for (GetLatestCoordsResult.DataBean bean : dataBeans) {
            // A member whose coordinates are missing or non-numeric gets no marker.
            try {
                item = new BYMarkerOverlay.MarkerGeopoint(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()), bean.getUsername());
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            item.setOnLine(bean.getOnLine());
            list.add(item);
        }
        byMarkerOverlay.updateMarkerClid(list, reset);
        byMarkerOverlay.addToMap();

        byMarkerOverlay.zoomWithPadding(10, 10, currentGeopoint);


    }

    //***************************--------------------------------------------------------------从MapContContracts接口集成----------------------------------------------***************************

    @Override
    public void ivAddUserMake(List<GetLatestCoordsResult.DataBean> dataBeans, int reloadFlag) {
        // A reloadFlag of 1 gives reset false; any other value, such as 0 or 2, gives reset true.
        boolean reset = reloadFlag != 1;

        addMarkerByU(dataBeans, reset);
    }

    @Override
    public void ivSetParamByBeforeDisplay(MapContContracts.MapParamBefore mapParamBefore) {
        this.mapParamBefore = mapParamBefore;
    }

    @Override
    public void ivClearMake() {
        if (byMarkerOverlay != null) {
            byMarkerOverlay.clearMarker();
        }
    }

    @Override
    public void ivAddRoute(LocationTBean bstart, LocationTBean bend) {
        // Without an explicit start the current fix is used, which is null before the first fix
        // arrives.
        if (bstart != null) {
            rouStartGeopoint = new Geopoint(bstart.getLat(),bstart.getLon());
        } else {
            rouStartGeopoint = currentGeopoint;
        }
        // bend must not be null; it becomes the destination that later location updates route to.
        rouEndGeopoint = new Geopoint(bend.getLat(),bend.getLon());
        routeState = ROUTE_STATE_Request;
        addPoyline(rouStartGeopoint, rouEndGeopoint);
    }

    public MapContContracts.IPresenterMap getiPresenterMap() {
        return iPresenterMap;
    }


    @Override
    public void ivSetPresenter(MapContContracts.IPresenterMap presenterMap) {
        iPresenterMap = presenterMap;
    }

    @Override
    public void ivMoveCurLocation() {
        // Does nothing until a position is known.
        if (currentGeopoint != null && currentGeopoint.getPosition()!=null) {
            // The Location only carries the coordinates to moveCameraToLocation; its provider name
            // is empty.
            Location location = new Location("");
            location.setLatitude(currentGeopoint.getPosition().getLatitude());
            location.setLongitude(currentGeopoint.getPosition().getLongitude());
            moveCameraToLocation(location);
        }
    }

    @Override
    public void ivMoveLocation(double latitude, double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        moveCameraToLocation(location);
    }

    @Override
    public Location ivGetCenterLocation() {
        return null;
    }

    @Override
    public void ivGetMapScreenShot() {

    }

    @Override
    public void ivChangeMapType(boolean normal) {
        if(mMapView == null){
            return;
        }
        // true selects vector rendering, false selects raster.
        if (normal) {
            mMapView.setMapRenderMode(MapRenderMode.VECTOR);
        } else {
            mMapView.setMapRenderMode(MapRenderMode.RASTER);
        }

    }


    /**
     * Sets a zoom-15 scene at the point with no animation, then sets the camera location; mMapView
     * must exist, so this must run after initMapConfig and before release.
     */
    public void moveCameraToLocation(Location location) {

        Geopoint geopoint = new Geopoint(location.getLatitude(), location.getLongitude());
        MapScene mapScene = MapScene.createFromLocationAndZoomLevel(geopoint, 15);
        mMapView.setScene(mapScene, MapAnimationKind.NONE);
        mMapView.getMapCamera().setLocation(geopoint);


    }
}
