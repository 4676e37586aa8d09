/*
 * A TextView that shows short text normally and scrolls text that is too wide step by step.
 * setMyText stores the string and measures its width. If the view has already been laid out, it
 * either shows the text or starts the handler tick. Otherwise the global layout listener makes the
 * same choice on the first layout. Each tick moves the draw x 30 px left and redraws, and onDraw
 * paints the stored text at that x. Attach and detach restart and stop the ticks.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import thc.utils.StringUtil;

public class JitterTextView extends AppCompatTextView {

    /**
     * The view width in pixels, updated by the layout listener on every layout pass.
     */
    private float windowWidth;
    private float mTextWidth;
    /**
     * The left x used by onDraw for scrolled text. It only ever goes from 0 down to negative
     * values.
     */
    private float mCoordinateX;
    private String mText;
    /**
     * Becomes true after the first layout. Before that, windowWidth is not known, so setMyText
     * defers its choice to the listener.
     */
    private boolean isInit = false;

    public JitterTextView(Context context) {
        super(context);
        init();
    }

    public JitterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JitterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The listener is never removed, so it keeps windowWidth current. Only the first pass uses the
     * 3000 ms initial delay.
     */
    private void init() {
        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                windowWidth = getWidth();
                if (!isInit && !StringUtil.isEmpty(mText)) {
                    if (mTextWidth < windowWidth) {
                        setText(mText);
                    } else {
                        mCoordinateX = 0;
                        if (mHandler.hasMessages(0)) {
                            mHandler.removeMessages(0);
                        }
                        mHandler.sendEmptyMessageDelayed(0, 3000);
                    }
                }
                isInit = true;
            }
        });
    }

    /**
     * Clears the normal text first, so wide text is drawn only by onDraw and does not overlap
     * itself. The width is measured with the current paint, so a text size changed later is not
     * reflected until the next call.
     */
    public void setMyText(String text) {
        setText("");
        mText = text;
        mTextWidth = getPaint().measureText(mText);
        if (isInit) {
            if (mTextWidth < windowWidth) {
                mHandler.removeMessages(0);
                setText(mText);
            } else {
                mCoordinateX = 0;
                if (mHandler.hasMessages(0)) {
                    mHandler.removeMessages(0);
                }
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Tick loop. It resets once the right end of the text has reached the view's right edge. For
     * example, with a 500 px text in a 200 px view, x steps 0, -30 … -300, about 1 s apart. At
     * -300 the sum 300 + 200 ≥ 500 holds, so the next tick jumps back to 0 and waits 3 s before
     * scrolling again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                boolean isReverse = false;
                if (mCoordinateX < 0 && Math.abs(mCoordinateX) + windowWidth >= mTextWidth) {
                    mCoordinateX = 0;
                    isReverse = true;
                } else {
                    mCoordinateX = mCoordinateX - 30;
                }
                invalidate();

                if (isReverse) {
                    sendEmptyMessageDelayed(0, 3000);
                } else {
                    sendEmptyMessageDelayed(0, 1000);
                }
            }
        }
    };

    /**
     * Restarts scrolling when the view is reattached, because detaching removed any pending tick.
     */
    @Override
    protected void onAttachedToWindow() {
        if (mTextWidth > windowWidth) {
            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }
            if (mText != null && !mText.isEmpty()) {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mTextWidth > windowWidth) {
            if (mHandler.hasMessages(0)) {
                mHandler.removeMessages(0);
            }
        }
        super.onDetachedFromWindow();
    }

    /**
     * super.onDraw paints the normal text, which is empty for wide text. The extra drawText uses a
     * fixed baseline y of 15 px and the current scroll x.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTextWidth > windowWidth && mText != null && !mText.isEmpty()) {
            canvas.drawText(mText, mCoordinateX, 15, getPaint());
        }
    }
}
