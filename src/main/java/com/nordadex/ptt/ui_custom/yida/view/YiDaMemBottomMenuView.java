/*
 * Bottom menu with a cancel button and a temporary-call button. Each click goes to an optional
 * OnMemBottomMenuCallback. Every constructor calls initView, which inflates the layout and binds
 * both click listeners once.
 */
package com.nordadex.ptt.ui_custom.yida.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordadex.ptt.R;

public class YiDaMemBottomMenuView extends RelativeLayout implements View.OnClickListener {


    TextView viewCancel, viewTempCall;
    /**
     * Optional receiver. While it is null, clicks on either button are dropped.
     */
    OnMemBottomMenuCallback onMemBottomMenuCallback;


    public YiDaMemBottomMenuView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YiDaMemBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YiDaMemBottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.yida_mem_bottom_menu_layout, this, true);

        viewCancel = findViewById(R.id.viewCancel);
        viewTempCall = findViewById(R.id.viewTempCall);

        viewCancel.setOnClickListener(this);
        viewTempCall.setOnClickListener(this);
    }

    public void setOnMemBottomMenuCallback(OnMemBottomMenuCallback onMemBottomMenuCallback) {
        this.onMemBottomMenuCallback = onMemBottomMenuCallback;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons bound in initView reach here, and each id maps to exactly one
        // callback method.
        switch (v.getId()) {
            case R.id.viewTempCall:
                if (onMemBottomMenuCallback != null) {
                    onMemBottomMenuCallback.onBtnClickTempCall();
                }
                break;
            case R.id.viewCancel:
                if (onMemBottomMenuCallback != null) {
                    onMemBottomMenuCallback.onBtnClickCancel();
                }
                break;
        }
    }

    public interface OnMemBottomMenuCallback {
        public void onBtnClickTempCall();

        public void onBtnClickCancel();

    }
}
