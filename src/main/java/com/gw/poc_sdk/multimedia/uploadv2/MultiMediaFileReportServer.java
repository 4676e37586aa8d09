/*
 * Uploads a media file through the UpFileToServer base, which stores the file and an optional
 * video thumbnail. When the base reports overall success, this class posts a JSON record to the
 * dispatch-server endpoint chosen by uploadType. The final result goes to the base's callback
 * under the base's tag, so the caller hears of success only after the server accepts the record.
 * The initConfig methods must run first, since they pass the paths to the base and set the record
 * fields used later.
 */
package com.gw.poc_sdk.multimedia.uploadv2;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.location.pojo.LocationPojo;
import com.gw.poc_sdk.multimedia.pojo.ImagePojo;
import com.gw.poc_sdk.multimedia.pojo.VideoPojo;
import com.gw.poc_sdk.multimedia.pojo.VoicePojo;
import com.gw.poc_sdk.pojo.ResponsePojo;
import com.gw.poc_sdk.utils.BitmapUtils;
import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.DomainURLInterface;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import thc.utils.constant.CommonConstant;
import thc.utils.files.FileAppHelp;

public class MultiMediaFileReportServer extends UpFileToServer {
    String description;
    LocationPojo locationPojo;
    String userName;
    /**
     * Compared with the CommonConstant.FileType constants; any other value is posted as a video
     * record.
     */
    int uploadType;

    public void initConfig(String description, String filePath,
                           LocationPojo locationPojo, int uploadType) {
        // A thumbnail is generated only for VIDEO; for other types the base receives a null
        // thumbnail path.
        initConfig(description, filePath,
                uploadType == CommonConstant.FileType.VIDEO ? BitmapUtils.createVideoThumbnai(filePath, FileAppHelp.getInstance().getPathIcon()) : null,
                locationPojo, uploadType);
    }

    public void initConfig(String description, String filePath, String videoThumbnai,
                           LocationPojo locationPojo, int uploadType) {
        // The base keeps both paths; its upload uses them later.
        super.setUpFilePath(filePath, videoThumbnai);
        this.description = description;
        this.locationPojo = locationPojo;
        this.uploadType = uploadType;
    }

    /**
     * This hook and the others that only call super leave the base behavior unchanged.
     */
    @Override
    protected void onTaskUpStart(String requestTag) {
        super.onTaskUpStart(requestTag);

    }

    @Override
    protected void onTaskUpProgress(String requestTag, long progress, long total, int percent, String fileID) {
        super.onTaskUpProgress(requestTag, progress, total, percent, fileID);

    }

    @Override
    protected void onTaskUpSuc(String requestTag,String sourceResult, String result) {
        // Unlike the other hooks, this one does not call super; overall success goes to
        // uploadFileSucceed instead. sourceResult is used as the file URL and result as the
        // thumbnail URL.
        this.uploadFileSucceed(sourceResult,result);
    }

    @Override
    protected void onTaskUpFail(String requestTag, Exception e) {
        super.onTaskUpFail(requestTag, e);
    }

    @Override
    protected boolean onTaskCheckUpReportPermission() {
        return super.onTaskCheckUpReportPermission();
    }

    @Override
    protected void onTaskOneFileSuc(int index, String sourceResult, String fileUrl) {
        super.onTaskOneFileSuc(index, sourceResult, fileUrl);
    }

    /**
     * Builds one record per type, with location as concatenated strings and a blank address. Voice
     * records carry no name.
     */
    private void uploadFileSucceed(String url,String videoIcon){
        log("upload type "+uploadType+ " success fileUrl="+url+" videoIconUrl="+videoIcon);
        if (this.uploadType == CommonConstant.FileType.VIDEO) {//视频
            VideoPojo video = new VideoPojo();
            video.setName(userName);
            video.setRemark(description);
            video.setUserId(userId);
            video.setUrl(url);
            video.setVideoThumbnailUrl(videoIcon);
            video.setSource("0");
            if (locationPojo != null) {
                video.setLatitude("" + locationPojo.getLat());
                video.setLongitude("" + locationPojo.getLon());
                video.setAddress("");
            }
            uploadVideoFile(video);
        } else if (this.uploadType == CommonConstant.FileType.VOICE) {// 语音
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

        } else if (this.uploadType == CommonConstant.FileType.PHOTO) {// 图片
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
        }else {
            VideoPojo video = new VideoPojo();
            video.setName(userName);
            video.setRemark(description);
            video.setUserId(userId);
            video.setUrl(url);
            video.setVideoThumbnailUrl(videoIcon);
            video.setSource("0");
            if (locationPojo != null) {
                video.setLatitude("" + locationPojo.getLat());
                video.setLongitude("" + locationPojo.getLon());
                video.setAddress("");
            }
            uploadVideoFile(video);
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
                .content(JSONObject.toJSONString(imagePojo)).build().execute(new MyStringCallback(imagePojo.getUrl()));
    }

    /**
     * Same request shape as uploadImageFile, sent to the sound endpoint.
     */
    private void uploadSoundFile(VoicePojo voicePojo) {
        String path= DomainHelp.getDispatchServer()+"/mapi/sound/upload";
        log("httpUploadSoundFileUrlToServer:"+path);

        PostStringBuilder postStringBuilder =
                OkHttpUtils.postString().tag(this).url(path);
        Map<String,String> hearer= DomainHelp.createHttpHeader(userId, token, admin);
        postStringBuilder.headers(hearer).mediaType(DomainURLInterface.MEDIA_TYPE_JSON)
                .content(JSONObject.toJSONString(voicePojo)).build().execute(
                new MyStringCallback(voicePojo.getUrl())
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
                .content(JSONObject.toJSONString(videoPojo)).build().execute(new MyStringCallback(videoPojo.getUrl()));
    }

    /**
     * Turns the server's reply into the base callback's result. Success passes the stored file URL
     * and an empty second value; failure passes a code.
     */
    public class MyStringCallback extends StringCallback{

        String url;
        public MyStringCallback(String url){
            this.url=url;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The code passed on here is the callback's id argument, not an HTTP status.
            log("server response error="+id);
            if(getCallback()!=null){
                getCallback().onUpFail(getTag(),id,e);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            ResponsePojo result = JSONObject.parseObject(response,ResponsePojo.class);
            log("response status="+(result==null?null:result.getStatus()));
            if(result!=null&&result.getStatus()==200){
                if (getCallback() != null){
                    getCallback().onUpSuc(getTag(),this.url,"");
                }
            }else {
                if(getCallback() != null){
                    // A non-200 reply passes its status, e.g. 500 gives onUpFail(tag, 500, ...). A
                    // reply that parses to null passes -1.
                    getCallback().onUpFail(getTag(), result==null?-1:result.getStatus(),new Exception(" http bean to server , result  not 200"));
                }
            }
        }
    }
}
