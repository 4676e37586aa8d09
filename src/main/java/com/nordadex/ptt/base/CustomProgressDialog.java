package com.nordadex.ptt.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordadex.ptt.R;

/**
 * The loading dialog of the base activities and fragments: a spinner with a message. show(ms)
 * with a positive duration closes it again after that many milliseconds.
 */
public class CustomProgressDialog extends Dialog {
    private final TextView messageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public static CustomProgressDialog build(Context context) {
        return new CustomProgressDialog(context);
    }

    private CustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        layout.addView(messageView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    /**
     * @param duration ms after which the dialog closes itself; 0 or less keeps it open.
     */
    public void show(long duration) {
        handler.removeCallbacks(autoDismiss);
        show();
        if (duration > 0) {
            handler.postDelayed(autoDismiss, duration);
        }
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(autoDismiss);
        super.dismiss();
    }
}
