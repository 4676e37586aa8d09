/*
 * Image view that measures itself as a square, with a side of one third of the screen width after
 * subtracting 4 dp.
 */
package com.nordadex.ptt.ui.common_view.libphoto.photoselect;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import thc.utils.SizeUtils;

public class SquareImageView extends AppCompatImageView {
    Context mContext;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    int mWidth;

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The side is computed once, here. For example, if dip2px returns 12 on a 1080 px wide
        // screen, the side is (1080-12)/3 = 356.
        mWidth = (context.getResources().getDisplayMetrics().widthPixels - SizeUtils.dip2px(mContext, 4.0F)) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = mWidth;
        // Both measure specs are ignored, so parent constraints and layout sizes have no effect.
        setMeasuredDimension(width, width);
    }

}
