/*
 * A ViewPager that can stop horizontal dragging. When hasEnableScorll is false, each touch event
 * goes through hasMoveHorizontal before the normal pager handling. That method pins the x
 * coordinate of every non-down event to the x recorded at ACTION_DOWN, so the pager sees no
 * horizontal travel, while y is left unchanged.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EnableScrollViewPage extends ViewPager {

    float downX;
    /**
     * Defaults to true, which means normal paging. When it is set to false, the x position is
     * pinned as described for hasMoveHorizontal.
     */
    boolean hasEnableScorll = true;

    public EnableScrollViewPage(@NonNull Context context) {
        super(context);
    }

    public EnableScrollViewPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setHasEnableScorll(boolean hasEnableScorll) {
        this.hasEnableScorll = hasEnableScorll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!hasEnableScorll) {
            if (hasMoveHorizontal(ev)) {
                return super.onInterceptTouchEvent(ev);
            }

        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasEnableScorll) {
            if (hasMoveHorizontal(event)) {
                return super.onTouchEvent(event);
            }

        }
        return super.onTouchEvent(event);
    }

    /**
     * Changes the event in place, so the super call that follows sees the rewritten x. downX is
     * only refreshed on ACTION_DOWN, so a gesture that starts before the flag is cleared keeps
     * using the older downX.
     */
    private boolean hasMoveHorizontal(MotionEvent ev) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {//非按下事件固定在按下时的横坐标
            ev.setLocation(downX, ev.getY());
        } else {
            downX = ev.getX();
        }
        return true;
    }
}
