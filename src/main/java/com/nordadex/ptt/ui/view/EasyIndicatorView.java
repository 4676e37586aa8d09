/*
 * Draws a row or column of plain View dots, one of which is marked as selected by its background.
 * Dot size, spacing and the two background resources come from a shared ConfigParam object.
 * createIndicator builds or trims the child list so it matches a count, then paints every dot.
 * setSelectPosition repaints only the previous and the new dot, using mLastPosition to remember
 * which one was selected. The setters change the config only, so updateIndicator or
 * createIndicator has to run before existing dots show the new look.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class EasyIndicatorView extends LinearLayout {
    /**
     * Used as the default width, height and margin. It is assigned straight to layout params, so
     * the unit is raw pixels, not dp.
     */
    private static final int DEFAULT_INDICATOR_WIDTH = 8;
    /**
     * Holds the live settings read by addIndicator and the paint calls. Setters and getConfigParam
     * share this object, so any change made through it affects later rebuilds.
     */
    ConfigParam configParam = new ConfigParam();
    /**
     * The last count passed to createIndicator, which updateIndicator reuses when it rebuilds.
     */
    int count;
    /**
     * The index that is currently painted as selected. setSelectPosition clears it before marking
     * the new dot.
     */
    int mLastPosition = 0;

    public EasyIndicatorView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public EasyIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public EasyIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Sets the config defaults before calling createIndicator, because addIndicator reads size and
     * margin from the config. The view starts with three dots and the first one selected.
     */
    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        createDefaultConfig();
        setGravity(Gravity.CENTER);
        createIndicator(3, 0);
    }

    public void createDefaultConfig() {
        configParam.mIndicatorUnBgResId = android.R.color.white;
        configParam.mIndicatorBgResId = android.R.color.holo_blue_bright;
    }

    /**
     * Changes the child list as little as it can. For example, with 5 children and count 3 it
     * removes the 2 views from index 3. With 1 child and count 4 it appends 3 new dots. Existing
     * dots keep their old layout params, so a size change only reaches them after updateIndicator
     * clears all the children first. If initPosition is outside 0..count-1, every dot gets the
     * unselected background.
     */
    protected void createIndicator(int count, int initPosition) {
        this.count = count;
        int mChildCount = getChildCount();
        if (count < mChildCount) {
            removeViews(count, mChildCount - count);
        } else if (count > mChildCount) {
            int more = count - mChildCount;
            int orientation = getOrientation();
            for (int i = 0; i < more; i++) {
                addIndicator(orientation);
            }
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // getChildAt returns null for an index past the end, so this check skips missing
            // children.
            if (null != child) {
                if (initPosition == i) {
                    child.setBackgroundResource(configParam.mIndicatorBgResId);
                } else {
                    child.setBackgroundResource(configParam.mIndicatorUnBgResId);
                }
            }
        }
        mLastPosition = initPosition;
    }

    /**
     * Margins go on both sides along the main axis only, so neighbouring dots end up 2 × margin
     * apart. With the defaults that is 16 px.
     */
    protected void addIndicator(int orientation) {
        View indicator = new View(getContext());
        LayoutParams lp = generateDefaultLayoutParams();
        lp.width = configParam.mIndicatorWidth;
        lp.height = configParam.mIndicatorHeight;

        if (orientation == HORIZONTAL) {
            lp.leftMargin = configParam.mIndicatorMargin;
            lp.rightMargin = configParam.mIndicatorMargin;
        } else {
            lp.topMargin = configParam.mIndicatorMargin;
            lp.bottomMargin = configParam.mIndicatorMargin;
        }
        addView(indicator, lp);
    }

    /**
     * Replaces the config but does not repaint anything. Call updateIndicator afterwards to apply
     * it.
     */
    public void setConfigParam(ConfigParam configParam) {
        this.configParam = configParam;
    }

    public ConfigParam getConfigParam() {
        return configParam;
    }

    // 设置选中背景，非选中背景
    public EasyIndicatorView setBg(int indicatorBgResId, int indicatorUnBgResId) {
        configParam.setBg(indicatorBgResId, indicatorUnBgResId);
        return this;
    }

    // 设置指示点的大小
    public EasyIndicatorView setSize(int width, int height) {
        configParam.setSize(width, height);
        return this;
    }

    // 设置指示点间距
    public EasyIndicatorView setSpace(int margin) {
        configParam.setSpace(margin);
        return this;
    }

    public int getCount() {
        return count;
    }

    /**
     * Removes every child first, so all dots are rebuilt with the current size, margin and
     * backgrounds. The previous selection is kept.
     */
    public void updateIndicator() {
        removeAllViews();
        createIndicator(count, mLastPosition);
    }

    // 创建指示点数量
    public EasyIndicatorView setCount(int count, int position) {
        createIndicator(count, position);
        return this;
    }

    /**
     * Does not check the range. An index with no child leaves every dot unselected, but it is
     * still stored as mLastPosition.
     */
    public EasyIndicatorView setSelectPosition(int mPosition) {

        if (mLastPosition >= 0) {
            View lastChild = getChildAt(mLastPosition);
            if (null != lastChild) {
                lastChild.setBackgroundResource(configParam.mIndicatorUnBgResId);
            }
        }
        View child = getChildAt(mPosition);
        if (null != child) {
            child.setBackgroundResource(configParam.mIndicatorBgResId);
        }
        mLastPosition = mPosition;
        return this;
    }

    /**
     * Every field is read directly by the outer class, and each setter returns this so calls can
     * be chained.
     */
    public static class ConfigParam implements Cloneable {

        protected int mIndicatorWidth = DEFAULT_INDICATOR_WIDTH;
        protected int mIndicatorHeight = DEFAULT_INDICATOR_WIDTH;
        protected int mIndicatorMargin = DEFAULT_INDICATOR_WIDTH;
        protected int mIndicatorBgResId;
        protected int mIndicatorUnBgResId;

        public ConfigParam setBg(int mIndicatorBgResId, int mIndicatorUnBgResId) {
            this.mIndicatorBgResId = mIndicatorBgResId;
            this.mIndicatorUnBgResId = mIndicatorUnBgResId;
            return this;
        }

        public ConfigParam setSize(int mIndicatorWidth, int mIndicatorHeight) {
            this.mIndicatorWidth = mIndicatorWidth;
            this.mIndicatorHeight = mIndicatorHeight;
            return this;
        }

        public ConfigParam setSpace(int mIndicatorMargin) {
            this.mIndicatorMargin = mIndicatorMargin;
            return this;
        }
    }
}
