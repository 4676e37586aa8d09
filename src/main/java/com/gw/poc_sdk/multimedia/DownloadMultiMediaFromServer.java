/*
 * Downloads one multimedia file from FastDFS storage and reports the outcome through a
 * MultiMediaReportResultInterface. Callers configure it with initUser, initConfig and
 * setOnReportResult, then call httpDownloadFile. That method checks the SDK's multimedia
 * permission before passing the group name, remote path and local file name to FastDfsUtils2.
 * Progress, success and failure are forwarded to the listener, and success also carries the
 * download type set at configuration.
 */
package com.gw.poc_sdk.multimedia;

import android.annotation.SuppressLint;

import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.permission.SdkPermissionManage;
import com.gw.poc_sdk.utils.LogPrint;
import com.gw.poc_sdk.utils.fastdfs.FastDfsUtils2;
import com.gw.poc_sdk.utils.fastdfs.callbackImp.OnFastdfsUpDownCallbckImp;

/**
 * @function：下载多媒体文件
 */
public class DownloadMultiMediaFromServer {
    private static final String TAG = "DownloadMultiMediaFromServer";

    String userId;
    String token;
    String admin;
    String fileName;
    String groupName;
    String fileUrl;
    ReportResultInterface.MultiMediaReportResultInterface reportResultInterface;

    int downloadType;

    @SuppressLint("LongLogTag")
    public void log(String log) {
        LogPrint.log(TAG + "-" + log);
    }

    public void initUser(String mUserId, String mToken, String mAdmin) {
        userId = mUserId;
        token = mToken;
        admin = mAdmin;
    }

    /**
     * 初始化传入参数
     * @param mFileName 文件名
     * @param mGroupName 组名字
     * @param mfileURl 文件地址
     * @param mDownloadType 0图片，1视频，2语音
     */
    public void initConfig(String mFileName,String mGroupName,String mfileURl, int mDownloadType){
        fileName = mFileName;
        groupName = mGroupName;
        fileUrl = mfileURl;
        downloadType = mDownloadType;
    }

    /**
     * 设置文件下载回调
     * @param reportResultInterface
     */
    public void setOnReportResult(ReportResultInterface.MultiMediaReportResultInterface reportResultInterface){
        this.reportResultInterface = reportResultInterface;
    }

    /**
     * 从服务器端下载文件到本地
     */
    public void httpDownloadFile() {
        // Without the multimedia permission the call returns after logging. No callback fires, so
        // a listener waiting for a result hears nothing.
        if(!SdkPermissionManage.getInstance().hasReportMulti()){
            log("no power");
            return;
        }

        FastDfsUtils2.getInstance().downloadFileRun(groupName, fileUrl, fileName, new OnFastdfsUpDownCallbckImp() {
            @Override
            public void onSucceed(String remoteId) {
                log("down file "+ downloadType+" success="+remoteId);
                if(reportResultInterface !=null){
                    // The reported path joins the storage id with the configured file name, so id
                    // D and name a.jpg give D/a.jpg.
                    reportResultInterface.onMultiMediaReportSuccess(remoteId+"/"+fileName, downloadType);
                }
            }

            @Override
            public void onProgress(long fileSzie, int percent, String tag) {
                if(reportResultInterface !=null){
                    reportResultInterface.onMultiMediaReportProcess(fileSzie, percent);
                }
            }

            @Override
            public void onFailure(Exception e) {
                log("download file fail");
                if(reportResultInterface !=null){
                    // Every download failure maps to code -3.
                    reportResultInterface.onMultiMediaReportFail(-3);
                }
            }
        });

    }
}
