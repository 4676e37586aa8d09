/*
 * Builds the mic image and the hint text in code. showRecording and showCancel start and clear a
 * blinking animation on the mic only, and the text is set separately by resource id.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The panel shown while a voice message is recorded: a microphone that blinks while recording,
 * above a hint text.
 */
public class VoiceSendingView extends LinearLayout {

    private final ImageView viewMic;
    private final TextView viewText;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceSendingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        viewMic = new ImageView(context);
        viewMic.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(viewMic);
        viewText = new TextView(context);
        viewText.setTextColor(Color.WHITE);
        viewText.setGravity(Gravity.CENTER);
        addView(viewText);
    }

    public void setTextStr(int resId) {
        viewText.setText(resId);
    }

    public void showRecording() {
        // Each call builds a new animation, and startAnimation replaces any running one. Alpha
        // goes from 1 to 0.2 in 500 ms and back again, so one blink lasts a second. It runs until
        // clearAnimation in showCancel brings the mic back to full opacity.
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        viewMic.startAnimation(blink);
    }

    public void showCancel() {
        viewMic.clearAnimation();
    }
}
