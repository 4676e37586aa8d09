/*
 * Downloads a server-configuration XML file over HTTP and reports its parsed entries through a
 * callback held per instance. httpGetAppDomainCinfig stores the callback. For a non-http URL it
 * answers at once with STATE_NO_OPT; otherwise it saves the file into the app config directory via
 * OkHttpUtils. After a download, XMLParse parses the file and the list is sent as STATE_Succeed,
 * while a failed download is sent as STATE_Err. Each reported outcome is followed by STATE_Final,
 * after which the callback is dropped.
 */
package com.nordadex.ptt.profession.update_server_config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.utils.XMLParse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import thc.utils.files.FileAppHelp;

public class UpdateServerConfig {

    /**
     * STATE_Final is sent last, after each of the other states this class reports.
     */
    public static final int STATE_Ing = 0, STATE_Succeed = 1, STATE_Err = 2, STATE_Final = 3, STATE_NO_OPT = 4;

    private void log(String st) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO,"=UpdateServerConfig==" + st);
    }

    /**
     * Returns a new instance on every call, so separate downloads do not share a callback.
     */
    public static UpdateServerConfig build() {
        return new UpdateServerConfig();
    }

    public void release() {

    }

    private AppDomainConfigCallback appDomainConfigCallback;

    public interface AppDomainConfigCallback {
        void onServerConfigCallback(int state, List<DomainSereverBean.DataBean> dataBeans);
    }

    /**
     * Receivers never get null. The list holds the parsed data only for STATE_Succeed with a
     * non-null envelope, and is an empty list otherwise.
     */
    private void sendAppDomainServerList(int state, DomainSereverBean domainSereverBean) {
        List<DomainSereverBean.DataBean> domainSereverBeans =
                (state == STATE_Succeed && domainSereverBean != null) ? domainSereverBean.getData() : null;
        domainSereverBeans = (domainSereverBeans == null ? new ArrayList<DomainSereverBean.DataBean>() : domainSereverBeans);
        log("sendAppDomainServerList==" + "state:" + state + ",DomainSereverBeanSize:" +
                (domainSereverBeans == null ? 0 : domainSereverBeans.size()));
        if (appDomainConfigCallback != null) {
            appDomainConfigCallback.onServerConfigCallback(state, domainSereverBeans);
        }
        // Clearing the callback on STATE_Final means any later call reaches nobody.
        if (state == STATE_Final) {
            appDomainConfigCallback = null;
        }
    }

    public void httpGetAppDomainCinfig(String configUrl, AppDomainConfigCallback appDomainConfigCallback) {
        this.appDomainConfigCallback = appDomainConfigCallback;
        // Only http and https URLs are fetched. For anything else, the two synchronous calls mean
        // the callback has already run when this method returns.
        if (TextUtils.isEmpty(configUrl)||(!configUrl.startsWith("http://")&&!configUrl.startsWith("https://"))) {
            sendAppDomainServerList(STATE_NO_OPT, null);
            sendAppDomainServerList(STATE_Final, null);
        } else {
            this.appDomainConfigCallback = appDomainConfigCallback;
            httpGetConfig(configUrl);
        }
    }

    private void httpGetConfig(String url) {
        // Any earlier copy under the same name is removed before the download writes a new one.
        String savePath = getPath(url);
        File saveFile = new File(savePath);
        if (saveFile.exists()) {
            saveFile.delete();
        }

        final String saveFileDir = savePath.substring(0, savePath.lastIndexOf("/"));
        final String name = savePath.substring(savePath.lastIndexOf("/") + 1);
        log("=httpGetConfig==" + url);
        log("=savePath==" + savePath);

        // Connect and read timeouts are 3000 ms each.
        OkHttpUtils.get()
                .url(url)
                .build()
                .connTimeOut(3000L)
                .readTimeOut(3000L)
                .execute(new FileCallbackImpl(saveFileDir, name, url));
    }

    private String getPath(String url) {
        String saveFile = FileAppHelp.getInstance().getPathConfig();
        File dir = new File(saveFile);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String saveFileName = url.substring(url.lastIndexOf("/") + 1, url.length());

        saveFile = saveFile + "/" + saveFileName;
        return saveFile;
    }

    public class FileCallbackImpl extends FileCallBack {

        String serverConfigUrl;

        /**
         * Keeps the URL so onResponse can recompute the saved path with getPath.
         */
        public FileCallbackImpl(String destFileDir, String destFileName, String url) {
            super(destFileDir, destFileName);
            this.serverConfigUrl = url;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            log("=httpGetConfig==" + "error");
            // A download failure is reported as STATE_Err followed by STATE_Final.
            sendAppDomainServerList(STATE_Err, null);
            sendAppDomainServerList(STATE_Final, null);
        }

        @Override
        public void onResponse(File file, int id) {
            refreshViewByNativeConfigFile(serverConfigUrl);
        }

    }

    /**
     * Parses the downloaded file, wraps the list in a status-200 envelope, and reports
     * STATE_Succeed followed by STATE_Final.
     */
    @SuppressLint("CheckResult")
    private void refreshViewByNativeConfigFile(String url) {
        String saveFileName = getPath(url);

        UpdateServerConfig updateServerConfig = this;
        XMLParse.build().parseAppCoinfig(saveFileName)
                .subscribe(new Consumer<List<DomainSereverBean.DataBean>>() {
                    @Override
                    public void accept(List<DomainSereverBean.DataBean> list) throws Exception {
                        DomainSereverBean domainSereverBean = new DomainSereverBean();
                        domainSereverBean.setStatus(200);
                        domainSereverBean.setMsg("");
                        domainSereverBean.setData(list);

                        updateServerConfig.sendAppDomainServerList(STATE_Succeed, domainSereverBean);
                        updateServerConfig.sendAppDomainServerList(STATE_Final, null);
                    }
                });
    }

}
