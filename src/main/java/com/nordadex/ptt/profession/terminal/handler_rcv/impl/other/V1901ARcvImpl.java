/*
 * Treats a volume-up long-press broadcast as push-to-talk after the base hasPttAction gets the
 * first chance to consume the action; unknown or null actions return false.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;

public class V1901ARcvImpl extends BaseRcvImplV2 {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        boolean availAction = true;

        if (hasPttAction(context, action, bundle, intent)) {
            return true;
        }

        if (action == null) {
            return false;
        }

        switch (action) {
            case "vivo.app.action.VIVO_EMM_VOLUMEUP_LONGPRESS":
                // The "action" extra sets the direction: 0 presses and 1 releases. Any other value
                // does nothing but still counts as handled. getInt returns 0 for a missing key, so
                // a broadcast without that extra presses.
                int key = intent.getExtras().getInt("action");
                if (key == 0) {
                    callPttDown();
                } else if (key == 1) {
                    callPttUp();
                }
                break;
            default:
                availAction = false;
                break;
        }
        return availAction;
    }
}
