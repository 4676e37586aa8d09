/*
 * Pushes PTT status to a separate desktop app as explicit broadcasts to its DesktopPocStateReceive
 * component. Each update builds one intent with a single extra and sends it through the
 * application context. The login update sends two broadcasts in order: the user name first, then
 * the state.
 */
package com.nordadex.ptt.profession.desktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import thc.utils.baseapp.AppManager;

public class DesktopMange {

    /**
     * Targets the receiver component directly and uses the poc_state action, the same string as
     * ReceiveAction.ACTION.
     */
    private static Intent getIntent() {
        Intent send = new Intent();

        send.setComponent(new ComponentName("com.nordadex.ptt.desktop",
                "com.nordadex.ptt.desktop.server_receive.DesktopPocStateReceive"));
        send.setAction("com.nordadex.ptt.action.desktop.poc_state");
        return send;
    }

    /**
     * Only Boolean, String and Integer values become extras. Any other type, or a null key or
     * value, leaves the intent without an extra, but it is still logged and sent.
     */
    private static Intent getIntent(String key, Object value) {
        Intent send = getIntent();

        if (key != null && value != null) {
            if (value instanceof Boolean) {
                send.putExtra(key, ((Boolean) value).booleanValue());
            } else if (value instanceof String) {
                send.putExtra(key, value.toString());
            } else if (value instanceof Integer) {
                send.putExtra(key, (int) value);
            }
        }
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "DesktopMange:" + key + "," + value);
        return send;
    }


    public static void bingHeartbeat() {
        Context context = AppManager.getApp();
        // The extra is put on the common intent, and then the action is replaced with the
        // heartbeat action, the same string as ReceiveAction.ACTION_Heartbeat.
        Intent intent = getIntent("Heartbeat", "1");

        intent.setAction("com.nordadex.ptt.action.desktop.Heartbeat");
        context.sendBroadcast(intent);
    }

    public static void updateGroupName(String val) {
        Context context  = AppManager.getApp();
        context.sendBroadcast(getIntent(DesktopConstant.ActionParamKey.CUR_GROUP, val));
    }

    private static void updateUserName(String val) {
        Context context  = AppManager.getApp();
        context.sendBroadcast(getIntent(DesktopConstant.ActionParamKey.CUR_USER, val));
    }

    /**
     * When logged in, sends the account name and state 2; otherwise sends an empty name and state
     * 1.
     */
    public static void updateLoginStateChange() {
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            updateUserName(GWLoginOpt.getUserBean().getName());
            updateLoginState(true);
        } else {
            updateUserName("");
            updateLoginState(false);
        }
    }

    private static void updateLoginState(boolean val) {
        Context context  = AppManager.getApp();
        // 2 and 1 match LoginStateValue.ONLINE and OFFLINE.
        int state = val ? 2 : 1;
        context.sendBroadcast(getIntent(DesktopConstant.ActionParamKey.LOGIN_STATE, state));
    }


    public static void updateSpeakerState(String state) {
        Context context  = AppManager.getApp();
        context.sendBroadcast(getIntent(DesktopConstant.ActionParamKey.SPEAKER_STATE, state));
    }
}
