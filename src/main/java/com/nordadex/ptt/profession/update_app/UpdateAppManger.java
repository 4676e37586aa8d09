/*
 * Checks a remote JSON release list for a build newer than the running one, and downloads the
 * chosen APK. checkUpdateApp builds the list URL and fetches it with OkHttp.
 * parseCheckVersionResult parses it with fastjson, and filterMaxVersion keeps the releases that
 * match this device, organization and version and picks the highest vCode. checkVersion then
 * reports through callVersionCheckResult. downloadApk logs the SDK session out, marks an update as
 * in progress, announces it by TTS and starts a FileDownloader task whose listener forwards
 * progress, completion and errors to the download listener. All callers share one instance through
 * build(), so the two listener fields, downloadId and downloadApkListener are shared state, and
 * results that arrive while a listener field is null are dropped.
 */
package com.nordadex.ptt.profession.update_app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.SDKOptManage;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import thc.utils.NetworkUtils;
import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;

public class UpdateAppManger implements UpdateAppContracts.UpdateAppPresenter {

    /**
     * Lazily created by build(); every caller of build() gets this same instance and so the same
     * listeners.
     */
    static UpdateAppManger updateAppManger;

    /**
     * Replaced by each setter call; when null, download progress and results go nowhere.
     */
    UpdateAppContracts.OnUpdateAppDownloadLisenter onUpdateAppDownloadLisenter;
    UpdateAppContracts.OnUpdateCheckListener onUpdateCheckListener;

    final String CheckUpdateURL = "http://apk.vendor.example:8001/file/apk/";

    /**
     * Set to true by downloadApk; nothing in this class sets it back to false.
     */
    boolean isAppUpdateVersion = false;

    /**
     * -1 means no task has been started, so stopDownload skips pausing by id.
     */
    int downloadId = -1;
    FileDownloadListener downloadApkListener;

    AppInstallHelp appInstallHelp;
    String clazz = getClass().getSimpleName();

    protected String getClazz() {
        return clazz;
    }

    protected void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, getClazz() + "==" + msg);
    }

    public UpdateAppManger() {
        AppBuildConfig.print();
    }

    public static UpdateAppManger build() {
        if (updateAppManger == null) {
            updateAppManger = new UpdateAppManger();
        }
        return updateAppManger;
    }

    public boolean isAppUpdateVersion() {
        return isAppUpdateVersion;
    }

    private void setAppUpdateVersionIng() {
        this.isAppUpdateVersion = true;
    }

    @Override
    public void setOnUpdateAppDownloadLisenter(UpdateAppContracts.OnUpdateAppDownloadLisenter onUpdateAppDownloadLisenter) {
        this.onUpdateAppDownloadLisenter = onUpdateAppDownloadLisenter;
        // Both listeners are logged so the current pair is visible whenever either one changes.
        log("==setOnUpdateAppDownloadLisenter==" + onUpdateAppDownloadLisenter + "," + onUpdateCheckListener);
    }

    @Override
    public void setOnUpdateCheckListener(UpdateAppContracts.OnUpdateCheckListener onUpdateCheckListener) {
        this.onUpdateCheckListener = onUpdateCheckListener;
        log("==setOnUpdateCheckListener==" + onUpdateAppDownloadLisenter + "," + onUpdateCheckListener);
    }

    @Override
    public void checkUpdateApp(UpdateAppContracts.OnUpdateCheckListener checkListener) {
        setOnUpdateCheckListener(checkListener);

        checkUpdateApp();
    }

    public void checkUpdateApp() {
        // Without a connection the check ends at once with network_err and no request is sent.
        if (!NetworkUtils.isConnected()) {
            log("=checkUpdateApp  but not Network, after 5 minutes check");
            callVersionCheckResult(UpdateAppContracts.UpdateVersionCode.network_err, null);
            return;
        }
        // With a configured name such as "m1", the URL becomes CheckUpdateURL + "m1.json". A name
        // already ending in ".json" is used unchanged, so it must be a complete URL. An empty name
        // falls back to the device model name plus ".json".
        String checkDownUrl = DeviceaFactory.getConfigDev().getDevicesCheckUpdateVersionFileName();
        if (!TextUtils.isEmpty(checkDownUrl)){
            if (!checkDownUrl.endsWith(".json")){
                checkDownUrl = CheckUpdateURL+checkDownUrl+".json";
            }
        }else {
            checkDownUrl = CheckUpdateURL + DeviceaFactory.getConfigDev().getDevicesToAppModel() + ".json";
        }
        log("checkDownUrl:" + checkDownUrl);
        // Connect and read timeouts are 10 seconds each. A request error passes null on, so a
        // failed fetch is reported as NotNewVersion, not network_err.
        OkHttpUtils.get()
                .url(checkDownUrl)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        e.printStackTrace();
                        log("==onError==文件不存在或者其他");
                        parseCheckVersionResult(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseCheckVersionResult(response);
                    }
                });
    }

    @Override
    public void installApk(Context context, File apkFile) {
        // A null or missing file is ignored without any callback; the install helper is created
        // once and reused.
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        if (appInstallHelp == null) {
            appInstallHelp = new AppInstallHelp();
        }
        appInstallHelp.installApk(context, apkFile);
    }

    @Override
    public void notUpdateVersionApk() {
        callVersionCheckResult(UpdateAppContracts.UpdateVersionCode.NotNewVersion, null);
    }

    @Override
    public void downloadApk(String downloadApkUrl, UpdateAppContracts.OnUpdateAppDownloadLisenter updateAppDownloadLisenter) {
        setOnUpdateAppDownloadLisenter(updateAppDownloadLisenter);
        // The SDK session is logged out before the download starts, and the update flag is set,
        // whatever the download's outcome.
        SDKOptManage.getInstance().loginOut();
        setAppUpdateVersionIng();
        TTSProfesstion.addSpeak(R.string.version_update_ing);

        String savePath = FileAppHelp.getInstance().getPathDownload();
        // The file name is the text after the last '/', e.g. ".../apk/app_v2.apk" gives
        // "app_v2.apk"; a URL with no '/' gives the whole string, since lastIndexOf returns -1 and
        // -1 + 1 = 0.
        String fileName = downloadApkUrl.substring(downloadApkUrl.lastIndexOf("/") + 1);

        if (updateAppDownloadLisenter != null) {
            updateAppDownloadLisenter.downloadAppStart();
        }

        log(new StringBuffer().append("downloadApkUrl:").append(downloadApkUrl).append("\n")
                .append("savePath:").append(savePath).append("/").append(fileName).toString());

        // Any earlier task is paused first, so only the new listener goes on driving callbacks.
        stopDownload();

        // setForceReDownload(false) lets FileDownloader keep a file already completed at the same
        // path. Progress is reported up to 200 times, with up to 3 automatic retries. The listener
        // is kept in a field so stopDownload can pause by it.
        downloadId = FileDownloader.getImpl().create(downloadApkUrl)
                .setPath(savePath + File.separator + fileName)
                .setForceReDownload(false)
                .setCallbackProgressTimes(200)
                .setAutoRetryTimes(3)
                .setListener(downloadApkListener = new FileDownloadListenerImpl())
                .start();
    }

    @Override
    public void stopDownload() {
        // The task is paused both by id and by listener, covering tasks started with either
        // handle.
        if (downloadId != -1) {
            FileDownloader.getImpl().pause(downloadId);
        }
        if (downloadApkListener != null) {
            FileDownloader.getImpl().pause(downloadApkListener);
        }
    }

    /**
     * Routes download events: progress goes to downloadApkPro, completed to downloadApkSucceed
     * with the saved path, and error to downloadApkErr; pending, paused and warn are only logged.
     */
    public class FileDownloadListenerImpl extends FileDownloadListener {

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            log("==pending==:" + soFarBytes + "/" + totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            log("==progress==:" + soFarBytes + "/" + totalBytes);
            downloadApkPro(soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            String filePath = task.getPath();
            log("==completed==filePath:" + filePath + ",length:" + new File(filePath).length());
            downloadApkSucceed(filePath);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            log("==paused==:" + soFarBytes + "/" + totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            String msg = e.getMessage();
            log("==error==:" + msg);
            downloadApkErr();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            log("==warn==:" + task.getTag() + "," + task.getPath() + "," + task.getUrl());
        }

    }


    private void parseCheckVersionResult(String response) {
        // An empty body, a parse failure, a status other than 200 or an empty data list all end as
        // NotNewVersion.
        if (TextUtils.isEmpty(response)) {
            callVersionCheckResult(UpdateAppContracts.UpdateVersionCode.NotNewVersion, null);
            return;
        }
        AppUpdateVersionPojo appUpdateVersionPojo;
        try {
            appUpdateVersionPojo = JSONObject.parseObject(response, AppUpdateVersionPojo.class);
        } catch (Exception e) {
            log("parseCheckVersionResult error:" + e.getMessage());
            callVersionCheckResult(UpdateAppContracts.UpdateVersionCode.NotNewVersion, null);
            return;
        }
        if (appUpdateVersionPojo != null && appUpdateVersionPojo.getStatus() == 200 && !StringUtil.isEmpty(appUpdateVersionPojo.getData())) {
            filterMaxVersion(appUpdateVersionPojo.getData());
        } else {
            callVersionCheckResult(UpdateAppContracts.UpdateVersionCode.NotNewVersion, null);
        }
    }

    @SuppressLint("CheckResult")
    private void filterMaxVersion(List<AppUpdateVersionPojo.AppVersionInfoPojo> releaseDataPojos) {
        // The device type is upper-cased for a case-insensitive match; an empty admin code is
        // replaced by the literal "noOrganization", which release organization lists are matched
        // against.
        String curDeviceType = String.valueOf(DeviceaFactory.getConfigDev().getDevicesToAppModel()).toUpperCase();
        String curOrganization;
        if (TextUtils.isEmpty(GWLoginOpt.getUserBean().getAdminCode())) {
            curOrganization = "noOrganization";
        } else {
            curOrganization = GWLoginOpt.getUserBean().getAdminCode();
        }
        String curVersion = DeviceaFactory.getBaseDevices().getDeviceVName();
        int curVersionCode = DeviceaFactory.getBaseDevices().getDeviceVCode();
        log("curDeviceType:" + curDeviceType + ",curOrganization:" + curOrganization + ",curVersion:" + curVersion + ",curVersionCode:" + curVersionCode);

        // A release field left empty matches any device; a non-empty one must contain the current
        // value as a substring. For example, a deviceType of "a1,B2" passes for current type "B2".
        // Finally the release vCode must exceed the device's version code.
        Observable.fromIterable(releaseDataPojos)
                .filter(release -> {
                    if (!TextUtils.isEmpty(release.getOrganization()) && !release.getOrganization().contains(curOrganization))
                        return false;
                    if (!TextUtils.isEmpty(release.getDeviceType()) && !release.getDeviceType().toUpperCase().contains(curDeviceType))
                        return false;
                    if (!TextUtils.isEmpty(release.getTargetVersion()) && !release.getTargetVersion().contains(curVersion))
                        return false;
                    return release.getvCode() > curVersionCode;
                })
                .toSortedList((appVersionInfoPojo, s) -> {
                    return s.getvCode() > appVersionInfoPojo.getvCode() ? 1 : -1;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newVersion -> {
                    log("newVersion:" + (newVersion == null || newVersion.isEmpty() ? "[]" : JSONObject.toJSONString(newVersion)));
                    if (newVersion.isEmpty()) {
                        // No matching release is reported as NotNewVersion through checkVersion.
                        checkVersion(null);
                    } else {
                        checkVersion(newVersion.get(0));
                    }

                });
    }

    /**
     * Compares the chosen release against the app's build version code, which is a second gate
     * after the filter's device version code; only havNewVersion carries the release object.
     */
    private void checkVersion(AppUpdateVersionPojo.AppVersionInfoPojo maxVersionCode) {
        if (maxVersionCode == null) {
            callVersionCheckResult(UpdateAppContracts.UpdateVersionCode.NotNewVersion, null);
            return;
        }
        boolean isUpdate;
        log("maxVCode:" + maxVersionCode.getvCode() + ",CurrentVCode:" + AppBuildConfig.getAppVersionCode());
        isUpdate = maxVersionCode.getvCode() > AppBuildConfig.getAppVersionCode();
        if (isUpdate) {
            callVersionCheckResult(UpdateAppContracts.UpdateVersionCode.havNewVersion, maxVersionCode);
        } else {
            callVersionCheckResult(UpdateAppContracts.UpdateVersionCode.NotNewVersion, null);
        }
    }

    protected void callVersionCheckResult(int isUpdate, AppUpdateVersionPojo.AppVersionInfoPojo maxVersionCode) {
        if (onUpdateCheckListener != null) {
            onUpdateCheckListener.callVersionCheckResult(isUpdate, maxVersionCode);
        } else {
            // With no listener, only a missed new version is logged; other results vanish
            // silently.
            if (isUpdate == UpdateAppContracts.UpdateVersionCode.havNewVersion) {
                log("callVersionCheckResult==onUpdateCheckListener==null");
            }
        }
    }

    protected void downloadApkPro(int pro, int max) {
        if (onUpdateAppDownloadLisenter != null) {
            onUpdateAppDownloadLisenter.downloadAppPro(pro, max);
        }
    }

    /**
     * Failure is reported through downloadAppSucceed with code network_err and a null file, so
     * listeners must check the code before using the file.
     */
    protected void downloadApkErr() {
        if (onUpdateAppDownloadLisenter != null) {
            onUpdateAppDownloadLisenter.downloadAppSucceed(UpdateAppContracts.UpdateVersionCode.network_err, null);
        }
    }

    private void downloadApkSucceed(String filePath) {
        if (onUpdateAppDownloadLisenter != null) {
            onUpdateAppDownloadLisenter.downloadAppSucceed(UpdateAppContracts.UpdateVersionCode.succeed, new File(filePath));
        }
    }

    private void onDesctory() {
    }


}
