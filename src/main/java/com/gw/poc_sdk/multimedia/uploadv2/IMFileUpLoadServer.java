/*
 * Chat-file variant of UpFileToServer that skips the report permission check. After each file is
 * stored, it sends a GET with the stored file id to the dispatch server.
 */
package com.gw.poc_sdk.multimedia.uploadv2;

import com.gw.poc_sdk.utils.DomainHelp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class IMFileUpLoadServer extends UpFileToServer {
    @Override
    protected void onTaskOneFileSuc(int index,String sourceResult, String fileUrl) {
        super.onTaskOneFileSuc(index,sourceResult, fileUrl);
        final String path = DomainHelp.getDispatchServer() + "/mapi/back/uploadChatM";
        String sourceUrls[]={fileUrl};
        Map<String, String> params = new HashMap<String, String>();
        params.put("fileId",fileUrl);
        GetBuilder getBuilder = OkHttpUtils.get().tag(this).url(path);
        Map<String, String> onlyHead = DomainHelp.createHttpHeader(userId, token, admin);
        // The reply is only logged: a failed notification does not change the upload result or
        // reach the caller.
        getBuilder.headers(onlyHead).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e != null) {
                    e.printStackTrace();
                }
                log("httpIMFileToServer-onError");
            }

            @Override
            public void onResponse(String response, int id) {
                log("httpIMFileToServer-onResponse-"+response);
            }
        });
    }
    @Override
    protected boolean onTaskCheckUpReportPermission() {
        // Returns true regardless of the SDK permission, so chat uploads are never blocked by this
        // check.
        return true;
    }
}
