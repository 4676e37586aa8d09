/*
 * Draws the speaker as a filled rectangle and up to three arcs as waves. One Runnable reposts
 * itself on the view's message queue to step the wave count. Start adds it, and stop or detaching
 * from the window removes it.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speaker with three sound waves. While it is animated, the waves light up one more every
 * {@link #STEP_MS} ms and start again; stopped, it shows the speaker alone.
 */
public class SpeakerVoiceDBAnimView extends View {

    private static final long STEP_MS = 300;
    private static final int COLOR_SPEAKER = 0xFF1E88E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int waves = 0;
    private boolean animating = false;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Counts 1, 2, 3, 0 and repeats, so a full cycle is four frames over 1200 ms.
            waves = (waves + 1) % 4;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public SpeakerVoiceDBAnimView(Context context) {
        this(context, null);
    }

    public SpeakerVoiceDBAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakerVoiceDBAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(COLOR_SPEAKER);
    }

    public void startSpeakerAnim() {
        // The flag keeps a second start from posting another chain of steps, which would double
        // the pace.
        if (animating) {
            return;
        }
        animating = true;
        post(step);
    }

    public void stopSpeakerAnim() {
        animating = false;
        removeCallbacks(step);
        waves = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Everything scales from one unit, the smaller of a quarter of the width and the height. A
        // 200 by 40 view gives unit 40, a speaker 20 px wide from y 10 to 30, and arcs of radius
        // 20, 40 and 60 that span 45 degrees above and below the horizontal.
        float unit = Math.min(getWidth() / 4f, h);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, h / 2 - unit / 4, unit / 2, h / 2 + unit / 4, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 10);
        for (int i = 1; i <= waves; i++) {
            float r = unit / 2 * i;
            rect.set(unit / 2 - r, h / 2 - r, unit / 2 + r, h / 2 + r);
            canvas.drawArc(rect, -45, 90, false, paint);
        }
    }
}
