/*
 * Video call control overlay built on ChatVideoBaseView. onViewInitSuc finds the controls in
 * yida_chat_video_ui2 and routes input. Accept, hangup, camera and PTT go to the base's video
 * callback; mute, screenshots and record go to onBtnClick. goneViewList holds ids that must stay
 * hidden for the current call type and is applied again after each show or connect. hasConnectSuc
 * switches between the incoming accept/refuse buttons and the in-call function buttons.
 * curViewHasHide tracks whether a tap, or a long idle period, has hidden the controls; hiding
 * happens only after setHasCanHideView(true). setUpdateVideoVState maps call states, received on
 * the main thread, to status text and to connect or disabled buttons.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoContracts;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;
import com.nordadex.ptt.ui.common_view.chat_video.view.ChatVideoBaseView;
import com.nordadex.ptt.ui.common_view.chat_video.view.ChatVideoViewContracts;
import com.nordadex.ptt.ui.view.VideoMemListView;

import java.util.HashMap;

public class YiDaChatVideoContentView2 extends ChatVideoBaseView
        implements View.OnTouchListener {

    View viewContentGroup;
    TextView viewCloseTo;
    View viewOnlyMember;
    TextView viewOnlyMemberName;
    TextView viewRefuse;
    TextView viewHangup;
    ImageView viewMute;
    ImageView viewVideoPtt;
    TextView viewVideoState;
    TextView viewTimer;
    ImageView viewVideoRecord;
    ImageView viewScreenshots;
    ImageView viewChangeCamera;
    TextView viewAccept;

    VideoMemListView viewVideoMemListView;
    /**
     * True while a tap or the idle timer has hidden the controls; setShowContentView uses it to
     * undo the hiding.
     */
    boolean curViewHasHide = false;
    /**
     * False by default, so setHideContentView does nothing until the host turns hiding on.
     */
    boolean hasCanHideView = false;
    /**
     * Selects the PTT interaction: 0 means hold to talk through onTouch, 1 means tap to toggle
     * through onClick.
     */
    int pttType = 0;//0对讲1信令

    /**
     * Used as a set of view ids stored as strings, with key equal to value, so adding an id twice
     * has no effect. Entries are only added, never removed, so they add up across calls to
     * setGoneViewByCallType.
     */
    HashMap<String, String> goneViewList = new HashMap<>();
    /**
     * Remembers the last connect state so setShowContentView can restore the right buttons after
     * they were hidden.
     */
    boolean hasConnectSuc = false;


    public YiDaChatVideoContentView2(Context context) {
        super(context);
    }

    public YiDaChatVideoContentView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiDaChatVideoContentView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onViewInitSuc(Context context, AttributeSet attrs, int defStyleAttr) {

        viewContentGroup = findViewById(R.id.viewContentGroup);
        viewOnlyMember = findViewById(R.id.viewOnlyMember);
        viewOnlyMemberName = findViewById(R.id.viewName);
        // The single-member name panel starts hidden until setMemberViewVisibility finds exactly
        // one member.
        viewOnlyMember.setVisibility(GONE);

        viewOnlyMemberName.setMaxEms(20);

        viewRefuse = findViewById(R.id.viewRefuse);
        viewHangup = findViewById(R.id.viewHangup);
        viewMute = findViewById(R.id.viewMute);
        viewVideoPtt = findViewById(R.id.viewVideoPtt);
        viewVideoState = findViewById(R.id.viewVideoState);
        viewTimer = findViewById(R.id.viewTimer);
        viewVideoRecord = findViewById(R.id.viewVideoRecord);
        viewScreenshots = findViewById(R.id.viewScreenshots);
        viewChangeCamera = findViewById(R.id.viewChangeCamera);
        viewAccept = findViewById(R.id.viewAccept);
        viewCloseTo = findViewById(R.id.viewCloseTo);

        viewVideoMemListView = findViewById(R.id.viewVideoMemListView);
        viewVideoMemListView.setHasEnableSelect(false);

        viewHangup.setOnClickListener(this);
        viewRefuse.setOnClickListener(this);
        viewCloseTo.setOnClickListener(this);

        viewMute.setOnClickListener(this);
        viewVideoRecord.setOnClickListener(this);
        // PTT has both a touch and a click listener. onTouch always returns true, which uses up
        // the touch events, so onClick only fires after setPttType(1) removes the touch listener.
        viewVideoPtt.setOnTouchListener(this);

        viewScreenshots.setOnClickListener(this);
        viewChangeCamera.setOnClickListener(this);
        viewContentGroup.setOnClickListener(this);

        viewVideoPtt.setOnClickListener(this);
        viewAccept.setOnClickListener(this);
    }

    @Override
    protected int getContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        return R.layout.yida_chat_video_ui2;
    }

    /**
     * Only the value 1 changes listeners: it detaches onTouch so taps reach the toggle branch in
     * onClick.
     */
    public void setPttType(int pttType) {
        this.pttType = pttType;
        if (this.pttType == 1) {
            viewVideoPtt.setOnTouchListener(null);
        }
    }

    /**
     * Marks the controls to hide for this call type, adds viewCloseTo in every case, then hides
     * the marked ids and all function buttons. For example, VideoSessionType_call hides change
     * camera, accept, refuse and close. For call types that VideoContracts.sessionTypeHasCall
     * accepts, viewCloseTo is shown again afterwards.
     */
    public void setGoneViewByCallType(int callType) {
        switch (callType) {
            case VideoContracts.VideoSessionType.VideoSessionType_call:
                goneViewList.put(String.valueOf(R.id.viewChangeCamera), String.valueOf(R.id.viewChangeCamera));
                goneViewList.put(String.valueOf(R.id.viewAccept), String.valueOf(R.id.viewAccept));
                goneViewList.put(String.valueOf(R.id.viewRefuse), String.valueOf(R.id.viewRefuse));
                break;
            case VideoContracts.VideoSessionType.VideoSessionType_doubleCall:
                goneViewList.put(String.valueOf(R.id.viewAccept), String.valueOf(R.id.viewAccept));
                goneViewList.put(String.valueOf(R.id.viewRefuse), String.valueOf(R.id.viewRefuse));
                break;
            case VideoContracts.VideoSessionType.VideoSessionType_CallUp:
                goneViewList.put(String.valueOf(R.id.viewAccept), String.valueOf(R.id.viewAccept));
                goneViewList.put(String.valueOf(R.id.viewRefuse), String.valueOf(R.id.viewRefuse));
                break;
            default:
                // The inner switch handles OnCallUp and OnShareView; any other type marks nothing
                // beyond viewCloseTo.
                switch (callType) {
                    case VideoContracts.VideoSessionType.VideoSessionType_OnCallUp:
                        goneViewList.put(String.valueOf(R.id.viewChangeCamera), String.valueOf(R.id.viewChangeCamera));
                        break;
                    case VideoContracts.VideoSessionType.VideoSessionType_OnShareView:
                        goneViewList.put(String.valueOf(R.id.viewChangeCamera), String.valueOf(R.id.viewChangeCamera));
                        goneViewList.put(String.valueOf(R.id.viewAccept), String.valueOf(R.id.viewAccept));
                        goneViewList.put(String.valueOf(R.id.viewRefuse), String.valueOf(R.id.viewRefuse));
                        break;
                    default:
                        break;
                }
                break;
        }


        goneViewList.put(String.valueOf(R.id.viewCloseTo), String.valueOf(R.id.viewCloseTo));
        setGoneViewListVisibility();
        setFunViewListVisibility(GONE);

        // viewCloseTo stays in goneViewList, so a later setShowContentView or
        // setConnectState(true) hides it again.
        if (VideoContracts.sessionTypeHasCall(callType)) {
            viewCloseTo.setVisibility(VISIBLE);
        }

    }

    /**
     * Called without a null check for mute, screenshots and record, so it must be set before those
     * buttons can be tapped.
     */
    ChatVideoViewContracts.OnVideoVBtnOtherCallback onBtnClick;

    public void setOnBtnClick(ChatVideoViewContracts.OnVideoVBtnOtherCallback onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    @Override
    public void setOnVideoVBtnClick(ChatVideoViewContracts.OnVideoVBtnCallback onVideoVBtnClick) {
        super.setOnVideoVBtnClick(onVideoVBtnClick);
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        switch (vId) {
            case R.id.viewAccept:
                if (hasQuickClick()) return;
                if (getVideoVBtnCallback() != null) {
                    getVideoVBtnCallback().onVideoVBtnAccept();
                }
                break;
            case R.id.viewChangeCamera:
                if (hasQuickClick()) return;
                if (getVideoVBtnCallback() != null) {
                    getVideoVBtnCallback().onChangeCamera();
                }
                break;
            case R.id.viewHangup:
            // Hangup, refuse and close all end the call through the same callback.
            case R.id.viewRefuse:
            case R.id.viewCloseTo:
                if (hasQuickClick()) return;
                if (getVideoVBtnCallback() != null) {
                    getVideoVBtnCallback().onVideoVBtnHangup();
                }
                break;
            case R.id.viewContentGroup:
                toggleViewHide();
                break;
            case R.id.viewMute://静音
                if (hasQuickClick()) return;
                onBtnClick.onVideoVBtnRemoteMute();
                break;
            case R.id.viewScreenshots://截屏
                if (hasQuickClick()) return;
                onBtnClick.onVidelVBtnScreenshots();
                break;
            case R.id.viewVideoPtt:
                if (hasQuickClick()) return;
                // Tap-to-toggle PTT: it flips the selected state and reports 1 when talking starts
                // and 0 when it stops; in mode 0 this branch does nothing.
                if (getVideoVBtnCallback() != null && pttType == 1) {
                    boolean selectOld = viewVideoPtt.isSelected();
                    boolean pttTalk = !selectOld;
                    viewVideoPtt.setSelected(pttTalk);
                    getVideoVBtnCallback().onPttTouch(pttTalk ? 1 : 0);
                }
                break;
            case R.id.viewVideoRecord:
                if (hasQuickClick()) return;
                onBtnClick.onVideoVBtnRecord();
                break;
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == R.id.viewVideoPtt) {
            if (pttType == 0) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    viewVideoPtt.setSelected(true);
                    updatePttStae();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    viewVideoPtt.setSelected(false);
                    updatePttStae();
                }
            }
        }

        return true;
    }

    /**
     * Reports the button's selected state, not the touch action, so the callback always matches
     * what the button shows.
     */
    private void updatePttStae() {
        boolean pttTalk = viewVideoPtt.isSelected();
        log("==updatePttStae==" + pttTalk);
        getVideoVBtnCallback().onPttTouch(pttTalk ? 1 : 0);
    }

    public boolean hasPlayMuteSelect() {
        return viewMute.isSelected();
    }

    public void setUpdatePlayMute(boolean select) {
        viewMute.setSelected(select);
    }

    /**
     * Each timer tick also checks the base's idle check and hides the controls after a long time
     * with no input; setShowContentView resets that idle timer.
     */
    @Override
    public void setUpdateVideoVTime(String time) {
        if (viewTimer != null) {
            viewTimer.setText(time);
        }

        if (hasLongTimerNoOpt()) {
            setHideContentView();
        }
    }

    @Override
    public void setUpdateBtnRecord(boolean isRecording) {
        viewVideoRecord.setSelected(isRecording);
    }

    @Override
    public void setPttSelect(boolean select) {
        if (viewVideoPtt == null) {
            return;
        }
        // Changes the view directly only on the UI thread; from any other thread it posts the
        // change to the view's queue.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            post(() -> viewVideoPtt.setSelected(select));
        } else {
            viewVideoPtt.setSelected(select);
        }
    }

    public void setBtnAcceptVisibility(int visibility) {

        if (viewAccept != null) {
            viewAccept.setVisibility(visibility);
        }

    }

    public void setBtnAcceptEnabled(boolean enabled) {
        if (viewAccept != null) {
            viewAccept.setEnabled(enabled);
        }
    }

    /**
     * Tapping the content area switches between hidden and shown controls.
     */
    private void toggleViewHide() {
        if (curViewHasHide) {
            setShowContentView();
        } else {
            setHideContentView();
        }
    }

    public void setHasCanHideView(boolean hasCanHideView) {
        this.hasCanHideView = hasCanHideView;
    }

    public boolean isHasCanHideView() {
        return hasCanHideView;
    }

    /**
     * Hides function buttons, accept and member views; hiding the member list also clears its
     * selection.
     */
    @Override
    public void setHideContentView() {
        if (!isHasCanHideView()) {
            return;
        }
        curViewHasHide = true;
        setFunViewListVisibility(GONE);
        viewAccept.setVisibility(GONE);

        setMemberViewVisibility(GONE);
    }

    @Override
    public void setShowContentView() {
        // Resets the idle timer before the early return, so a tap while already shown still delays
        // the automatic hide.
        resetLastOptTimer();
        if (!curViewHasHide) {
            return;
        }
        curViewHasHide = false;
        setMemberViewVisibility(VISIBLE);
        // Restores accept/refuse or the function buttons to match the saved connect state.
        setConnectState(hasConnectSuc);
        if (hasConnectSuc) {
            setFunViewListVisibility(VISIBLE);
        }
        // Runs last so the ids marked for this call type stay hidden even after the steps above
        // made them visible.
        setGoneViewListVisibility();
    }


    /**
     * Refreshes the list or single-name panel after each change, unless the overlay is hidden.
     */
    public void addMem(GWMemberBean mem) {
        if (viewVideoMemListView != null) {
            viewVideoMemListView.addMem(mem);
            memberSizeChange();
        }
    }

    public void removeMem(GWMemberBean memberBean) {
        if (viewVideoMemListView != null) {
            viewVideoMemListView.removeMem(memberBean);
        }
        memberSizeChange();
    }

    public void removeMemAll() {
        if (viewVideoMemListView != null) {
            viewVideoMemListView.removeMemAll();
        }
        memberSizeChange();
    }

    private void setConnectState(boolean hasConnect) {
        // When connected, it hides accept and refuse, shows the function buttons, and hides the
        // marked ids again. When not connected, it hides the function buttons and, unless accept
        // is marked hidden, shows the incoming accept/refuse pair and hides hangup.
        hasConnectSuc = hasConnect;
        if (hasConnect) {
            viewAccept.setVisibility(GONE);
            viewRefuse.setVisibility(GONE);
            setFunViewListVisibility(VISIBLE);
            setGoneViewListVisibility();
        } else {
            setFunViewListVisibility(GONE);
            if (!goneViewList.containsKey(String.valueOf(R.id.viewAccept))) {
                viewAccept.setVisibility(VISIBLE);
                viewRefuse.setVisibility(VISIBLE);
                viewHangup.setVisibility(GONE);
            }
        }
    }


    /**
     * Keeps the member views hidden while the overlay is hidden, so an added member does not make
     * them reappear.
     */
    private void memberSizeChange() {
        setMemberViewVisibility(curViewHasHide ? GONE : VISIBLE);
    }

    /**
     * Returns early while viewVideoPtt has not been found yet.
     */
    private void setMemberViewVisibility(int visibility) {
        if (viewVideoPtt == null) {
            return;
        }
        if (visibility == VISIBLE) {
            // With more than one member it shows the list; with exactly one it shows that member's
            // name; with none it hides both. For example, 2 members shows the list, and 1 member
            // shows only the first member's name.
            if (viewVideoMemListView.getAddAfterListSize() > 1) {//多人
                viewOnlyMember.setVisibility(View.GONE);
                viewVideoMemListView.setVisibility(VISIBLE);
            } else if (viewVideoMemListView.getAddAfterListSize() == 1) {//单人
                viewVideoMemListView.setVisibility(GONE);
                viewOnlyMember.setVisibility(VISIBLE);
                updateOnlyMemberViewName(viewVideoMemListView.getMemberFirst());
            } else {
                viewVideoMemListView.setVisibility(GONE);
                viewOnlyMember.setVisibility(GONE);
            }
        } else if (visibility == GONE) {
            viewVideoMemListView.setVisibility(GONE);
            viewVideoMemListView.removeSelectAll();
            viewOnlyMember.setVisibility(GONE);
        }
    }

    private void updateOnlyMemberViewName(GWMemberBean member) {
        if (viewOnlyMemberName != null) {
            viewOnlyMemberName.setText(member.getName());
        }
    }


    /**
     * Shows or hides the in-call buttons together.
     */
    private void setFunViewListVisibility(int visibility) {

        viewMute.setVisibility(visibility);
        viewScreenshots.setVisibility(visibility);
        viewVideoRecord.setVisibility(visibility);
        viewChangeCamera.setVisibility(visibility);
        viewHangup.setVisibility(visibility);
        // PTT becomes INVISIBLE instead of GONE, so it keeps its space in the layout while hidden.
        if (visibility == GONE) {
            viewVideoPtt.setVisibility(View.INVISIBLE);
        } else {
            viewVideoPtt.setVisibility(visibility);
        }
    }


    /**
     * Turns each stored string back into an id and hides that view; each stored id is a view in
     * this layout.
     */
    private void setGoneViewListVisibility() {
        for (String id : goneViewList.values()) {
            findViewById(Integer.valueOf(id)).setVisibility(GONE);
        }
    }

    /**
     * Sets the status text for each call state. Both accept states move the controls to the
     * connected layout. Hangup, error and timeout disable all buttons through the base's
     * setBtnAllEnabled. A state not listed here leaves the view unchanged.
     */
    @Override
    public void setUpdateVideoVState(VideoVStateParam mVideoVStateParam) {
        if (viewHangup == null || mVideoVStateParam == null) {
            return;
        }
        // Unlike setPttSelect, an update from another thread is dropped, not posted to the UI
        // thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            return;
        }
        int stateType = mVideoVStateParam.getVideoVState();
        log("==setUpdateVideoVState==" + stateType);
        if (stateType == VideoContracts.VideoSessionState.VideoSessionState_send_Call) {//主动发起者
            viewVideoState.setText(R.string.hint_video_call_conning);
        } else if (stateType == VideoContracts.VideoSessionState.VideoSessionState_send_Accept) {//主动发起者
            viewVideoState.setText(R.string.hint_video_call_conn_ok);
            setConnectState(true);
        } else if (stateType == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall) {//被动监听
            viewVideoState.setText(R.string.hint_video_call_conning);
        } else if (stateType == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnAccept) {//被动监听
            viewVideoState.setText(R.string.hint_video_call_conn_ok);
            setConnectState(true);
        } else if (stateType == VideoContracts.VideoSessionState.VideoSessionState_send_Hangup) {//挂断电话
            viewVideoState.setText(R.string.hangup_video);
            setBtnAllEnabled(false);
        } else if (stateType == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup) {
            viewVideoState.setText(R.string.hint_talkback_state_opposite_hangup);
            setBtnAllEnabled(false);
        } else if (stateType == VideoContracts.VideoSessionState.VideoSessionState_Receive_ERR
                || stateType == VideoContracts.VideoSessionState.VideoSessionState_send_ERR) {
            viewVideoState.setText(R.string.hint_chatvideo_err);
            setBtnAllEnabled(false);
        } else if (stateType == VideoContracts.VideoSessionState.VideoSessionState_Receive_TimeOut) {
            viewVideoState.setText(R.string.hint_talkback_state_no_answer);
            setBtnAllEnabled(false);
        }

    }


}
