/*
 * Uploads one media file (image, video or voice) to FastDFS storage through FastDfsUtils2, then
 * posts a JSON record with the stored URL to the dispatch server. The listener is notified of
 * progress, success or failure. initUser and initConfig fill the shared fields and
 * setOnReportResult registers the listener; all of this must happen before httpUpdaloadFile starts
 * the chain. For video, a successful main upload starts the thumbnail upload, and both URLs go to
 * uploadFileSucceed. That method builds the record that matches uploadType and posts it, and
 * MyStringCallback turns the server's reply into the listener's success or failure.
 */
package com.gw.poc_sdk.multimedia;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.location.pojo.LocationPojo;
import com.gw.poc_sdk.multimedia.pojo.ImagePojo;
import com.gw.poc_sdk.multimedia.pojo.VideoPojo;
import com.gw.poc_sdk.multimedia.pojo.VoicePojo;
import com.gw.poc_sdk.permission.SdkPermissionManage;
import com.gw.poc_sdk.pojo.ResponsePojo;
import com.gw.poc_sdk.utils.BitmapUtils;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.DomainURLInterface;
import com.gw.poc_sdk.utils.LogPrint;
import com.gw.poc_sdk.utils.fastdfs.FastDfsUtils2;
import com.gw.poc_sdk.utils.fastdfs.callbackImp.OnFastdfsUpDownCallbckImp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import thc.utils.StringUtil;
import thc.utils.files.FileAppHelp;

/*
 * 上传视频，图片等
 *
 * */
@Deprecated
public class UploadMultiMediaToServer {
    private static final String TAG = "UploadMultiMediaToServer";

    String userId;
    String description;
    String filePath;
    String uploadFileName;
    /**
     * Local path of the video preview image. The short initConfig overload generates it only for
     * video uploads and passes null otherwise.
     */
    String videoThumbnai;// 视频
    /**
     * Random name built from the thumbnail's extension; it is only set when a non-empty thumbnail
     * path is given.
     */
    String videoThumbnailUrlUploadName;
    /**
     * Compared against the MultiMediaReport UPLOAD_IMAGE, UPLOAD_VIDEO and UPLOAD_VOICE constants
     * to choose the record type and endpoint.
     */
    int uploadType;
    /**
     * May be null; every notification below checks for null before calling it.
     */
    ReportResultInterface.MultiMediaReportResultInterface reportResultInterface;
    LocationPojo locationPojo;
    String userName;
    String token;
    String admin;


    /**
     * Handles the reply to the JSON post. type and url are echoed back to the listener on success,
     * so the caller learns which stored file was recorded.
     */
    public class MyStringCallback extends StringCallback{
        int type;
        String url;
        public MyStringCallback(int type,String url){
            this.type=type;
            this.url=url;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A transport error reports -2, the same code as a non-200 reply, so the listener
            // cannot tell the two apart.
            log("server response error="+id);
            if(reportResultInterface!=null){
                reportResultInterface.onMultiMediaReportFail(-2);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            ResponsePojo result = JSONObject.parseObject(response,ResponsePojo.class);
            log("response status="+(result==null?null:result.getStatus())+" type="+type);
            // Only a parsed reply whose status is exactly 200 counts as success; a reply that
            // parses to null falls to the failure branch.
            if(result!=null&&result.getStatus()==200){
                if (reportResultInterface != null){
                    reportResultInterface.onMultiMediaReportSuccess(this.url,this.type);
                }
            }else {
                if(reportResultInterface!=null){
                    reportResultInterface.onMultiMediaReportFail(-2);
                }
            }
        }
    }

    @SuppressLint("LongLogTag")
    public void log(String msg) {
        LogPrint.log("UploadMultiMediaToServer-" + msg);
    }

    /*
     * 初始化用户配置
     * */
    public void initUser(String userId,String token, String admin) {
        // These three values are passed to DomainHelp.createHttpHeader for every JSON post, so
        // they must be set before an upload finishes.
        this.userId = userId;
        this.token = token;
        this.admin= admin;

    }

    /*
     * 初始化文件配置
     * uploadType  0:图片  1：视频  2：语音
     *
     * */
    public void initConfig(String description, String filePath,
                           LocationPojo locationPojo, int uploadType) {
        // For video, a thumbnail is first generated from the video into the app's icon directory;
        // other types pass null, so no thumbnail name is created.
        initConfig(description, filePath, uploadType == MultiMediaReport.UPLOAD_VIDEO ? BitmapUtils.createVideoThumbnai(filePath, FileAppHelp.getInstance().getPathIcon()) : null, locationPojo, uploadType);
    }

    public void initConfig(String description, String filePath, String videoThumbnai,
                           LocationPojo locationPojo, int uploadType) {
        this.description = description;
        // filePath is stored before getFileName runs, so getFileName sees the same path and takes
        // its first branch.
        this.filePath = filePath;
        this.locationPojo = locationPojo;
        this.videoThumbnai = videoThumbnai;
        this.uploadFileName = getFileName(filePath);
        this.uploadType = uploadType;
        if (videoThumbnai != null && !videoThumbnai.isEmpty()) {
            this.videoThumbnailUrlUploadName = getVideoThumbnailName(videoThumbnai);
        }

    }

    /*
     * 获取文件名 ,fastdfs 作为文件名称
     * */
    private String getFileName(String filePath) {
        String uploadName="";
        if (filePath.equals(this.filePath)) {
            uploadName = StringUtil.getRandomFileName(2, filePath.substring(filePath.lastIndexOf("."), filePath.length()));
        } else {
            uploadName = StringUtil.getRandomFileName(2, filePath.substring(filePath.lastIndexOf("."), filePath.length()));
            this.filePath = filePath;
        }
        return uploadName;
    }
    /*
     * 获取视频预览图的名字
     * */

    public String getVideoThumbnailName(String videoThumbnai) {

        String uploadName="";
        if (videoThumbnai.equals(this.videoThumbnai)) {
            uploadName = StringUtil.getRandomFileName(2, videoThumbnai.substring(videoThumbnai.lastIndexOf("."), videoThumbnai.length()));

        } else {
            uploadName = StringUtil.getRandomFileName(2, videoThumbnai.substring(videoThumbnai.lastIndexOf("."), videoThumbnai.length()));
            this.videoThumbnai = videoThumbnai;
        }
        return uploadName;
    }

    public void httpUpdaloadFile(){
        // Without the report permission the method returns after logging, and the listener is not
        // told.
        if(!SdkPermissionManage.getInstance().hasReportMulti()){
            log("no power");
            return;
        }
        // The extension without the dot, e.g. "/sdcard/a.mp4" gives "mp4". A path with no dot
        // yields the whole path, because lastIndexOf returns -1.
        String extName = filePath.substring(filePath.lastIndexOf(".")+1,filePath.length());
        log("upload filepath="+filePath+" ext name="+extName);
        FastDfsUtils2.getInstance().uploadFileRun(filePath, extName, null, new OnFastdfsUpDownCallbckImp() {
            @Override
            public void onSucceed(String sourceResult, String result) {
                super.onSucceed(sourceResult, result);
                log("upload file "+uploadType+" success="+result);
                // A video is only reported as successful after its thumbnail has also been stored,
                // so that the record can carry both URLs.
                if(uploadType==MultiMediaReport.UPLOAD_VIDEO){
                    // 传输视频的预览图
                    httpUpdaloadVideoThumbnail(result);
                }else {
                    // 上传成功后的操作
                    uploadFileSucceed(result, null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                log("upload file fail");
                // A storage failure reports -3, which keeps it apart from the -2 used for server
                // replies.
                if(reportResultInterface!=null){
                    reportResultInterface.onMultiMediaReportFail(-3);
                }
            }

            @Override
            public void onProgress(long progress, int percent, String fileID) {
                // Progress is forwarded for the main file only; the thumbnail upload ignores
                // progress.
                if(reportResultInterface!=null){
                    reportResultInterface.onMultiMediaReportProcess(progress,percent);
                }
            }
        });

    }

    /**
     * The thumbnail is always stored with a "jpg" extension. The main file's URL is captured from
     * the outer callback and passed on together with the thumbnail's URL.
     */
    private  void httpUpdaloadVideoThumbnail(String result){
        FastDfsUtils2.getInstance().uploadFileRun(videoThumbnai, "jpg", null,
                new OnFastdfsUpDownCallbckImp() {
                    @Override
                    public void onSucceed(String sourceResult, String result2) {
                        super.onSucceed(sourceResult, result2);
                        log("upload video icon sourceResult="+sourceResult+" , success="+result2);
                        // 视频缩略图上传成功
                        uploadFileSucceed(result, result2);
                    }
                    @Override
                    public void onFailure(Exception e) {
                        // A thumbnail failure reports -3 and the main file's record is never
                        // posted, even though that file is already stored.
                        log("upload video icon fail");
                        if(reportResultInterface!=null){
                            reportResultInterface.onMultiMediaReportFail(-3);
                        }
                    }
                    @Override
                    public void onProgress(long progress, int percent, String fileID) {

                    }
                });
    }

    /**
     * Must be set before httpUpdaloadFile, because any event that arrives while it is null is
     * dropped.
     */
    public void setOnReportResult(ReportResultInterface.MultiMediaReportResultInterface reportResultInterface){
        this.reportResultInterface=reportResultInterface;
    }

    /**
     * Location is written as plain strings by concatenation, with a blank address. Image and video
     * records carry userName, voice records do not. A uploadType that matches none of the
     * constants posts nothing, and the listener is never called.
     */
    private void uploadFileSucceed(String url,String videoIcon){
        log("upload type "+uploadType+ " success fileUrl="+url+" videoIconUrl="+videoIcon);
        if (this.uploadType == MultiMediaReport.UPLOAD_VIDEO) {//视频
            VideoPojo video = new VideoPojo();
            video.setName(userName);
            video.setRemark(description);
            video.setUserId(userId);
            video.setUrl(url);
            video.setVideoThumbnailUrl(videoIcon);
            // Every video record is sent with source "0".
            video.setSource("0");
            if (locationPojo != null) {
                video.setLatitude("" + locationPojo.getLat());
                video.setLongitude("" + locationPojo.getLon());
                video.setAddress("");
            }
            uploadVideoFile(video);
        } else if (this.uploadType == MultiMediaReport.UPLOAD_VOICE) {// 语音
            VoicePojo voice = new VoicePojo();
            voice.setRemark(description);
            voice.setUserId(userId);
            voice.setUrl(url);
            if (locationPojo != null) {
                voice.setLatitude("" + locationPojo.getLat());
                voice.setLongitude("" + locationPojo.getLon());
                voice.setAddress("");
            }
            uploadSoundFile(voice);

        } else if (this.uploadType == MultiMediaReport.UPLOAD_IMAGE) {// 图片
            ImagePojo image = new ImagePojo();
            image.setName(userName);
            image.setRemark(description);
            image.setUrl(url);
            image.setUserId(userId);
            if (locationPojo != null) {
                image.setLatitude("" + locationPojo.getLat());
                image.setLongitude("" + locationPojo.getLon());
                image.setAddress("");
            }
            uploadImageFile(image);
        }
    }
    private void uploadImageFile(ImagePojo imagePojo) {
        // 调用http 上传文件
        String path= DomainHelp.getDispatchServer()+"/mapi/image/upload";
        log("httpUploadImageFileUrlToServer:"+path);
        PostStringBuilder postStringBuilder =
                OkHttpUtils.postString().tag(this).url(path);
        Map<String,String> hearer= DomainHelp.createHttpHeader(userId, token, admin);
        postStringBuilder.headers(hearer).mediaType(DomainURLInterface.MEDIA_TYPE_JSON)
                .content(JSONObject.toJSONString(imagePojo)).build().execute(new MyStringCallback(MultiMediaReport.UPLOAD_IMAGE,imagePojo.getUrl()));
    }

    /**
     * Same request shape as uploadImageFile, sent to the sound endpoint with the voice record.
     */
    private void uploadSoundFile(VoicePojo voicePojo) {
        String path= DomainHelp.getDispatchServer()+"/mapi/sound/upload";
        log("httpUploadSoundFileUrlToServer:"+path);

        PostStringBuilder postStringBuilder =
                OkHttpUtils.postString().tag(this).url(path);
        Map<String,String> hearer= DomainHelp.createHttpHeader(userId, token, admin);
        postStringBuilder.headers(hearer).mediaType(DomainURLInterface.MEDIA_TYPE_JSON)
                .content(JSONObject.toJSONString(voicePojo)).build().execute(
                        new MyStringCallback(MultiMediaReport.UPLOAD_VOICE,voicePojo.getUrl())
        );
    }
    /**
     * Same request shape as uploadImageFile; the body also carries the thumbnail URL.
     */
    private void uploadVideoFile(VideoPojo videoPojo){
        String path= DomainHelp.getDispatchServer()+"/mapi/video/upload";
        log("httpUploadVideoFileUrlToServer"+path);
        PostStringBuilder postStringBuilder =
                OkHttpUtils.postString().tag(this).url(path);
        Map<String,String> hearer= DomainHelp.createHttpHeader(userId, token, admin);
        postStringBuilder.headers(hearer).mediaType(DomainURLInterface.MEDIA_TYPE_JSON)
                .content(JSONObject.toJSONString(videoPojo)).build().execute(new MyStringCallback(MultiMediaReport.UPLOAD_VIDEO,videoPojo.getUrl()));
    }


}
