/*
 * Wraps two location lookups that answer through callbacks. One posts a list of user ids to the
 * dispatch server's latest-coordinates endpoint and hands back the parsed coordinate entries. The
 * other asks GPSAddressSearchHelp to turn a Location into an address string. Both run
 * asynchronously, so results arrive in the listener rather than as return values. ParamPojo
 * carries the ids plus the credentials that become request headers.
 */
package com.gw.poc_sdk.location;

import android.location.Location;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.location.pojo.GetLatestCoordsResult;
import com.gw.poc_sdk.pojo.RequestPojo;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.DomainURLInterface;
import com.gw.poc_sdk.utils.LogPrint;
import com.gw.poc_sdk.utils.gps.GPSAddressSearchHelp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 用户位置查询
 */
public class LocationQuery {

    private void log(String msg) {
        LogPrint.log("=LocationQuery==" + msg);
    }

    /**
     * 网络请求，查询指定用户的位置信息
     */
    public void httpQueryUsersLocation(Object tag, ParamPojo resultPojo, final OnQueryULocationCallback onQueryUsersLocationCallback) {
        // The request body is JSON of the form {"uids": [...]}, built from ParamPojo.arrayList.
        // The user id, token and admin value from the same object become headers through
        // DomainHelp.createHttpHeader.
        String url = DomainHelp.getDispatchServer() + "/mapi/back/getLatestCoords";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uids", resultPojo.arrayList);
        String param = jsonObject.toJSONString();
        OkHttpUtils.postString().tag(tag).url(url).headers(DomainHelp.createHttpHeader(resultPojo.getUserId(), resultPojo.getToken(), resultPojo.getAdmin()))
                .content(param).mediaType(DomainURLInterface.MEDIA_TYPE_JSON)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure reports status -1 with an empty list, so the listener never
                // receives a null list.
                if (onQueryUsersLocationCallback != null) {
                    onQueryUsersLocationCallback.onQueryUsersLocationResult(-1, new ArrayList<GetLatestCoordsResult.DataBean>());
                }
            }

            @Override
            public void onResponse(String response, int id) {
                GetLatestCoordsResult getLatestCoordsResult = JSONObject.parseObject(response, GetLatestCoordsResult.class);
                // An empty body parses to null in fastjson and is reported the same way as a
                // network error.
                if (getLatestCoordsResult == null) {
                    if (onQueryUsersLocationCallback != null) {
                        onQueryUsersLocationCallback.onQueryUsersLocationResult(-1, new ArrayList<GetLatestCoordsResult.DataBean>());
                    }
                    return;
                }
                List<GetLatestCoordsResult.DataBean> list = new ArrayList<>();
                // Entries are copied only when the server flags success and sends data. Otherwise
                // the server's own status is still passed on with an empty list, so a failed query
                // yields that status and [].
                if (getLatestCoordsResult.hasSuccess()) {
                    if (getLatestCoordsResult.getData() != null) {
                        list.addAll(getLatestCoordsResult.getData());
                    }
                }
                if (onQueryUsersLocationCallback != null) {
                    onQueryUsersLocationCallback.onQueryUsersLocationResult(getLatestCoordsResult.getStatus(), list);
                }
            }
        });
    }


    /**
     * 请求获取GPS坐标中的地址信息
     */
    public void httpQueryAddressByLocation(final Location location, final OnQueryAddressCallback callback) {
        // location must not be null, since it is read here before any check.
        log("searcher address by location:[" + location.getLongitude() + "," + location.getLatitude() + "]");
        double latitudeFrom = location.getLatitude();
        double longitudeFrom = location.getLongitude();
        GPSAddressSearchHelp.getInstall().getAddressByHttp(latitudeFrom, longitudeFrom, new GPSAddressSearchHelp.OnGPSSearchListener() {
            @Override
            public void onGPSSearchResult(int getAddressType, String getAddressResult) {
                log("getAddressByServer code=" + getAddressType);
                if (callback != null) {
                    // Only result code 200 counts as success. The original Location is handed back
                    // so the caller can match the address to the point it asked about.
                    callback.onQueryAddressCallback(getAddressType == 200, location, getAddressResult);
                }
            }
        });
    }

    public static class ParamPojo extends RequestPojo {

        /**
         * Serialized as the uids array of the request body.
         */
        public ArrayList<String> arrayList;   //用户Id合集

    }


    public interface OnQueryULocationCallback {
        /**
         * 查询用户位置信息结果
         *
         * @param status
         * @param msg
         */
        void onQueryUsersLocationResult(int status, List<GetLatestCoordsResult.DataBean> msg);
    }

    public interface OnQueryAddressCallback {
        /**
         * 获取指地址点地址信息结果
         *
         * @param isSuc   是否查询地址信息成功，false则查询失败
         * @param msg     原始请求信息
         * @param address 查询得到的地址信息
         */
        void onQueryAddressCallback(boolean isSuc, Location msg, String address);
    }
}
