/*
 * Base chat screen shared by the dispatch and friend chats. It shows stored messages in a
 * RecyclerView and sends text, voice, images, video, location and files through a
 * ChatPresenterImpl. A push-to-talk panel is driven by a second presenter,
 * PocOptBasePresenterImpl, which reports login, group and talk state back through the IMainView
 * callbacks. initComponents builds both presenters and wires the views, onStart and onResume
 * forward to the talk presenter, and release tears both down. Subclasses supply getNavToParam and
 * call changeNavToParam once their conversation is known.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.listenerimpl.NoAlphaItemAnimator;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.profession.AudioManagerCtl;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.common_view.im.ChatActivity;
import com.nordadex.ptt.ui.contracts.ChatContracts;
import com.nordadex.ptt.ui.contracts.ChatPresenterImpl;
import com.nordadex.ptt.ui.contracts.MainContracts;
import com.nordadex.ptt.ui.contracts.PocOptBasePresenterImpl;
import com.nordadex.ptt.ui.view.ChatInputView;
import com.nordadex.ptt.ui.view.VoiceSendingView;
import com.nordadex.ptt.ui_custom.yida.adapter.YiDaChatAdapter;
import com.nordadex.ptt.ui_custom.yida.view.YiDaChatInputView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaPttBottomView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSpeakStateView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

import java.util.List;

/**
 * The activity implements the input-bar, PTT-bottom and main-view callbacks itself, so it is
 * registered as the listener of each of those views and as the view of the talk presenter.
 */
public abstract class YiDaChatActivity extends ChatActivity<ChatContracts.ChatPresenter> implements ChatInputView.OnInputVewCLisenter, ChatContracts.ChatView
        , YiDaPttBottomView.OnBottomClickListener, MainContracts.IMainView{

    @BindView(R.id.viewYiDaTopView)
    YiDaTopView viewYiDaTopView;
    @BindView(R.id.viewRecyclerView)
    RecyclerView viewRecyclerView;

    @BindView(R.id.viewYiDaChatInputView)
    YiDaChatInputView viewYiDaChatInputView;
    @BindView(R.id.viewVoiceAnimPanel)
    VoiceSendingView viewVoiceAnimPanel;
    @BindView(R.id.viewBottomChange)
    ImageView viewBottomChanger;
    @BindView(R.id.viewPttBottomView)
    YiDaPttBottomView viewYiDaPttBottom;
    @BindView(R.id.viewYiDaSpeakStateView)
    YiDaSpeakStateView viewYiDaSpeakStateView;
    /**
     * Created in initComponents and null before that, which is why refreshData, the upload
     * callbacks and scrolling all check it first.
     */
    YiDaChatAdapter mAdapter;
    /**
     * Talk presenter owned by this activity: created in initComponents, driven through onStart and
     * onResume, and destroyed and nulled in release.
     */
    PocOptBasePresenterImpl mainPresenterPtt;


    @Override
    protected int getContentLayout() {
        setTheme(R.style.YiDa_Them);
        return R.layout.yida_act_chat;
    }

    @Override
    public ChatContracts.ChatPresenter createPresenter() {
        ChatPresenterImpl impl = new ChatPresenterImpl();
        // The upload receiver registered here is removed again in release, so the two calls are
        // paired.
        impl.addUpLoadFileReceive();
        return impl;
    }

    @Override
    public ChatPresenterImpl getPresenter() {
        // The cast holds because createPresenter always builds a ChatPresenterImpl.
        return (ChatPresenterImpl) super.getPresenter();
    }

    @Override
    protected void release() {
        // The talk presenter is torn down first and nulled, so any later lifecycle callback skips
        // it.
        if (mainPresenterPtt != null) {
            mainPresenterPtt.onDestroy(this);
            mainPresenterPtt = null;
        }
        // Removes the upload receiver added in createPresenter before the base release runs.
        if (getPresenter() != null && getPresenter() instanceof ChatPresenterImpl) {
            getPresenter().removeUpLoadFileReceive();
        }
        super.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mainPresenterPtt != null) {
            mainPresenterPtt.onResume(this);
        }
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mainPresenterPtt != null) {
            mainPresenterPtt.onStart(this);
        }
        // On each start, the newest unread message of this conversation is looked up. If one
        // exists a read receipt is sent for it, and then the conversation's unread state is
        // cleared.
        String id = IMDaoHelp.queryConvLastUnReadMsg(getUserId_2(), getConvId());
        if (!TextUtils.isEmpty(id)) {
            getPresenter().pSndReceipt(id);
        }
        setConvUnReadNone();
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        PocOptBasePresenterImpl.Param param = new PocOptBasePresenterImpl.Param();
        // The talk presenter is built in login-only-UI mode, attached with this activity as its
        // IMainView, then given onCreate. onStart and onResume forward to it only once it exists.
        param.hasLoginOnlyUI = true;
        mainPresenterPtt = new PocOptBasePresenterImpl(param);
        mainPresenterPtt.p_OnAttach(this);
        mainPresenterPtt.onCreate(this);

        // The voice panel starts hidden and is shown only while recording in onStartVoice.
        viewVoiceAnimPanel.setVisibility(View.GONE);
        viewVoiceAnimPanel.setTextStr(R.string.hint_ptt_loosen_over);
        viewYiDaTopView.setLeftClick((v) -> finishAct());
        viewYiDaChatInputView.setOnInputVewCLisenter(this);
        // Toggles the bottom area between the PTT panel and the text input bar. The icon shows the
        // mode a tap switches to: a mic while typing, a keyboard while in PTT.
        viewBottomChanger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewYiDaPttBottom.getVisibility() == View.VISIBLE) {
                    viewYiDaPttBottom.setVisibility(View.GONE);
                    viewYiDaChatInputView.setVisibility(View.VISIBLE);
                    viewBottomChanger.setImageResource(R.drawable.yida_selector_mic);
                } else {
                    viewYiDaPttBottom.setVisibility(View.VISIBLE);
                    viewYiDaChatInputView.setVisibility(View.GONE);
                    viewBottomChanger.setImageResource(R.drawable.yida_selector_keyboards);
                }
            }
        });
        viewYiDaPttBottom.setOnBottomClickListener(this);
        viewYiDaPttBottom.setOnOtherBtnClick(new YiDaPttBottomView.OnOtherBtnClick() {
            @Override
            public void onLeftBtnClick(boolean isSelect) {
                // The left PTT button switches audio routing: when selected it uses the call mode
                // of AudioManagerCtl, when unselected the normal mode.
                if (isSelect) {
                    AudioManagerCtl.getInstance(getContext()).changeModelCall();
                } else {
                    AudioManagerCtl.getInstance(getContext()).changeModelNorm();
                }
            }
        });
        // The left button starts unselected.
        viewYiDaPttBottom.setLeftSelect(false);

        // The talk-state bar stays hidden until a PTT press, a logout or a remote talker makes it
        // visible.
        viewYiDaSpeakStateView.setVisibility(View.GONE);


        // The adapter is given the current user id, and the item animator and layout manager are
        // set before the adapter is attached.
        mAdapter = new YiDaChatAdapter(getUserId_2());
        viewRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        viewRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewRecyclerView.setAdapter(mAdapter);

        // History is loaded first; then the current group name is shown, or empty text when no
        // group is set.
        refreshData();
        String groupNm = GWGroupOpt.getInstance().getCurrentGroupNm();
        viewYiDaSpeakStateView.changeGroup(TextUtils.isEmpty(groupNm) ? "" : groupNm);
        // this map type has no location support
        if (DeviceaFactory.getConfigUI().getMapTypeV() == DevicesContracts.MapTypeV.MAP_TYPE_GOOGLE) {
            viewYiDaChatInputView.hideLocation();
        }
    }


    private void finishAct() {
        finish();
    }

    protected void refreshData() {
        // Does nothing until initComponents creates the adapter. Otherwise mData is cleared and
        // refilled, so repeated calls replace the list rather than duplicate it. The query passes
        // 0 and 100 for this user and conversation, and the view scrolls to the end only when
        // records came back.
        if (mAdapter == null)
            return;
        List<IMMsgContentDBBean> msgs =
                IMDaoHelp.queryChatRecord(getUserId_2(), getConvId(), 0, 100);
        mData.clear();
        mData.addAll(msgs);
        mAdapter.addAllMessage(mData);
        if (mData.size() > 0) {
            scrollToPositionLastBy();
        }
    }

    @Override
    protected NavToParam getNavToParam() {
        // The base returns null; subclasses return their conversation parameters, which
        // changeNavToParam hands to the presenter.
        return null;
    }

    protected void changeNavToParam() {
        // Subclasses call this at the end of their initComponents, after their parameters are
        // filled.
        getPresenter().pSetRemote(getNavToParam());
    }

    @Override
    public void onSendTxt(String txt) {
        log("=onSendTxt=" + txt);
        getPresenter().pSndTxt(txt);
    }

    @Override
    public void onStartVoice() {
        log("=onStartVoice=");
        // Voice recording is gated by the same hasImChatVideo check as photo, camera and video;
        // without that permission only a toast is shown.
        if (PocPermissionManage.getInstance().hasImChatVideo()) {
            viewVoiceAnimPanel.setVisibility(View.VISIBLE);
            viewVoiceAnimPanel.showRecording();
            startVoiceRecord();
        } else {
            showToast(R.string.hint_notPermission);
        }
    }

    @Override
    public void onStopVoice() {
        log("=onStopVoice=");
        // Hides the panel and switches it to its cancel display before recording is stopped.
        viewVoiceAnimPanel.setVisibility(View.GONE);
        viewVoiceAnimPanel.showCancel();
        stopVoiceRecord();
    }

    @Override
    public void onCancelVoice() {
        log("=onCancelVoice=");
        // Unlike onStopVoice, this leaves the voice panel as it is.
        cancelVoiceRecord();
    }

    @Override
    public void onBtnPhoto() {
        log("=onBtnPhoto=");
        if (PocPermissionManage.getInstance().hasImChatVideo()) {
            navToPhotoSelect();
        } else {
            showToast(R.string.hint_notPermission);
        }
    }

    @Override
    public void onBtnCamera() {
        log("=onBtnCamera=");
        if (PocPermissionManage.getInstance().hasImChatVideo()) {
            navToCamera();
        } else {
            showToast(R.string.hint_notPermission);
        }
    }

    @Override
    public void onBtnVideo() {
        log("=onBtnVideo=");
        if (PocPermissionManage.getInstance().hasImChatVideo()) {
            navToVideo();
        } else {
            showToast(R.string.hint_notPermission);
        }
    }

    @Override
    public void onBtnLoc() {

        log("=onBtnLocation=");
        // Location needs hasGpsFun and files need hasReportMulti, unlike the media buttons.
        if (PocPermissionManage.getInstance().hasGpsFun()) {
            navToLoc();
        } else {
            showToast(R.string.hint_notPermission);
        }
    }

    @Override
    public void onBtnFile() {
        log("=onBtnFile=");
        if (PocPermissionManage.getInstance().hasReportMulti()) {
            navToFile();
        } else {
            showToast(R.string.hint_notPermission);
        }
    }

    @Override
    public void onUpLoadStart(String filPath) {
        showLoadingDig(false);
    }

    @Override
    public void onUpProgress(String filPath, String progress) {
        // The progress text goes both to the loading dialog and to the adapter, keyed by file
        // path.
        updateLoadingDigMsg(progress);
        if (mAdapter != null)
            mAdapter.updateUpFilePro(filPath, progress);
    }

    @Override
    public void onUpSuc(String filPath, String msg, String url) {
        // Success and failure both close the dialog and reset that file's progress to empty text.
        dissmissLoadingDig();
        if (mAdapter != null)
            mAdapter.updateUpFilePro(filPath, "");
    }

    @Override
    public void onUpFail(String filPath, Exception ex) {
        dissmissLoadingDig();
        if (mAdapter != null)
            mAdapter.updateUpFilePro(filPath, "");
    }

    @Override
    protected void onReceiveMsg(IMMsgContentDBBean data) {
        super.onReceiveMsg(data);
        // A read receipt is sent only for messages from others; a message whose sendId equals
        // getUserId_2() is the user's own and gets none. Appending "" turns the message id into
        // text.
        if (getPresenter() != null && !data.getSendId().equals(getUserId_2())) {
            getPresenter().pSndReceipt(data.getMsgId() + "");
        }
        if (mAdapter != null) {
            // New messages are appended without a database reload, then the list scrolls to the
            // end.
            mAdapter.addMessage(data);
            scrollToPositionLastBy();
        }
    }

    @Override
    protected void onReceiveMsgChange(IMMsgContentDBBean data) {
        super.onReceiveMsgChange(data);
        // Any change to a stored message reloads the whole list from the database.
        refreshData();
    }

    @SuppressLint("CheckResult")
    private void scrollToPositionLastBy() {
        // Scrolls only when there is more than one item. The scroll is posted 500 ms later and the
        // checks are repeated, because unbind can null the view in between. With 5 items it
        // scrolls to position 4.
        if (viewRecyclerView != null && mAdapter != null && mAdapter.getItemCount() > 1) {
            viewRecyclerView.postDelayed(() -> {
                if (viewRecyclerView != null && mAdapter != null && mAdapter.getItemCount() > 1) {
                    viewRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
                }
            }, 500);
        }
    }

    @Override
    protected void onClearRecord() {
        super.onClearRecord();
        if (mAdapter != null) {
            // After the base class clears the record, only the adapter's list is emptied here.
            mAdapter.clearMessage();
        }
    }

    @Override
    protected void onSelectImg(String filePath) {
        super.onSelectImg(filePath);
        getPresenter().pSndImg(filePath);
    }

    @Override
    protected void onSelectVideo(String videoPath, String imgPath) {
        super.onSelectVideo(videoPath, imgPath);
        getPresenter().pSndVideo(videoPath, imgPath, 10);
    }

    @Override
    protected void onSelectVoice(String voicePath, int time) {
        super.onSelectVoice(voicePath, time);
        getPresenter().pSndVoice(voicePath, time);
    }

    @Override
    protected void onSelectLocation(String latitude, String longitude, String address, double locLat
            , double locLon) {
        super.onSelectLocation(latitude, longitude, address, locLat, locLon);
        getPresenter().pSndLocation(latitude, longitude, address, locLat, locLon);
    }

    @Override
    protected void onSelectFile(String filePath) {
        super.onSelectFile(filePath);
        getPresenter().pSndFile(filePath);
    }

    @Override
    public void onBottomPtt(int state) {
        // State 1 shows the talk-state bar and presses PTT, state 0 releases it, and any other
        // value is ignored.
        if (state == 1) {
            viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
            PocManagerHelp.getInstance().pttDown(false);
        } else if (state == 0) {
            PocManagerHelp.getInstance().pttUp();
        }
    }

    @Override
    public Context iviewGetContext() {
        return getContext();
    }

    @Override
    public void iviewLoginState(boolean isLogin, int i) {
        // Callbacks may arrive off the UI thread, so updates are posted with runOnUiThread. The
        // view is checked again inside because unbind can clear it before the post runs. Logged
        // in: show the group, the idle hint and IDLE. Logged out: show the bar with no group, the
        // disconnected hint and CONNECTING.
        if (viewYiDaSpeakStateView == null) return;
        if (isLogin) {
            runOnUiThread(() -> {
                if (viewYiDaSpeakStateView != null) {
                    String groupNm = GWGroupOpt.getInstance().getCurrentGroupNm();
                    viewYiDaSpeakStateView.changeGroup(TextUtils.isEmpty(groupNm) ? "" : groupNm);
                    viewYiDaSpeakStateView.changeSpearUser(getString(R.string.hint_Idle_waiting));
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
                }
            });
        } else {
            runOnUiThread(() -> {
                if (viewYiDaSpeakStateView != null) {
                    viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
                    viewYiDaSpeakStateView.changeGroup("");
                    viewYiDaSpeakStateView.changeSpearUser(getString(R.string.hint_disconn_login));
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.CONNECTING);
                }
            });
        }
    }

    /**
     * Audio level reports are ignored here.
     */
    @Override
    public void iviewReportPcm(double v) {

    }

    @Override
    public void iviewGroupChange() {
        // On a group switch the bar shows the new group name and returns to IDLE.
        if (viewYiDaSpeakStateView == null) return;
        runOnUiThread(() -> {
            if (viewYiDaSpeakStateView != null) {
                String groupNm = GWGroupOpt.getInstance().getCurrentGroupNm();
                viewYiDaSpeakStateView.changeGroup(TextUtils.isEmpty(groupNm) ? "" : groupNm);
                viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
            }
        });
    }

    @Override
    public void iviewPttState(int i, String s) {
        if (viewYiDaSpeakStateView == null) return;
        runOnUiThread(() -> {
            if (viewYiDaSpeakStateView == null) return;
            // A null talker name means idle. Otherwise the name is shown: state 2 means IDLE, and
            // any other state gives RECORD when the name equals the local-device string, else
            // PLAY. For example, i=1 with another member's name gives PLAY.
            if (s == null) {
                viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
            } else {
                viewYiDaSpeakStateView.setVisibility(View.VISIBLE);
                viewYiDaSpeakStateView.changeSpearUser(s);
                if (i == 2) {
                    viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.IDLE);
                } else {
                    if (getString(R.string.local_equipment_speak).equals(s)) {
                        viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.RECORD);
                    } else {
                        viewYiDaSpeakStateView.changeSpeak(YiDaSpeakStateView.PLAY);
                    }
                }
            }
        });
    }

    @Override
    public void iviewShowMsg(String s) {
        if (viewYiDaSpeakStateView == null) return;
        // Toasts directly when already on the main thread, otherwise posts the toast to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(s);
        } else {
            runOnUiThread(() -> showToast(s));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }
}
