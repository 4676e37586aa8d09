// Stand-in for the ProgressWheel widget: a ring whose arc shows the progress, out of 360.
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
    private static final int FULL = 360;
    private static final float RING_WIDTH_DP = 6f;

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mProgress = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    /**
     * Ring width and colours are fixed here, and attrs goes only to View; the ProgressWheel
     * library reads its bar and rim colours and widths from the XML attributes.
     */
    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float ringWidth = RING_WIDTH_DP * getResources().getDisplayMetrics().density;
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(ringWidth);
        mRimPaint.setColor(Color.LTGRAY);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(ringWidth);
        mBarPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
    }

    /**
     * @param progress degrees of the arc, 0 to 360
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(FULL, progress));
        invalidate();
    }

    /**
     * Adds to the arc; past 360 it starts again from the top.
     */
    public void incrementProgress(int amount) {
        mProgress += amount;
        if (mProgress > FULL) {
            mProgress %= FULL;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mRimPaint.getStrokeWidth() / 2;
        mBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mBounds, 0, FULL, false, mRimPaint);
        canvas.drawArc(mBounds, -90, mProgress, false, mBarPaint);
    }
}
