/*
 * Extends RangeSeekBar with getters for the current left and right values, read from the state
 * array the parent exposes. The touch and setValue overrides only delegate to the parent.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RangeSeekBarChild extends RangeSeekBar {
    public RangeSeekBarChild(Context context) {
        super(context);
    }

    public RangeSeekBarChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setValue(float min, float max) {
        super.setValue(min, max);
    }

    /**
     * Reads element 0 of the state array; getRightValue reads element 1.
     */
    public float getLeftValue() {
        return getRangeSeekBarState()[0].value;
    }

    public float getRightValue() {
        return getRangeSeekBarState()[1].value;
    }

    /**
     * Returns a new array of the two primitive values, so changing it does not move the bar.
     */
    public float[] getValue() {
        return new float[]{getRangeSeekBarState()[0].value,getRangeSeekBarState()[1].value};
    };

}
