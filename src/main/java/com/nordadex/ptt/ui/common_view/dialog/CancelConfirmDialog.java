package com.nordadex.ptt.ui.common_view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a cancel button (type 1) and a confirm button (type 2), under a logo. The
 * listener hears which one was pressed; the dialog closes by itself only after
 * setHasClickDismiss(true).
 */
public class CancelConfirmDialog extends Dialog implements View.OnClickListener {

    public interface OnClickTypeListener {
        void onClick(View view, int type);
    }

    private final ImageView viewLog;
    private final TextView viewContent;
    private final Button viewLeftBtn;
    private final Button viewRightBtn;
    private OnClickTypeListener onClickTypeListener;
    private boolean hasClickDismiss = false;

    public static CancelConfirmDialog build(Context context) {
        return new CancelConfirmDialog(context);
    }

    public CancelConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        viewLog = new ImageView(context);
        viewLog.setVisibility(View.GONE);
        root.addView(viewLog);

        viewContent = new TextView(context);
        viewContent.setGravity(Gravity.CENTER);
        viewContent.setPadding(0, pad, 0, pad);
        root.addView(viewContent);

        LinearLayout rowBtn = new LinearLayout(context);
        viewLeftBtn = new Button(context);
        viewLeftBtn.setText(android.R.string.cancel);
        viewLeftBtn.setOnClickListener(this);
        rowBtn.addView(viewLeftBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        viewRightBtn = new Button(context);
        viewRightBtn.setText(android.R.string.ok);
        viewRightBtn.setOnClickListener(this);
        rowBtn.addView(viewRightBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(rowBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    public void setImagLog(int resId) {
        viewLog.setImageResource(resId);
        viewLog.setVisibility(View.VISIBLE);
    }

    /**
     * An empty button text keeps the button's default word.
     */
    public void setContentText(String content, String leftStr, String rightStr) {
        viewContent.setText(content);
        if (leftStr != null && !leftStr.isEmpty()) {
            viewLeftBtn.setText(leftStr);
        }
        if (rightStr != null && !rightStr.isEmpty()) {
            viewRightBtn.setText(rightStr);
        }
    }

    public void setHideLeftBtn() {
        viewLeftBtn.setVisibility(View.GONE);
    }

    public void setHasClickDismiss(boolean hasClickDismiss) {
        this.hasClickDismiss = hasClickDismiss;
    }

    public void setOnClickTypeListener(OnClickTypeListener onClickTypeListener) {
        this.onClickTypeListener = onClickTypeListener;
    }

    @Override
    public void onClick(View v) {
        if (hasClickDismiss) {
            dismiss();
        }
        if (onClickTypeListener != null) {
            onClickTypeListener.onClick(v, v == viewRightBtn ? 2 : 1);
        }
    }
}
