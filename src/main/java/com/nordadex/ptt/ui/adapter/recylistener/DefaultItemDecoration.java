/*
 * Draws divider lines for a RecyclerView, using either a Drawable (the theme's list divider or a
 * given resource) or a solid Paint colour. Every item gets mDividerHeight pixels of space below it
 * in getItemOffsets. onDraw then paints, beneath the items, bars below each visible child, bars to
 * the right of each visible child, or both for ORIENTATION_GRID. Each longer constructor first
 * runs the two-argument one, which checks the orientation and loads the theme divider. It then
 * replaces the divider, sets its thickness or adds a paint.
 */
package com.nordadex.ptt.ui.adapter.recylistener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * -100 keeps grid mode apart from LinearLayoutManager.HORIZONTAL (0) and VERTICAL (1), the
     * only other values the constructor accepts.
     */
    public static final int ORIENTATION_GRID = -100;
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private int mOrientation;
    private Drawable mDivider;
    private Paint mPaint;

    /**
     * Thickness in pixels of both the reserved gap and the drawn bars; the value 2 stays in effect
     * only with the two-argument constructor.
     */
    private int mDividerHeight = 2;

    public DefaultItemDecoration(Context context, int orientation) {
        if (orientation != ORIENTATION_GRID &&
                orientation != LinearLayoutManager.VERTICAL &&
                orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        mOrientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // getDrawable(0) reads android:listDivider from the current theme and can be null when the
        // theme sets none, which is why both draw methods test mDivider.
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DefaultItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mDividerHeight = mDivider.getIntrinsicHeight();
    }

    public DefaultItemDecoration(Context context, int orientation, int drawableId, int dividerHeight, boolean isDrawableHeight) {
        this(context, orientation);
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (isDrawableHeight) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        } else {
            mDividerHeight = dividerHeight;
        }

    }

    public DefaultItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme divider loaded by this call stays set, so with this constructor both the
        // drawable and the coloured rectangle are drawn, the rectangle on top.
        this(context, orientation);
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The set call below replaces whatever the base class put in outRect, so only a bottom gap
        // is reserved, whatever the orientation.
        super.getItemOffsets(outRect, view, parent, state);
        //outRect： 它直接指定目标条目的上下左右偏移量（可以为内容填充区域设置宽度）。
        outRect.set(0, 0, 0, mDividerHeight);//动态设定布局边界

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            drawHorizontal(c, parent);
        } else if (mOrientation == ORIENTATION_GRID) {
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }

    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {

        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child whose bottom is 120, with a bottomMargin of 4 and a height of 2,
            // gets a bar from y 124 to 126 inside the gap reserved by getItemOffsets, spanning the
            // parent's padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }

            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }

        }

    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int buttom = parent.getMeasuredHeight() - parent.getPaddingBottom();


        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each bar starts at the child's right edge plus its right margin and runs the full
            // padded height of the list, not just the child's height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;

            if (mDivider != null) {
                mDivider.setBounds(left, top, right, buttom);
                mDivider.draw(c);
            }

            if (mPaint != null) {
                c.drawRect(left, top, right, buttom, mPaint);
            }

        }

    }

}
