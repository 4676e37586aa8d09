/*
 * Builds its four child views in code in initView, which each constructor calls; attrs and
 * defStyleAttr are passed in but not read. The left button and the right image are 48dp squares
 * with 12dp padding. The title is centred with 48dp margins on both sides, so it shortens with an
 * ellipsis instead of running under the buttons. The right text and the right image share one
 * slot: setTopRightTx and setTopRightImg each show their own view and hide the other, so the last
 * call wins. All other setters just pass values to the child views.
 */
package com.nordadex.ptt.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The title bar of a screen: a back button on the left, a title in the middle, and on the right
 * either a text button or an image button, shown once it is given text or an image.
 */
public class AppTopView extends RelativeLayout {

    protected ImageView viewLeft;
    protected TextView viewTitle;
    protected TextView viewRightTx;
    protected ImageView viewRightImg;

    public AppTopView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public AppTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public AppTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * It is called from the superclass constructor, so an override in a subclass runs before that
     * subclass's own fields are initialised.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // These are pixel values. On a screen of density 3.0, dp(48) gives 144 and dp(12) gives
        // 36.
        int height = dp(48);
        int pad = dp(12);
        setMinimumHeight(height);

        viewLeft = new ImageView(context);
        viewLeft.setImageResource(android.R.drawable.ic_media_previous);
        viewLeft.setPadding(pad, pad, pad, pad);
        // A square as tall as the bar. With 12dp padding on every side, the icon gets 24dp.
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(viewLeft, leftParams);

        viewTitle = new TextView(context);
        viewTitle.setTextColor(Color.WHITE);
        viewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        viewTitle.setSingleLine(true);
        viewTitle.setEllipsize(TextUtils.TruncateAt.END);
        viewTitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Equal margins the width of a button keep the centred title clear of the left button and
        // either right view.
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(viewTitle, titleParams);

        viewRightTx = new TextView(context);
        viewRightTx.setTextColor(Color.WHITE);
        viewRightTx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        viewRightTx.setGravity(Gravity.CENTER);
        viewRightTx.setPadding(pad, 0, pad, 0);
        // Stays hidden until setTopRightTx gives it text.
        viewRightTx.setVisibility(GONE);
        LayoutParams rightTxParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightTxParams.addRule(ALIGN_PARENT_RIGHT);
        rightTxParams.addRule(CENTER_VERTICAL);
        addView(viewRightTx, rightTxParams);

        viewRightImg = new ImageView(context);
        viewRightImg.setPadding(pad, pad, pad, pad);
        viewRightImg.setVisibility(GONE);
        LayoutParams rightImgParams = new LayoutParams(height, height);
        rightImgParams.addRule(ALIGN_PARENT_RIGHT);
        rightImgParams.addRule(CENTER_VERTICAL);
        addView(viewRightImg, rightImgParams);
    }

    /**
     * applyDimension returns a float and the cast drops the fraction. For example, 12dp at density
     * 1.33 is 15.96, which becomes 15 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setViewBg(int resId) {
        setBackgroundResource(resId);
    }

    public void setTopTitle(int resId) {
        viewTitle.setText(resId);
    }

    public void setTopTitle(String title) {
        viewTitle.setText(title);
    }

    public void setTopTitleColor(int color) {
        viewTitle.setTextColor(color);
    }

    public void setTopTitleSizeSP(int size) {
        viewTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTopTitleClick(OnClickListener listener) {
        viewTitle.setOnClickListener(listener);
    }

    public void setLeftImg(int resId) {
        viewLeft.setImageResource(resId);
    }

    public void setLeftClick(OnClickListener listener) {
        viewLeft.setOnClickListener(listener);
    }

    /**
     * Resolves the string and delegates, so this version also shows the text and hides the image.
     */
    public void setTopRightTx(int resId) {
        setTopRightTx(getResources().getString(resId));
    }

    public void setTopRightTx(String text) {
        viewRightTx.setText(text);
        viewRightTx.setVisibility(VISIBLE);
        viewRightImg.setVisibility(GONE);
    }

    public void setTopRightTxColor(int color) {
        viewRightTx.setTextColor(color);
    }

    /**
     * Sets both right views, because which one is shown can change after this call.
     */
    public void setTopRightEnabled(boolean enabled) {
        viewRightTx.setEnabled(enabled);
        viewRightImg.setEnabled(enabled);
    }

    public void setTopRightImg(int resId) {
        viewRightImg.setImageResource(resId);
        viewRightImg.setVisibility(VISIBLE);
        viewRightTx.setVisibility(GONE);
    }

    /**
     * The listener serves whichever right button is shown.
     */
    public void setRightClick(OnClickListener listener) {
        viewRightTx.setOnClickListener(listener);
        viewRightImg.setOnClickListener(listener);
    }
}
