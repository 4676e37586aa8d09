/*
 * Receives PTT from two sources. The com.android.intent.ptt down/up broadcasts are debounced and
 * paired through lastDownTime and hasDown before reaching callPttDown/callPttUp. Global button
 * intents have their KeyEvent routed straight to E700PttOpt.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nordadex.ptt.ui_custom.yida.ptt.E700PttOpt;

public class RS805AndP8RcvImpl extends YiDaBaseRcvImpl {
    /**
     * P8
     *   侧键 PTT
     *   按下发送广播：
     *   action: com.android.intent.ptt.down
     *   松开发送广播：
     *   action: com.android.intent.ptt.up
     */

    long lastDownTime = 0;
    boolean hasDown = false;

    @Override
    public boolean onAction(Context ctx, String action, Bundle bundle, Intent extras) {
        super.onAction(ctx, action, bundle, extras);

        if (action.equals("com.android.intent.ptt.down")) {
            // 200ms 内的重复按下忽略
            if (System.currentTimeMillis() - lastDownTime < 200) {
                return true;
            }
            lastDownTime = System.currentTimeMillis();
            hasDown = true;
            callPttDown();
            return true;
        } else if (action.equals("com.android.intent.ptt.up")) {
            lastDownTime = System.currentTimeMillis();
            if (hasDown) {
                hasDown = false;
                callPttUp();
            }
            return true;
        } else if (Intent.ACTION_GLOBAL_BUTTON.equals(action)) { // 处理PTT
            KeyEvent keyEvent = extras.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            handleGlobalKey(keyEvent);
            return true;
        }

        return false;
    }




    /**
     * Matches getKeyCode() against 261 and 262 and calls the no-argument pttDown()/pttUp(),
     * bypassing both the debounce and callPttDown.
     */
    private void handleGlobalKey(KeyEvent event) {
        switch (event.getKeyCode()) {
            case 261:
            case 262: {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    E700PttOpt.pttDown();
                } else {
                    E700PttOpt.pttUp();
                }
            }
            break;
            default:
                break;
        }

    }
}
