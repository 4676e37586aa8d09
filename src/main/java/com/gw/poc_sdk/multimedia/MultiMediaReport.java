/*
 * Entry point for multimedia transfer. It holds the logged-in user and one result listener. For
 * each request it builds a fresh uploader or downloader, gives it the user's id, token and admin
 * value plus the request details, attaches the listener and starts it. init must be called before
 * either transfer, since both read the stored user. The UPLOAD_ constants give the media kind
 * shared by uploads, downloads and IMFileToServer.
 */
package com.gw.poc_sdk.multimedia;

import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.location.pojo.LocationPojo;
import com.gw.poc_sdk.pojo.UserInfoPojo;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 多媒体上传下载
 */
public class MultiMediaReport {
    private UserInfoPojo user;

    public static final int UPLOAD_IMAGE = 0;  //图片
    public static final int UPLOAD_VIDEO = 1;  //  视频(可浏览可下载)
    public static final int UPLOAD_VOICE = 2;  //  语音

    private UploadMultiMediaToServer mUploadMultiMediaToServer;
    private DownloadMultiMediaFromServer mDownloadMultiMediaFromServer;
    /**
     * Handed to each transfer as it starts. Setting a new listener later does not change the one
     * an already started transfer holds.
     */
    private ReportResultInterface.MultiMediaReportResultInterface mediaResultCallback;

    public void init(UserInfoPojo mUser){
        this.user = mUser;
    }

    /**
     * 设置上传和下载文件结果回调
     * @param resCallback
     */
    public void setMediaResultCallback(ReportResultInterface.MultiMediaReportResultInterface resCallback){
        mediaResultCallback = resCallback;
    }



    /**
     * 上传文件
     * @param filePath 上传文件地址
     * @param thumFilePath 上传文件缩略图地址（上传视频需要）
     * @param locationPojo 位置信息
     * @param uploadType 0图片，1视频，2语音
     */
    public void uploadMultiMediaFileToServer(String filePath, String thumFilePath, LocationPojo locationPojo, int uploadType){
        // A new uploader is created on every call. Replacing the field drops the reference to the
        // earlier transfer, but nothing here cancels it.
        mUploadMultiMediaToServer = new UploadMultiMediaToServer();
        mUploadMultiMediaToServer.initUser(
                user.getUidstr(),
                user.getToken(),
                user.getAdmin()
        );
        mUploadMultiMediaToServer.initConfig(null, filePath, thumFilePath, locationPojo, uploadType);
        mUploadMultiMediaToServer.setOnReportResult(mediaResultCallback);
        mUploadMultiMediaToServer.httpUpdaloadFile();
    }

    /**
     * 下载文件
     * @param downloadFilePath 下载文件地址，路径格式  /组名/文件路径
     * @param fileName 文件名字
     * @param downloadType 0图片，1视频，2语音
     */
    public void downloadMultiMediaFileFromServer(String downloadFilePath, String fileName, int downloadType){
        String mGroupName, mfileName;
        try {
            URL url = new URL(downloadFilePath);
            // Splits the URL path into group and remote path. For a path /g1/M00/a.jpg the leading
            // slash is dropped, g1 becomes the group and M00/a.jpg the file path.
            String mFileUrl = url.getFile().substring(1);
            int index = mFileUrl.indexOf('/');
            mGroupName = mFileUrl.substring(0, index);

            index = mFileUrl.indexOf('/');
            mfileName = mFileUrl.substring(index + 1);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // An unparseable URL reports code -1 and starts no download.
            if(mediaResultCallback !=null){
                mediaResultCallback.onMultiMediaReportFail(-1);
            }
            return;
        }


        mDownloadMultiMediaFromServer = new DownloadMultiMediaFromServer();
        mDownloadMultiMediaFromServer.initUser(
                user.getUidstr(),
                user.getToken(),
                user.getAdmin());
        // The caller's fileName is the local name, while mfileName is the remote path inside the
        // group.
        mDownloadMultiMediaFromServer.initConfig(fileName, mGroupName, mfileName, downloadType);
        mDownloadMultiMediaFromServer.setOnReportResult(mediaResultCallback);
        mDownloadMultiMediaFromServer.httpDownloadFile();
    }


}
