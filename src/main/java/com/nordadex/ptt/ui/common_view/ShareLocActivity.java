/*
 * Lets the user pick a nearby place on a map and returns that place with a screenshot of the map
 * to the activity that started this screen for a result. changeMapFragment installs a Bing or
 * GaoDe map fragment with a centre marker and place search, and registers this activity as its
 * presenter. The map reports search results through ipPoiSearchReport, which fills the list below
 * it. Tapping a row moves the selection. Confirm asks the map for a screenshot, and
 * ipMapShotReport packs the path and the selected place into the result before finishing.
 */
package com.nordadex.ptt.ui.common_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.ui.adapter.CommonHolder;
import com.nordadex.ptt.ui.adapter.CommonListAdapter;
import com.nordadex.ptt.ui.adapter.recylistener.RecyclerViewListener;
import com.nordadex.ptt.ui.common_view.mapv2.CreateMapFMParam;
import com.nordadex.ptt.ui.common_view.mapv2.MapManager;
import com.nordadex.ptt.ui.common_view.mapv2.bing.BingMapFragment;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.GaoDeMapFragment;

import java.util.ArrayList;
import java.util.List;

public class ShareLocActivity extends GWBaseActivity implements MapContContracts.IPresenterMap {

    @BindView(R.id.viewTopCancel)
    TextView viewTopCancel;
    @BindView(R.id.viewTopTitle)
    TextView viewTopTitle;
    @BindView(R.id.viewTopConfirm)
    TextView viewTopConfirm;
    @BindView(R.id.viewAppTopView)
    RelativeLayout viewAppTopView;
    @BindView(R.id.recyclerView_Loc)
    RecyclerView recyclerViewLoc;
    @BindView(R.id.viewShareMap)
    FrameLayout viewMapFrame;


    CommonListAdapter mAdapter;
    /**
     * Places shown in the list. The same instance is handed to the adapter and refilled in place
     * by ipPoiSearchReport, so selectPoiIndex indexes both.
     */
    List<PoiItem> pois;

    /**
     * Holder whose tick is currently shown, so a tap can hide it. It is reset to null by each
     * search report, which also stops onBindViewHolderClid from marking any row until the user
     * taps one.
     */
    private CommonHolder lastSelectHolder = null;

    /**
     * Map fragment in use, seen through its view contract. changeMapFragment sets it, and confirm
     * uses it to request the screenshot.
     */
    MapContContracts.IViewMap iViewMap;

    /**
     * Adapter position of the last tapped place; until a row is tapped, the first place, the
     * nearest to the map's centre marker.
     */
    int selectPoiIndex = 0;

    /**
     * The picker has nothing to do when the map view finishes loading.
     */
    @Override
    public void ipViewLoadSuc() {

    }

    /**
     * ctx must be an Activity because it is cast to start the picker for a result. The chosen
     * place comes back to that activity's onActivityResult under request.
     */
    public static void navToShareLocActivity(Context ctx,int request) {
        Intent intent = new Intent(ctx, ShareLocActivity.class);
        ((Activity) ctx).startActivityForResult(intent, request);

    }

    /**
     * Runs changeMapFragment on every start. If the map type changed while the screen was stopped,
     * the fragment is swapped; otherwise only the presenter is re-attached.
     */
    @Override
    public void onStart() {
        super.onStart();
        changeMapFragment();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_share_location;
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        pois = new ArrayList<>();
        // Rows are inflated with their tick hidden. Each whole row is the click target, and clicks
        // reach the listener set in initEven.
        mAdapter = new CommonListAdapter<PoiItem, CommonHolder>(this) {
            @Override
            protected CommonHolder getCommonHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(ShareLocActivity.this.getContext()).inflate(R.layout.loc_item_list, parent, false);
                CommonHolder mHolder = new CommonHolder(itemView);
                mHolder.setViewAll(R.id.view_loc_item_root, R.id.viewLocName, R.id.viewLocAddr,
                        R.id.viewLocSelected);
                mHolder.setOnItemClickView(R.id.view_loc_item_root);
                mHolder.getView(R.id.viewLocSelected).setVisibility(View.GONE);
                return mHolder;
            }

            @Override
            protected void onBindViewHolderClid(CommonHolder holder, PoiItem poiItem, int position) {

                TextView textView = (TextView) holder.getView(R.id.viewLocName);
                TextView viewLocAddr = (TextView) holder.getView(R.id.viewLocAddr);
                textView.setText(poiItem.getTitle());
                // The address line joins city, district and snippet with no separator. The same
                // string is returned as MapAddr.
                viewLocAddr.setText(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
                boolean marked = lastSelectHolder != null && position == selectPoiIndex;
                holder.getView(R.id.viewLocSelected).setVisibility(marked ? View.VISIBLE : View.GONE);
                // When the selected row is rebound into a recycled holder, lastSelectHolder moves
                // to that holder, so the next tap hides the tick in the view that actually shows
                // it.
                if (marked) {
                    lastSelectHolder = holder;
                }
            }
        };
        recyclerViewLoc.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerViewLoc.setAdapter(mAdapter);

        mAdapter.setData(pois);


        MapManager.showOpenGpsDigByNoOpen(this);

        //init  map view
        changeMapFragment();


        initEven();


    }


    private void initEven() {

        mAdapter.setOnRecyclerViewItemClickListener(new RecyclerViewListener.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, View v, int position) {
                // Moves the tick from the previous row to the tapped one and records the position,
                // which ipMapShotReport uses to pick the place returned.
                if (lastSelectHolder != null) {
                    lastSelectHolder.getView(R.id.viewLocSelected).setVisibility(View.GONE);
                }
                CommonHolder selectedHolder = (CommonHolder) holder;
                selectedHolder.getView(R.id.viewLocSelected).setVisibility(View.VISIBLE);
                lastSelectHolder = selectedHolder;

                selectPoiIndex = position;
            }
        });
    }

    /**
     * Detaches this presenter from the current map, creates a fragment for the configured map type
     * if the current one is not already of that type, and attaches this presenter to whichever map
     * is current. Because of the instanceof checks, the calls from initComponents and onStart do
     * not rebuild a matching map.
     */
    private void changeMapFragment() {

        if (getIViewMap() != null) {
            getIViewMap().ivSetPresenter(null);
        }
        CreateMapFMParam cMapFM = new CreateMapFMParam();
        cMapFM.setHasMarkerInScreenCenterEnable(true);
        cMapFM.setHasPoiSearchEnable(true);
        cMapFM.setUiControlsType(MapContContracts.UI_ControlsType_YiDa);

        MapContContracts.IViewMap tempMapFm = null;
        Fragment f = null;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (MapManager.hasCurrentMapTypeGoogle() && !(iViewMap instanceof BingMapFragment)) {

            // hasCurrentMapTypeGoogle leads to the BingMapFragment branch, and
            // hasCurrentMapTypeAMap leads to GaoDeMapFragment.
            BingMapFragment cur = MapManager.getGoogleFragment(cMapFM);
            tempMapFm = cur;
            f = cur;
            iViewMap = tempMapFm;

        } else if (MapManager.hasCurrentMapTypeAMap() && !(iViewMap instanceof GaoDeMapFragment)) {
            GaoDeMapFragment gFM = MapManager.getAMapFragment(cMapFM);
            tempMapFm = gFM;
            f = gFM;
            iViewMap = tempMapFm;
        }
        if (tempMapFm != null) {
            // The fragment is tagged with its class's simple name. commitAllowingStateLoss lets
            // the replacement go through even after the activity's state has been saved.
            fragmentTransaction.replace(R.id.viewShareMap, f, tempMapFm.getClass().getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
        }

        // Also reached when no new fragment was made, so the presenter cleared above is set back
        // on the unchanged map.
        getIViewMap().ivSetPresenter(this);
    }

    @OnClick({R.id.viewTopCancel, R.id.viewTopConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewTopCancel:

                // Finishing without setResult leaves the caller a RESULT_CANCELED result.
                finish();
                break;
            case R.id.viewTopConfirm:

                // The map takes the screenshot asynchronously. ipMapShotReport then returns it
                // with the chosen place and finishes the screen.
                getIViewMap().ivGetMapScreenShot();
                break;
        }
    }

    @Override
    public void ipMakeClick(QueryMapGrpResult.UserTBean userT) {

    }

    public MapContContracts.IViewMap getIViewMap() {
        return iViewMap;
    }

    @Override
    public void ipPoiSearchReport(List<PoiItem> pois) {
        // Each report replaces the list and resets the selection to the first place with no tick
        // shown, so an index from the previous list is never returned.
        this.pois.clear();
        this.pois.addAll(pois);
        selectPoiIndex = 0;
        lastSelectHolder = null;
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void ipMapShotReport(String shotPath) {

        // A null path means the screenshot failed, and with no place there is nothing to return;
        // the screen then finishes with RESULT_CANCELED and no data.
        if (shotPath != null && selectPoiIndex < pois.size()) {

            Intent data = new Intent(  );
            // For example, with three places and no tap, selectPoiIndex is 0 and the first place
            // is returned. With an empty list, 0 < 0 fails and the else branch runs instead.
            PoiItem poiItem = pois.get(selectPoiIndex);

            String mapName = poiItem.getTitle();
            String mapAddr = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();
            double mapLat = poiItem.getLatLonPoint().getLatitude();
            double mapLon = poiItem.getLatLonPoint().getLongitude();


            Bundle bundle = new Bundle(  );
            // The caller reads these keys back from the result extras: MapPath for the screenshot
            // file, then MapName, MapAddr, MapLat and MapLon.
            bundle.putString("MapPath",shotPath);
            bundle.putString("MapName",mapName);
            bundle.putString("MapAddr",mapAddr);
            bundle.putDouble("MapLat",mapLat);
            bundle.putDouble("MapLon",mapLon);
            data.putExtras(bundle);

            setResult(RESULT_OK,data);
        } else {
            log("save map image fail");
            setResult(RESULT_CANCELED, null);
        }
        finish();
    }


}
