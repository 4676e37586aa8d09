/*
 * Maps one hardware key, code 276, arriving as a KeyEvent inside an accessibility service
 * broadcast, to PTT down and up. A flag pairs the two calls, so auto-repeated downs start talking
 * once and a stray up is ignored.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class L1861RcvImpl extends YiDaBaseRcvImpl {
    private static final int KEY_L1861_CODE = 276;
    private boolean isL1861Send = false;

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        if (hasPttAction(context, action, bundle, intent)) {
            return true;
        }

        if (action.equalsIgnoreCase("com.android.action.wlstal.AccessibilityService.KeyEven")) {
            dispatchKeyEvent(context, (KeyEvent) bundle.getParcelable("KeyEvent"));
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(Context context, KeyEvent event) {
        if (event.getKeyCode() == KEY_L1861_CODE) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && !isL1861Send) {
                callPttDown();
                isL1861Send = true;
            } else if (event.getAction() == KeyEvent.ACTION_UP && isL1861Send) {
                callPttUp();
                isL1861Send = false;
            }
            // Key 276 is consumed for any action, including one that changes nothing; other codes
            // fall through to the base class.
            return true;
        }
        return super.dispatchKeyEvent(context, event);
    }

}
