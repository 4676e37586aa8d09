/*
 * The constructor inflates the subclass's layout into this frame and only then calls
 * onViewInitSuc, so the subclass can find its views there. Subclass click handlers are expected to
 * call hasQuickClick. An accepted tap records the click time and resets the idle timer, and
 * hasLongTimerNoOpt compares that timer against NO_OPT_HIDE_MS.
 */
package com.nordadex.ptt.ui.common_view.chat_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;
import com.nordadex.ptt.utils.CheckQuickClick;

/**
 * The controls laid over a video call. A subclass names its layout, finds its views once the
 * layout is in, and shows the call's state; its buttons report to the screen through the
 * {@link ChatVideoViewContracts.OnVideoVBtnCallback}.
 */
public abstract class ChatVideoBaseView extends FrameLayout implements View.OnClickListener {

    /**
     * Controls left alone this long may hide.
     */
    public static final long NO_OPT_HIDE_MS = 5000;

    private ChatVideoViewContracts.OnVideoVBtnCallback videoVBtnCallback;
    private long lastClickTime = 0;
    /**
     * Starts at creation, so new controls count as just used and are not idle for their first five
     * seconds.
     */
    private long lastOptTime = System.currentTimeMillis();

    public ChatVideoBaseView(Context context) {
        this(context, null);
    }

    public ChatVideoBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatVideoBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both hooks run from the superclass constructor, before the subclass's own field
        // initializers have run. Fields assigned in their declarations are therefore still unset
        // inside getContentView and onViewInitSuc.
        LayoutInflater.from(context).inflate(getContentView(context, attrs, defStyleAttr), this, true);
        onViewInitSuc(context, attrs, defStyleAttr);
    }

    protected abstract int getContentView(Context context, AttributeSet attrs, int defStyleAttr);

    protected abstract void onViewInitSuc(Context context, AttributeSet attrs, int defStyleAttr);

    public void setOnVideoVBtnClick(ChatVideoViewContracts.OnVideoVBtnCallback onVideoVBtnClick) {
        this.videoVBtnCallback = onVideoVBtnClick;
    }

    protected ChatVideoViewContracts.OnVideoVBtnCallback getVideoVBtnCallback() {
        return videoVBtnCallback;
    }

    /**
     * True for a tap that comes too soon after the one before, which is then ignored.
     */
    protected boolean hasQuickClick() {
        // A rejected tap leaves lastClickTime unchanged, so the gap is always measured from the
        // last accepted tap and not from the rejected one.
        if (CheckQuickClick.hasQuickClick(lastClickTime)) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        // Only an accepted tap counts as activity and postpones hiding.
        resetLastOptTimer();
        return false;
    }

    public void resetLastOptTimer() {
        lastOptTime = System.currentTimeMillis();
    }

    protected boolean hasLongTimerNoOpt() {
        // For example, with lastOptTime at 10000 ms the result is false at 15000 (a gap of exactly
        // 5000) and true from 15001 on.
        return System.currentTimeMillis() - lastOptTime > NO_OPT_HIDE_MS;
    }

    protected String stringFormat(int resId, String arg) {
        // The resource string is formatted with a single argument in the default locale, so it
        // should hold one placeholder.
        return String.format(getResources().getString(resId), arg);
    }

    protected void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, getClass().getSimpleName() + "==" + msg);
    }

    /**
     * Enables or disables every view of the layout.
     */
    public void setBtnAllEnabled(boolean enable) {
        setEnabledAll(this, enable);
    }

    private void setEnabledAll(ViewGroup group, boolean enable) {
        // Only the children are changed, all the way down; the group passed in keeps its own
        // enabled state.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                setEnabledAll((ViewGroup) child, enable);
            }
        }
    }

    public abstract void setPttSelect(boolean isSelect);

    public abstract void setUpdateVideoVTime(String time);

    public abstract void setHideContentView();

    public abstract void setShowContentView();

    public abstract void setUpdateBtnRecord(boolean enabled);

    public abstract void setUpdateVideoVState(VideoVStateParam videoVStateParam);
}
