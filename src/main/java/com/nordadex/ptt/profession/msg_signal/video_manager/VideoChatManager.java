/*
 * Fronts the video SDK wrapper as one process-wide instance. init registers the instance as the
 * wrapper's callback, and the room, publish and subscribe events that come back attach render
 * views and post ChatVideoEB events for the UI. Local video begins with room creation, and
 * onRoomSuc then either opens the camera and publishes, or publishes from a camera created earlier
 * by createCameraDeviceOnly. Static helpers keep preferences and compute OSD text layout, and an
 * instance method picks a video server from a supplied list.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.utils.DomainHelp;
import com.nordadex.ptt.data.pojo.VideoServerBean;
import com.nordadex.ptt.model_video.VideoOpenContracts;
import com.nordadex.ptt.model_video.VideoOpenSdkOpt;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.model_video.bean.OpenRemoteParam;
import com.nordadex.ptt.model_video.bean.VideoServerParam;
import com.nordadex.ptt.model_video.log.LogModelVideo;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoSessionManager;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoSignalCommon;
import com.nordadex.ptt.ui.common_view.chat_video.ChatVideoEB;
import com.nordadex.ptt.ui.common_view.chat_video.RingingManage;
import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.SurfaceVideoRender;
import com.dradelor.xyuv.OsdParameter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;
import thc.utils.sputils.SPHelp;

/**
 * Callbacks arrive only after init has added this object to the wrapper.
 */
public class VideoChatManager implements VideoOpenContracts.OnVideoOpenCallback {
    VideoOpenSdkOpt videoOpenSdkOpt;
    /**
     * Weak references to the last surfaces passed to addViewLocal and addViewRemote. The
     * no-argument add methods reuse them, and they return null once the view has been collected.
     */
    WeakReference<SurfaceVideoRender> videoRenderLocalWeak;
    WeakReference<SurfaceVideoRender> videoRenderRemoteWeak;

    /**
     * Camera opened by createCameraDeviceOnly. While it is non-null, onRoomSuc publishes through
     * it instead of opening a camera, and each close method sets it back to null.
     */
    CameraManager.ICameraDevice iCameraDevice;
    /**
     * Active OSD overlays keyed by their flag, so a repeated addOsdTxToCamera call updates an
     * overlay instead of adding a second one. The map is cleared when the SDK is released.
     */
    HashMap<String, OsdParameter> osdItemMap = new HashMap<>();

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "VideoChatManager==" + msg);
    }


    public static VideoChatManager getInstance() {
        return VideoChatManagerImpl.INSTANCE;
    }

    /**
     * Creates the wrapper on first use; every other method reaches it through here.
     */
    public VideoOpenSdkOpt getVideoOpenSdkOpt() {
        if (videoOpenSdkOpt == null) {
            videoOpenSdkOpt = new VideoOpenSdkOpt();
        }
        return videoOpenSdkOpt;
    }



    public SurfaceVideoRender getVideoRenderLocal() {
        if (videoRenderLocalWeak != null) {
            return videoRenderLocalWeak.get();
        }
        return null;
    }

    public SurfaceVideoRender getVideoRenderRemote() {
        if (videoRenderRemoteWeak != null) {
            return videoRenderRemoteWeak.get();
        }
        return null;
    }

    /**
     * Forwards video-module log lines into this manager's log, then initializes the wrapper with
     * the application context and subscribes to its callbacks. It also loads the ringing sounds
     * and prints the camera info.
     */
    public void init() {
        LogModelVideo.getInatance().setOnLogInterceptor((type, msg) -> {
            VideoChatManager.this.log(msg);
        });
        getVideoOpenSdkOpt().init(AppManager.getApp(), 1L);
        getVideoOpenSdkOpt().addCallback(this);
        RingingManage.getInstance().loadSount();
        getVideoOpenSdkOpt().printCamear();

    }

    /**
     * A call counts as in progress when the session manager holds at least one session.
     */
    public boolean hasVideoChatIng() {
        return VideoSessionManager.getInstance().getSessionPojoNum() > 0;
    }

    /**
     * uid must be a decimal string; Long.valueOf throws NumberFormatException for anything else,
     * including null.
     */
    public void setUserId(String uid) {
        getVideoOpenSdkOpt().setUserId(Long.valueOf(uid));
    }

    /**
     * The OSD map is cleared first, so the next session adds fresh overlays instead of updating
     * objects from the released SDK.
     */
    public void releaseVideoSdk(){
        osdItemMap.clear();
        getVideoOpenSdkOpt().release();
    }

    public void releaseVideoView(){
        getVideoOpenSdkOpt().releaseVideoView();
    }

    public void changeLoginUser(String uId) {
        getVideoOpenSdkOpt().setUserId(Long.valueOf(uId));
    }

    /**
     * Last parameters given to any create method, returned by getOpenLocalParam.
     */
    OpenLocalParam openLocalParam;

    /**
     * Drops any pre-created camera before creating the room, so onRoomSuc finds no device and
     * opens the camera itself.
     */
    public void pCreateRoomPublishOpenLocal(OpenLocalParam openLocalParam) {
        this.openLocalParam = openLocalParam;
        releaseCameraDevices();
        getVideoOpenSdkOpt().pCreateRoom(openLocalParam);
    }

    /**
     * Keeps any camera from createCameraDeviceOnly, so the room-success callback publishes through
     * that device.
     */
    public void pCreateRoomAndPublish(OpenLocalParam openLocalParam) {
        this.openLocalParam = openLocalParam;
        getVideoOpenSdkOpt().pCreateRoom(openLocalParam);
    }

    public void closeCamera() {
        if(iCameraDevice!=null) {
            log( "==closeCamera==");
            iCameraDevice.removeVideoRender();
            iCameraDevice.closeCamera();
            iCameraDevice = null;
        }
    }

    /**
     * Opens a camera without a room, passing the camera id as a string with the width, height and
     * frame rate from the parameters. The stored device later makes onRoomSuc publish with it.
     */
    public CameraManager.ICameraDevice createCameraDeviceOnly(OpenLocalParam openLocalParam) {
        this.openLocalParam=openLocalParam;
        iCameraDevice = getVideoOpenSdkOpt().getCameraDeviceOnly(String.valueOf(openLocalParam.getCameraId()), openLocalParam.getVideoWidth(),
                openLocalParam.getVideoHeight(), openLocalParam.getVideoFrame());
        return iCameraDevice;
    }

    public CameraManager.ICameraDevice getiCameraDevice() {
        return iCameraDevice;
    }

    public int getLocalCameraRotation(){
        return getVideoOpenSdkOpt().getLocalCameraRotation();
    }
    public boolean setLocalCameraRotation(int rotation){
        boolean hasSetSucceed = getVideoOpenSdkOpt().setLocalCameraRotation(rotation);
        log("=setLocalCameraRotation==" + rotation + ",hasSetSucceed:" + hasSetSucceed);
        return hasSetSucceed;

    }

    public OpenLocalParam getOpenLocalParam() {
        return openLocalParam;
    }

    /**
     * Adds or updates one text overlay keyed by its flag. A new overlay becomes a Timer or Text
     * type according to isHasTimer, and it is stored only when the wrapper accepts it, so a
     * rejected one is built again on the next call. An existing overlay keeps its first type and
     * is updated in place.
     */
    public void addOsdTxToCamera(VideoOsdSizeParam osdSizeParam) {
        if (osdSizeParam == null) return;
        log( "addOsdTxToCamera:flag:" + osdSizeParam.getOsdKeyFlag() + ",txt:" + osdSizeParam.getText());
        OsdParameter osdParameter = osdItemMap.get(osdSizeParam.getOsdKeyFlag());
        if (osdParameter == null) {
            osdParameter = new OsdParameter(osdSizeParam.isHasTimer() ? OsdParameter.OsdType.Timer : OsdParameter.OsdType.Text);
            osdParameter.setEnable(true);
            updateOsdParameter(osdParameter, osdSizeParam);
            if (getVideoOpenSdkOpt().addOsdTxToCamera(osdParameter)) {
                osdItemMap.put(osdSizeParam.getOsdKeyFlag(), osdParameter);
            }
        } else {
            updateOsdParameter(osdParameter, osdSizeParam);
        }
    }

    /**
     * Copies colour, size, position and text. The per-resolution size map is replaced only when
     * the parameter has one; otherwise the earlier map stays.
     */
    public void updateOsdParameter(OsdParameter osdParameter, VideoOsdSizeParam osdSizeParam) {
        osdParameter.setOsdColor(osdSizeParam.getColor());
        osdParameter.setOsdSize(osdSizeParam.getTxSizeDefault());
        osdParameter.setOsdX(osdSizeParam.getX());
        osdParameter.setOsdY(osdSizeParam.getY());
        osdParameter.setOsdText(osdSizeParam.getText());

        if (osdSizeParam.getOsdSizeMap() != null) {
            osdParameter.setVideoSizeMapOsdSize(osdSizeParam.getOsdSizeMap());
        }
    }

    public void pOpenRemoteVideo(OpenRemoteParam openRemoteParam) {
        getVideoOpenSdkOpt().pOpenRemoteVideo(openRemoteParam);
    }
    public void closeRemoteVideo() {
        getVideoOpenSdkOpt().closeRemoteVideo();
    }

    /**
     * Stops local video in the wrapper but leaves any camera from createCameraDeviceOnly open.
     */
    public void closePublishOnly(){
        getVideoOpenSdkOpt().closeLocalVideo();
    }

    /**
     * Clears the capture callback before closing the pre-created camera, then stops local video in
     * the wrapper.
     */
    public void closeLocalVideo() {
        if(iCameraDevice!=null){
            iCameraDevice.setCapturerDataCallback(null);
            iCameraDevice.closeCamera();
            iCameraDevice=null;
        }
        getVideoOpenSdkOpt().closeLocalVideo();
    }

    /**
     * Same teardown as closeCamera but without logging, and any exception is only printed, so the
     * room creation that calls this still goes ahead.
     */
    public void releaseCameraDevices(){
        try {
            if(iCameraDevice!=null){
                iCameraDevice.removeVideoRender();
                iCameraDevice.closeCamera();
                iCameraDevice=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public VideoServerParam getVideoServerParam() {
        return getVideoOpenSdkOpt().getVideoServerParam();
    }


    /**
     * These getters read straight from the wrapper's server parameters and expect
     * getVideoServerParam to return an object.
     */
    public Long getRoomId() {
        return getVideoServerParam().getRoomId();
    }
    public Long getVideoId() {
        return getVideoServerParam().getVideoId();
    }

    public Long getVideoUserId() {
        return getVideoServerParam().getVideoUserId();
    }

    public String getServerUrl() {
        return getVideoServerParam().getServerUrl();
    }
    public String getServerUrlPub() {
        return getVideoServerParam().getServerPublicUrl();
    }

    public String getLoginUserId() {
        return GWLoginOpt.getUserBean().getUidstr();
    }

    public String getLoginUserName() {
        return GWLoginOpt.getUserBean().getName();
    }

    /**
     * Local video counts as opened only once the wrapper has filled in all three ids; any one null
     * means not yet.
     */
    public boolean hasLocalOpenSuc(){
         VideoServerParam videoServerParam= getVideoServerParam();
         Long videoId=videoServerParam.getVideoId();
         Long roomId=videoServerParam.getRoomId();
         Long videoUserId=videoServerParam.getVideoUserId();
      return videoId!=null&&roomId!=null&&videoUserId!=null;
    }


    public void changeCameraLocal() {
        getVideoOpenSdkOpt().changeCameraLocal();
    }

    public void localMute(boolean b) {
        getVideoOpenSdkOpt().localMute(b);
    }

    public void remoteMute(boolean b) {
        getVideoOpenSdkOpt().remoteMute(b);
    }

    /**
     * Re-attaches the last local surface. Nothing happens if none was set or it has been
     * collected, because the one-argument overload ignores null.
     */
    public void addViewLocal() {
        addViewLocal(getVideoRenderLocal());
    }

    public void addViewLocal(SurfaceVideoRender surfaceVideoRender) {
        if (surfaceVideoRender == null) {
            return;
        }
        // The reference is stored before the view is handed to the wrapper, so the no-argument
        // form can re-attach it later.
        videoRenderLocalWeak = new WeakReference<>(surfaceVideoRender);
        getVideoOpenSdkOpt().addViewLocal(surfaceVideoRender);
    }

    public void removeViewLocal(SurfaceVideoRender surfaceVideoRender) {
        getVideoOpenSdkOpt().removeViewLocal(surfaceVideoRender);
    }

    /**
     * Same reuse rule as addViewLocal, for the remote surface.
     */
    public void addViewRemote() {
        addViewRemote(getVideoRenderRemote());
    }

    public void addViewRemote(SurfaceVideoRender surfaceVideoRender) {
        if (surfaceVideoRender == null) {
            return;
        }
        videoRenderRemoteWeak = new WeakReference<>(surfaceVideoRender);
        getVideoOpenSdkOpt().addViewRemote(surfaceVideoRender);

    }

    public void removeViewRemote(SurfaceVideoRender surfaceVideoRender) {
        getVideoOpenSdkOpt().removeViewRemote(surfaceVideoRender);
    }


    /**
     * Room ready: with no pre-created camera, the wrapper opens the camera and publishes;
     * otherwise it publishes frames from iCameraDevice.
     */
    @Override
    public void onRoomSuc(OpenLocalParam openLocalParam) {
        if (iCameraDevice == null) {
            getVideoOpenSdkOpt().pOpenLocalVideoAndPublish(openLocalParam);
        } else {
            getVideoOpenSdkOpt().pPublishLocalVideoOnly(openLocalParam, iCameraDevice);
        }
    }

    /**
     * Room failure reaches the UI only as an EventBus event; no state here is reset.
     */
    @Override
    public void onRoomErr(String err) {
        EventBus.getDefault().post(new ChatVideoEB().setETypeOnCreateRoomErr());
    }


    @Override
    public void onRoomDestory(long roomId) {
    }

    /**
     * After publishing, it attaches the local view and tells the UI the local side opened. It then
     * sends the accept signal with the user, room and video ids and both server URLs;
     * getInstance() here is this same object.
     */
    @Override
    public void onPublishSuc(long videoUserId, long myVideoRoomId) {
        addViewLocal();
        EventBus.getDefault().post(new ChatVideoEB().setETypeOnOpenLocalSuc());
        VideoChatManager manager = getInstance();
        VideoSignalCommon.sendAcceptByVideoId(getLoginUserId()
                , getLoginUserName(), manager.getRoomId(), manager.getVideoUserId()
                , manager.getVideoId(), manager.getServerUrl(),manager.getServerUrlPub());
    }

    @Override
    public void onPublishErr(String err) {
        EventBus.getDefault().post(new ChatVideoEB().setETypeOnOpenLocalErr());
    }


    /**
     * Remote stream arrived; attach the stored remote surface, if any.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onSubscibeSuc(String rUserId) {
        addViewRemote();
    }


    @Override
    public void onSubscibeClose() {
        // 接收远端的发布关闭
        EventBus.getDefault().post(new ChatVideoEB().setETypeOnOpenRemoteErr());
    }


    /**
     * A subscribe failure posts the same remote error event as a remote close, so the UI cannot
     * tell them apart.
     */
    @Override
    public void onSubscibeErr(String err) {
        EventBus.getDefault().post(new ChatVideoEB().setETypeOnOpenRemoteErr());
    }

    /**
     * Holder-class singleton: the JVM builds the instance once, when this class is first loaded by
     * getInstance.
     */
    static class VideoChatManagerImpl {
        static VideoChatManager INSTANCE = new VideoChatManager();
    }


    /**
     * Stored in shared preferences under TerminalVideoAutoAccept; reads give false until something
     * is written.
     */
    public static void setAutoAcceptVideoByTerminal(boolean autoAccept){
        SPHelp.getInstance().write("TerminalVideoAutoAccept",autoAccept);
    }

    public static boolean hasAutoAcceptVideoByTerminal(){
        return SPHelp.getInstance().readBooble("TerminalVideoAutoAccept",false);
    }

    public static void setDefaultVideoRatio(String videoRatio){
        SPHelp.getInstance().write("VideoRatioDefault",videoRatio);
    }

    /**
     * Falls back to 640*480 when nothing or an empty string is stored.
     */
    public static String getDefaultVideoRatio(){
        String savedV=SPHelp.getInstance().readString("VideoRatioDefault","");
        if(TextUtils.isEmpty(savedV)){
            savedV="640*480";
        }
        return savedV;
    }

    /**
     * Convenience form that always fills the per-resolution size map.
     */
    public static VideoOsdSizeParam getOsdVideoOsdSizeParam(int screenRotation, String videoRatio) {
        return getOsdVideoOsdSizeParam(screenRotation,videoRatio,true);
    }
    /**
     * Builds OSD settings for a resolution string. Layouts for the 1280, 640 and 320 widths are
     * computed, optionally collected into a map keyed by pixel count (640*480 = 307200 maps to
     * 18), and the matching layout supplies x, y and size. For example, "1280*720" gives 20, 20
     * and 26, and an unknown string uses the 640*480 layout.
     */
    public static VideoOsdSizeParam getOsdVideoOsdSizeParam(int screenRotation, String videoRatio,boolean setMapParam) {
        VideoOsdSizeParam oServerOsd = new VideoOsdSizeParam();
        // A null or empty ratio is replaced here, so the string switch below never receives null.
        if(TextUtils.isEmpty(videoRatio)){
            videoRatio=getDefaultVideoRatio();
        }

        int screenW = AppManager.getApp().getResources().getDisplayMetrics().widthPixels;
        int screenH = AppManager.getApp().getResources().getDisplayMetrics().heightPixels;
        boolean swapWH = screenRotation == 180;

        // 视频像素数 -> OSD字号
         HashMap<Integer, Integer> videoSizeMapOsdSize = new HashMap<>();
        VideoOsdSizeParam os720 = setCalculateOsdParam(screenW, screenH, 1280, 720, swapWH);
        VideoOsdSizeParam os480 = setCalculateOsdParam(screenW, screenH, 640, 480, swapWH);
        VideoOsdSizeParam os240 = setCalculateOsdParam(screenW, screenH, 320, 240, swapWH);

        if (setMapParam) {
            videoSizeMapOsdSize.put(1280 * 720, os720.getTxSizeDefault());
            videoSizeMapOsdSize.put(640 * 480, os480.getTxSizeDefault());
            videoSizeMapOsdSize.put(320 * 240, os240.getTxSizeDefault());
            oServerOsd.setOsdSizeMap(videoSizeMapOsdSize);
        }


        switch (videoRatio) {
            case "1280*720":
                oServerOsd.setX(os720.getX()).setY(os720.getY())
                        .setTxSizeDefault(os720.getTxSizeDefault());
                break;
            case "640*480":
                oServerOsd.setX(os480.getX()).setY(os480.getY())
                        .setTxSizeDefault(os480.getTxSizeDefault());
                break;
            case "320*240":
                oServerOsd.setX(os240.getX()).setY(os240.getY())
                        .setTxSizeDefault(os240.getTxSizeDefault());
                break;
            default:
                oServerOsd.setX(os480.getX()).setY(os480.getY())
                        .setTxSizeDefault(os480.getTxSizeDefault());
                break;
        }
        System.out.println("VideoOsdSizeParam==videoRatio:"+videoRatio);
        System.out.println("VideoOsdSizeParam==screenW:"+screenW+",screenH:"+screenH);
        System.out.println("VideoOsdSizeParam:" + JSONObject.toJSONString(oServerOsd));
        return oServerOsd;
    }

    /*按视频宽度选择OSD的字号和位置*/
    private static VideoOsdSizeParam setCalculateOsdParam(int screenW, int screenH, int videoWidth, int videoHeight, boolean swapVideoWH) {
        // Only the video width picks the values; any width other than 1280, 640 or 320 keeps these
        // defaults of 15, 15 and 18.
        int x = 15;
        int y = 15;
        int osdSize = 18;
        int densityDpi = AppManager.getApp().getResources().getDisplayMetrics().densityDpi;
        if (videoWidth == 1280) {
            x = 20;
            y = 20;
            osdSize = 26;
        } else if (videoWidth == 640) {
            osdSize = 18;
            x = 15;
            y = 15;

        } else if (videoWidth == 320) {
            osdSize = 12;
            x = 10;
            y = 10;
        }

        VideoOsdSizeParam videoOsdSizeParam = new VideoOsdSizeParam();
        videoOsdSizeParam.setTxSizeDefault(osdSize).setX(x).setY(y);
        return videoOsdSizeParam;

    }



  /**
   * Candidate video servers, replaced as a whole by setVideoServerList.
   */
  private ArrayList<VideoServerBean.DataBean> videoServerList=new ArrayList<>();

    /**
     * Copies the caller's entries, so later changes to the caller's list do not affect selection;
     * a null argument throws from addAll.
     */
    public void setVideoServerList(List<VideoServerBean.DataBean> videoServerList) {
        this.videoServerList.clear();
        this.videoServerList.addAll(videoServerList);
    }

    /**
     * Frame-rate bounds that start at 20 and 30 and take the chosen server's values when both are
     * non-zero.
     */
    int minFram=20;
    int maxFram=30;

    /**
     * Remembers the chosen server in dataBean for selectVideoServerPubByDataBean, then returns its
     * URL.
     */
    public  String selectVideoServer() {
        dataBean= selectVideoServerBean();
        return dataBean.getServerUrl();
    }


    /**
     * Returns the same server URL as the last selectVideoServer call, or an empty string before
     * any selection.
     */
    public  String selectVideoServerPubByDataBean(){
        if(dataBean!=null){
            return dataBean.getServerUrl();
        }
        return "";
    }

    VideoServerBean.DataBean dataBean=null;

    /*随机选一个服务器，不可连接时改用列表中第一个可连接的；列表为空时用默认域名*/
    private VideoServerBean.DataBean selectVideoServerBean() {
        // Empty list: returns a new entry pointing at the default video domain and leaves the
        // frame bounds unchanged.
        if(videoServerList.size()==0){
            VideoServerBean.DataBean dataBean = new VideoServerBean.DataBean();
            dataBean.setServerUrl(DomainHelp.getVideoDomainServer());
            return dataBean;
        }else{
            VideoServerBean.DataBean dataBean = null;
            // A single server is used without checking whether it can connect.
            if (videoServerList.size() == 1) {
                dataBean = videoServerList.get(0);
            } else {
                // A random pick that cannot connect is swapped for the first connectable entry in
                // list order. For example, if index 2 is picked but unreachable, index 0 is
                // unreachable and index 1 is reachable, index 1 is used; if none can connect, the
                // random pick stays.
                int randomIndex = new Random().nextInt(videoServerList.size());
                dataBean = videoServerList.get(randomIndex);
                if (!dataBean.isCanConn()) {
                    for (VideoServerBean.DataBean item : videoServerList) {
                        if (item.isCanConn()) {
                            dataBean = item;
                            break;
                        }
                    }
                }
            }
            // Null here only if the list itself holds a null entry.
            if(dataBean==null){
                 dataBean = new VideoServerBean.DataBean();
                 dataBean.setServerUrl(DomainHelp.getVideoDomainServer());
                return dataBean ;
            }else{
                // Both bounds change only when both are non-zero, so a server with just one bound
                // set leaves both at their earlier values.
                if(dataBean.getMinFram()!=0&&dataBean.getMaxFram()!=0){
                    maxFram=dataBean.getMaxFram();
                    minFram=dataBean.getMinFram();
                }
                return dataBean;
            }
        }
    }

}
