/*
 * Draws the switch itself on a canvas and keeps its on/off state in one field. A click goes
 * through toggle to setState, the only place that changes the state, redraws and notifies the
 * listener. Measuring defaults to 48 by 26 dp, and drawing scales to whatever size the view is
 * given.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch: a rounded track, green when on and grey when off, with its knob on the right
 * or the left. A tap toggles it; a change of state, by tap or by setState, goes to the listener.
 */
public class SlideSwitch extends View implements View.OnClickListener {

    public interface OnSlideListener {
        void onSlideChangCallback(SlideSwitch slideSwitch, boolean status);
    }

    private static final int COLOR_ON = 0xFF2E9E4F;
    private static final int COLOR_OFF = 0xFFB0B0B0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean open;
    private OnSlideListener onSlideListener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    public boolean isOpen() {
        return open;
    }

    public void setState(boolean open) {
        // Setting the state it already has does nothing, so the listener hears only real changes;
        // an early setState(false) gives no callback.
        if (this.open == open) {
            return;
        }
        this.open = open;
        invalidate();
        // The listener runs synchronously after the field changes, so isOpen already returns the
        // new state inside the callback.
        if (onSlideListener != null) {
            onSlideListener.onSlideChangCallback(this, open);
        }
    }

    public void toggle() {
        setState(!open);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast drops the fraction: at density 1.5, 48 dp
        // gives 72 px and 26 dp gives 39 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dp(48), widthMeasureSpec), resolveSize(dp(26), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        paint.setColor(open ? COLOR_ON : COLOR_OFF);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float inset = h / 10;
        // The knob is a circle that sits in the track's rounded end. With a 48 by 26 px view the
        // radius is 13, the inset 2.6 and the knob 10.4 px, centred at x 35 when on and x 13 when
        // off.
        float cx = open ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
