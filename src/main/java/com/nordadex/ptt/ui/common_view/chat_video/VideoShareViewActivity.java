/*
 * Shows a remote video share. VideoChatSharePresenter is bound to this activity as its
 * VideoChatUI, the remote SurfaceVideoRender is registered with VideoChatManager, and the local
 * render is hidden. Network loss and login loss (disconnected or kicked out) both stop the share
 * through closeShare. onHangupAll marks the screen as finishing, swallows touches and finishes
 * after two seconds. release tears down the presenter and both listeners and resets remote PTT
 * mute. onAddContentView and updateOrientation are empty hooks for subclasses.
 */
package com.nordadex.ptt.ui.common_view.chat_video;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.data.even.VideoChatStateEB;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatSharePresenter;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatUI;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;
import com.nordadex.ptt.profession.signal.NetworkChangeEB;
import com.nordadex.ptt.profession.signal.SignalContracts;
import com.nordadex.ptt.ui.common_view.chat_video.bean.RemoteUserBean;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;
import com.dradelor.xvideosdk.SurfaceVideoRender;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class VideoShareViewActivity extends GWBaseActivity
        implements SignalContracts.OnNetworkChangeCallback, VideoChatUI {


    /**
     * Created lazily by getVideoChatPresenter and nulled in release, so a call after release
     * builds a new presenter.
     */
    VideoChatSharePresenter videoChatPresenter = null;
    @BindView(R.id.viewSurfaceGroup)
    protected RelativeLayout viewSurfaceGroup;
    @BindView(R.id.viewRenderLocal)
    protected SurfaceVideoRender viewRenderLocal;
    @BindView(R.id.viewRenderRemote)
    protected SurfaceVideoRender viewRenderRemote;
    @BindView(R.id.viewFrameLayout)
    protected FrameLayout viewFrameLayout;

    /**
     * Set once by onHangupAll; it blocks a second hang-up and all touch input.
     */
    boolean hasFinishIng = false;


    @Override
    protected void release() {
        super.release();
        if (videoChatPresenter != null) {
            videoChatPresenter.release();
            videoChatPresenter = null;
        }
        removeLoginLisenter();
        CommonlySignalMange.getInstance().removeOnNetworkChangeCallback(this);
        PocManagerHelp.getInstance().setPttMuteRemote(false);
    }

    @Override
    protected int getContentLayout() {
        Window window = getWindow();
        // These flags let the screen show over the lock screen, turn the display on and keep it
        // on. Each layout request also posts a share-started VideoChatStateEB.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        EventBus.getDefault().post(new VideoChatStateEB(true, VideoChatStateEB.TYPE_ON_SHARE));
        return R.layout.activity_chat_video;
    }


    public VideoChatSharePresenter getVideoChatPresenter() {
        if (videoChatPresenter == null) {
            videoChatPresenter = new VideoChatSharePresenter();
        }
        return videoChatPresenter;
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }

    protected int getCurOrientation() {
        return 90;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log("=onNewIntent==");
    }

    @Override
    protected void initComponents() {
        // Order matters here. The UI is bound and the remote view is registered before the
        // presenter reads the intent extras, so anything it starts from those extras can reach
        // both.
        super.initComponents();
        onAddContentView(viewFrameLayout);

        viewRenderLocal.setVisibility(View.GONE);
        getVideoChatPresenter().init();
        getVideoChatPresenter().setVideoChatUI(this);
        VideoChatManager.getInstance().addViewRemote(viewRenderRemote);
        getVideoChatPresenter().initComponents(getIntent().getExtras());
        CommonlySignalMange.getInstance().addOnNetworkChangeCallback(this);
        addLoginLisenter();
        setSurfaceViewWrapContent(viewRenderRemote);
    }

    private void setSurfaceViewWrapContent(SurfaceVideoRender surfaceVideoRender) {
        if (surfaceVideoRender == null || viewSurfaceGroup == null) return;


        // The cast requires the render's parent to be a RelativeLayout. The render is set to wrap
        // content and centred, with left and bottom alignment removed. It is kept out of the top
        // z-order, then detached and re-added with the new params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) surfaceVideoRender.getLayoutParams();


        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        surfaceVideoRender.setZOrderOnTop(false);
        surfaceVideoRender.setZOrderMediaOverlay(false);

        viewSurfaceGroup.removeView(surfaceVideoRender);
        surfaceVideoRender.setLayoutParams(layoutParams);
        viewSurfaceGroup.addView(surfaceVideoRender);


    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once finishing, every touch is consumed and never reaches the views.
        if (isHasFinishIng()) return true;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showToast(int msgId) {
        super.showToast(msgId);
    }

    protected void onAddContentView(FrameLayout viewFrameLayout) {
    }

    @Override
    public void onVideoCallBySessionType(int sessionType, RemoteUserBean remoteUserBean) {
    }

    @Override
    public void onOpenLocalVideoSucceed() {
    }

    @Override
    public void onHangupAll() {
        // Calling this again is harmless. The login listener is removed at once, so a disconnect
        // during the 2000 ms delay does not call closeShare on a closing screen.
        if (isHasFinishIng()) return;
        setHasFinishIng(true);
        removeLoginLisenter();
        postDelayed(2000L, () -> finish());
    }

    @Override
    public void onSetConnSuc(boolean hasConnSuc) {
    }

    @Override
    public void onRemoteUserChange(boolean hasOnLine, RemoteUserBean remoteUserBean) {
    }

    @Override
    public void onTimerStr(long dateTime, String timerStr) {
    }

    private VideoVStateParam curVideoVStateParam;

    @Override
    public void onUpdateVideoVState(VideoVStateParam videoVStateParam) {
        if (this.curVideoVStateParam != null) {
            this.curVideoVStateParam.setVideoVState(videoVStateParam.getVideoVState());
            this.curVideoVStateParam.setRemoteName(videoVStateParam.getRemoteName()).setRemoteUID(videoVStateParam.getRemoteUID());
            videoVStateParam.setNavToType(this.curVideoVStateParam.getNavToType());
        } else {
            this.curVideoVStateParam = videoVStateParam;
        }
    }

    protected void updateOrientation(int orientation) {
    }


    public void closeShare() {
        getVideoChatPresenter().stopVideoShare();
    }


    @Override
    public void onNetworkChangeCallback(NetworkChangeEB networkChangeEB) {
        // Any value other than 1 counts as disconnected and stops the share.
        if (networkChangeEB.getIsConnect() != 1) {
            closeShare();
        }
    }

    protected void pSetVideoMute(boolean muteML) {
        log("==pSetVideoMute==hasMute:" + muteML);
        getVideoChatPresenter().pSetVideoLocalMute(muteML);
    }

    /**
     * Remote mute goes through PocManagerHelp rather than the presenter; release sets it back to
     * false.
     */
    protected void pSetVideoRemoteMute(boolean muteRemote) {
        log("==pSetVideoRemoteMute==hasMute:" + muteRemote);
        PocManagerHelp.getInstance().setPttMuteRemote(muteRemote);
    }

    public void sndEvenRecordSucToSys(int type, String outputFilePath) {
        log("==sndEvenRecordSucToSys==" + outputFilePath);
        // Broadcasts a media scan so the saved file becomes visible to other apps. Type 0 then
        // toasts "video", type 1 toasts "photo", and any other type only scans. The toast is
        // posted to the UI thread so this can be called from other threads.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(outputFilePath)));
        getContext().sendBroadcast(intent);
        if (type == 0) {
            String fileType = getString(R.string.video);
            String hintStr = fileType + getString(R.string.save) + getString(R.string.succeed);
            runOnUiThread(() -> showToast(hintStr));
        } else if (type == 1) {
            String fileType = getString(R.string.photo);
            String hintStr = fileType + getString(R.string.save) + getString(R.string.succeed);
            runOnUiThread(() -> showToast(hintStr));
        }
    }


    /**
     * Kept so it can be unregistered; it is null whenever no listener is registered.
     */
    private StateToUIContraces.OnStateToUICallback callbackLogin;

    private void addLoginLisenter() {
        callbackLogin = new StateToUIContraces.OnStateToUICallback() {

            @Override
            public void onStateToUICallback(int stateToUI) {
                // keep-alive lost states
                if (stateToUI == GWLoginOpt.StateToUI.STATE_Dis || stateToUI == GWLoginOpt.StateToUI.STATE_Kickout) {
                    log("video==onStateToUICallback");
                    // Posted rather than called inline from the login callback.
                    post(() -> closeShare());
                }
            }
        };
        GWLoginOpt.getInstance().addOnToUICallback(callbackLogin);
    }

    private void removeLoginLisenter() {

        if (callbackLogin != null) {
            GWLoginOpt.getInstance().removeOnToUICallback(callbackLogin);
            callbackLogin = null;
        }
    }

    public boolean isHasFinishIng() {
        return hasFinishIng;
    }

    public void setHasFinishIng(boolean hasFinishIng) {
        this.hasFinishIng = hasFinishIng;
    }
}
