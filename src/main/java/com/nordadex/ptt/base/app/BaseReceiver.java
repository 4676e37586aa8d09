/*
 * Broadcast receiver base that logs each incoming action with its extras, handles device shutdown
 * itself, and passes every other broadcast to onReceiveCild for subclasses.
 */
package com.nordadex.ptt.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base.LogHelpBase;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;

import java.util.Set;

public class BaseReceiver extends BroadcastReceiver {

    protected void log(String msg) {
        LogHelpBase.log("BaseReceiver==" + msg);
    }

    protected void printAction(String action, Bundle bundle) {
        // Battery-change broadcasts are skipped here even when isPrintLogByAction allows them.
        if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("action:" + action +"\n");

        if (bundle != null) {
            Set<String> strs = bundle.keySet();
            stringBuilder.append("bundle==");
            for (String str :
                    strs) {
                Object obj = bundle.get(str);
                stringBuilder
                        .append(str).append(":").append(obj).append("\n");
            }
        }
        log(stringBuilder.toString());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        Bundle bundle = intent.getExtras();
        // Subclasses always get a non-null Bundle: an intent without extras is given an empty one.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (isPrintLogByAction(action))
            printAction(action, bundle);

        // On shutdown a logged-in session is logged out and powerOff is flagged; the broadcast
        // stops here either way, so subclasses never see ACTION_SHUTDOWN.
        if (Intent.ACTION_SHUTDOWN.equals(action)) {
            log("power off send logout");
            if (GWLoginOpt.getInstance().hasLoginSuc()) {
                GWLoginOpt.getInstance().pLoginOut();
                GWLoginOpt.getInstance().powerOff = true;
            }
            return;
        }
        // Handlers receive the application context, not the context passed to onReceive.
        onReceiveCild(context.getApplicationContext(), action, bundle, intent);
    }

    protected boolean isPrintLogByAction(String action) {
        return true;
    }

    public void onReceiveCild(Context context, String action, Bundle bundle, Intent intent) {

    }
}
