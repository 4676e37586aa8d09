/*
 * Shows a Bing map and keeps a self pin at the device's position, along with pins for group
 * members. initComponents starts loading the map and the GPS/network location updates, both
 * asynchronously. Either can finish first, so onMapReady and curLocationChange share
 * currentGeopoint and mBingMap and each handles the other being absent. The first valid fix
 * centres the map, and later fixes only move the self pin. ivAddUserMake redraws every pin and
 * centres the map on the members. onDestroy stops the map view and releases the location
 * presenter.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing;

import android.location.Location;
import android.view.View;

import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.microsoft.maps.Geopoint;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;
import com.nordadex.ptt.profession.location.factory.LocationOptFactory;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.LocationTBean;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;
import com.snail.bingandroid.BingMap;
import com.snail.bingandroid.MapView;
import com.snail.bingandroid.OnMapReadyCallback;
import com.snail.bingandroid.serialization.entry.Color;
import com.snail.bingandroid.serialization.entry.Pushpin;
import com.snail.bingandroid.util.PushpinCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BingJsMapFragment extends GWBaseFragment implements MapContContracts.IViewMap, OnMapReadyCallback {
    private MapView mMapView;
    /**
     * Null until onMapReady runs; every drawing path checks it first.
     */
    private BingMap mBingMap;


    public static BingJsMapFragment build() {
        return new BingJsMapFragment();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_js_bingmap;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);

        mMapView = (MapView) view.findViewById(R.id.map_view);
        // Map loading is asynchronous; onMapReady on this fragment receives the map later.
        mMapView.getMapAsync(MyApp.getInstance(), CREDENTIALS_KEY, this);
        locationOptPresenter = LocationOptFactory.getLocationOptGps();
        locationOptPresenter.init();
        // Requests updates no more often than every 30000 ms (30 s), with a minimum distance of 0,
        // so movement alone does not limit them.
        locationOptPresenter.getLocationParam().setMinTime(30000L)
                .setMinDistance(0.0F)
                .setLocationNetwork(1)
                .setLocationGps(1)
                .setLocationGpsStatus(0);
        locationOptPresenter.setLocationResultCallback((v)->{
            curLocationChange(v);
        });
        // Started with the application context, so updates do not depend on this fragment's
        // Activity.
        locationOptPresenter.startLocation(MyApp.getInstance());
    }

    @Override
    public void onDestroy() {
        // The map view is paused before it is destroyed; the presenter is released and then nulled
        // so its callback stops reaching this fragment.
        mMapView.onPause();
        mMapView.desroty();

        if (locationOptPresenter != null) {
            locationOptPresenter.release();
            locationOptPresenter = null;
        }
        super.onDestroy();
    }


    LocationOptContracts.LocationOptPresenter locationOptPresenter;


    /**
     * Stays true until the first fix that passes the zero-coordinate check has been handled.
     */
    boolean isLocationFrist = true;

    private void curLocationChange(LocationBasePojo locationjs) {
        log("locationChangeUpdateRoute==locationjs:"
                + (locationjs == null ? "null" : locationjs.getLatitude() + "," + locationjs.getLongitude())
                + ",routeState:");
        // A fix with no latitude is dropped, and the current position stays as it was.
        if (locationjs == null || locationjs.getLatitude() == null)
            return;

        if (locationjs != null) {
            currentGeopoint = new Geopoint(locationjs.getLatitude().doubleValue(), locationjs.getLongitude().doubleValue());
        }
        // A fix whose latitude or longitude is exactly 0 is ignored, and isLocationFrist stays
        // true.
        if (currentGeopoint != null && currentGeopoint.getPosition() != null
                && currentGeopoint.getPosition().getLatitude() != 0
                && currentGeopoint.getPosition().getLongitude() != 0
        ) {
            // The first valid fix centres the map unless a MapParamBefore is set with
            // hasFirstMoveCurLocation false. For example, fix 1 centres the map and fix 2, 30 s
            // later, only moves the pin.
            if (isLocationFrist && (mapParamBefore == null || mapParamBefore.hasFirstMoveCurLocation)) {
                addCurUserLocation(currentGeopoint, true);
            } else {
                addCurUserLocation(currentGeopoint, false);
            }
            // Cleared even when the map was not ready. In that case onMapReady does the centring
            // later from currentGeopoint.
            isLocationFrist = false;
        }
    }

    MapContContracts.MapParamBefore mapParamBefore;//地图加载前的相关设置

    @Override
    public void ivSetParamByBeforeDisplay(MapContContracts.MapParamBefore p) {

    }

    @Override
    public void ivSetPresenter(MapContContracts.IPresenterMap presenter) {

    }


    Geopoint currentGeopoint;

    private Pushpin mySlefPushBin;

    /**
     * 添加 用户位置 Marker
     */
    private Pushpin addCurUserLocation(Geopoint location, boolean isFirst) {

        // The Pushpin returned here is not added to the map; the self pin is drawn by addSelfPin
        // from the raw coordinates.
        Pushpin pushpin = bingJsOpt.createPushpin(location, "");
        if (mBingMap != null && isFirst) {
            log("locationChangeUpdateRoute==locationjs: true");
            mBingMap.addSelfPin(location.getPosition().getLatitude(), location.getPosition().getLongitude());
            mBingMap.setLocation(location.getPosition().getLatitude(), location.getPosition().getLongitude());
        } else if (mBingMap != null && !isFirst) {
            log("locationChangeUpdateRoute==locationjs: false");
            // Clearing first leaves exactly one self pin after each later fix.
            mBingMap.clearSelfPin();
            mBingMap.addSelfPin(location.getPosition().getLatitude(), location.getPosition().getLongitude());
        }
        return pushpin;
    }

    private BingJsOpt bingJsOpt = new BingJsOpt();

    @Override
    public void ivAddUserMake(List<GetLatestCoordsResult.DataBean> nowMemberList, int type) {
        if (mBingMap == null)
            return;
        // clear removes every pin, including the self pin, which is re-added next. Each call
        // therefore replaces the previous member set rather than adding to it.
        mBingMap.clear();
        if (currentGeopoint != null)
            mBingMap.addSelfPin(currentGeopoint.getPosition().getLatitude(), currentGeopoint.getPosition().getLongitude());
        // Only members that parsed go to centring, because getUserCenterLocation parses the
        // strings again and would throw on the same bad values.
        List<GetLatestCoordsResult.DataBean> placed = new ArrayList<>();
        for (GetLatestCoordsResult.DataBean userB : nowMemberList) {
            // Coordinates arrive as strings. A member whose value is missing or non-numeric is
            // skipped, and the remaining members still get pins.
            Pushpin p;
            try {
                p = bingJsOpt.createPushpin(Double.parseDouble(userB.getLatitude()), Double.parseDouble(userB.getLongitude()), userB.getUsername());
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }
            mBingMap.addPushpin(p);
            placed.add(userB);
        }
        // Centers on the spherical mean of the members with pins only. The self position is not counted.
        Geopoint centerP = bingJsOpt.getUserCenterLocation(placed);
        mBingMap.setLocation(centerP.getPosition().getLatitude(), centerP.getPosition().getLongitude());
    }

    @Override
    public void ivClearMake() {

    }

    @Override
    public void ivAddRoute(LocationTBean startLocationTBean, LocationTBean endLocationTBean) {

    }

    @Override
    public void ivChangeMapType(boolean isSatellite) {

    }


    @Override
    public void ivMoveCurLocation() {

    }

    @Override
    public void ivMoveLocation(double latitude, double longitude) {

    }

    @Override
    public Location ivGetCenterLocation() {
        return null;
    }


    @Override
    public void ivGetMapScreenShot() {

    }

    @Override
    public void onMapReady(BingMap bingMap) {
        // Stored first so that later location fixes draw straight onto this map.
        mBingMap = bingMap;

        // Handles a fix that arrived before the map was ready: it places the self pin and centres
        // the map on it.
        if (currentGeopoint != null) {
            Pushpin progressPushpin = bingJsOpt.createPushpin(currentGeopoint.getPosition().getLatitude(), currentGeopoint.getPosition().getLongitude(), "");
            mBingMap.addSelfPin(progressPushpin.getLocation().getLatitude(), progressPushpin.getLocation().getLongitude());
            mBingMap.setLocation(progressPushpin.getLocation().getLatitude(), progressPushpin.getLocation().getLongitude());
        }
    }

    /**
     * Builds a blue, draggable pushpin with a fixed infobox and icon, keyed by a random integer
     * string.
     */
    private PushpinCreator getPushpinCreator(double latitude, double longitude, String title) {
        PushpinCreator pushpinCreator = new PushpinCreator(String.valueOf(new Random().nextInt()));
        pushpinCreator.setLocation(latitude, longitude);
        pushpinCreator.setPushingColor(Color.Colors.BLUE);
        pushpinCreator.setInfobox("Test", "Infobox");
        pushpinCreator.setPushpinDraggableMode(true);
        pushpinCreator.setIcon("https://www.bingmapsportal.com/Content/images/poi_custom.png");
        pushpinCreator.setTitle(title);
        return pushpinCreator;
    }

    /**
     * Same as the coordinate version, but takes its position from an Android Location.
     */
    private PushpinCreator getPushpinCreator(Location location, String title) {
        PushpinCreator pushpinCreator = new PushpinCreator(String.valueOf(new Random().nextInt()));
        pushpinCreator.setLocation(location.getLatitude(), location.getLongitude());
        pushpinCreator.setPushingColor(Color.Colors.BLUE);
        pushpinCreator.setInfobox("Test", "Infobox");
        pushpinCreator.setPushpinDraggableMode(true);
        pushpinCreator.setIcon("https://www.bingmapsportal.com/Content/images/poi_custom.png");
        pushpinCreator.setTitle(title);
        return pushpinCreator;
    }

    /**
     * The Bing key passed to getMapAsync; this class's own copy is the one read there.
     */
    public static final String CREDENTIALS_KEY = "YOUR_BING_MAPS_KEY";


}
