/*
 * Drives a video SDK for one local publish session and one remote subscription at a time.
 * pCreateRoom opens a room, the publish methods push camera audio and video into it, and
 * pOpenRemoteVideo pulls a remote stream; render surfaces and on-screen text are then attached to
 * whichever of these is active. The SDK callback adapters are built in init around this object.
 * Its own callback methods record the room id, video id and remote name in videoServerParam, then
 * forward each event to the single registered listener on the Android main thread. The close
 * methods drop the SDK handles and clear the ids they stored.
 */
package com.nordadex.ptt.model_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.model_video.bean.OpenRemoteParam;
import com.nordadex.ptt.model_video.bean.VideoServerParam;
import com.nordadex.ptt.model_video.impl.CapturerObserverImpl;
import com.nordadex.ptt.model_video.impl.NoneCameraDeviceImpl;
import com.nordadex.ptt.model_video.impl.PublishVideoCallbackImpl;
import com.nordadex.ptt.model_video.impl.SubscibeVideoCallbackImpl;
import com.nordadex.ptt.model_video.impl.VideoRoomCallbackImpl;
import com.nordadex.ptt.model_video.log.LogModelVideo;
import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.MediaSystemData;
import com.dradelor.xvideosdk.PublishVideo;
import com.dradelor.xvideosdk.SubscibeVideo;
import com.dradelor.xvideosdk.SurfaceVideoRender;
import com.dradelor.xvideosdk.VideoParameter;
import com.dradelor.xvideosdk.VideoRoomManage;
import com.dradelor.xyuv.OsdParameter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;

public class VideoOpenSdkOpt implements VideoOpenContracts.OnVideoOpenCallback {


    /**
     * Shared session state: stored URLs feed publishing, and the room id stored by onRoomSuc is
     * what pDestroyRoom later destroys.
     */
    VideoServerParam videoServerParam = new VideoServerParam();
    /**
     * Single listener slot; a second addCallback replaces the first listener rather than adding to
     * it.
     */
    VideoOpenContracts.OnVideoOpenCallback onVideoOpenCallback;

    /**
     * The SDK handles stay null until the matching create/publish/subscribe call runs, and are
     * reset to null by the close methods; most methods below silently do nothing while they are
     * null.
     */
    VideoRoomManage videoRoomManage;
    PublishVideo publishVideo;
    SubscibeVideo subscibeVideo;
    /**
     * The adapters are created in init, so init must run before any room, publish or subscribe
     * call, which pass them to the SDK.
     */
    VideoRoomCallbackImpl videoRoomCallback;
    PublishVideoCallbackImpl publishVideoCallback;
    SubscibeVideoCallbackImpl subscibeVideoCallback;

    private void log(String msg) {
        LogModelVideo.log(msg);
    }

    public VideoServerParam getVideoServerParam() {
        return videoServerParam;
    }

    public String getCurServerUrl() {
        return videoServerParam == null ? "" : videoServerParam.getServerUrl();
    }

    public void init(Context context, Long userId) {
        MediaSystemData.initialize(context, userId);
        videoRoomCallback = new VideoRoomCallbackImpl(this);
        publishVideoCallback = new PublishVideoCallbackImpl(this);
        subscibeVideoCallback = new SubscibeVideoCallbackImpl(this);

    }

    public void setUserId(Long userId) {
        MediaSystemData.setUserId(userId);
    }

    /**
     * url1 becomes the server URL that getCurServerUrl hands to PublishVideo.
     */
    public void updateServerUrl(String url1, String urlPublik) {
        videoServerParam.setServerUrl(url1);
        videoServerParam.setServerPublicUrl(urlPublik);
    }

    /**
     * Local video is closed first, and that also destroys the room; the remote stream is closed
     * next, then the views are detached.
     */
    public void release() {
        closeLocalVideo();
        closeRemoteVideo();
        releaseVideoView();

    }


    public void printCamear() {

        CameraManager.Enumerator enumerator = new CameraManager.Enumerator();

        // The camera names reported by the enumerator for argument 1 are logged for diagnosis
        // only.
        String cameraArr[] = enumerator.getCameraDevices(1);
        log("==printCamear==cameraArr:" + Arrays.toString(cameraArr));


    }

    public void addCallback(VideoOpenContracts.OnVideoOpenCallback onVideoOpenCallback) {

        this.onVideoOpenCallback = onVideoOpenCallback;

    }

    public void removeCallback(VideoOpenContracts.OnVideoOpenCallback onVideoOpenCallback) {

        // The argument is not compared; whatever listener is held is cleared, and
        // fromIterableCallback then falls back to the empty implementation.
        this.onVideoOpenCallback = null;

    }


    //#########本地视频 start############

    public void pCreateRoom(OpenLocalParam openLocalParam) {
        log("pCreateRoom==openLocalParam:" + openLocalParam.toString());
        // Any existing room is destroyed first, so only one VideoRoomManage is live at a time.
        pDestroyRoom();

        videoRoomManage = new VideoRoomManage();
        videoRoomManage.setServerUrl(openLocalParam.getServerUrl());

        // Storing the URLs here is what makes a later publish call use the same server as the
        // room.
        updateServerUrl(openLocalParam.getServerUrl(), openLocalParam.getServerUrlPub());

        // The adapter keeps the parameters so that onRoomSuc receives them and can store their
        // room id.
        videoRoomCallback.setOpenLocalParam(openLocalParam);

        videoRoomManage.createRoom(openLocalParam.getRoomName(), 16, videoRoomCallback);

    }

    private void pDestroyRoom() {
        Long curRoomId = videoServerParam.getRoomId();
        if (videoRoomManage != null) {
            log("==pDestroyRoom==");
            // A room id that was never stored, or was cleared by closeLocalVideo, is sent as 0.
            videoRoomManage.destroyRoom(curRoomId == null ? 0 : curRoomId, videoRoomCallback);
            // Dropping the reference makes repeated destroy calls no-ops.
            videoRoomManage = null;
        }
    }

    /**
     * 打开本地摄像头并推流
     */
    public void pOpenLocalVideoAndPublish(OpenLocalParam openLocalParam) {
        // A null device makes the camera be chosen from openLocalParam's camera id.
        pPublishLocalVideoBy(openLocalParam, null);
    }

    public void pPublishLocalVideoOnly(OpenLocalParam openLocalParam, CameraManager.ICameraDevice iCameraDevice) {
        pPublishLocalVideoBy(openLocalParam, iCameraDevice);
    }

    /**
     * 打开本地摄像头并推流,可指定摄像头
     */
    private void pPublishLocalVideoBy(OpenLocalParam openLocalParam, CameraManager.ICameraDevice iCameraDevice) {

        // Frame rates below 10, including 0, become 25 (for example 5 → 25, while 15 stays 15);
        // this modifies the caller's object.
        if (openLocalParam.getVideoFrame() < 10) {
            openLocalParam.setVideoFrameRate(25);
        }

        log("pOpenLocalVideo==,openLocalParam:" + openLocalParam.toString());

        VideoParameter videoParameter = new VideoParameter();
        videoParameter.setSendAudio(openLocalParam.isSendAudio());
        videoParameter.setSendVideo(openLocalParam.isSendVideo());
        //自动调节视频宽高
        videoParameter.setAutoAdjustVideoSize(false);
        //设置视频大小
        videoParameter.setVideoSize(openLocalParam.getVideoWidth(), openLocalParam.getVideoHeight(), openLocalParam.getVideoFrame());
        // Without an explicit device, camera id "0" maps to false, "1" to true and "2" to 2. Any
        // other value, including null, leaves the SDK default untouched.
        if (iCameraDevice == null) {
            if (String.valueOf(0).equals(openLocalParam.getCameraId())) {
                videoParameter.setDefaultOpenCamera(false);

            } else if (String.valueOf(1).equals(openLocalParam.getCameraId())) {
                videoParameter.setDefaultOpenCamera(true);

            } else if (String.valueOf(2).equals(openLocalParam.getCameraId())) {
                videoParameter.setDefaultOpenCamera(2);

            }
        } else {
            videoParameter.setCameraDevice(iCameraDevice);
        }

        MediaSystemData.setUserId(Integer.valueOf(openLocalParam.getLoginUserId()).intValue());

        // A new publisher is created on each call, using the URL last stored by updateServerUrl,
        // which is normally set by pCreateRoom.
        publishVideo = new PublishVideo();
        publishVideo.setServerUrl(getCurServerUrl());

        // The outcome arrives through publishVideoCallback; onPublishSuc then stores the video id
        // and user id.
        publishVideo.publishLocalVideo(
                openLocalParam.getRoomId(),
                openLocalParam.getLoginUserId(),
                videoParameter, publishVideoCallback);

    }

    //#####################################本地开始  END######################################################


    public CameraManager.ICameraDevice pGetSoftCameaOnly(int width, int height, int videoFramerate) {
        return getCameraDeviceOnly("soft_camera", width, height, videoFramerate);
    }

    public CameraManager.ICameraDevice getCameraDeviceOnly(String type, int width, int height, int videoFramerate) {

        // Same frame-rate floor as publishing: values below 10 become 25.
        if (videoFramerate < 10) {
            videoFramerate = 25;
        }

        CameraManager.Enumerator enumerator = new CameraManager.Enumerator();

        // Only the empty type and type "2" read this list; with no cameras listed, cameraArr[0]
        // throws ArrayIndexOutOfBoundsException.
        String cameraArr[] = enumerator.getCameraDevices(1);

        CameraManager.ICameraDevice iCameraDevice;

        // A null or empty type selects the first listed camera.
        if (TextUtils.isEmpty(type)) {
            iCameraDevice = enumerator.createCameraDevice(cameraArr[0]);
        } else {
            if (type.equals(String.valueOf(0))) {
                //检查后置
                iCameraDevice = enumerator.createCameraDevice(enumerator.getBackCameraName());
            } else if (type.equals(String.valueOf(1))) {
                //检查前置
                iCameraDevice = enumerator.createCameraDevice(enumerator.getFrontCameraName());
            } else if (type.equals(String.valueOf(2))) {

                // Type "2" takes the third camera when at least three exist; otherwise, for
                // example with two cameras, it falls back to cameraArr[0].
                if (cameraArr.length >= 3) {
                    iCameraDevice = enumerator.createCameraDevice(cameraArr[2]);
                } else {
                    iCameraDevice = enumerator.createCameraDevice(cameraArr[0]);
                }

            } else if (type.equals("soft_camera")) {

                iCameraDevice = enumerator.createCameraDevice("soft_camera");
            } else if (type.equals("usb_camera")) {

                iCameraDevice = enumerator.createCameraDevice("usb_camera");
            } else {
                log("no found camerd -> " + type);
                // An unrecognised type yields a NoneCameraDeviceImpl instead of failing, so the
                // calls below still have an object to act on.
                iCameraDevice = new NoneCameraDeviceImpl();
            }
        }


        // Size and frame rate are applied to whichever device was chosen, before it is returned
        // unopened to the caller.
        iCameraDevice.setCapturerVideoSize(width, height, videoFramerate);

        iCameraDevice.setCapturerObserver(new CapturerObserverImpl());

        return iCameraDevice;
    }

    //#####################################远程开始######################################################
    public void pOpenRemoteVideo(OpenRemoteParam openRemoteParam) {
        log("pOpenRemoteVideo==:" + openRemoteParam.toString());
        VideoParameter videoParameter = new VideoParameter();
        videoParameter.setRecvAudio(openRemoteParam.isRecvAudio());
        videoParameter.setRecvVideo(openRemoteParam.isRecvVideo());
        // Replaces any previous subscriber reference; unlike publishing, the server URL comes from
        // the parameters, not from stored state.
        subscibeVideo = new SubscibeVideo();
        subscibeVideo.setServerUrl(openRemoteParam.getServerUrl());

        subscibeVideo.subscibeRemoteVideo(10000, openRemoteParam.getRoomId(),
                openRemoteParam.getVideoUserId(),
                openRemoteParam.getVideoId(), videoParameter, subscibeVideoCallback);

    }

    /**
     * 创建字幕或时间码
     *
     * @param reSxY 视频宽度对应的字幕大小
     */
    public OsdParameter createOsdTxToCamera(int osdX, int osdY, int osdSize, int osdColor, boolean isTiemr, String osdTx, HashMap<Integer, Integer> reSxY) {

        // Only builds the parameter; nothing appears on video until it is passed to
        // addOsdTxToCamera.
        OsdParameter mOsdParameter;
        if (isTiemr) {
            mOsdParameter = new OsdParameter(OsdParameter.OsdType.Timer);
        } else {
            mOsdParameter = new OsdParameter(OsdParameter.OsdType.Text);
        }

        mOsdParameter.setEnable(true);

        mOsdParameter.setOsdColor(osdColor);
        mOsdParameter.setOsdSize(osdSize);
        mOsdParameter.setOsdX(osdX);
        mOsdParameter.setOsdY(osdY);

        mOsdParameter.setOsdText(osdTx);

        // The video-size-to-text-size map is optional; null keeps the library default.
        if (reSxY != null) {
            mOsdParameter.setVideoSizeMapOsdSize(reSxY);
        }

        return mOsdParameter;

    }


    /**
     * Does nothing when nothing is published, the parameter is null or there is no current camera device.
     */
    public void removeOsdTxToCamera(OsdParameter osdParameter) {

        if (publishVideo == null) {
            return;
        }
        if (osdParameter == null) {
            return;
        }
        if (publishVideo.getCurrentCameraDevice() == null) {
            return;
        }

        publishVideo.getCurrentCameraDevice().removeOsdItem(osdParameter);

    }

    /**
     * Returns false without effect when nothing is published, the parameter is null or there is no
     * current camera; true means it was handed to the device.
     */
    public boolean addOsdTxToCamera(OsdParameter osdParameter) {

        if (publishVideo == null) {
            return false;
        }
        if (osdParameter == null) {
            return false;
        }
        if (publishVideo.getCurrentCameraDevice() == null) {

            return false;

        }

        publishVideo.getCurrentCameraDevice().addOsdItem(osdParameter);

        return true;
    }

    //#############################各类接口######################

    /**
     * 关闭远程视频
     */
    public void closeRemoteVideo() {

        log("closeRemoteVideo");

        // Safe to call repeatedly, because the handle is nulled after closing.
        if (subscibeVideo != null) {
            subscibeVideo.closeRemoteVideo();
            subscibeVideo = null;
        }
        // The remote name is cleared even when nothing was subscribed.
        videoServerParam.setVideoRemoteName(null);
    }

    /**
     * 关闭本地视频
     */
    public void closeLocalVideo() {

        log("closeLocalVideo");

        if (publishVideo != null) {
            publishVideo.closeLocalVideo();
            publishVideo = null;
        }
        // The room is destroyed before the ids are cleared, because pDestroyRoom reads the stored
        // room id.
        pDestroyRoom();
        videoServerParam.setVideoId(null);
        videoServerParam.setRoomId(null);
    }

    /**
     * 切换前后摄像
     */
    public void changeCameraLocal() {

        // Does nothing when nothing is published or the publisher has no current camera.
        if (publishVideo != null) {
            CameraManager.ICameraDevice cd = publishVideo.getCurrentCameraDevice();
            if (cd == null) {
                return;
            }
            cd.switchCamera();
        }
    }

    public CameraManager.ICameraDevice getPublishVideoICameraDevice() {
        if (publishVideo != null) {
            return publishVideo.getCurrentCameraDevice();
        }
        return null;
    }

    /**
     * 视频旋转角度
     * 0 不旋转
     * 1顺时针旋转90度
     * 2时针旋转180度
     * 3顺时针旋转270度
     */
    public int getLocalCameraRotation() {
        getPublishVideoICameraDevice();
        return 0;
    }

    /**
     * 视频旋转角度
     * 0 不旋转
     * 1顺时针旋转90度
     * 2时针旋转180度
     * 3顺时针旋转270度
     */
    public boolean setLocalCameraRotation(int rotation) {
        // Returns whether the rotation reached a device; the value is passed on without a range
        // check.
        CameraManager.ICameraDevice iCameraDevice = getPublishVideoICameraDevice();
        if (iCameraDevice != null) {
            iCameraDevice.setCameraRotation(rotation);
            return true;
        }
        return false;
    }

    /**
     * 本地静音
     */
    public void localMute(boolean mute) {

        log("localMute:" + mute);
        // Ignored when nothing is being published.
        if (publishVideo != null) {
            publishVideo.muteAudio(mute);
        }
    }

    /**
     * 远程静音
     */
    public void remoteMute(boolean mute) {
        log("remoteMute:" + mute);
        // Ignored when no remote stream is subscribed.
        if (subscibeVideo != null) {
            subscibeVideo.muteAudio(mute);
        }
    }


    //###########播放界面显示的控件##############

    /**
     * 释放所有
     */
    public void releaseVideoView() {

        log("releaseVideoView");
        // Null is passed as the surface to both remove calls.
        removeViewRemote(null);
        removeViewLocal(null);
    }

    /**
     * 添加本地预览控件
     */
    public void addViewLocal(SurfaceVideoRender videoRender) {
        log("addViewLocal==videoRender:" + (videoRender == null ? "null" : videoRender.hashCode()));
        // Null surfaces are ignored, and so is any surface added before publishing has created the
        // publisher, so call this after a publish call.
        if (videoRender == null) {
            return;
        }
        if (publishVideo != null) {
            publishVideo.addVideoRenderSurface(videoRender);
        }
    }

    /**
     * 移除本地控件
     */
    public void removeViewLocal(SurfaceVideoRender videoRender) {
        if (publishVideo != null) {
            publishVideo.removeVideoRenderSurface(videoRender);
        }
    }

    /**
     * 添加远程对方预览控件
     */
    public void addViewRemote(SurfaceVideoRender videoRender) {
        log("addViewRemote==videoRender:" + (videoRender == null ? "null" : videoRender.hashCode()));
        // Null surfaces are ignored, as is any surface added before pOpenRemoteVideo has created
        // the subscriber.
        if (videoRender == null) {
            return;
        }
        if (subscibeVideo != null) {
            subscibeVideo.addVideoRenderSurface(videoRender);
        }
    }

    /**
     * 移除远程控件
     */
    public void removeViewRemote(SurfaceVideoRender videoRender) {
        if (subscibeVideo != null) {
            subscibeVideo.removeVideoRenderSurface(videoRender);
        }
    }

    //###########播放界面 END##############


    @Override
    public void onRoomSuc(OpenLocalParam openLocalParam) {
        log("onRoomSuc,RoomId:" + openLocalParam.getRoomId());
        // The room id is stored before dispatch so that a later pDestroyRoom or closeLocalVideo
        // can act on this room.
        videoServerParam.setRoomId(openLocalParam.getRoomId());
        fromIterableCallback().subscribe(onVideoOpenCallback -> onVideoOpenCallback.onRoomSuc(openLocalParam));

    }

    @SuppressLint("CheckResult")
    @Override
    public void onRoomErr(String msg) {
        log("onRoomErr:" + msg);
        fromIterableCallback().subscribe(onVideoOpenCallback -> onVideoOpenCallback.onRoomErr(msg));

    }

    @SuppressLint("CheckResult")
    @Override
    public void onRoomDestory(long roomId) {
        log("onRoomDestory,roomId:" + roomId);
        fromIterableCallback().subscribe(onVideoOpenCallback -> onVideoOpenCallback.onRoomDestory(roomId));

    }

    @SuppressLint("CheckResult")
    @Override
    public void onPublishSuc(long videoUserId, long videoId) {
        log("onPublishSuc,videoId:" + videoId + ",videoUserId:" + videoUserId);
        // Stored before the listener is told, so the ids are already available when the listener
        // runs.
        videoServerParam.setVideoId(videoId);
        videoServerParam.setVideoUserId(videoUserId);

        fromIterableCallback().subscribe(onVideoOpenCallback -> onVideoOpenCallback.onPublishSuc(videoUserId, videoId));

    }

    @SuppressLint("CheckResult")
    @Override
    public void onPublishErr(String msg) {
        log("onPublishErr:" + msg);
        fromIterableCallback().subscribe(onVideoOpenCallback -> onVideoOpenCallback.onPublishErr(msg));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSubscibeSuc(String videoName) {
        log("onSubscibeSuc,videoName:" + videoName);
        // Kept until closeRemoteVideo clears it.
        videoServerParam.setVideoRemoteName(videoName);
        fromIterableCallback().subscribe(onVideoOpenCallback -> onVideoOpenCallback.onSubscibeSuc(videoName));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSubscibeClose() {
        log("onSubscibeClose");
        fromIterableCallback().subscribe(onVideoOpenCallback -> onVideoOpenCallback.onSubscibeClose());
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSubscibeErr(String err) {
        log("onSubscibeErr:" + err);
        fromIterableCallback().subscribe(onVideoOpenCallback -> onVideoOpenCallback.onSubscibeErr(err));
    }


    @SuppressLint("CheckResult")
    public Observable<VideoOpenContracts.OnVideoOpenCallback> fromIterableCallback() {

        if (onVideoOpenCallback == null) {
            onVideoOpenCallback = new VideoOpenContracts.OnVideoOpenCallbackImpl();
        }
        return Observable.just(onVideoOpenCallback)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());

    }


}
