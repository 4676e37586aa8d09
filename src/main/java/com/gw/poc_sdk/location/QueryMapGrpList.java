/*
 * Fetches, one page at a time, the map groups a given user belongs to, with a GET to the group
 * server, and delivers them through OnQueryCallback. Any /mapi/group segment is removed from the
 * group server base before /mapi/map_group/list is appended. The uid, page number and page size go
 * in the query string, while credentials go into headers. Results arrive asynchronously as a
 * status code plus the parsed data.
 */
package com.gw.poc_sdk.location;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.location.pojo.QueryMapGrpResult;
import com.gw.poc_sdk.pojo.RequestPojo;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.LogPrint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import thc.utils.StringUtil;

/**
 *
 * 查询指定用户所在的组列表
 */
public class QueryMapGrpList {
    /**
     * 查询指定用户所在的组列表
     *
     * @param resultPojo
     * @param onQueryCallback
     */
    public void mGetUserList(ParamPojo resultPojo, final OnQueryCallback onQueryCallback) {
        String groupServer = DomainHelp.getGroupServer();
        // Removes the /mapi/group segment wherever it occurs, so a base ending in /mapi/group
        // becomes the bare host before the map-group path is added.
        if (groupServer.indexOf("/mapi/group") >= 0) {
            groupServer = groupServer.replace("/mapi/group", "");
        }
        String url = groupServer + "/mapi/map_group/list" + "?uid=" + resultPojo.getUserId()
                +"&pageNo="+resultPojo.pageNo+"&pageSize="+resultPojo.pageSize;
        // The request is tagged with this instance. Reads time out after 10 s and connecting after
        // 15 s.
        OkHttpUtils.get().tag(QueryMapGrpList.this).url(url)
                .headers( DomainHelp.createHttpHeader(resultPojo.getUserId(), resultPojo.getToken(),resultPojo.getAdmin()))
                .build().readTimeOut(10 * 1000)
                .connTimeOut(15 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network errors report -1 with null data.
                        if (onQueryCallback != null) {
                            onQueryCallback.onOnQueryMapGrpListCallback(-1, null);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        log("mGetUserList==" + response);
                        // An empty response body produces no callback at all, so the listener is
                        // not guaranteed to hear back.
                        if (StringUtil.isNotEmpty(response)) {
                            QueryMapGrpResult result = JSONObject.parseObject(response, QueryMapGrpResult.class);
                            if (result.hasSuccess()) {
                                if (onQueryCallback != null) {
                                    // Success always reports 200 rather than the server's status.
                                    // Failure forwards the server's status with null data.
                                    onQueryCallback.onOnQueryMapGrpListCallback(200, result.getData());
                                }
                            } else {
                                if (onQueryCallback != null) {
                                    onQueryCallback.onOnQueryMapGrpListCallback(result.getStatus(), null);
                                }
                            }
                        }
                    }
                });
    }

    private void log(String msg) {
        LogPrint.log("QueryMapGrpList==" + msg);
    }

    /**
     * 回调接口
     */
    public interface OnQueryCallback {
        void onOnQueryMapGrpListCallback(int status, QueryMapGrpResult.DataBean list);
    }

    public static class ParamPojo extends RequestPojo {
        /**
         * Pages start at 0 by default, and pageSize stays 0 unless the caller sets it.
         */
        public int pageNo = 0;
        public int pageSize;//页面显示条数
    }
}
