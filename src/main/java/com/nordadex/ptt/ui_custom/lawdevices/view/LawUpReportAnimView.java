/*
 * An image view that holds one frame animation, set at construction, and lets callers start or
 * stop it.
 */
package com.nordadex.ptt.ui_custom.lawdevices.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.nordadex.ptt.R;

public class LawUpReportAnimView extends AppCompatImageView {

    public LawUpReportAnimView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LawUpReportAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LawUpReportAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Sets the animation here so getDrawable in startAnim and stopAnim returns it.
     */
    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        setImageResource(R.drawable.animation_h1_upreport_ing);

    }


    /**
     * Stopping first makes start play again from the beginning, since AnimationDrawable.start has
     * no effect while it is running.
     */
    public void startAnim() {
        stopAnim();
        ((AnimationDrawable) getDrawable()).start();
    }

    public void stopAnim() {
        ((AnimationDrawable) getDrawable()).stop();
    }

    private void setNone() {
    }


}
