// Stand-in for the RangeSeekBar widget library (not served): a horizontal bar with a range and one or two thumbs to drag.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A draggable range bar, horizontal unless isVertical says otherwise, that keeps min ≤ left ≤
 * right ≤ max and tells its listener of every change. A touch down picks the thumb nearer the
 * touched value (the left one in single mode), and each move maps the pointer linearly along the
 * track onto [min, max].
 */
public class RangeSeekBar extends View {

    /**
     * One thumb: its value within the range.
     */
    public static class SeekBarState {
        public float value;
    }

    private final SeekBarState[] states = {new SeekBarState(), new SeekBarState()};
    private float min = 0;
    private float max = 100;
    /**
     * After setValue(value) the bar has one thumb (the left one); after setValue(left, right), two.
     */
    private boolean single;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        states[1].value = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBarState[] getRangeSeekBarState() {
        return states;
    }

    /**
     * Thumbs outside the new range are moved to its nearest end.
     */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        setValues(states[0].value, single ? max : states[1].value, false);
    }

    public void setValue(float value) {
        single = true;
        setValues(value, max, false);
    }

    public void setValue(float leftValue, float rightValue) {
        single = false;
        setValues(leftValue, rightValue, false);
    }

    private void setValues(float left, float right, boolean fromUser) {
        left = Math.max(min, Math.min(max, left));
        right = Math.max(left, Math.min(max, right));
        states[0].value = left;
        states[1].value = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, fromUser);
        }
    }

    protected boolean isVertical() {
        return false;
    }

    /**
     * Length of the track in pixels, along the drag axis.
     */
    private float trackLength() {
        return Math.max(1, (isVertical() ? getHeight() : getWidth()) - 2 * thumbRadius());
    }

    private float thumbRadius() {
        return (isVertical() ? getWidth() : getHeight()) / 2f;
    }

    private float positionOf(float value) {
        float fraction = max > min ? (value - min) / (max - min) : 0;
        return thumbRadius() + fraction * trackLength();
    }

    private float valueAt(MotionEvent event) {
        float position = isVertical() ? event.getY() : event.getX();
        float fraction = Math.max(0, Math.min(1, (position - thumbRadius()) / trackLength()));
        return min + fraction * (max - min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueAt(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = single || Math.abs(value - states[0].value) <= Math.abs(value - states[1].value);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveThumb(value);
                if (listener != null) {
                    listener.onStopTrackingTouch(this, draggingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (draggingLeft) {
            setValues(Math.min(value, states[1].value), states[1].value, true);
        } else {
            setValues(states[0].value, Math.max(value, states[0].value), true);
        }
    }

    /**
     * Only a grey track, a coloured span and plain circles are drawn here, without the thumb
     * drawables, tick marks and indicators the library can draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float radius = thumbRadius();
        float center = radius;
        float start = positionOf(single ? min : states[0].value);
        float end = positionOf(single ? states[0].value : states[1].value);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        drawLine(canvas, positionOf(min), positionOf(max), center);
        paint.setColor(isEnabled() ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
        drawLine(canvas, start, end, center);
        drawThumb(canvas, positionOf(states[0].value), center, radius);
        if (!single) {
            drawThumb(canvas, positionOf(states[1].value), center, radius);
        }
    }

    private void drawLine(Canvas canvas, float from, float to, float center) {
        if (isVertical()) {
            canvas.drawLine(center, from, center, to, paint);
        } else {
            canvas.drawLine(from, center, to, center, paint);
        }
    }

    private void drawThumb(Canvas canvas, float position, float center, float radius) {
        float x = isVertical() ? center : position;
        float y = isVertical() ? position : center;
        canvas.drawCircle(x, y, radius * 0.8f, paint);
    }
}
