/*
 * Uploads a media file to FastDFS, uploads a thumbnail afterwards for video, and registers each
 * stored file id with the dispatch server's uploadChatM endpoint. Callers chain the set methods
 * and addOnUpCallback, then call httpUploadFile. The work runs in stages: stage 0 is the main
 * file, and for video its success starts stage 1, the thumbnail. The onUp helpers merge both
 * stages into one start event, one progress stream over the combined size and one success event
 * carrying both URLs. The stage results and progress counters are instance fields shared by both
 * stages.
 */
package com.gw.poc_sdk.multimedia;

import android.text.TextUtils;

import com.gw.poc_sdk.utils.DomainHelp;
import com.gw.poc_sdk.utils.LogPrint;
import com.gw.poc_sdk.utils.fastdfs.FastDfsUtils2;
import com.gw.poc_sdk.utils.fastdfs.callbackImp.OnFastdfsUpDownCallbckImp;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 已废弃
 * 多媒体上传
 *
 */
@Deprecated
public class IMFileToServer {

    String userId,token,admin;
    String filePath,videoThumbnai;
    int uploadType;  //0图片，1视频，2语音
    OnUpFileCallback callback;

    public IMFileToServer() {
    }

    private void log(String msg){
        LogPrint.log("IMFileToServer-"+msg);
    }

    public IMFileToServer setConfigUser(String mUserId, String mToken, String mAdmin){
        userId = mUserId;
        token = mToken;
        admin = mAdmin;
        return this;
    }

    public IMFileToServer setUpConfig(String mfilePath, String mVideoThumbnai){
        filePath = mfilePath;
        videoThumbnai = mVideoThumbnai;
        return this;
    }

    public IMFileToServer setFileType(int mUploadType){
        uploadType = mUploadType;
        return this;
    }

    public IMFileToServer setFileTypeVideo(){
        return setFileType(MultiMediaReport.UPLOAD_VIDEO);
    }

    public IMFileToServer addOnUpCallback(OnUpFileCallback mCallback){
        callback = mCallback;
        return this;
    }

    public void removeOnUpCallback(){
        callback = null;
    }


    /**
     * URLs returned by the main and thumbnail uploads. For video, success is reported only once
     * both are set.
     */
    String upFileResult, upFileThumbResult;

    final int STATE_None = 0, STATE_Ing = 1, STATE_End = 2;
    int state = STATE_None;
    /**
     * Combined size of the file and thumbnail, used as the divisor for every percentage.
     * httpUploadFile forces it to at least 1.
     */
    long fileAllLength = 0;
    /**
     * lastProgress suppresses repeated percentages. curCount keeps the last stage-0 progress value
     * so stage 1 can add to it.
     */
    int lastProgress = 0, curCount = 0;

    private String getFilePath(){
        return filePath;
    }

    private int getUploadType(){
        return uploadType;
    }

    // stage: 0 主文件；1 视频缩略图
    private void onUpStart(int stage ){
        if(getUploadType() == MultiMediaReport.UPLOAD_VIDEO){
            //视频上传分两步，只第一步视频文件的回调启动
            if(stage != 1) {
                if (callback != null) {
                    callback.onUpStart();
                }
            }
        }else{
            if (callback != null) {
                callback.onUpStart();
            }
        }
    }


    private void onUpProgress(int stage,long fileSzie, int percent, String tag) {
        int curPercent = 0;
        long fileAll = 0, progress = 0;
        if(getUploadType() == MultiMediaReport.UPLOAD_VIDEO){
            //视频上传分两步，第二步为缩略图上传
            //总进度为：已上传视频文件字节+当前上传缩略图字节+总字节
            if(stage == 1) {
                // With fileAllLength 200 and a stage-0 value of 150 kept in curCount, a stage-1
                // value of 30 gives (150+30)*100/200 = 90%.
                fileAll = fileAllLength;
                progress = curCount+percent;
                curPercent = (int)(progress*100/fileAllLength);
            }else{
                // Records the stage-0 value so later stage-1 reports build on it.
                curCount = percent;
                fileAll = fileAllLength;
                progress = percent;
                curPercent = (int)(progress*100/fileAllLength);
            }
        }else{
            fileAll = fileAllLength;
            progress = percent;
            curPercent = (int)(progress*100/fileAllLength);
        }

        // Only a change in the integer percentage reaches the callback. Since lastProgress starts
        // at 0, a 0% report is never forwarded.
        if(lastProgress != curPercent){
            lastProgress = curPercent;

            if (callback != null) {
                callback.onUpProgress(fileAll, progress, curPercent, curPercent+"%");
            }
        }
    }

    private void onUpSuc(int stage,String url ){
        if(getUploadType() == MultiMediaReport.UPLOAD_VIDEO){
            if(stage == 1){
                upFileThumbResult = url;
            }else{
                // Stage 0 of a video clears the thumbnail result and starts stage 1. The check
                // below then stays false until the thumbnail URL arrives, so the combined success
                // comes from stage 1.
                upFileResult = url;
                upFileThumbResult = null;
                //上传缩率图
                httpUploadThumbnail(videoThumbnai);
            }

            if (!TextUtils.isEmpty(upFileThumbResult) && !TextUtils.isEmpty(upFileResult)) {
                if (callback != null) {
                    callback.onUpSuc(upFileResult, upFileThumbResult);
                }
            }
        }else{
            // Non-video uploads finish in one stage. The thumbnail argument is whatever
            // upFileThumbResult holds, which is null on a fresh instance.
            upFileResult = url;

            if (callback != null) {
                callback.onUpSuc(upFileResult, upFileThumbResult);
            }
        }
    }

    private void onUpFail(int stage, Exception e){
        // Failures from either stage reach the callback the same way, and the stage is not passed
        // on.
        if (callback != null) {
            callback.onUpFail(e);
        }
    }


    private String getFileName(String path) {
        // Returns the part after the last slash, so /a/b/c.mp4 gives c.mp4. A path with no slash
        // gives null.
        int firstIndex = path.lastIndexOf("/");
        int lastIndex = path.length();
        if (firstIndex != -1 && lastIndex != -1) {
            return path.substring(firstIndex + 1, lastIndex);
        }
        return null;
    }


    /**
     * 上传文件
     */
    public void httpUploadFile() {
        File file = new File(filePath);
        File fileThumb = null;
        if(!TextUtils.isEmpty(videoThumbnai)){
            fileThumb = new File(videoThumbnai);
        }

        // The size counts the main file plus an existing thumbnail, so progress percentages span
        // both stages.
        if(file.exists()){
            this.fileAllLength = file.length();
        }
        if(fileThumb != null && fileThumb.exists()){
            this.fileAllLength += fileThumb.length();
        }
        // Clamping to 1 keeps onUpProgress from dividing by zero when neither file exists.
        if(this.fileAllLength <= 0){
            this.fileAllLength = 1;
        }

        onUpStart(0);

        final String fileName = getFileName(getFilePath());
        // The extension is the text after the last dot, so clip.mp4 gives mp4. A name without a
        // dot gets an empty extension.
        int index = fileName.lastIndexOf(".");
        String extName = "";
        if (index < 0) {
            extName = "";
        } else {
            extName = fileName.substring(index + 1, fileName.length());
        }

        //上传文件
        FastDfsUtils2.getInstance().uploadFileRun(getFilePath(), extName, null, new OnFastdfsUpDownCallbckImp() {
            @Override
            public void onSucceed(String id, String url) {
                super.onSucceed(id, url);
                log("upload file success=" + id+","+url);

                //上传文件到中心服务器
                httpIMFileToServer(id);

                // The file id is registered with the dispatch server before success is reported.
                // That request only logs its outcome, so it never changes the success path.
                onUpSuc(0, url);
            }

            @Override
            public void onProgress(long fileSzie, int percent, String tag) {
                onUpProgress(0, fileSzie, percent, tag);
            }

            @Override
            public void onFailure(Exception e) {
                onUpFail(0, e);
            }
        });

    }


    /**
     * 上传缩略图
     * @param thumbnailPath 缩略图地址
     */
    private void httpUploadThumbnail(String thumbnailPath){
        onUpStart(1);

        // The thumbnail is always uploaded with the extension jpg.
        FastDfsUtils2.getInstance().uploadFileRun(videoThumbnai, "jpg", null, new OnFastdfsUpDownCallbckImp() {
            @Override
            public void onSucceed(String id, String url) {
                super.onSucceed(id, url);
                log("upload video icon success=" + id+","+url);

                // The thumbnail's id is registered with the server the same way as the main file's
                // id.
                httpIMFileToServer(id);

                onUpSuc(1,url);
            }

            @Override
            public void onProgress(long fileSzie, int percent, String tag) {
                onUpProgress(1, fileSzie, percent, tag);
            }

            @Override
            public void onFailure(Exception e) {
                log("upload video icon fail");
                onUpFail(1, e);
            }
        });
    }


    /**
     * 上传文件信息到服务器
     */
    public void httpIMFileToServer(String fileId) {
        // Sends the stored file id as the fileId query parameter, with the user's credentials in
        // headers. Both the error and the response are only logged, so callers learn nothing of
        // this step.
        String url = DomainHelp.getDispatchServer() + "/mapi/back/uploadChatM";
        String[] params = {fileId};

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("fileId", fileId);

        OkHttpUtils.get().tag(IMFileToServer.this).url(url)
                .headers(DomainHelp.createHttpHeader(userId, token,admin))
                .params(paramsMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e != null) {
                    e.printStackTrace();
                }
                log("httpIMFileToServer-onError");
            }

            @Override
            public void onResponse(String response, int id) {
                log("httpIMFileToServer-onResponse-" + response);
            }
        });

    }


    public interface OnUpFileCallback{
        void onUpStart();

        /**
         *
         * @param fileSzie 总文件大小
         * @param byteLength 当前传送字节
         * @param percent 百分比
         * @param tag 描述信息
         */
        void onUpProgress(long fileSzie, long byteLength, int percent, String tag);

        void onUpSuc(String url, String thumbnail);

        void onUpFail(Exception e);
    }

}
