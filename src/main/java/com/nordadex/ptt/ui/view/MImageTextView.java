/*
 * Builds a vertical, centred pair of an image and a text in code, with no layout resource. The
 * text's colour follows the selected state, and callers set what it says through the getter.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An image over a text, which turns red while the view is selected.
 */
public class MImageTextView extends LinearLayout {

    private final ImageView view_imageview;
    private final TextView view_textview;

    public MImageTextView(Context context) {
        this(context, null);
    }

    public MImageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        view_imageview = new ImageView(context);
        view_imageview.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(view_imageview);
        view_textview = new TextView(context);
        view_textview.setGravity(Gravity.CENTER);
        // The empty state set matches every state, so it must come last. The selected colour comes
        // first and wins while the view is selected. ViewGroup passes setSelected on to its
        // children, so selecting this layout selects the text too.
        view_textview.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFFE53935, 0xFF757575}));
        addView(view_textview);
    }

    public TextView getView_textview() {
        return view_textview;
    }
}
