package com.nordadex.ptt.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import thc.utils.baseapp.AppManager;

/**
 * Brings the app to the front: on a terminal key, or when the resident notification is tapped.
 * Declared in the manifest; reached by an explicit broadcast.
 */
public class TerminalKeyReceice extends BroadcastReceiver {
    public static final String ACTION_BRING_TO_FRONT = "com.appfragm.receive.BringToFrontReceiver";

    /**
     * Sends the bring-to-front broadcast.
     *
     * @return true when it was sent, false when the app is not set up yet
     */
    public static boolean sendAppBringToFront() {
        Context context = AppManager.getApp();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(ACTION_BRING_TO_FRONT);
        intent.setComponent(new ComponentName(context.getPackageName(), TerminalKeyReceice.class.getName()));
        context.sendBroadcast(intent);
        return true;
    }

    /**
     * Reorders the last open screen to the front, or starts the app when no screen is open.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Activity top = AppManager.getInstance().getTopActivity();
        Intent start;
        if (top != null) {
            start = new Intent(context, top.getClass());
            start.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (start == null) {
                return;
            }
        }
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(start);
    }
}
