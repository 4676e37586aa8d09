/*
 * Turns incoming broadcast actions into push-to-talk press and release calls inherited from the
 * base receiver; the base onAction runs first for every action, even null, and the return value
 * reports whether this class recognised the action.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.njx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;

public class NJXRcvImpl extends BaseRcvImplV2 {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        if (action == null) {
            return false;
        }
        boolean availAction = true;
        switch (action) {
            //for njx
            case "android.intent.action.PTT.down":
                callPttDown();
                break;
            case "android.intent.action.PTT.up":
                callPttUp();
                break;
            case "com.android.action.ptt":
                // The "ptt_action" extra sets the direction: 0 presses, and any other value
                // releases, including the default 1 used when the extra is absent.
                int key = bundle.getInt("ptt_action", 1);
                if (key == 0) {
                    callPttDown();
                } else {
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
