/*
 * Uploads one recorded file, plus an optional thumbnail, as a multipart POST to the dispatch
 * server's patrol upload endpoint. It reports start, progress, success and failure through an
 * UpFileToServer.OnUpFileCallback and passes tag on every call. Callers set the tag and callback
 * before upReportFile, because the upload and the response callbacks read both. requestCall holds
 * the running call so cancelReportTask can stop it, and onError also clears it. A completed
 * request succeeds or fails according to its parsed response body, not the transport result alone.
 */
package com.nordadex.ptt.ui.common_view.filemanager.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.multimedia.uploadv2.UpFileToServer;
import com.gw.poc_sdk.pojo.ResponsePojo;
import com.gw.poc_sdk.utils.DomainHelp;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import thc.utils.constant.CommonConstant;

public class FileUpReportModel {
    /**
     * Identifier handed back in every callback. FileReportPresenter sets it to the record's unique
     * key so the outcome can be matched to its database row.
     */
    String tag;
    UpFileToServer.OnUpFileCallback myOnUpFileCallback;
    /**
     * The running request, or null when none was started or it was cancelled or failed.
     */
    RequestCall requestCall;

    private static void log(String msg) {
        LogHelpSDKOpt.logAndroid("FileUpReportModel===" + msg);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setMyOnUpFileCallback(UpFileToServer.OnUpFileCallback myOnUpFileCallback) {
        this.myOnUpFileCallback = myOnUpFileCallback;
    }

    /**
     * Calling it again, or after onError has already cleared requestCall, does nothing.
     */
    public void cancelReportTask() {
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
    }


    /**
     * Builds the form from the record, the logged-in user and the current login token, fires
     * onUpStart, then posts asynchronously. The method returns before any result arrives, and
     * every later notification comes from the StringCallback below. The request headers use the
     * uid, token and admin read from the current login.
     */
    public void upReportFile(FileUpReportPojo fileUpReportPojo) {

        String url = DomainHelp.getDispatchServer() + "/mapi/patrol/upload";
        String account = MyApp.getAccount();
        String loginUid = GWLoginOpt.getInstance().getUId();
        String token = GWLoginOpt.getInstance().getPocLoginResultEven().getToken();
        String admin = GWLoginOpt.getInstance().getPocLoginResultEven().getAdmin();

        File file = new File(fileUpReportPojo.getFilePath());

        HashMap<String, String> params = new HashMap<>();
        params.put("id", fileUpReportPojo.getFileGroupId());
        params.put("taskId", String.valueOf(fileUpReportPojo.getFileGroupId()));
        params.put("position", String.valueOf(fileUpReportPojo.getPosition()));
        params.put("uid", fileUpReportPojo.getLoginUId());
        params.put("account", account);

        params.put("sort", String.valueOf(fileUpReportPojo.getInGroupIndex()));
        params.put("startTime", String.valueOf(fileUpReportPojo.getFileRecordStartTime()));
        params.put("endTime", String.valueOf(fileUpReportPojo.getFileRecordEndTime()));
        params.put("shootTime", String.valueOf(fileUpReportPojo.getShootTime()));
        params.put("fileUniqueKey", String.valueOf(fileUpReportPojo.getUniqueKey()));
        // The IMP flag is sent as "1" when set and "2" when not.
        params.put("hasIMP", fileUpReportPojo.getHasIMP() ? "1" : "2");

        // Video, voice and photo map to types "1", "2" and "3". Any other file type sends no type
        // field at all.
        if (fileUpReportPojo.getFileType() == CommonConstant.FileType.VIDEO) {
            params.put("type", "1");
        } else if (fileUpReportPojo.getFileType() == CommonConstant.FileType.VOICE) {
            params.put("type", "2");
        } else if (fileUpReportPojo.getFileType() == CommonConstant.FileType.PHOTO) {
            params.put("type", "3");
        }

        if (myOnUpFileCallback != null) {
            myOnUpFileCallback.onUpStart(String.valueOf(tag));
        }
        File fileThumb;
        // The thumbnail is optional. An empty path or a file no longer on disk both leave
        // fileThumb null, so only the main file is posted.
        if (!TextUtils.isEmpty(fileUpReportPojo.getFilePathThumb())) {
            fileThumb = new File(fileUpReportPojo.getFilePathThumb());

        } else {
            fileThumb = null;
        }

        if (fileThumb != null && !fileThumb.exists()) {
            fileThumb = null;
            log("thumb not exists");
        }

        // The main file and the thumbnail share the form field name "files", and the main file is
        // added first.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(url)
                .headers(DomainHelp.createHttpHeader(loginUid, token, admin))
                .addFile("files", fileUpReportPojo.getFileName(), file)
                .params(params);

        log("param:" + JSONObject.toJSONString(params));
        log("add File :" + file.getAbsolutePath());

        if (fileThumb != null) {
            log("add VideoThumb :" + fileThumb.getAbsolutePath());
            postFormBuilder.addFile("files", fileThumb.getName(), fileThumb);
        }
        // Stored before execute so cancelReportTask can reach the call while the transfer is still
        // running.
        requestCall = postFormBuilder.build();
        requestCall.execute(new StringCallback() {

            // The last whole percentage reported. Progress is forwarded only when the integer
            // percent changes.
            int pro = 0;

            @Override
            public void inProgress(final float progress, final long total, final int id) {
                super.inProgress(progress, total, id);

                // progress is a fraction from 0 to 1. For example, 0.4237 becomes 42, and with
                // total 1000 the sent length passed on is 1000 * 42 / 100 = 420.
                int newProInt = (int) (progress * 100.0F);
                if (newProInt != pro) {
                    log("==inProgress==progress:" + progress + ",total:" + total + ",id:" + id + ",tag:" + tag);
                    pro = newProInt;
                    if (myOnUpFileCallback != null) {
                        myOnUpFileCallback.onUpProgress(tag, total, total * pro / 100, pro, String.valueOf(pro));
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                log("==onError==Exception:" + e.getMessage() + ",code:" + id + ",tag:" + tag);
                // Clears requestCall before the failure is reported, so a later cancel has nothing
                // to act on.
                cancelReportTask();
                if (myOnUpFileCallback != null) {
                    myOnUpFileCallback.onUpFail(tag, id, e);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                log("==onResponse==,code:" + id + ",tag:" + tag + ",message:" + response);
                // A server-side failure still arrives here. hasSuccess decides the outcome, and a
                // failure is reported with the server status as the code and its message wrapped
                // in an Exception. An empty body is a failure with code -1.
                ResponsePojo responsePojo = JSONObject.parseObject(response, ResponsePojo.class);
                if (responsePojo != null && responsePojo.hasSuccess()) {
                    if (myOnUpFileCallback != null) {
                        myOnUpFileCallback.onUpSuc(tag, response, String.valueOf(id));
                    }
                } else {
                    if (myOnUpFileCallback != null) {
                        myOnUpFileCallback.onUpFail(tag, responsePojo == null ? -1 : responsePojo.getStatus(), new Exception("" + (responsePojo == null ? response : responsePojo.getMessage())));
                    }
                }


            }

        });

    }


}
