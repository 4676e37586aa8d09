/*
 * Handles route search callbacks for bus, driving, walking and riding trips by writing a fixed log
 * line that names the callback; the result object and rCode are never read.
 */
package com.nordadex.ptt.ui.common_view.mapv2.gaode.help;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class OnRouteSearchListenerImp implements RouteSearch.OnRouteSearchListener {

    /**
     * Sends every message through the SDK logging helper.
     */
    private void log(String log){
        LogHelpSDKOpt.logAndroid(log);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        log("OnRouteSearchListenerImp===onBusRouteSearched=");
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        log("OnRouteSearchListenerImp===onDriveRouteSearched=");
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        log("OnRouteSearchListenerImp===onWalkRouteSearched=");
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        // Like the other callbacks, this logs the same text whatever rCode holds, so failed and
        // successful searches look alike in the log.
        log("OnRouteSearchListenerImp===onRideRouteSearched=");
    }
}
