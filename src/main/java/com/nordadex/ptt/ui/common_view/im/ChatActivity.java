/*
 * Abstract base for chat screens tied to one conversation. It receives new-message and
 * clear-history events over EventBus and keeps an in-memory message list. It also turns results
 * from pickers (photo, video, location, file, camera) and from a voice recorder into empty hook
 * methods that subclasses override. The nav* methods start activities with the request codes
 * below, and onActivityResult matches those codes, checks the returned extras and calls the
 * matching onSelect* hook. Voice capture runs startVoiceRecord, then either stopVoiceRecord or
 * cancelVoiceRecord.
 */
package com.nordadex.ptt.ui.common_view.im;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.gw.poc_sdk.utils.BitmapUtils;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.MVPContracts;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.data.im.IMRecordClearEB;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.common_view.ShareLocActivity;
import com.nordadex.ptt.ui.common_view.libphoto.photoselect.PhotoPickerActivity;
import com.nordadex.ptt.ui.common_view.video_record.CameraActivity;
import com.nordadex.ptt.ui.common_view.video_record.VideoRecordActivity;
import com.nordadex.ptt.ui.common_view.voice.play.PlayImVoiceHelp;
import com.nordadex.ptt.utils.PhotoGetPathByUrlUtil;
import com.nordadex.ptt.utils.RecorderUtil;
import com.nordadex.ptt.utils.ShowCameraActOpt;

import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import thc.utils.constant.CommonConstant;
import thc.utils.files.FileAppHelp;

/**
 * Description: 通信基类
 */
public abstract class ChatActivity<T extends MVPContracts.IPresenter> extends GWBaseActivity<T> {

    /**
     * Request codes 100 to 105 are distinct so onActivityResult can tell which launched activity
     * is returning.
     */
    protected final int MY_PHOTO_SELECT = 100;
    protected final int MY_Video_SELECT = 101;
    protected final int REQUEST_CODE_SysCamera = 102;
    protected final int REQUEST_CODE_SelfCamera = 103;
    protected final int REQUEST_CODE_ShareLocation = 104;
    protected final int REQUEST_CODE_File = 105;

    /**
     * Messages of this conversation held on screen; created in initComponents, appended by the
     * message event, emptied by the clear event, and searched by msgId for duplicates.
     */
    protected List<IMMsgContentDBBean> mData;
    /**
     * Photo file for camera results: set by navToSysCamera, reset to null by navToSelfCamera, or
     * filled from the returned "photoPath" extra.
     */
    File mTmpFile = null;

    /**
     * Created lazily by startVoiceRecord and set back to null after each stop or cancel, so every
     * recording uses a fresh instance.
     */
    RecorderUtil recorderUtil;

    /**
     * Unregisters from EventBus to pair with the register in initComponents, and stops the shared
     * voice-playback helper.
     */
    @Override
    protected void release() {
        super.release();
        EventBus.getDefault().unregister(this);

        PlayImVoiceHelp.getInstance().release();

    }

    @Override
    protected void initComponents() {
        super.initComponents();
        EventBus.getDefault().register(this);

        mData = new ArrayList<>();
    }

    /**
     * Supplies the conversation this screen shows; getConvId and both event handlers depend on it.
     */
    protected abstract NavToParam getNavToParam();

    protected String getConvId() {
        return getNavToParam().getConvId();
    }


    protected String getUserId_2() {
        return GWLoginOpt.getInstance().getUId();
    }

    /**
     * Marks this conversation read in the database for the logged-in user id.
     */
    protected void setConvUnReadNone() {
        //清空该条未读
        IMDaoHelp.updateConvRead(getUserId_2(), getConvId());
    }

    /**
     * Empty default hooks called from the event handlers and onActivityResult; subclasses override
     * the ones they need.
     */
    protected void onClearRecord() {

    }

    protected void onReceiveMsg(IMMsgContentDBBean msg) {

    }

    protected void onReceiveMsgChange(IMMsgContentDBBean msg) {


    }


    protected void onSelectImg(String filePath) {


    }

    protected void onSelectVideo(String filePath, String coverPath) {


    }

    protected void onSelectVoice(String filePath, int duration) {


    }

    protected void onSelectLocation(String filePath, String address, String locDesc, double latitude, double longitude) {


    }

    protected void onSelectFile(String filePath) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusIMRecordClearEB(IMRecordClearEB clearEB) {

        // Only a clear for this screen's conversation empties the local list and notifies the
        // subclass.
        if (getConvId().equals(clearEB.getClearConId())) {
            if (mData != null)
                mData.clear();

            onClearRecord();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenbusChatMsgBasePojo(IMMsgContentDBBean imMsgContentDBBean) {

        if (getNavToParam() == null)
            return;
        //先判断当前插入的数据是不是这个界面的
        String convId = getNavToParam().getConvId();

        // Messages for other conversations are ignored.
        if (imMsgContentDBBean.getConvId().equals(convId)) {

            // A msgId already in mData goes to onReceiveMsgChange instead of being appended, so
            // this path never adds the same msgId twice; a new one marks the conversation read, is
            // appended, then is passed to onReceiveMsg.
            if (!hasRepeatData(imMsgContentDBBean)) {
                setConvUnReadNone();
                if (mData != null)
                    mData.add(imMsgContentDBBean);

                onReceiveMsg(imMsgContentDBBean);
            } else {

                onReceiveMsgChange(imMsgContentDBBean);
            }


        }
    }

    /**
     * Linear scan comparing msgId against every held message; returns false on an empty list.
     */
    private boolean hasRepeatData(IMMsgContentDBBean imMsgContentDBBean) {

        for (IMMsgContentDBBean bean : mData) {
            if (bean.getMsgId().equals(imMsgContentDBBean.getMsgId())) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == MY_PHOTO_SELECT) {

            // Only the first returned picker path is forwarded.
            ArrayList<String> mSelectPath = data.getStringArrayListExtra("picker_result");
            onSelectImg(mSelectPath.get(0));
        } else if (resultCode == RESULT_OK && requestCode == MY_Video_SELECT) {
            //获得视频文件路径，封面
            Bundle extras = data.getExtras();
            if (extras != null) {
                String mVideoPath = extras.getString("filePath");
                // Empty paths and any path not ending in ".mp4" get a toast and no callback; e.g.
                // "clip.3gp" is rejected.
                if (TextUtils.isEmpty(mVideoPath) || !mVideoPath.endsWith(".mp4")) {
                    showToast(R.string.hint_video_only_mp4);
                    return;
                }

                // The cover image is generated from the video into the app's icon folder before
                // the hook runs.
                String mVideoCoverPath = BitmapUtils.createVideoThumbnai(mVideoPath, FileAppHelp.getInstance().getPathIcon());

                onSelectVideo(mVideoPath, mVideoCoverPath);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ShareLocation) {

            Bundle extras = data.getExtras();
            if (extras != null) {
                String mapPath = extras.getString("MapPath");
                String mapName = extras.getString("MapName");
                String mapAddr = extras.getString("MapAddr");
                // Bundle.getDouble returns 0.0 when a key is absent.
                double mapLat = extras.getDouble("MapLat");
                double mapLon = extras.getDouble("MapLon");
                // A location is forwarded only with a non-empty map image path.
                if (mapPath != null && !mapPath.equals("")) {

                    onSelectLocation(mapPath, mapName, mapAddr, mapLat, mapLon);
                }
            }

        } else if (requestCode == REQUEST_CODE_File) {
            if (resultCode == RESULT_OK) {
                // 获取用户选择文件的URI
                Uri uri = data.getData();
                String path;
                // A file: URI already carries a usable path; otherwise the path is resolved
                // through the helper chosen by SDK level, one for above KitKat and one for KitKat
                // and below.
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    path = uri.getPath();
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                    path = PhotoGetPathByUrlUtil.getFileAbsolutePath(this, uri);
                } else {

                    path = PhotoGetPathByUrlUtil.getFileAbsolutePathDi(this, uri);
                }

                // Photos and videos are routed to the image and video hooks (videos with a
                // generated cover), everything else to onSelectFile.
                int fileType = PhotoGetPathByUrlUtil.getFileType(path);
                switch (fileType) {
                    case CommonConstant.FileType.PHOTO:
                        onSelectImg(path);
                        break;
                    case CommonConstant.FileType.VIDEO:
                        onSelectVideo(path, BitmapUtils.createVideoThumbnai(path, FileAppHelp.getInstance().getPathIcon()));
                        break;
                    default:
                        onSelectFile(path);
                        break;
                }
            }

        } else if (requestCode == REQUEST_CODE_SelfCamera || requestCode == REQUEST_CODE_SysCamera && mTmpFile == null) {
            if (resultCode == RESULT_OK) {
                // A file already held in mTmpFile, for example from navToSysCamera, takes
                // precedence. The returned "photoPath" is read only when no file is set (also
                // from the in-app camera that navToSysCamera falls back to).
                if (mTmpFile == null) {
                    String path = data.getStringExtra("photoPath");
                    mTmpFile = new File(path);
                }

                onSelectImg(mTmpFile.getAbsolutePath());
            } else {
                // On cancel or failure the temporary photo file is deleted if it exists.
                if (mTmpFile != null && mTmpFile.exists()) {
                    mTmpFile.delete();
                }
            }
        } else if (requestCode == REQUEST_CODE_SysCamera) {
            if (resultCode == RESULT_OK) {
                if (mTmpFile != null) {
                    // Logs the captured file's size before passing its path on.
                    log("==mTmpFile.length==" + mTmpFile.length());
                    onSelectImg(mTmpFile.getAbsolutePath());
                }
            } else {
                if (mTmpFile != null && mTmpFile.exists()) {
                    mTmpFile.delete();
                }
            }
        }
    }


    //*****************************tools-nav**********************

    protected void navToCamera() {
        // The generic camera entry goes through the system camera path.
        navToSysCamera();
    }

    protected void navToPhotoSelect() {

        PhotoPickerActivity.navToPhotoPickerActivity(this,false,0,1,MY_PHOTO_SELECT);
    }

    protected void navToVideo() {
        VideoRecordActivity.navToVideoRecordActivity(this, MY_Video_SELECT, "", 10);
    }

    protected void navToSelfCamera() {
        // Clearing mTmpFile makes the result branch read the path from the "photoPath" extra.
        mTmpFile = null;
        CameraActivity.navToCameraActivityForResult(this, false,
                REQUEST_CODE_SelfCamera);
    }

    protected void navToLoc() {
        ShareLocActivity.navToShareLocActivity(this, REQUEST_CODE_ShareLocation);
    }

    protected void navToFile() {
        // 使用第三方应用打开
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted; CATEGORY_OPENABLE limits results to URIs that can be opened
        // as streams.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_CODE_File);
    }

    protected void navToSysCamera() {
        // The returned file is kept so onActivityResult can use it.
        mTmpFile = ShowCameraActOpt.navToSysCamera(this, REQUEST_CODE_SysCamera);
    }


    protected void startVoiceRecord() {
        if (recorderUtil == null) {
            recorderUtil = new RecorderUtil();
        }
        // Called before every start, including when the instance is reused.
        recorderUtil.releaseFileName();
        recorderUtil.startRecording();
    }

    protected void cancelVoiceRecord() {
        //取消
        if (recorderUtil != null) {
            recorderUtil.stopRecording();
            recorderUtil.release();
            // The partial recording's file is deleted so a cancelled clip leaves nothing behind.
            String filePath = recorderUtil.getFilePath();
            File file = new File(filePath);
            if (file.exists()) file.delete();
        }
        recorderUtil = null;
    }

    protected void stopVoiceRecord() {
        //停止
        if (recorderUtil != null) {

            recorderUtil.stopRecording();
            long timeInterval = recorderUtil.getTimeInterval();
            String filePath = recorderUtil.getFilePath();
            File file = new File(filePath);
            // Clips whose interval is below 3 are discarded with a toast: an interval of 2 deletes
            // the file, while 5 calls onSelectVoice(filePath, 5).
            if (timeInterval < 3) {

                showToast(R.string.hint_camera_time_small);
                if (file.exists()) file.delete();
                recorderUtil.release();
            } else {
                recorderUtil.release();
                // The long interval is narrowed to int for the hook.
                onSelectVoice(filePath, new Long(timeInterval).intValue());
            }
        }
        recorderUtil = null;
    }
}
