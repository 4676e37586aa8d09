/*
 * Acts as the SDK's static entry point: init prepares crash reporting, app tracking, a cache
 * storage path and logging for the given Application, then applies the configured server prefix
 * through DomainHelp. changeDomain later switches the server environment by storing a prefix in
 * PocSdkConfig and reapplying it, and the remaining methods format the version constants into
 * strings.
 */
package com.gw.poc_sdk;

import android.app.Application;

import com.gw.poc_sdk.config.PocSdkConfig;
import com.gw.poc_sdk.exception.ErrFatalDump;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.LogPrint;

import thc.utils.baseapp.AppManager;
import thc.utils.files.FileAppHelp;

public class PocSdkLib {
    private static final String TAG = "PocSdkLib";

    private static final String RELEASE_DATE = "2020-07-22";//发版日期
    private static final String POCSDKVERSION = "GWSD_PTTSDK-V2.0.1";//POC SDK发版版本

    /**
     * 日志打印重封装提升使用效果
     */
    private static void log(String msg) {
        // Prefixes each message with the tag and a hyphen, giving lines such as PocSdkLib-Current
        // SDK Version=...
        LogPrint.log(TAG + "-" + msg);
    }

    /**
     * 使用SDK之前<strong>必须</strong>进行初始化。
     */
    public static void init(Application application, ReportResultInterface.ErrFatalReportInterface reportInterface) {
        ErrFatalDump.getInstance().init(application, reportInterface);
        AppManager.getInstance().init(application);
        // The storage path is split into Android/data plus the package name followed by /cache,
        // e.g. com.demo.app/cache for package com.demo.app.
        FileAppHelp.getInstance().initAppStoragePath("Android/data", application.getPackageName() + "/cache");
        LogPrint.init();
        DomainHelp.setDomain(PocSdkConfig.getPREFIX());//程序启动盯着环境

        // Logged only after LogPrint.init and the domain setup have run.
        log("Current SDK Version=" + POCSDKVERSION + " Date=" + RELEASE_DATE);
    }

    /**
     * 切换服务器环境
     */
    public static void changeDomain(String preFix) {
        // The prefix is stored first because the no-argument overload reads it back from
        // PocSdkConfig.
        PocSdkConfig.setPREFIX(preFix);
        changeDomain();
    }

    /**
     * 切换服务器环境
     */
    public static void changeDomain() {
        DomainHelp.setDomain(PocSdkConfig.getPREFIX());
    }

    /**
     * 获取SDK当前版本的描述
     */
    public static String getSdkVersionDesc() {

        // Both description builders emit VERSION and DATE lines that end in newlines, then a desc
        // line without one; they differ only in the desc text.
        StringBuffer sb = new StringBuffer();
        sb.append("VERSION:").append(POCSDKVERSION).append("\n");
        sb.append("DATE:").append(RELEASE_DATE).append("\n");
        sb.append("desc:").append("add video result call");
        return sb.toString();
    }

    /**
     * 获取之前上一个版本的描述
     */
    public static String getPreviousVersionDesc() {

        StringBuffer sb = new StringBuffer();
        sb.append("VERSION:").append(POCSDKVERSION).append("\n");
        sb.append("DATE:").append(RELEASE_DATE).append("\n");
        sb.append("desc:").append("add sos network");
        return sb.toString();
    }

    /**
     * 获取SDK当前版本号
     */
    public static String getSdkVersion() {

        return POCSDKVERSION+"-"+RELEASE_DATE;
    }
}
