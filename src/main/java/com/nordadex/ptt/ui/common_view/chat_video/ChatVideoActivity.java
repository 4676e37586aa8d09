/*
 * Runs a video call screen. The static starters put a session type into an Intent, along with
 * either the remote id and name or a received call message. getContentLayout picks a USB-camera or
 * normal presenter. initComponents hands the parsed remote user to that presenter, wires the local
 * and remote render views, and registers network and login listeners. The presenter then drives
 * the screen through the VideoChatUI callbacks: ring tones, view sizing, the on-screen clock and
 * hang-up. The hasFinishIng flag, once set by onHangupAll, swallows touches and makes a new Intent
 * cancel the new caller; release later undoes the listeners, presenter, view helper and video SDK.
 */
package com.nordadex.ptt.ui.common_view.chat_video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.example.uvclibrary.UsbCameraUtils;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.data.even.VideoChatStateEB;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;
import com.nordadex.ptt.model_signal.signal_opt.VideoSignalOpt;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatPresenterBase;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatPresenterNorm;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatUI;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoOsdSizeParam;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoContracts;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoSessionManager;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;
import com.nordadex.ptt.profession.signal.NetworkChangeEB;
import com.nordadex.ptt.profession.signal.SignalContracts;
import com.nordadex.ptt.ui.common_view.chat_video.bean.RemoteUserBean;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;
import com.nordadex.ptt.usb_camera.help.UsbVideoOtherHelp;
import com.nordadex.ptt.usb_camera.manager.UVCVideoPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * Function: 视频通话UI
 */
public class ChatVideoActivity extends GWBaseActivity implements SignalContracts.OnNetworkChangeCallback,
        VideoChatUI {

    /**
     * The generated view binding fills these four fields. The two renders live inside
     * viewSurfaceGroup, and the sizing helpers remove them from it and add them back.
     */
    @BindView(R.id.viewSurfaceGroup)
    protected RelativeLayout viewSurfaceGroup;
    @BindView(R.id.viewRenderLocal)
    protected MySurfaceVideoRender viewRenderLocal;
    @BindView(R.id.viewRenderRemote)
    protected MySurfaceVideoRender viewRenderRemote;
    @BindView(R.id.viewFrameLayout)
    protected FrameLayout viewFrameLayout;

    /**
     * Swaps which render is big and which is small. It is created in initComponents and nulled in
     * release, so dispatchTouchEvent checks it for null first.
     */
    protected VideoViewChangeHelp videoViewChangeHelp;
    /**
     * Set to true only by onHangupAll. While true, touches are consumed and onNewIntent cancels
     * the incoming caller instead of taking the call.
     */
    boolean hasFinishIng = false;
    /**
     * Chosen in getContentLayout. After release nulls it, getVideoChatPresenter builds a fresh
     * normal presenter on demand.
     */
    VideoChatPresenterBase videoChatPresenter;
    /**
     * Kept so that removeLoginLisenter can unregister the same object it registered with
     * GWLoginOpt.
     */
    private StateToUIContraces.OnStateToUICallback callbackLogin;
    /**
     * The first update is stored as is. Later updates copy their state, name and uid into it, and
     * take its nav type back.
     */
    private VideoVStateParam curVideoVStateParam;
    /**
     * Stays null until local video opens. Until then, addOsdTimerTx reads SystemTimeOpt's clock
     * instead of using offset plus elapsedRealtime.
     */
    Long differenceTimeServer;//試頻儲存時計算螢幕上模擬的自訂時間

    /**
     * Both objects are reused on every timer tick rather than created per call.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date dateTime = new Date();

    public ChatVideoActivity() {
        super();
    }

    /**
     * Outgoing one-way call. No NEW_TASK flag is added, so the context passed in should be an
     * Activity. The class argument lets a subclass screen be launched.
     */
    public static void startNavToCallTo(Context context, String remoteUID, String remoteUName, Class activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("SESSION_TYPE", VideoContracts.VideoSessionType.VideoSessionType_call);
        intent.putExtra("remoteUId", remoteUID);
        intent.putExtra("remoteUName", remoteUName);
        context.startActivity(intent);
    }

    /**
     * Same as startNavToCallTo, but the session type marks the call as two-way.
     */
    public static void startNavToCallToDuplex(Context context, String remoteUID, String remoteUName, Class activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("remoteUId", remoteUID);
        intent.putExtra("remoteUName", remoteUName);
        intent.putExtra("SESSION_TYPE", VideoContracts.VideoSessionType.VideoSessionType_doubleCall);
        context.startActivity(intent);
    }

    /**
     * Incoming call built from the received signal message. hasAuto travels as the auto-accept
     * extra. NEW_TASK lets a context that is not an Activity start the screen.
     */
    public static void startNavToCallFrom(Context context, MsgVideoCallPojo msgVideoCallPojo, boolean hasAuto, Class activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("SESSION_TYPE", VideoContracts.VideoSessionType.VideoSessionType_onCall);
        intent.putExtra("videoCallPojo", msgVideoCallPojo);
        intent.putExtra("hasAutoAccpet", hasAuto);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Two-way version of startNavToCallFrom.
     */
    public static void startNavToCallFromDuplex(Context context, MsgVideoCallPojo msgVideoCallPojo, boolean hasAuto, Class activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("SESSION_TYPE", VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall);
        intent.putExtra("hasAutoAccpet", hasAuto);
        intent.putExtra("videoCallPojo", msgVideoCallPojo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Outgoing session of the CallUp type, carrying the remote id and name as extras.
     */
    public static void startNavToActByUp(Context context, String remoteUID, String remoteUName, Class activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("SESSION_TYPE", VideoContracts.VideoSessionType.VideoSessionType_CallUp);
        intent.putExtra("remoteUId", remoteUID);
        intent.putExtra("remoteUName", remoteUName);
        context.startActivity(intent);
    }

    /**
     * Incoming CallUp session built from the received message, started in a new task.
     */
    public static void startNavToActByUpFrom(Context context, MsgVideoCallPojo msgVideoCallPojo, Class activity) {
        Intent intent = new Intent(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SESSION_TYPE", VideoContracts.VideoSessionType.VideoSessionType_OnCallUp);
        intent.putExtra("videoCallPojo", msgVideoCallPojo);
        context.startActivity(intent);
    }

    /**
     * Undoes what getContentLayout and initComponents set up. It unregisters the login listener,
     * releases the presenter and removes the network callback. It then clears the remote PTT mute
     * and releases the view-swap helper. The video SDK is released last.
     */
    @Override
    protected void release() {
        super.release();
        removeLoginLisenter();
        releaseVideoChatPresenter();
        CommonlySignalMange.getInstance().removeOnNetworkChangeCallback(this);
        PocManagerHelp.getInstance().setPttMuteRemote(false);

        if (videoViewChangeHelp != null) {
            videoViewChangeHelp.release();
            videoViewChangeHelp = null;
        }
        removeVideoView();
    }

    /**
     * Nulling the field means a later getVideoChatPresenter call builds a new normal presenter
     * instead of handing out the released one.
     */
    private void releaseVideoChatPresenter() {
        if (videoChatPresenter != null) {
            videoChatPresenter.release();
            videoChatPresenter = null;
        }
    }

    /**
     * Releases the video SDK in VideoChatManager, where initComponents registered both render
     * views.
     */
    private void removeVideoView() {
        VideoChatManager.getInstance().releaseVideoSdk();
    }

    /**
     * The USB presenter is created only in getContentLayout. This lazy fallback always builds the
     * normal presenter.
     */
    public VideoChatPresenterBase getVideoChatPresenter() {
        if (videoChatPresenter == null) {
            videoChatPresenter = new VideoChatPresenterNorm();
        }
        return videoChatPresenter;
    }

    /**
     * Besides returning the layout id, it sets the window flags and announces the chat over
     * EventBus. It also picks and inits the presenter, which initComponents later relies on.
     */
    @Override
    protected int getContentLayout() {
        // Keeps the screen on, turns it on, and shows the call over the lock screen, dismissing
        // the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        EventBus.getDefault().post(new VideoChatStateEB(true, VideoChatStateEB.TYPE_ON_DUPLEX));
        // Uses the USB presenter only when showUsbCamera reports a USB camera in use.
        if (showUsbCamera()) {
            videoChatPresenter = new UVCVideoPresenter();
        } else {
            videoChatPresenter = new VideoChatPresenterNorm();
        }
        videoChatPresenter.init();
        return R.layout.activity_chat_video;
    }


    /**
     * Handles a new launch while this screen is already open. If the call is live, the new
     * Intent's remote user goes to the presenter. If the screen is finishing, that user gets a
     * cancel signal, the session manager is told of the cancel, and the user's session entry is
     * dropped.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log("==onNewIntent==isHasFinishIng:" + isHasFinishIng());
        if (!isHasFinishIng()) {
            RemoteUserBean remoteUserBean = getVideoChatPresenter().parseRemoteUserBeanByBundle(intent.getExtras());
            getVideoChatPresenter().newIntentComponents(remoteUserBean);
        } else {
            RemoteUserBean remoteUserBean = getVideoChatPresenter().parseRemoteUserBeanByBundle(intent.getExtras());
            MsgVideoCancelPojo msgErr = VideoSignalOpt.createCancel(getLocalUid(), getLocalUName(),
                    remoteUserBean.getRemoteUId(), "");
            VideoSignalOpt.sendSignalCancel(msgErr);
            VideoSessionManager.getInstance().call_VideoCmd_Cancel(msgErr);
            VideoSessionManager.getInstance().removeSessionPojo(remoteUserBean.getRemoteUId());
        }
    }

    /**
     * Order matters here. First come the view helper and its swap callback, then the renders
     * registered with VideoChatManager. Next the presenter gets this UI, plus a size for USB. The
     * Intent is then parsed and passed on, followed by the subclass hook, the listeners, and
     * tap-to-swap last.
     */
    @Override
    protected void initComponents() {
        super.initComponents();
        videoViewChangeHelp = new VideoViewChangeHelp(this);
        videoViewChangeHelp.setVideoView(viewSurfaceGroup, viewRenderRemote, viewRenderLocal);
        // A big view of VIEW_ID_Remote makes remote the centred view with local drawn on top;
        // VIEW_ID_Local is the reverse.
        // Any other value leaves both views unchanged.
        videoViewChangeHelp.setOnVideoViewChangeCallback((smallId, bigId) -> {
            if (bigId == VideoViewChangeHelp.VIEW_ID_Remote) {
                setSurfaceViewWrapContent(viewRenderRemote);
                setSurfaceViewZOrderOnTop(viewRenderLocal);
            } else if (bigId == VideoViewChangeHelp.VIEW_ID_Local) {
                setSurfaceViewWrapContent(viewRenderLocal);
                setSurfaceViewZOrderOnTop(viewRenderRemote);
            }
        });
        VideoChatManager.getInstance().addViewRemote(viewRenderRemote);
        VideoChatManager.getInstance().addViewLocal(viewRenderLocal);
        getVideoChatPresenter().setVideoChatUI(this);
        // The cast relies on showUsbCamera giving the same answer here as it did in
        // getContentLayout, where the presenter type was chosen.
        if (showUsbCamera()) {
            ((UVCVideoPresenter) videoChatPresenter).init(this, UsbVideoOtherHelp.getDefaultVideoRatioWidth(),
                    UsbVideoOtherHelp.getDefaultVideoRatioHeight());
        }
        // Every later step reads this same bean, including the session type that decides
        // tap-to-swap below.
        RemoteUserBean remoteUserBean = getVideoChatPresenter().parseRemoteUserBeanByBundle(getIntent().getExtras());
        getVideoChatPresenter().initComponents(remoteUserBean);
        onAddContentView(viewFrameLayout);
        onRemoteUserChange(true, remoteUserBean);
        CommonlySignalMange.getInstance().addOnNetworkChangeCallback(this);
        addLoginLisenter();
        // Only double-call session types let the user tap to swap the big and small views.
        if (VideoContracts.sessionTypeHasDouble(remoteUserBean.getNavToAct_Type())) {
            videoViewChangeHelp.addClickListener();
        }
    }

    /**
     * Subclasses override this to report their orientation. The value 90 matches none of the
     * ActivityInfo portrait or landscape constants, so the orientation check treats it as
     * portrait.
     */
    protected int getCurOrientation() {
        return 90;
    }

    /**
     * While finishing, every touch is consumed, so nothing reacts during the delay before finish.
     * Otherwise the view-swap helper gets the first chance to consume the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (this.isHasFinishIng()) {
            return true;
        }
        if (videoViewChangeHelp != null && videoViewChangeHelp.dispatchTouchEvent(ev)) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Hook for subclasses. initComponents calls it once with isFirst set to true.
     */
    @Override
    public void onRemoteUserChange(boolean isFirst, RemoteUserBean remoteUserBean) {

    }

    /**
     * Acts only when smallV is the local render, asking the helper to shrink the local view.
     */
    private void setSmallVideoV(MySurfaceVideoRender smallV, MySurfaceVideoRender bigV) {
        if (smallV.getId() == R.id.viewRenderLocal) {
            videoViewChangeHelp.changeLocalSmall();
        }
    }

    /**
     * A two-way outgoing call shrinks the local view. A two-way incoming call does the same when
     * the remote side sends video, and otherwise hides the remote render. Any other session type
     * goes to changeViewSizeByLocal.
     */
    @Override
    public void onVideoCallBySessionType(int sessionType, RemoteUserBean remoteUserBean) {
        if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_doubleCall) {
            setSmallVideoV(viewRenderLocal, null);
        } else if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
            if (remoteUserBean.getVideoParam().getVideo()) {
                setSmallVideoV(viewRenderLocal, null);
            } else {
                log("double video gone remote");
                viewRenderRemote.setVisibility(View.GONE);
            }
        } else if (sessionType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall) {
            viewRenderRemote.setVisibility(View.GONE);
        } else {
            changeViewSizeByLocal();
        }
    }

    /**
     * Records the server time offset once local video opens. From then on, the on-screen clock is
     * offset plus elapsedRealtime.
     */
    @Override
    public void onOpenLocalVideoSucceed() {
        differenceTimeServer = SystemTimeOpt.getDifferenceTime();
    }

    @Override
    public void onSetConnSuc(boolean isSet) {

    }

    /**
     * Nav type 0 and the two double-call types keep their layout. Every other type centres both
     * renders at wrap-content size.
     */
    private void changeViewSizeByLocal() {
        int navType = getVideoChatPresenter().getRemoteUserBeanFirst().getNavToAct_Type();
        if (navType == 0
                || navType == VideoContracts.VideoSessionType.VideoSessionType_onDoubleCall
                || navType == VideoContracts.VideoSessionType.VideoSessionType_doubleCall
        ) {
            return;
        } else {
            setSurfaceViewWrapContent(viewRenderLocal);
            setSurfaceViewWrapContent(viewRenderRemote);
        }
    }

    /**
     * Centres the view at wrap-content size and drops the left and bottom alignment used for a
     * corner view. It also clears the overlay Z-order, then removes the view and adds it back so
     * the surface picks up the new params and ordering.
     */
    private void setSurfaceViewWrapContent(MySurfaceVideoRender smallV) {
        if (smallV == null || viewSurfaceGroup == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smallV.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallV.setZOrderOnTop(false);
        smallV.setZOrderMediaOverlay(false);
        viewSurfaceGroup.removeView(smallV);
        smallV.setLayoutParams(layoutParams);
        viewSurfaceGroup.addView(smallV);
    }

    /**
     * Puts this view's surface above the other render while keeping its current params. The view
     * is re-added so that the Z-order change applies.
     */
    public void setSurfaceViewZOrderOnTop(MySurfaceVideoRender smallV) {
        if (smallV == null || viewSurfaceGroup == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) smallV.getLayoutParams();
        smallV.setZOrderOnTop(true);
        smallV.setZOrderMediaOverlay(true);
        viewSurfaceGroup.removeView(smallV);
        smallV.setLayoutParams(layoutParams);
        viewSurfaceGroup.addView(smallV);
    }

    /**
     * Hook for subclasses to add their own controls. It is called during initComponents.
     */
    protected void onAddContentView(FrameLayout viewFrameLayout) {

    }

    protected void updateOrientation(int orientation) {
    }

    //当前界面方向是否 上下状态
    public boolean hasCurrentUIOrientationPortraitOrLandscape() {
        // Portrait constants give true and landscape constants give false. Any other value,
        // including the default 90, gives true.
        int orientation = getCurOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            return true;
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onTimerStr(long timerSecond, String timerStr) {
        addOsdTimerTx();
    }

    /**
     * On each timer tick, once local video has opened, stamps the current time onto the local
     * camera frames. With no open-param, the ratio passed on is empty.
     */
    private void addOsdTimerTx() {
        if (!VideoChatManager.getInstance().hasLocalOpenSuc()) {
            return;
        }
        OpenLocalParam openLocalParam = VideoChatManager.getInstance().getOpenLocalParam();
        String ratio = openLocalParam == null ? "" : openLocalParam.getVideoRatio();
        int orientation = 90;

        // The text rotation is 90 when the screen counts as portrait and 180 otherwise.
        if (hasCurrentUIOrientationPortraitOrLandscape()) {
            orientation = 90;
        } else {

            orientation = 180;
        }
        // Example: with an offset of 5000 ms and elapsedRealtime at 60000 ms, the stamp is 65000
        // ms. With no offset yet, SystemTimeOpt's clock is used.
        long timeTemp = differenceTimeServer == null ? SystemTimeOpt.currentTimeMillis()
                : (differenceTimeServer + SystemClock.elapsedRealtime());

        dateTime.setTime(timeTemp);
        String timerStr = simpleDateFormat.format(dateTime);
        VideoOsdSizeParam osdParam = VideoChatManager.getOsdVideoOsdSizeParam(orientation, ratio)
                .setOsdKeyFlag("onTimerStr")
                .setOsdTxEnable()
                .setText(timerStr);
        VideoChatManager.getInstance().addOsdTxToCamera(osdParam);
    }

    /**
     * Keeps one merged state object, so the nav type seen first survives every later update. Call
     * and ring states then play the ring tone, and accept and hang-up states play the closing
     * tone. Any other state plays nothing.
     */
    @Override
    public void onUpdateVideoVState(VideoVStateParam videoVStateParam) {
        if (curVideoVStateParam != null) {
            curVideoVStateParam.setVideoVState(videoVStateParam.getVideoVState());
            curVideoVStateParam.setRemoteName(videoVStateParam.getRemoteName()).setRemoteUID(videoVStateParam.getRemoteUID());
            videoVStateParam.setNavToType(curVideoVStateParam.getNavToType());
        } else {
            curVideoVStateParam = videoVStateParam;
        }
        int curTag = videoVStateParam.getVideoVState();
        switch (curTag) {
            case VideoContracts.VideoSessionState.VideoSessionState_send_Call:
            case VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall:
            case VideoContracts.VideoSessionState.VideoSessionState_Receive_OnRing:
                RingingManage.getInstance().playVideoCall();
                break;

            case 101:
            case VideoContracts.VideoSessionState.VideoSessionState_send_Accept:
            case VideoContracts.VideoSessionState.VideoSessionState_send_Hangup:
            case VideoContracts.VideoSessionState.VideoSessionState_Receive_OnAccept:
            case VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup:
                RingingManage.getInstance().playVideoCloce();
                break;
        }
    }

    /**
     * Runs at most once. It sets the finishing flag, stops login-driven hang-ups and the
     * presenter's EventBus delivery, then finishes the screen after 1000 ms.
     */
    @Override
    public void onHangupAll() {
        if (this.isHasFinishIng()) {
            return;
        }
        this.setHasFinishIng(true);
        removeLoginLisenter();
        if (videoChatPresenter != null) {
            videoChatPresenter.unregisterEvenBus();
        }
        ChatVideoActivity activityTemp = this;
        postDelayed(1000L, () -> {
            activityTemp.finish();
        });
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }

    @Override
    public void showToast(int noticeTxt) {
        super.showToast(noticeTxt);
    }

    /**
     * Any connection state other than 1 calls pSndVideoHangupByNetDis, which does nothing here
     * unless a subclass overrides it.
     */
    @Override
    public void onNetworkChangeCallback(NetworkChangeEB networkChangeEB) {
        if (networkChangeEB.getIsConnect() != 1) {
            pSndVideoHangupByNetDis();
        }
    }

    protected void pSndVideoHangupByNetDis() {

    }

    /**
     * Thin pass-throughs for subclass controls. Each goes through getVideoChatPresenter, so a
     * cleared field yields a new normal presenter.
     */
    protected void pSndVideoAccept() {
        this.getVideoChatPresenter().pSndVideoAcceptTimely();
    }

    protected void pSndVideoHangup() {
        this.getVideoChatPresenter().pSndVideoHangup();
    }

    protected void pSetVideoMute(boolean isMute) {
        this.getVideoChatPresenter().pSetVideoLocalMute(isMute);
    }

    protected void pSetVideoRemoteMute(boolean isMute) {
        getVideoChatPresenter().pSetVideoRemoteMute(isMute);
    }

    protected void pSwitchCamera() {
        getVideoChatPresenter().pSwitchCamera();
    }


    /**
     * Hangs up when the login state reports a disconnect or a kick-out. The hang-up is posted
     * through the activity's post rather than run inside the callback.
     */
    private void addLoginLisenter() {
        GWLoginOpt.getInstance().addOnToUICallback(callbackLogin = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                if (state == GWLoginOpt.StateToUI.STATE_Dis || state == GWLoginOpt.StateToUI.STATE_Kickout) {
                    log("video==onStateToUICallback");
                    ChatVideoActivity.this.post(() -> pSndVideoHangup());
                }
            }
        });
    }

    /**
     * The null check and reset let both release and onHangupAll call this without unregistering
     * twice.
     */
    private void removeLoginLisenter() {
        if (callbackLogin != null) {
            GWLoginOpt.getInstance().removeOnToUICallback(callbackLogin);
            callbackLogin = null;
        }
    }

    /**
     * Asks the media scanner to index the saved file, then shows a toast on the UI thread. Type 0
     * means video and type 1 means photo; any other type shows no toast.
     */
    public void sndEvenRecordSucToSys(int type, String path) {
        log("==sndEvenRecordSucToSys==" + path);
        Intent intentBro = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intentBro.setData(uri);
        getContext().sendBroadcast(intentBro);

        if (type == 0) {
            String txInfo = getString(R.string.video) + getString(R.string.save) + getString(R.string.succeed);
            runOnUiThread(() -> showToast(txInfo));
        } else if (type == 1) {
            String txInfo = getString(R.string.photo) + getString(R.string.save) + getString(R.string.succeed);
            runOnUiThread(() -> showToast(txInfo));
        }
    }

    protected String getLocalUid() {
        return GWLoginOpt.getInstance().getUId();
    }

    protected String getLocalUName() {
        return GWLoginOpt.getInstance().getUName();
    }

    public VideoVStateParam getCurVideoVStateParam() {
        return curVideoVStateParam;
    }

    public boolean isHasFinishIng() {
        return hasFinishIng;
    }

    public void setHasFinishIng(boolean hasFinishIng) {
        this.hasFinishIng = hasFinishIng;
    }

    /**
     * Returns false when the USB camera feature is off. Otherwise it returns true if the helper
     * already says to show the camera, or else only if a USB camera device is found.
     */
    private boolean showUsbCamera() {
        if (!UsbVideoOtherHelp.isUseUsbCamera()) {
            return false;
        }
        if (UsbVideoOtherHelp.showUsbCamera()) {
            return true;
        }
        if (UsbCameraUtils.checkDevice(this) != null) {
            return true;
        } else {
            return false;
        }
    }
}
