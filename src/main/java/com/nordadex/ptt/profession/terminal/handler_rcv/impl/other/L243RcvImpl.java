/*
 * Handles broadcasts for a terminal with a side SOS key. The base hasPttAction gets the first
 * chance and ends handling when it matches. The SOS down and up actions then feed the inherited
 * long-press timer, which later calls onShortClickCall or onLongClickCall with the key name
 * registered at press time.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;

public class L243RcvImpl extends BaseRcvImplV2 {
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

            case "android.intent.action.side_key.keydown.SOS":
                checkKeyLongByDown("android.intent.action.side_key.keydown.SOS");
                break;
            case "android.intent.action.side_key.keyup.SOS":
                // The release passes the keydown name, so it refers to the same key that
                // checkKeyLongByDown registered for the press.
                checkKeyLongByUp("android.intent.action.side_key.keydown.SOS");
                break;
            default:
                availAction = false;
                break;
        }

        return availAction;
    }

    @Override
    public void onShortClickCall(String targetKey, Object object) {
        super.onShortClickCall(targetKey, object);
        if ("android.intent.action.side_key.keydown.SOS".equals(targetKey)) {
            // a short SOS press triggers nothing
        }
    }

    @Override
    public void onLongClickCall(String targetKey, Object object) {
        super.onLongClickCall(targetKey, object);
        // Only a long press raises SOS. The short-press override does nothing beyond calling its
        // parent.
        if ("android.intent.action.side_key.keydown.SOS".equals(targetKey)) {
            callSosLong();
        }
    }

}
