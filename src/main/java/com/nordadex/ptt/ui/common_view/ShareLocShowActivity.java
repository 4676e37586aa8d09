/*
 * Shows one given place on a map, without any editing. navToAct passes the place's name and
 * coordinates as the NAME, LAT and LON extras. initComponents reads them, puts the name under the
 * map, and calls changeMapFragment, which installs a Bing or GaoDe fragment with no centre marker,
 * no place search and normal controls. When the fragment reports it has loaded, ipViewLoadSuc adds
 * a marker at the coordinates and moves the map there. The back image finishes the screen, and the
 * other presenter callbacks do nothing here.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.ui.common_view.mapv2.CreateMapFMParam;
import com.nordadex.ptt.ui.common_view.mapv2.MapManager;
import com.nordadex.ptt.ui.common_view.mapv2.bing.BingMapFragment;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.GaoDeMapFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareLocShowActivity extends GWBaseActivity implements MapContContracts.IPresenterMap {

    MapContContracts.IViewMap iViewMap;


    public static void navToAct(Context context, String playLocName, double playLat, double playLon) {


        Intent intent = new Intent(context, ShareLocShowActivity.class);
        intent.putExtra("NAME",playLocName);
        intent.putExtra("LAT",playLat);
        intent.putExtra("LON",playLon);
        context.startActivity(intent);
    }

    @BindView(R.id.viewShowLocMap)
    FrameLayout viewShowLocMap;
    @BindView(R.id.viewShowLeftBack)
    ImageView viewShowLeftBack;
    @BindView(R.id.viewShowLocAddr)
    TextView viewShowLocAddr;

    /**
     * Coordinates read from the extras. Each is 0 when its extra is absent, and ipViewLoadSuc then
     * skips moving the map.
     */
    double lat,lon;

    /**
     * Re-runs changeMapFragment on each start, so a changed map type swaps the fragment; otherwise
     * the presenter is only re-attached.
     */
    @Override
    protected void onStart() {
        super.onStart();
        changeMapFragment();
    }


    @Override
    protected void initComponents() {
        super.initComponents();

        lat = getIntent().getDoubleExtra("LAT",0);
        lon = getIntent().getDoubleExtra("LON",0);
        String name = getIntent().getStringExtra("NAME");

        viewShowLeftBack.setOnClickListener(v -> finish());

        MapManager.showOpenGpsDigByNoOpen(this);

        //init  map view
        changeMapFragment();

        viewShowLocAddr.setText(name);


    }

    public MapContContracts.IViewMap getIViewMap() {
        return iViewMap;
    }

    private void changeMapFragment() {

        // The old map loses this presenter before a replacement is chosen.
        if (getIViewMap() != null) {
            getIViewMap().ivSetPresenter(null);
        }
        CreateMapFMParam cMapFM = new CreateMapFMParam();
        cMapFM.setHasMarkerInScreenCenterEnable(false);
        cMapFM.setHasPoiSearchEnable(false);
        cMapFM.setUiControlsType(MapContContracts.UI_ControlsType_Norm);
        MapContContracts.MapParamBefore tmaMapParamBefore = new MapContContracts.MapParamBefore();

        // hasFirstMoveCurLocation is turned off here, and the map is moved to the given place in
        // ipViewLoadSuc instead. These settings reach only a newly created fragment.
        tmaMapParamBefore.hasFirstMoveCurLocation = false;


        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (MapManager.hasCurrentMapTypeGoogle() && !(iViewMap instanceof BingMapFragment)) {
            BingMapFragment googleFragment = MapManager.getGoogleFragment(cMapFM);
            iViewMap = googleFragment;
            iViewMap.ivSetParamByBeforeDisplay(tmaMapParamBefore);
            fragmentTransaction.replace(R.id.viewShowLocMap, googleFragment);
            fragmentTransaction.commitAllowingStateLoss();

        } else if (MapManager.hasCurrentMapTypeAMap() && !(iViewMap instanceof GaoDeMapFragment)) {
            GaoDeMapFragment aMapFragment = MapManager.getAMapFragment(cMapFM);
            iViewMap = aMapFragment;
            iViewMap.ivSetParamByBeforeDisplay(tmaMapParamBefore);
            fragmentTransaction.replace(R.id.viewShowLocMap, aMapFragment);
            fragmentTransaction.commitAllowingStateLoss();

        }

        // Also runs when no fragment was created, so the unchanged map gets its presenter back.
        getIViewMap().ivSetPresenter(this);
    }


    @Override
    public void ipViewLoadSuc() {

        // The marker list holds a single entry built from the extras. The coordinates are
        // converted to strings because the DataBean setters take strings.
        List<GetLatestCoordsResult.DataBean> pushInfos=new ArrayList<>();
        GetLatestCoordsResult.DataBean dataBean=new GetLatestCoordsResult.DataBean();
        dataBean.setLatitude(String.valueOf(lat));
        dataBean.setLongitude(String.valueOf(lon));
        pushInfos.add(dataBean);
        getIViewMap().ivAddUserMake(pushInfos,0);

        // For example, with LAT 22.5 and LON 0 the marker is still added, but the map does not
        // move, since both coordinates must be non-zero.
        if (lat != 0 && lon != 0) {
            getIViewMap().ivMoveLocation(lat, lon);
        }


    }

    @Override
    public void ipMakeClick(QueryMapGrpResult.UserTBean userT) {

    }

    @Override
    public void ipMapShotReport(String shotPath) {

    }

    @Override
    public void ipPoiSearchReport(List<PoiItem> pois) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_location_show;
    }
}
