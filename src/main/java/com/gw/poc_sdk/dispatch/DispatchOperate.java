/*
 * Sends authenticated GET requests to a dispatch server for four operations: listing an
 * organization's dispatchers, reading and setting the major dispatcher, and finding a bound uid.
 * setHead must be called first to store the credentials; without them every request method answers
 * at once with status -2. Otherwise each method builds its URL from getServerUrl plus a fixed
 * path, sends its arguments as query parameters with a header from DomainHelp.createHttpHeader,
 * and uses OkHttpUtils with 10-second timeouts. Results arrive through a callback interface for
 * each operation: an empty body gives status -1, a transport error gives 404 with the exception
 * message, and any other body is parsed with fastjson into the result class.
 */
package com.gw.poc_sdk.dispatch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.dispatch.pojo.FindBindingUidResult;
import com.gw.poc_sdk.dispatch.pojo.QueryDispatchListResult;
import com.gw.poc_sdk.dispatch.pojo.QueryMajorDispatcherResult;
import com.gw.poc_sdk.dispatch.pojo.SetMajorDispatcherResult;
import com.gw.poc_sdk.pojo.RequestPojo;
import com.gw.poc_sdk.utils.DomainHelp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class DispatchOperate {
    /**
     * 请求参数包装数据
     */
    RequestPojo paramPojo;

    /**
     * 强制访问的服务器地址
     */
    String forceServerUrl;

    /**
     * Replaces any earlier credentials with a new RequestPojo: uid becomes the user id, suid the
     * token and param the admin value, all read again whenever a request builds its headers.
     */
    public void setHead(String uid, String suid, String param){
        paramPojo = new RequestPojo();
        paramPojo.setUserId(uid);
        paramPojo.setToken(suid);
        paramPojo.setAdmin(param);
    }

    /**
     * A non-empty url replaces DomainHelp.getDispatchServer() as the base for later requests; null
     * or an empty string restores the default.
     */
    public void setForceServerUrl(String url){
        forceServerUrl = url;
    }

    /**
     * Resolved on every request rather than cached, so a change to the override or to DomainHelp's
     * server applies to the next request started.
     */
    private String getServerUrl(){
        if (!TextUtils.isEmpty(forceServerUrl)){
            return forceServerUrl;
        }else {
            return DomainHelp.getDispatchServer();
        }
    }

    /**
     * 调度员列表查询回调
     */
    public interface OnQueryListCallback {
        /**
         * Called once per request: with status -2 when setHead was not called, -1 for an empty
         * body, 404 on a transport error, otherwise with the server's parsed JSON.
         */
        void onQueryListCallback(QueryDispatchListResult result);
    }
    /**
     * Follows the same status conventions as OnQueryListCallback.
     */
    public interface OnQueryMajorDispatcherCallback {
        void onQueryMajorDispatcherCallback(QueryMajorDispatcherResult result);
    }
    public interface OnSetMajorDispatcherCallback {
        void onSetMajorDispatcherCallback(SetMajorDispatcherResult result);
    }
    public interface OnFindBindingUidCallback {
        void onFindBindingUidCallback(FindBindingUidResult result);
    }

    /**
     * 查询组织的调度员列表
     * @param uid
     * @param callback
     */
    public void getOrganizationDispatcherList(String uid, final OnQueryListCallback callback){
        // Fails fast before any network use because the header needs the stored credentials; here
        // the callback runs synchronously on the caller's thread without the null check used in
        // the response paths, so it must be non-null.
        if (paramPojo == null) {
            QueryDispatchListResult result = new QueryDispatchListResult();
            result.setStatus(-2);
            callback.onQueryListCallback(result);
            return;
        }

        // With no override and a dispatch base B, the request goes to B +
        // "/mapi/back/getOrganizationDispatcherList" with uid added as a query parameter.
        String url = getServerUrl() +"/mapi/back/getOrganizationDispatcherList";
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);

        // Tagged with this instance so its pending requests can be cancelled together through
        // OkHttpUtils by tag; connect, read and write timeouts are each 10 * 1000 = 10000 ms.
        OkHttpUtils.get().tag(this).url(url)
                .headers(DomainHelp.createHttpHeader(paramPojo.getUserId(),paramPojo.getToken(),paramPojo.getAdmin()) )
                .params(map).build()
                .connTimeOut(10 * 1000).readTimeOut(10 * 1000).writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        QueryDispatchListResult result = null;
                        // A null or empty body is not passed to fastjson; status -1 marks it so it
                        // can be told apart from statuses the server sends.
                        if (TextUtils.isEmpty(response)){
                            result = new QueryDispatchListResult();
                            result.setStatus(-1);
                        }else {
                            // The result's fields are filled from matching JSON keys; fastjson
                            // ignores keys the class does not declare.
                            result = JSONObject.parseObject(response, QueryDispatchListResult.class);
                        }
                        if (callback != null) {
                            callback.onQueryListCallback(result);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The trace is printed before the result is built, so the failure shows in
                        // the log even when callback is null.
                        e.printStackTrace();
                        QueryDispatchListResult result = new QueryDispatchListResult();
                        // Every transport failure, whatever its cause, is reported as 404 with the
                        // exception text, so a timeout cannot be told from other failures by
                        // status alone.
                        result.setStatus(404);
                        result.setMessage(e.getMessage());
                        if (callback!=null){
                            callback.onQueryListCallback(result);
                        }
                    }
                });
    }

    /**
     * 查询主调度员
     * @param uid
     * @param callback
     */
    public void getMajorDispatcher(String uid, final OnQueryMajorDispatcherCallback callback){
        // Same credential check and synchronous status -2 reply as the organization list query.
        if (paramPojo == null) {
            QueryMajorDispatcherResult result = new QueryMajorDispatcherResult();
            result.setStatus(-2);
            callback.onQueryMajorDispatcherCallback(result);
            return;
        }

        // Only uid is sent; the response gets the same empty-body and error handling and is parsed
        // into QueryMajorDispatcherResult.
        String url = getServerUrl() +"/mapi/back/getMajorDispatcher";
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);

        OkHttpUtils.get().tag(this).url(url)
                .headers(DomainHelp.createHttpHeader(paramPojo.getUserId(),paramPojo.getToken(),paramPojo.getAdmin()) )
                .params(map).build()
                .connTimeOut(10 * 1000).readTimeOut(10 * 1000).writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        QueryMajorDispatcherResult result = null;
                        if (TextUtils.isEmpty(response)){
                            result = new QueryMajorDispatcherResult();
                            result.setStatus(-1);
                        }else {
                            result = JSONObject.parseObject(response, QueryMajorDispatcherResult.class);
                        }
                        if (callback != null) {
                            callback.onQueryMajorDispatcherCallback(result);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        QueryMajorDispatcherResult result = new QueryMajorDispatcherResult();
                        result.setStatus(404);
                        result.setMessage(e.getMessage());
                        if (callback!=null){
                            callback.onQueryMajorDispatcherCallback(result);
                        }
                    }
                });
    }

    /**
     * 设置主调度员
     * @param uid
     * @param id
     * @param callback
     */
    public void setMajorDispatcher(String uid, String id, final OnSetMajorDispatcherCallback callback){
        // Same synchronous status -2 reply when setHead has not been called.
        if (paramPojo == null) {
            SetMajorDispatcherResult result = new SetMajorDispatcherResult();
            result.setStatus(-2);
            callback.onSetMajorDispatcherCallback(result);
            return;
        }

        String url = getServerUrl() +"/mapi/back/setMajorDispatcher";
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // Both values travel as query parameters of a GET request, under the keys uid and id.
        map.put("id", id);

        OkHttpUtils.get().tag(this).url(url)
                .headers(DomainHelp.createHttpHeader(paramPojo.getUserId(),paramPojo.getToken(),paramPojo.getAdmin()) )
                .params(map).build()
                .connTimeOut(10 * 1000).readTimeOut(10 * 1000).writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // This callback's int id parameter is the library's request id and shadows
                        // the method's id argument; the argument is no longer needed because it is
                        // already in the map.
                        SetMajorDispatcherResult result = null;
                        if (TextUtils.isEmpty(response)){
                            result = new SetMajorDispatcherResult();
                            result.setStatus(-1);
                        }else {
                            result = JSONObject.parseObject(response, SetMajorDispatcherResult.class);
                        }
                        if (callback != null) {
                            callback.onSetMajorDispatcherCallback(result);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        SetMajorDispatcherResult result = new SetMajorDispatcherResult();
                        result.setStatus(404);
                        result.setMessage(e.getMessage());
                        if (callback!=null){
                            callback.onSetMajorDispatcherCallback(result);
                        }
                    }
                });
    }

    /**
     * 查询绑定的uid
     * @param id
     * @param callback
     */
    public void findBindingUid(String id, final OnFindBindingUidCallback callback){
        // Same synchronous status -2 reply when no credentials are stored.
        if (paramPojo == null) {
            FindBindingUidResult result = new FindBindingUidResult();
            result.setStatus(-2);
            callback.onFindBindingUidCallback(result);
            return;
        }

        String url = getServerUrl() +"/mapi/back/findBindingUid";
        Map<String, String> map = new HashMap<>();
        // Unlike the other three requests, this one sends only id and no uid.
        map.put("id", id);

        OkHttpUtils.get().tag(this).url(url)
                .headers(DomainHelp.createHttpHeader(paramPojo.getUserId(),paramPojo.getToken(),paramPojo.getAdmin()) )
                .params(map).build()
                .connTimeOut(10 * 1000).readTimeOut(10 * 1000).writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // As in setMajorDispatcher, the callback's id parameter shadows the method
                        // argument of the same name.
                        FindBindingUidResult result = null;
                        if (TextUtils.isEmpty(response)){
                            result = new FindBindingUidResult();
                            result.setStatus(-1);
                        }else {
                            result = JSONObject.parseObject(response, FindBindingUidResult.class);
                        }
                        if (callback != null) {
                            callback.onFindBindingUidCallback(result);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        FindBindingUidResult result = new FindBindingUidResult();
                        result.setStatus(404);
                        result.setMessage(e.getMessage());
                        if (callback!=null){
                            callback.onFindBindingUidCallback(result);
                        }
                    }
                });
    }
}
