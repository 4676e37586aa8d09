/*
 * Variant of AppTopView that runs the parent's initView and then sets its own background drawable.
 * All other behaviour comes from AppTopView.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class YiDaTopView extends AppTopView {

    public YiDaTopView(Context context) {
        super(context);

    }

    public YiDaTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YiDaTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calls the parent's setup first, so this background is the last one applied here.
     */
    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        super.initView(context, attrs, defStyleAttr);
        setViewBg(R.drawable.ic_yida_top_bg);
    }


}
