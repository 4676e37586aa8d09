/*
 * Keeps the password in its own StringBuilder, not in the EditText's text. It draws only the boxes
 * and their contents, not the inherited text or cursor. addPassword, deleteLastPassword and
 * cleanPassword change the buffer and redraw, and only addPassword can notify the listener.
 */
package com.nordadex.ptt.ui.view.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A row of {@link #MAX_LENGTH} boxes that fills one box per key given by addPassword. The keys
 * show as dots while hidden, as they are otherwise. The listener hears the password once every
 * box is full.
 */
public class PayPsdInputView extends AppCompatEditText {

    public interface PasswordFullListener {
        void passwordFullListener(String passWord);
    }

    public static final int MAX_LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mIsHide = true;
    private PasswordFullListener passwordFullListener;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        // Passes the theme's editTextStyle as the default, so the view keeps an EditText's themed
        // style.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PayPsdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GRAY);
        boxPaint.setStrokeWidth(2);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBackground(null);
        setCursorVisible(false);
    }

    public void setPasswordFullListener(PasswordFullListener passwordFullListener) {
        this.passwordFullListener = passwordFullListener;
    }

    public void setmIsHide(boolean mIsHide) {
        // The new mode shows at the next redraw, because the setter does not invalidate.
        this.mIsHide = mIsHide;
    }

    /**
     * Keys past a full row are ignored.
     */
    public void addPassword(String key) {
        if (password.length() >= MAX_LENGTH) {
            return;
        }
        // A key of several characters can overflow the row, and the cut keeps only the first six:
        // with five stored, adding "78" keeps only the "7". The listener fires each time the
        // length reaches six, so deleting one key and adding another fires it again.
        password.append(key);
        if (password.length() > MAX_LENGTH) {
            password.setLength(MAX_LENGTH);
        }
        invalidate();
        if (password.length() == MAX_LENGTH && passwordFullListener != null) {
            passwordFullListener.passwordFullListener(password.toString());
        }
    }

    public void deleteLastPassword() {
        if (password.length() > 0) {
            password.setLength(password.length() - 1);
            invalidate();
        }
    }

    public void cleanPassword() {
        password.setLength(0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box takes a sixth of the width and is drawn 1 px inside its slot. At 300 by 50 px a
        // box is 50 wide, its dot has radius 5 and its digit has size 25. The digit is centred
        // vertically by subtracting half of descent plus ascent.
        float boxWidth = (float) getWidth() / MAX_LENGTH;
        float h = getHeight();
        textPaint.setTextSize(h / 2);
        for (int i = 0; i < MAX_LENGTH; i++) {
            float left = i * boxWidth;
            canvas.drawRect(left + 1, 1, left + boxWidth - 1, h - 1, boxPaint);
            if (i < password.length()) {
                float cx = left + boxWidth / 2;
                if (mIsHide) {
                    canvas.drawCircle(cx, h / 2, h / 10, textPaint);
                } else {
                    canvas.drawText(String.valueOf(password.charAt(i)), cx,
                            h / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                }
            }
        }
    }
}
