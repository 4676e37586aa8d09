/*
 * Declares the MVP contracts for the map screen in two pairs. A presenter and view pair covers
 * member lists, member locations, SOS checks and text messages, with the view supplying its
 * selected users. A map view and map presenter pair covers camera moves, markers, routes,
 * screenshots and POI search results.
 */
package com.nordadex.ptt.ui.common_view.mapv2.contracts;

import android.location.Location;

import com.amap.api.services.core.PoiItem;
import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.nordadex.ptt.base.mvp.MVPContracts;

import java.util.ArrayList;
import java.util.List;

public interface MapContContracts {

    interface MapContPresenter extends MVPContracts.IPresenter<MapContView> {


        void pCheckSos();

        void pSendTextMsg(String text);

        void pQueryUserLocation(ArrayList<String> uidArrayList);

        QueryMapGrpResult.UserTBean  pGetUserTBeanById(String id);

        void pQueryUserList(int upOrDown);

    }

    interface MapContView extends MVPContracts.IView {

        void vOnCheckSosCall(int callResult);

        /**
         * upOrDown echoes the request: 1 reloads from the first page and 0 appends the next page.
         * result is 200 on success in the shown presenter.
         */
        void vOnQueryUserList(int upOrDown, int result, List<QueryMapGrpResult.UserTBean> userList);


        void vOnQueryUserLocation(int result,List<GetLatestCoordsResult.DataBean> data);


        /**
         * The presenter reads this when sending a message, to pick the chat target.
         */
        List<QueryMapGrpResult.UserTBean> vGetSelectList();

    }


    interface IViewMap {


        void ivSetPresenter(IPresenterMap presenter);

        void ivChangeMapType(boolean isDefault);

        void ivGetMapScreenShot();

        void ivMoveCurLocation();

        void ivMoveLocation(double latitude, double longitude);

        Location ivGetCenterLocation();


        void ivAddUserMake(List<GetLatestCoordsResult.DataBean> bean, int userMakeType);

        void ivAddRoute(LocationTBean from, LocationTBean to);

        void ivClearMake();


        void ivSetParamByBeforeDisplay(MapParamBefore beforeParam);

    }


    interface IPresenterMap {

        void ipMakeClick(QueryMapGrpResult.UserTBean bean);

        void ipMapShotReport(String path);

        void ipViewLoadSuc();

        void ipPoiSearchReport(List<PoiItem> list);

    }


    int UI_ControlsType_Norm = 10;
    int UI_ControlsType_YiDa = 11;


    /**
     * Passed to the map view through ivSetParamByBeforeDisplay. Its one flag starts out true.
     */
    class MapParamBefore {
        public boolean hasFirstMoveCurLocation = true;

    }


}
