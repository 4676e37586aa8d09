/*
 * Uploads one file, optionally followed by a video thumbnail, through FastDfsUtils2 and reports a
 * single start, progress, success or failure stream to one OnUpFileCallback. Callers set it up
 * with the chained setters, then call httpUploadFile, which checks the multi-media report
 * permission, sums both file sizes into fileAllLength and starts the main upload. When a thumbnail
 * path is set, the main file's success starts the thumbnail upload, thumbnail progress is counted
 * after the main file's bytes, and success is sent only once both ids have arrived. The onTask*
 * methods are the dispatch points, and a subclass can override them.
 */
package com.gw.poc_sdk.multimedia.uploadv2;

import android.text.TextUtils;

import com.gw.poc_sdk.multimedia.UpReportContracts;
import com.gw.poc_sdk.permission.SdkPermissionManage;
import com.gw.poc_sdk.utils.LogPrint;
import com.gw.poc_sdk.utils.fastdfs.FastDfsUtils2;
import com.gw.poc_sdk.utils.fastdfs.callbackImp.OnFastdfsUpDownCallbckImp;

import java.io.File;

public class UpFileToServer {
    protected OnUpFileCallback callback;
    protected String tag;
    protected String userId, token, admin;// 上传相关用户信息
    /**
     * File id returned by the main upload, passed to the success callback.
     */
    protected String upFileResult;
    /**
     * File id returned by the thumbnail upload; stays null when no thumbnail is set, and the
     * success callback then gets null for it.
     */
    protected String upFileThumbResult;
    protected String videoThumbnai;// 视频封面，缩略图
    // 多个文件总大小(视频缩略图+视频)
    protected long fileAllLength = 0;
    // 是否延迟分发进度回调，默认否
    protected boolean hasLazyProgressSend = false;
    /**
     * Time of the last progress event sent inside the 10 to 90 band when lazy sending is on.
     */
    protected long lastProgressTime = 0;
    protected int lastProgress = 0;// 上一次的进度，精度为1
    protected String filePath;
    /**
     * Bytes of the main file already uploaded; the thumbnail's progress is added on top of this.
     */
    protected int curCount = 0;

    protected void log(String str) {
        LogPrint.log("UpFileToServer-" + str);
    }

    public UpFileToServer initUser(String userId, String token, String admin) {
        this.userId = userId;
        this.token = token;
        this.admin = admin;
        return this;
    }

    public UpFileToServer setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The first argument is the path of the file to upload, despite its name, and it becomes the
     * tag only if no tag was set before. So call setTag first to keep a chosen tag.
     */
    public UpFileToServer setUpFilePath(String tag, String videoThumbnai) {
        if (TextUtils.isEmpty(this.tag)) this.tag = tag;
        filePath = tag;
        this.videoThumbnai = videoThumbnai;
        return this;
    }

    public String getTag() {
        return this.tag;
    }

    public void setHasLazyProgressSend(boolean hasLazyProgressSend) {
        this.hasLazyProgressSend = hasLazyProgressSend;
    }

    public UpFileToServer addOnUpCallback(OnUpFileCallback callback) {
        this.callback = callback;
        return this;
    }

    public void removeOnUpCallback() {
        this.callback = null;
    }

    public OnUpFileCallback getCallback() {
        return callback;
    }

    private String getFilePath() {
        return filePath;
    }


    /**
     * Type 1 is the thumbnail, so the callback gets one start for the main file and the thumbnail
     * together.
     */
    protected void onUpStart(int loadType) {
        if (loadType != 1) onTaskUpStart(getTag());
    }

    /**
     * Maps raw byte counts onto one 0 to 100 scale over fileAllLength. Example: a 900 byte video
     * and a 100 byte thumbnail give a total of 1000. Video saveLen 900 gives 90 and sets curCount
     * to 900; thumbnail saveLen 50 then gives 950, or 95.
     */
    protected void onUpProgress(int loadType, long totalLen, int saveLen, String saveBackMsg) {
        int progress;
        long curProLen, curProTotalLen;
        curProTotalLen = fileAllLength;

        if (TextUtils.isEmpty(videoThumbnai)) {
            curProLen = saveLen;
            progress = (int) (100 * curProLen / fileAllLength);
        } else {// 有视频缩率图
            // 缩略图，累加在视频已上传长度之后
            if (loadType == 1) {
                curProLen = saveLen + curCount;
                progress = (int) (100 * curProLen / fileAllLength);
            } else {
                // 视频，记录已上传长度
                curProLen = saveLen;
                curCount = saveLen;
                progress = (int) (100L * saveLen / fileAllLength);
            }
        }
        // Only a changed whole percent is dispatched. lastProgress is updated even when the lazy
        // rule below drops the event, so the dropped value is not sent later.
        if (this.lastProgress != progress) {
            this.lastProgress = progress;
            // 分发
            if (hasLazyProgressSend) {// 谨慎分发进度条
                // Inside 10 to 90, events are throttled to one per 1.5 seconds. Values outside the
                // band are always sent, so the first and last steps are not lost.
                if (progress >= 10 && progress <= 90) {
                    if (System.currentTimeMillis() - lastProgressTime >= 1500) {
                        lastProgressTime = System.currentTimeMillis();
                        onTaskUpProgress(getTag(), curProTotalLen, curProLen, progress, String.valueOf(progress));
                    }
                } else {
                    onTaskUpProgress(getTag(), curProTotalLen, curProLen, progress, String.valueOf(progress));
                }
            } else {
                onTaskUpProgress(getTag(), curProTotalLen, curProLen, progress, String.valueOf(progress));
            }

        }

    }

    /**
     * Without a thumbnail, the first success ends the task. With one, the main file's success
     * starts the thumbnail upload, and the final callback waits until both ids are non-empty.
     */
    protected void onUpSuc(int loadType, String fileId) {
        if (TextUtils.isEmpty(videoThumbnai)) {
            upFileResult = fileId;
            onTaskUpSuc(getTag(), upFileResult, upFileThumbResult);
        } else {// 附带了视频缩略图
            // 先上传视频，再上传缩略图
            if (loadType == 1) {// 视频缩略图
                upFileThumbResult = fileId;
            } else {
                upFileResult = fileId;
                httpUploadThumbnail(videoThumbnai);// 开始上传缩略图
            }
            if (!TextUtils.isEmpty(upFileThumbResult) && !TextUtils.isEmpty(upFileResult) && callback != null) {
                onTaskUpSuc(getTag(), upFileResult, upFileThumbResult);
            }
        }
    }

    /**
     * loadType is not used; the main file and the thumbnail both fail through the same callback.
     */
    private void onUpFail(int loadType, Exception e) {
        onTaskUpFail(getTag(), e);
    }

    /**
     * Returns the text after the last '/', or null when the path has no '/'. nPos2 is a length, so
     * it is never -1.
     */
    protected String getFileName(String filePath) {
        int nPos1 = filePath.lastIndexOf("/");
        int nPos2 = filePath.length();

        if (nPos1 != -1 && nPos2 != -1) {
            return filePath.substring(nPos1 + 1, nPos2);
        }
        return null;
    }

    public void httpUploadFile() {
        if (!onTaskCheckUpReportPermission()) {
            onUpFail(0, new Exception("no upload permission"));
            return;
        }

        File updateFile = null, thumnailFile = null;
        updateFile = new File(filePath);
        if (!TextUtils.isEmpty(videoThumbnai)) {
            thumnailFile = new File(videoThumbnai);
        }
        // Only files that exist add to the total. A total of 0 is raised to 1 so that onUpProgress
        // never divides by zero.
        if (updateFile.exists()) {
            fileAllLength = updateFile.length();
        }
        if (thumnailFile != null && thumnailFile.exists()) {
            fileAllLength += thumnailFile.length();
        }
        if (fileAllLength <= 0) fileAllLength = 1;

        onUpStart(0);
        String fileName = getFileName(getFilePath());
        // Example: "a/b.mp4" gives "mp4"; a name without a dot gives an empty extension.
        int index = fileName.lastIndexOf(".");
        String extName = index < 0 ? "" : fileName.substring(index + 1, fileName.length());

        FastDfsUtils2.getInstance()
                .uploadFileRun(getFilePath(), extName, null, new OnFastdfsUpDownCallbckImp() {
                    @Override
                    public void onSucceed(String savePath, String saveResult) {
                        super.onSucceed(savePath, saveResult);
                        log("upload file success=" + savePath + "," + saveResult);
                        // Per-file hook runs before the combined success logic, with type 0 for
                        // the main file.
                        onTaskOneFileSuc(0, savePath, saveResult);
                        onUpSuc(0, saveResult);
                    }

                    @Override
                    public void onProgress(long totalLen, int saveLen, String saveBackMsg) {
                        onUpProgress(0, totalLen, saveLen, saveBackMsg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        onUpFail(0, e);
                    }
                });
    }

    /**
     * 上传视频时，提过一张缩略图给上层
     *
     * @param fileUrl 缩略图文件路径
     */
    private void httpUploadThumbnail(String fileUrl) {
        // Runs only from onUpSuc after the main file succeeds, and always uploads with the
        // extension "jpg".
        onUpStart(1);
        FastDfsUtils2.getInstance()
                .uploadFileRun(fileUrl, "jpg", null, new OnFastdfsUpDownCallbckImp() {
                    @Override
                    public void onSucceed(String savePath, String saveResult) {
                        super.onSucceed(savePath, saveResult);
                        log("upload video icon success=" + savePath + "," + saveResult);
                        onTaskOneFileSuc(1, savePath, saveResult);
                        onUpSuc(1, saveResult);
                    }

                    @Override
                    public void onProgress(long totalLen, int saveLen, String saveBackMsg) {
                        onUpProgress(1, totalLen, saveLen, saveBackMsg);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        log("upload video icon fail");
                        onUpFail(1, e);
                    }
                });
    }

    // 分发
    protected void onTaskUpStart(String tag) {
        if (callback != null) callback.onUpStart(tag);
    }

    protected void onTaskUpProgress(String tag, long totalLen, long alreadySaveLen, int curProgress, String curProgressStr) {
        if (callback != null)
            callback.onUpProgress(tag, totalLen, alreadySaveLen, curProgress, curProgressStr);
    }

    protected void onTaskUpSuc(String tag, String upFileResult, String upFileThumbResult) {
        if (callback != null)
            callback.onUpSuc(tag, upFileResult, upFileThumbResult);
    }

    /**
     * The callback always receives -1 as the failure code.
     */
    protected void onTaskUpFail(String tag, Exception e) {
        if (callback != null)
            callback.onUpFail(tag, -1, e);
    }

    /**
     * Uploading needs the image, video and voice report codes together.
     */
    protected boolean onTaskCheckUpReportPermission() {
        return SdkPermissionManage.getInstance().hasReportMulti();
    }

    /**
     * Empty hook, called with each file's save path and result; subclasses can override it.
     */
    protected void onTaskOneFileSuc(int loadType, String savePath, String saveResult) {
        //没有做动作
    }

    public interface OnUpFileCallback extends UpReportContracts.OnUpFileCallback {
    }
}
