/*
 * Tells short from long presses of the SOS and camera keys with one flag per key. A down sets the
 * flag, a longpress clears it and runs the long handler, and an up runs the short handler only
 * while the flag is still set. Every action in the F100 set returns true.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionF100Impl;

public class F100RcvImpl extends YiDaBaseRcvImpl {
    /**
     * Cleared only by longpress, not by up; the next down sets it again.
     */
    boolean sosClickShort = false;
    boolean camClickShort = false;
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        if (hasPttAction(context, action, bundle, intent)) {
            return true;
        }
        IActionF100Impl actionF100Impl = new IActionF100Impl();
        if (actionF100Impl.getActionAll().contains(action)) {
            if (action.equals("com.android.intent.sos.down")) {
                sosClickShort = true;
            } else if (action.equals("com.android.intent.sos.up")) {
                if (sosClickShort) {
                    callSosShort();
                }
            } else if (action.equals("com.android.intent.sos.longpress")) {
                // Clearing the flag before the long call stops the up that follows from also
                // firing a short press.
                sosClickShort = false;
                callSosLong();
            } else if (action.equals("com.android.intent.cam.down")) {
                camClickShort = true;
            } else if (action.equals("com.android.intent.cam.up")) {
                if (camClickShort) {
                    callCamShort();
                }
            } else if (action.equals("com.android.intent.cam.longpress")) {
                camClickShort = false;
                callCamLong();
            }


            return true;
        }
        return false;
    }

    private void callCamShort() {
    }

    private void callCamLong() {
    }
}
