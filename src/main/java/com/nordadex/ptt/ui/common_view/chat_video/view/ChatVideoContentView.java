/*
 * Drives the control panel of a video session: a timer, a status line, and PTT, hang-up and accept
 * buttons inflated from the content layout. Accept and hang-up clicks, and PTT press and release,
 * are forwarded to the callback from getVideoVBtnCallback(). The PTT state is sent as 1 while
 * pressed and 0 when released. setUpdateVideoVState maps each session state to status text and to
 * which buttons are shown. The hang-up and error states disable every button.
 */
package com.nordadex.ptt.ui.common_view.chat_video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoContracts;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;

public class ChatVideoContentView extends ChatVideoBaseView implements View.OnTouchListener {
    TextView viewTimer;
    TextView viewVideoState;
    RelativeLayout viewBtnContentTopItem;

    ImageView viewVideoPtt;
    ImageView viewHangup;
    ImageView viewAccept;
    LinearLayout viewBtnContentRoot;

    public ChatVideoContentView(Context context) {
        super(context);
    }

    public ChatVideoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatVideoContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onViewInitSuc(Context context, AttributeSet attrs, int defStyleAttr) {
        // The views are looked up here rather than in the constructors, and setUpdateVideoVTime
        // and setUpdateVideoVState do nothing while their views are still null.
        viewTimer = findViewById(R.id.viewTimer);
        viewVideoState = findViewById(R.id.viewVideoState);
        viewBtnContentTopItem = findViewById(R.id.viewBtnContentTopItem);

        viewVideoPtt = findViewById(R.id.viewVideoPtt);
        viewHangup = findViewById(R.id.viewHangup);
        viewAccept = findViewById(R.id.viewAccept);
        viewBtnContentRoot = findViewById(R.id.viewBtnContentRoot);
        // The PTT button gets both listeners, but its touch listener consumes every event, so
        // onClick needs no branch for it.
        viewVideoPtt.setOnClickListener(this);
        viewVideoPtt.setOnTouchListener(this);
        viewHangup.setOnClickListener(this);
        viewAccept.setOnClickListener(this);
    }

    @Override
    protected int getContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        return R.layout.chat_video_ui_content;
    }

    @Override
    public void onClick(View v) {
        // Only accept and hang-up are handled. A click that hasQuickClick() flags is dropped
        // before it reaches the callback, and nothing happens when no callback is set.
        int id = v.getId();
        if (id == R.id.viewAccept) {
            if (hasQuickClick()) return;
            if (getVideoVBtnCallback() != null) {
                getVideoVBtnCallback().onVideoVBtnAccept();
            }
        } else if (id == R.id.viewHangup) {
            if (hasQuickClick()) return;
            if (getVideoVBtnCallback() != null) {
                getVideoVBtnCallback().onVideoVBtnHangup();
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press selects the PTT button and reports 1, while a release or cancel deselects it and
        // reports 0. Moves and other actions change nothing. Returning true for every action keeps
        // the ImageView's own touch and click handling from running.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewVideoPtt.setSelected(true);
            updatePttStae();
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                viewVideoPtt.setSelected(false);
                updatePttStae();
            }
        }
        return true;
    }

    private void updatePttStae() {
        // The selected flag on viewVideoPtt is the only record of the PTT state; for example,
        // after ACTION_DOWN it is true, so 1 is sent.
        int pttState = viewVideoPtt.isSelected() ? 1 : 0;
        if (getVideoVBtnCallback() != null) {
            getVideoVBtnCallback().onPttTouch(pttState);
        }
    }

    @Override
    public void setPttSelect(boolean isSelect) {
        if (isSelect) {
            viewVideoPtt.setSelected(true);
        } else {
            viewVideoPtt.setSelected(false);
        }
        updatePttStae();
    }

    @Override
    public void setUpdateVideoVTime(String time) {
        if (viewTimer != null) {
            viewTimer.setText(time);
        }
    }

    @Override
    public void setHideContentView() {
    }

    @Override
    public void setShowContentView() {

    }

    @Override
    public void setBtnAllEnabled(boolean enable) {
        // All three buttons are enabled or disabled together, and their visibility is left as it
        // is.
        viewVideoPtt.setEnabled(enable);
        viewAccept.setEnabled(enable);
        viewHangup.setEnabled(enable);

    }

    @Override
    public void setUpdateBtnRecord(boolean enabled) {

    }

    @Override
    public void setUpdateVideoVState(VideoVStateParam videoVStateParam) {
        // viewHangup serves as the check that the views were found; if it is null, nothing is
        // updated.
        if (viewHangup == null) {
            return;
        }
        int state = videoVStateParam.getVideoVState();
        String speakName = videoVStateParam.getRemoteName();
        videoVStateParam.getRemoteUID();
        // isDuplex() chooses between two-way chat wording and one-way pull or watch wording in
        // each call state.
        boolean isBtnStateDown = videoVStateParam.isDuplex();
        // For an outgoing call, accept is hidden. In the one-way case the PTT button is hidden
        // too, and no branch here makes it visible again.
        if (state == VideoContracts.VideoSessionState.VideoSessionState_send_Call) {
            viewAccept.setVisibility(View.GONE);
            if (isBtnStateDown) {
                viewVideoState.setText(stringFormat(R.string.request_somebody_video_chat, speakName));
            } else {
                viewVideoState.setText(stringFormat(R.string.request_pull_somebody_video, speakName));
                viewVideoPtt.setVisibility(View.GONE);
            }
        } else if (state == VideoContracts.VideoSessionState.VideoSessionState_send_Accept) {
            viewAccept.setVisibility(View.GONE);
            if (isBtnStateDown) {
                viewVideoState.setText(stringFormat(R.string.talking_somebody_video_chat, speakName));
            } else {
                viewVideoState.setText(stringFormat(R.string.see_video, speakName));
            }
        } else if (state == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnCall) {
            if (isBtnStateDown) {
                viewVideoState.setText(stringFormat(R.string.somebody_request_video_chat, speakName));
            } else {
                viewVideoState.setText(stringFormat(R.string.somebody_request_pull_video, speakName));

            }
        } else if (state == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnAccept) {
            //观看者--开始传输
            viewAccept.setVisibility(View.GONE);
            if (isBtnStateDown) {
                viewVideoState.setText(stringFormat(R.string.talking_somebody_video_chat, speakName));
            } else {
                viewVideoState.setText(stringFormat(R.string.pulling_somebody_video, speakName));
            }
        } else if (state == VideoContracts.VideoSessionState.VideoSessionState_send_Hangup) {
            // A local or remote hang-up and either error state set fixed text and disable every
            // button. A state that matches no branch leaves the panel unchanged.
            viewVideoState.setText(R.string.hangup_video);
            setBtnAllEnabled(false);
        } else if (state == VideoContracts.VideoSessionState.VideoSessionState_Receive_OnHangup) {
            viewVideoState.setText(R.string.hint_talkback_state_opposite_hangup);
            setBtnAllEnabled(false);
        } else if (state == VideoContracts.VideoSessionState.VideoSessionState_Receive_ERR || state == VideoContracts.VideoSessionState.VideoSessionState_send_ERR) {
            viewVideoState.setText(R.string.hint_chatvideo_err);
            setBtnAllEnabled(false);
        }
    }
}
