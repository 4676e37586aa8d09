/*
 * Wraps four dispatch-server SOS endpoints: find SOS id, is-joined-SOS-group, help and unhelp.
 * Each endpoint has a blocking form that returns the parsed JSON result and an async form that
 * delivers it to a callback; both forms turn a transport failure into a result built with 404.
 * httpCheckHelpState chains the async calls. It first looks up an SOS id, and only if that
 * succeeds with an empty id does it ask whether the user joined an SOS group, then reports one
 * combined CheckSosStateResult. Credentials are copied from a RequestPojo onto each parameter
 * object, which then supplies the uid query value and the header fields. The class holds no state,
 * so one instance can serve concurrent calls.
 */
package com.gw.poc_sdk.sos;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.pojo.RequestPojo;
import com.gw.poc_sdk.sos.pojo.CheckSosStateResult;
import com.gw.poc_sdk.sos.pojo.FindSosIdParam;
import com.gw.poc_sdk.sos.pojo.FindSosIdResult;
import com.gw.poc_sdk.sos.pojo.HelpParamPojo;
import com.gw.poc_sdk.sos.pojo.HelpResult;
import com.gw.poc_sdk.sos.pojo.IsJoinGrpParam;
import com.gw.poc_sdk.sos.pojo.IsJoinGrpResult;
import com.gw.poc_sdk.sos.pojo.UnHelpParamPojo;
import com.gw.poc_sdk.sos.pojo.UnHelpResult;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.DomainURLInterface;
import com.gw.poc_sdk.utils.LogPrint;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import thc.utils.EncodeUtils;

/**
 * 新版本sosId IsSosGrp 的操作功能
 */
public class SosOperateV2 {

    private void log(String msg) {
        LogPrint.log("SosOperateV2" + "-" + msg);
    }

    /**
     * Rejects a null callback up front, before any request is sent. Exactly one of three outcomes
     * is reported. The first is status 200 with the SOS id set. The second is status 200 with the
     * joined-group flag, when the id came back empty. The third is the failing call's own status,
     * e.g. 404 after a network error.
     */
    public void httpCheckHelpState(RequestPojo userInfo, final OnCheckHelpStateCallback callback) {
        if (callback == null) throw new NullPointerException("");
        /*发送异步请求,返回是否有Sos*/
        FindSosIdParam param = new FindSosIdParam();
        // FindSosIdParam and IsJoinGrpParam are RequestPojo subtypes, which is why setSuperParam
        // can fill either one.
        setSuperParam(userInfo, param);
        httpFindSosId(param, new OnFindSosIdCallback() {
            @Override
            public void onFindSosIdCallback(FindSosIdResult sosIdResult) {

                if (sosIdResult.hasSuccess()) {
                    /*如果上面接口返回了成功,但是Id为空,认为找不到SOSid*/
                    if (TextUtils.isEmpty(sosIdResult.getSosId())) {
                        //再查询是否参与了救助
                        IsJoinGrpParam param = new IsJoinGrpParam();
                        setSuperParam(userInfo, param);
                        // Runs inside the first request's response callback, so the second request
                        // is issued only after the first has answered.
                        httpIsJoinSosGrp(param, new OnIsJoinGrpCallback() {
                            @Override
                            public void onIsJoinGrpCall(IsJoinGrpResult isJoinGrpResult) {
                                /*查询sos是否参与呢*/
                                if (isJoinGrpResult.hasSuccess()) {
                                    // The combined result uses 200 rather than copying the join
                                    // call's own status, and it carries no SOS id.
                                    CheckSosStateResult checkSos = new CheckSosStateResult(200);
                                    checkSos.setJoinGrp(isJoinGrpResult.isJoinGrp());
                                    callback.onCheckSosStateCallback(checkSos);
                                }
                                /*请求异常的话,直接抛出*/
                                else {
                                    // Only the status is forwarded; the SOS id and the join flag
                                    // stay at their defaults.
                                    CheckSosStateResult checkSos = new CheckSosStateResult(isJoinGrpResult.getStatus());
                                    callback.onCheckSosStateCallback(checkSos);
                                }
                            }
                        });


                    } else {
                        // When an id exists, the group-join query is skipped, so the join flag is
                        // never set on this result.
                        CheckSosStateResult checkSos = new CheckSosStateResult(200);
                        checkSos.setSosId(sosIdResult.getSosId());
                        callback.onCheckSosStateCallback(checkSos);
                    }

                } else {
                    CheckSosStateResult checkSos = new CheckSosStateResult(sosIdResult.getStatus());
                    callback.onCheckSosStateCallback(checkSos);
                }
            }
        });
    }

    /**
     * Copies userId, token and admin from the caller's object onto the request object.
     */
    private void setSuperParam(RequestPojo userInfo, RequestPojo param) {
        param.setUserId(userInfo.getUserId());
        param.setToken(userInfo.getToken());
        param.setAdmin(userInfo.getAdmin());
    }

    @SuppressWarnings("all")
    public FindSosIdResult httpFindSosIdSync(FindSosIdParam param) {
        // The dispatch server is read on every call, so a changed server address takes effect on
        // the next request.
        String url = DomainHelp.getDispatchServer() + "/mapi/back/findSosId";
        Map<String, String> map = new HashMap<>();
        // Only uid goes into the query string; token and admin travel in the headers built below.
        map.put("uid", param.getUserId());

        try {
            // execute() without a callback blocks the calling thread for up to the 5-second
            // connect, read and write limits. The tag ties the request to this instance for
            // tag-based cancellation in OkHttpUtils.
            Response response = OkHttpUtils.get()
                    .tag(this)
                    .url(url)
                    .headers(DomainHelp.createHttpHeader(param.getUserId(),
                            param.getToken(), param.getAdmin()))
                    .params(map)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute();
            // The HTTP status code is not inspected; whatever body comes back is parsed as a
            // FindSosIdResult.
            String strJSON = response.body().string();
            return JSONObject.parseObject(strJSON, FindSosIdResult.class);
        } catch (IOException e) {
            e.printStackTrace();
            // Timeouts and other IOExceptions collapse into the same 404 result that the async
            // form's onError produces.
            return new FindSosIdResult(404);
        }
    }

    @SuppressWarnings("all")
    public void httpFindSosId(FindSosIdParam param, final OnFindSosIdCallback callback) {
        String url = DomainHelp.getDispatchServer() + "/mapi/back/findSosId";
        Map<String, String> map = new HashMap<>();
        map.put("uid", param.getUserId());

        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .headers(DomainHelp.createHttpHeader(param.getUserId(),
                        param.getToken(), param.getAdmin()))
                .params(map)
                .build()
                .connTimeOut(5000L)
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // With a null callback, the request is still sent and the response is
                        // dropped.
                        if (callback == null) return;

                        FindSosIdResult result = JSONObject.parseObject(response, FindSosIdResult.class);
                        callback.onFindSosIdCallback(result);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (callback != null) {
                            // Any async failure is reported as a 404 result, so callers such as
                            // httpCheckHelpState can treat it like a server error status.
                            callback.onFindSosIdCallback(new FindSosIdResult(404));
                        }
                    }
                });
    }

    @SuppressWarnings("all")
    public IsJoinGrpResult httpIsJoinSosGrpSync(IsJoinGrpParam param) {
        // Same request shape, timeouts and failure mapping as httpFindSosIdSync, against the
        // isJoinSosGrp path.
        String url = DomainHelp.getDispatchServer() + "/mapi/back/isJoinSosGrp";
        Map<String, String> map = new HashMap<>();
        map.put("uid", param.getUserId());

        try {
            Response response = OkHttpUtils.get()
                    .tag(this)
                    .url(url)
                    .headers(DomainHelp.createHttpHeader(param.getUserId(),
                            param.getToken(), param.getAdmin()))
                    .params(map)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute();
            String strJSON = response.body().string();
            return JSONObject.parseObject(strJSON, IsJoinGrpResult.class);
        } catch (IOException e) {
            e.printStackTrace();
            return new IsJoinGrpResult(404);
        }
    }

    @SuppressWarnings("all")
    public void httpIsJoinSosGrp(IsJoinGrpParam param, final OnIsJoinGrpCallback callback) {
        // Async counterpart of httpIsJoinSosGrpSync, with the same null-callback and 404-on-error
        // handling as httpFindSosId.
        String url = DomainHelp.getDispatchServer() + "/mapi/back/isJoinSosGrp";
        Map<String, String> map = new HashMap<>();
        map.put("uid", param.getUserId());

        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .headers(DomainHelp.createHttpHeader(param.getUserId(),
                        param.getToken(), param.getAdmin()))
                .params(map)
                .build()
                .connTimeOut(5000L)
                .readTimeOut(5000L)
                .writeTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (callback == null) return;
                        IsJoinGrpResult result = JSONObject.parseObject(response, IsJoinGrpResult.class);
                        callback.onIsJoinGrpCall(result);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onIsJoinGrpCall(new IsJoinGrpResult(404));
                        }
                    }
                });
    }

    /**
     * 地址以base64编码后提交
     */
    @SuppressWarnings("all")
    public HelpResult httpSndHelpSync(HelpParamPojo param) {
        // Posts the parameter object as a JSON body instead of query parameters.
        String url = DomainHelp.getDispatchServer() + "/mapi/back/v2/help";
        // Puts the base64 form of the address on the parameter only while serializing, then
        // restores the caller's address.
        String address = param.getAddress();
        param.setAddress(EncodeUtils.base64Encode2String(address));
        String jsonContent = JSONObject.toJSONString(param);
        param.setAddress(address);

        try {
            // No connect, read or write timeouts are set here, so the OkHttpUtils client defaults
            // apply while the call blocks.
            Response response = OkHttpUtils.postString()
                    .tag(this)
                    .url(url)
                    .headers(DomainHelp.createHttpHeader(param.getUserId(),
                            param.getToken(), param.getAdmin()))
                    .content(jsonContent)
                    .mediaType(DomainURLInterface.MEDIA_TYPE_JSON)
                    .build()
                    .execute();

            String strJSON = response.body().string();
            return JSONObject.parseObject(strJSON, HelpResult.class);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException yields a HelpResult built with 404.
            return new HelpResult(404);
        }
    }

    /**
     * 地址以base64编码后提交
     */
    @SuppressWarnings("all")
    public void httpSndHelp(HelpParamPojo param, final OnHelpCallback onHelpCallback) {
        String url = DomainHelp.getDispatchServer() + "/mapi/back/v2/help";
        // Same temporary base64 rewrite as the sync version, done before the request is queued.
        String address = param.getAddress();
        // The JSON is built before the request is queued, so restoring the address right away does
        // not affect what is sent.
        param.setAddress(EncodeUtils.base64Encode2String(address));
        String jsonContent = JSONObject.toJSONString(param);
        param.setAddress(address);

        OkHttpUtils.postString()
                .tag(this)
                .url(url)
                .headers(DomainHelp.createHttpHeader(param.getUserId(),
                        param.getToken(), param.getAdmin()))
                .content(jsonContent)
                .mediaType(DomainURLInterface.MEDIA_TYPE_JSON)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int i) {
                        if (onHelpCallback == null) return;
                        HelpResult result = JSONObject.parseObject(response, HelpResult.class);
                        onHelpCallback.onHelpBack(result);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Unlike the find and join calls, the error is not printed. It is reported
                        // only as a 404 result, and only when a callback was given.
                        if (onHelpCallback != null) {
                            onHelpCallback.onHelpBack(new HelpResult(404));
                        }
                    }
                });
    }

    @SuppressWarnings("all")
    public UnHelpResult httpSndUnHelpSync(UnHelpParamPojo param) {
        String url = DomainHelp.getDispatchServer() + "/mapi/back/v2/unHelp";
        Map<String, String> map = new HashMap<>();
        map.put("uid", param.getUserId());
        // Besides uid, the type parameter is always sent as the fixed string "2".
        map.put("type", "2");

        try {
            // Like the help call, this GET sets no explicit timeouts.
            Response response = OkHttpUtils.get()
                    .tag(this)
                    .url(url)
                    .headers(DomainHelp.createHttpHeader(param.getUserId(),
                            param.getToken(), param.getAdmin()))
                    .params(map)
                    .build()
                    .execute();
            String strJSON = response.body().string();
            return JSONObject.parseObject(strJSON, UnHelpResult.class);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException yields an UnHelpResult built with 404.
            return new UnHelpResult(404);
        }
    }

    @SuppressWarnings("all")
    public void httpSndUnHelp(UnHelpParamPojo param, final OnUnHelpCallback callback) {
        // Same query and headers as httpSndUnHelpSync, delivered to the callback, with 404 on
        // error.
        String url = DomainHelp.getDispatchServer() + "/mapi/back/v2/unHelp";
        Map<String, String> map = new HashMap<>();
        map.put("uid", param.getUserId());
        map.put("type", "2");

        OkHttpUtils.get()
                .tag(this)
                .url(url)
                .headers(DomainHelp.createHttpHeader(param.getUserId(),
                        param.getToken(), param.getAdmin()))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (callback == null) return;
                        UnHelpResult result = JSONObject.parseObject(response, UnHelpResult.class);
                        callback.onUnHelpCallback(result);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onUnHelpCallback(new UnHelpResult(404));
                        }
                    }
                });
    }


    /**
     * Receives the parsed findSosId result, or a 404 result when the request fails.
     */
    public interface OnFindSosIdCallback {
        void onFindSosIdCallback(FindSosIdResult result);
    }

    /**
     * Receives the parsed isJoinSosGrp result, or a 404 result when the request fails.
     */
    public interface OnIsJoinGrpCallback {
        void onIsJoinGrpCall(IsJoinGrpResult result);
    }

    /**
     * Receives the parsed help result, or a 404 result when the request fails.
     */
    public interface OnHelpCallback {
        void onHelpBack(HelpResult result);
    }

    /**
     * Receives the parsed unHelp result, or a 404 result when the request fails.
     */
    public interface OnUnHelpCallback {
        void onUnHelpCallback(UnHelpResult result);
    }

    /**
     * Receives the single combined result of httpCheckHelpState: status 200 with an SOS id or join
     * flag, or the failing call's status.
     */
    public interface OnCheckHelpStateCallback {
        void onCheckSosStateCallback(CheckSosStateResult result);
    }
}
