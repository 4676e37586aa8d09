/*
 * A text view that can be told to report itself focused, so marquee scrolling runs whether or not
 * it holds focus.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean isStartMarquee = false;

    public void setStartMarquee(boolean startMarquee) {
        isStartMarquee = startMarquee;
    }

    // Reporting focus keeps the marquee scrolling without real focus
    @Override
    public boolean isFocused() {
        // When the flag is false, the view's real focus state is returned unchanged.
        return isStartMarquee ? isStartMarquee : super.isFocused();
    }
}
