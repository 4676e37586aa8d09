/*
 * No-op listener for the range seek bar: all three callbacks have empty bodies, so a subclass
 * overrides only the events it needs and inherits silence for the rest.
 */
package com.nordadex.ptt.listenerimpl;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

public class OnRangeChangedListenerImpl implements OnRangeChangedListener {
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }
}
