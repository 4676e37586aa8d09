/*
 * Shows the current group's members on a map. It embeds either a Bing or a GaoDe map fragment in a
 * child container, chosen from MapManager's current map type, and acts as that map's presenter
 * callback. On setup it queries the current group's members. When the member singleton reports
 * success, it collects their user ids, shows a loading dialog and asks its presenter for their
 * latest coordinates. vOnQueryUserLocation then draws the markers and closes the dialog. release
 * unregisters the member listener.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.ui.common_view.mapv2.MapManager;
import com.nordadex.ptt.ui.common_view.mapv2.bing.BingMapFragment;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContContracts;
import com.nordadex.ptt.ui.common_view.mapv2.contracts.MapContPresenterImpl;
import com.nordadex.ptt.ui.common_view.mapv2.gaode.GaoDeMapFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MapFm extends GWBaseFragment<MapContContracts.MapContPresenter> implements MapContContracts.IPresenterMap, MapContContracts.MapContView {

    /**
     * The map fragment currently embedded. It is null until changeMapFragment first picks one, and
     * changeMapFragment compares its type so it does not replace a map of the same kind.
     */
    MapContContracts.IViewMap iViewMap;
    @BindView(R.id.viewFrameLayoutMap)
    FrameLayout mapFrameLayout;
    @BindView(R.id.viewMoveToCurLocation)
    ImageView viewMoveToCurLocation;
    @BindView(R.id.viewChangeMapModelType)
    ImageView viewChangeMapModelType;
    private StateToUIContraces.OnStateToUICallback onStateToUICallbackMem;
    long gid;


    /**
     * Stores gid in the arguments under key mapGid, which initComponents reads back.
     */
    public static MapFm build(long gid, int type) {
        MapFm mapFragment = new MapFm();
        Bundle bundle = new Bundle();
        bundle.putLong("mapGid", gid);
        mapFragment.setArguments(bundle);
        return mapFragment;
    }

    @Override
    protected MapContContracts.MapContPresenter createPresenter() {
        return new MapContPresenterImpl();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        gid = getArguments().getLong("mapGid");

        MapManager.showOpenGpsDigByNoOpen(getContext());
        // The map is chosen before the listener is added and the member query starts, so iViewMap
        // is set by the time locations arrive.
        changeMapFragment();
        initEven();

        // gid is then replaced by the current group's id from the group singleton, and that value
        // drives the member query.
        gid = GWGroupOpt.getInstance().getCurrentGroupGid();
        GWMemOpt.getInstance().p_QueryMember(gid);
    }

    private void initEven() {

        // Only success leads to the location query. Timeouts and failures are only logged, and the
        // map stays without markers.
        GWMemOpt.getInstance().addOnToUICallback(onStateToUICallbackMem
                = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                switch (state) {
                    case GWMemOpt.StateToUI.STATE_Suc:
                        // Posted to the UI thread because queryMemberLocation shows a dialog.
                        runOnUiThread(() -> queryMemberLocation());
                        break;
                    case GWMemOpt.StateToUI.STATE_TimeOut:
                    case GWMemOpt.StateToUI.STATE_Faill:
                        log("smallMemFm error state=" + state);
                        break;
                }
            }
        });
    }

    /**
     * Converts each member's numeric uid to a string. An empty member list still calls the
     * presenter, with an empty id list.
     */
    final void queryMemberLocation() {
        List<GWMemberBean> membersList = GWMemOpt.getInstance().getMembersList();
        ArrayList<String> ids = new ArrayList<>();
        for (GWMemberBean gm : membersList) {
            ids.add(String.valueOf(gm.getUid()));
        }
        showLoadingDig();
        getPresenter().pQueryUserLocation(ids);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start. changeMapFragment replaces the map only when the configured type
        // differs from the embedded one, so a type change made elsewhere takes effect when the
        // fragment returns.
        changeMapFragment();
    }

    public String getUserId() {
        return GWLoginOpt.getInstance().getUId();
    }

    public String getUName() {
        return GWLoginOpt.getInstance().getUName();
    }

    @Override
    public List<QueryMapGrpResult.UserTBean> vGetSelectList() {
        return null;
    }

    @Override
    public void vOnQueryUserList(int code, int count, List<QueryMapGrpResult.UserTBean> listUser) {
    }

    @Override
    public void vOnCheckSosCall(int code) {

    }

    @Override
    public void vOnQueryUserLocation(int code, List<GetLatestCoordsResult.DataBean> dataBeans) {
        // Markers are added only for code 200, but the loading dialog is dismissed for any code.
        if (code == 200) {
            getIViewMap().ivAddUserMake(dataBeans, 0);
        }
        dissmissLoadingDig();
    }

    @Override
    public void ipViewLoadSuc() {
    }

    @Override
    public void ipPoiSearchReport(List<PoiItem> datas) {
    }

    @Override
    public void ipMapShotReport(String path) {
    }

    @Override
    public void ipMakeClick(final QueryMapGrpResult.UserTBean userTBean) {
    }

    public MapContContracts.IViewMap getIViewMap() {
        return iViewMap;
    }

    /**
     * Detaches this fragment as presenter of the old map, swaps in a new map fragment only when
     * the type changed, then attaches itself to whichever map is current. If neither type
     * condition matches, iViewMap keeps its old value.
     */
    private void changeMapFragment() {
        if (getIViewMap() != null) {
            getIViewMap().ivSetPresenter(null);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
        Fragment fragment = null;
        if (MapManager.hasCurrentMapTypeGoogle() && !(iViewMap instanceof BingMapFragment)) {
            BingMapFragment googleFragment = MapManager.getGoogleFragment();
            fragment = googleFragment;
            iViewMap = googleFragment;
        } else if (MapManager.hasCurrentMapTypeAMap() && !(iViewMap instanceof GaoDeMapFragment)) {
            GaoDeMapFragment aMapFragment = MapManager.getAMapFragment();
            fragment = aMapFragment;
            iViewMap = aMapFragment;
        }
        if (fragment != null) {
            beginTransaction.replace(R.id.viewFrameLayoutMap, fragment);
            // Allowing state loss stops the commit from throwing if the host's state has already
            // been saved.
            beginTransaction.commitAllowingStateLoss();
        }
        getIViewMap().ivSetPresenter(this);
        // The click listeners are set again on every call, each replacing the previous one. Both
        // read getIViewMap at click time, so they follow map swaps.
        viewMoveToCurLocation.setOnClickListener(v -> {
            if (getIViewMap() != null) {
                getIViewMap().ivMoveCurLocation();
            }
        });
        viewChangeMapModelType.setOnClickListener(v -> {
            // The button's selected flag is toggled and passed on as the map type choice. The flag
            // is not reset when the map fragment is swapped.
            viewChangeMapModelType.setSelected(!viewChangeMapModelType.isSelected());
            if (getIViewMap() != null) {
                getIViewMap().ivChangeMapType(viewChangeMapModelType.isSelected());
            }
        });

    }

    @Override
    protected void release() {
        super.release();
        GWMemOpt.getInstance().removeOnToUICallback(onStateToUICallbackMem);
    }
}
