/*
 * Push-to-talk bar with a hold button in the middle, a toggle on the left, and a button on the
 * right that opens the current group's member list. A press on the PTT image starts the speak
 * animation and reports state 1 to OnBottomClickListener. A release or cancel stops it and reports
 * 0. A press within one second of the last accepted press is dropped, tracked through
 * pttClickTime. The left toggle's selected state goes to OnOtherBtnClick both when it is clicked
 * and when it is set from code.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;

public class YiDaPttBottomView extends RelativeLayout implements View.OnTouchListener, View.OnClickListener {

    private ImageView viewSound, viewGroup, viewPtt;


    /**
     * Set by an accepted press and cleared on release.
     */
    private boolean isClickPttDown = false;
    /**
     * Time of the last accepted press in milliseconds. The starting 0 lets the first press
     * through, because the current time minus 0 is far over 1000.
     */
    private long pttClickTime = 0;


    /**
     * The running speak animation while the button is held; null when idle.
     */
    private AnimationDrawable pttAnimDrawable;

    OnBottomClickListener onBottomClickListener;
    OnOtherBtnClick onOtherBtnClick;

    public YiDaPttBottomView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YiDaPttBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YiDaPttBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void log(String log) {
        System.out.println("=YiDaPttBottomView==" + log);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.yida_ptt_bottom_layout, this, true);

        viewSound = findViewById(R.id.viewSound);
        viewGroup = findViewById(R.id.viewGroup);
        viewPtt = findViewById(R.id.viewPtt);

        viewSound.setOnClickListener(this);
        viewGroup.setOnClickListener(this);
        // A touch listener rather than a click listener, so press and release can be handled
        // separately.
        viewPtt.setOnTouchListener(this);
    }

    public void setOnBottomClickListener(OnBottomClickListener onBottomClickListener) {
        this.onBottomClickListener = onBottomClickListener;
    }

    public void setOnOtherBtnClick(OnOtherBtnClick onOtherBtnClick) {
        this.onOtherBtnClick = onOtherBtnClick;
    }

    /**
     * Disabling the button and setting GONE both stop it from taking touches.
     */
    public void setPttHide() {
        if (viewPtt != null) {
            viewPtt.setEnabled(false);
            viewPtt.setVisibility(GONE);
        }
    }

    public void hideRightView() {
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
        }
    }

    public void hideLeftView() {
        if (viewSound != null) {
            viewSound.setVisibility(View.GONE);
        }
    }

    public void setLeftImg(int imgRes) {
        if (viewSound != null) {
            viewSound.setImageResource(imgRes);
        }
    }

    /**
     * Unlike onClick, this sets a given state instead of flipping it. It still notifies
     * OnOtherBtnClick with the resulting state.
     */
    public void setLeftSelect(boolean isSelect) {
        if (viewSound != null) {
            viewSound.setSelected(isSelect);
        }
        if (onOtherBtnClick != null) {
            onOtherBtnClick.onLeftBtnClick(viewSound.isSelected());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewSound:
                // Flips the selection and reports the new value. For example, unselected becomes
                // selected and onLeftBtnClick(true) fires.
                viewSound.setSelected(!viewSound.isSelected());
                log("change sound to " + (viewSound.isSelected() ? "open" : "close"));
                if (onOtherBtnClick != null) {
                    onOtherBtnClick.onLeftBtnClick(viewSound.isSelected());
                }
                break;
            case R.id.viewGroup:
                YiDaMemberListActivity.navToActCurrentGroupMem(getContext());
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Actions other than down, up and cancel are ignored. Returning true consumes the gesture,
        // so the later ACTION_UP or ACTION_CANCEL reaches this listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pttDown();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pttUp();
                break;
        }
        return true;
    }

    private void pttDown() {
        // Ignore presses that come within a second of the previous one
        if (System.currentTimeMillis() - pttClickTime < 1000L) {
            return;
        }
        // Only accepted presses update the time. For example, a press at 5000 ms is accepted, one
        // at 5600 ms is dropped (600 < 1000), and one at 6100 ms is accepted.
        pttClickTime = System.currentTimeMillis();
        isClickPttDown = true;
        startPttAnim();
        if (onBottomClickListener != null) {
            onBottomClickListener.onBottomPtt(1);
        }
    }

    private void pttUp() {
        if (isClickPttDown) {
            isClickPttDown = false;
        }
        stopPttAnim();
        if (onBottomClickListener != null) {
            onBottomClickListener.onBottomPtt(0);
        }
    }

    /**
     * Stops and drops any running animation before loading the new one, so two never run at once.
     */
    private void startPttAnim() {
        if (pttAnimDrawable != null) {
            pttAnimDrawable.stop();
            pttAnimDrawable = null;
        }
        viewPtt.setImageResource(R.drawable.yida_pttview_speak_btn_bg);
        // The cast relies on yida_pttview_speak_btn_bg being an animation-list drawable.
        pttAnimDrawable = (AnimationDrawable) viewPtt.getDrawable();
        pttAnimDrawable.start();

    }

    /**
     * The null check lets this run when nothing is animating. It always restores the idle image.
     */
    private void stopPttAnim() {
        if (pttAnimDrawable != null) {
            pttAnimDrawable.stop();
        }
        pttAnimDrawable = null;
        viewPtt.setImageResource(R.drawable.ic_yidai_pttview_btn_speak_nor);
    }


    public interface OnBottomClickListener {
        /**
         * vState is 1 on press and 0 on release or cancel.
         */
        public void onBottomPtt(int vState);

    }

    public interface OnOtherBtnClick {
        public void onLeftBtnClick(boolean isSet);

    }
}
