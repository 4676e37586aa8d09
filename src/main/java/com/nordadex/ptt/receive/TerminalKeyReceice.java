package com.nordadex.ptt.receive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.handler_rcv.ActionRcvManager;

import thc.utils.baseapp.AppManager;

/**
 * The terminal's key receiver: hands each device or app action (keys, writes, alarm, boot) to the
 * custom presenter and the device's receive chain, registered by the resident service (the boot
 * in the manifest). Its own bring-to-front broadcast, explicit (the resident notification's tap),
 * brings the app to the front.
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
     * Hands any other action on; for the bring-to-front, reorders the last open screen to the
     * front, or starts the app when no screen is open.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!ACTION_BRING_TO_FRONT.equals(action)) {
            Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            RcvContracts.RcvCusromPresenter custom = DeviceaFactory.getRcvCusromP();
            custom.onBootAction(context, action, bundle, intent);
            custom.onWriteAction(context, action, bundle, intent);
            custom.onAlarmAction(context, action, bundle, intent);
            ActionRcvManager.getInstance().onAction(context, action, bundle, intent);
            return;
        }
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
