/*
 * Shows a styled toast near the bottom of the screen, and drops any message that arrives within
 * 2300 ms of the last one shown.
 */
package com.nordadex.ptt.profession;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.nordadex.ptt.R;

import thc.utils.ToastUtils;

/**
 * Toast帮助类
 */

public class ToastHelp {
    public static void showMessage(Context context, String message) {
        if (context == null) return;
        // A toast shown at t = 0 makes a call at 2000 ms return silently, while one at 2400 ms
        // shows; each toast lasts 2000 ms, so toasts never overlap.
        if (System.currentTimeMillis() - lastToastTime < 2300) return;
        lastToastTime = System.currentTimeMillis();
        int toast_height = (int) context.getResources().getDimension(R.dimen.toast_height);
        int toast_yOffset = (int) context.getResources().getDimension(R.dimen.toast_yOffset);
        ToastUtils.build()
                .setBgResource(R.drawable.toast_bg)
                .setMsgColor(Color.WHITE)
                .setGravity(Gravity.BOTTOM, 0, toast_yOffset)
                .makeText(context, message, 2000, toast_height)
                .show();

    }

    /**
     * Shared across all callers; starting at 0 lets the first call through.
     */
    public static long lastToastTime = 0;


}
