/*
 * Sends this handset's device-side signals as broadcasts: GPS on or off, online and offline state,
 * receive and transmit start and over, and silent app install. Each override calls the base method
 * first and then broadcasts. Online and offline go through sendLedAction, which drops repeats. The
 * receive and transmit over broadcasts are sent only after a matching start, which two flags
 * track.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.elink;

import android.content.Intent;
import android.os.Build;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

import thc.utils.DeviceUtils;

public class ELinkSndImpl extends BaseSndImpl {
    /**
     * The last state sent by sendLedAction. It starts empty, so the first online or offline call
     * always broadcasts.
     */
    String lastLedAction = "";
    long lastTimer = 0;
    boolean isSendLedPlay = false;
    /**
     * Each flag is set by its start method and cleared by its stop method. A stop with no start
     * before it, or a second stop in a row, sends nothing.
     */
    boolean isSendLedRecord = false;

    @Override
    public String getImei() {
        return DeviceUtils.getIMEI();
    }

    @Override
    public void sendOpenGps(boolean isOpen) {
        super.sendOpenGps(isOpen);
        if (isOpen) {
            sendBroadcastAction("android.intent.action.GPS_ON");
        } else {
            sendBroadcastAction("android.intent.action.GPS_OFF");
        }
    }

    /**
     * Sends only when the state changes. Example: online, online, offline broadcasts online and
     * then offline. It also records the send time in lastTimer.
     */
    private void sendLedAction(String ledAction) {
        if (!ledAction.equals(lastLedAction)) {
            lastLedAction = ledAction;
            lastTimer = System.currentTimeMillis();
            sendBroadcastAction(ledAction);
        }
    }

    @Override
    public void sendStateOnline() {
        super.sendStateOnline();
        sendLedAction("android.ptt.online");
    }

    @Override
    public void sendStateOffline() {
        super.sendStateOffline();
        sendLedAction("android.ptt.offline");
    }

    /**
     * The start broadcast goes out on every call, even while already playing; the flag only allows
     * a single over broadcast to follow.
     */
    @Override
    public void sendPttPlayStart() {
        super.sendPttPlayStart();
        isSendLedPlay = true;
        String action = "android.ptt.recv.start";
        sendBroadcastAction(action);
    }

    @Override
    public void sendPttPlayStop() {
        super.sendPttPlayStop();
        if (isSendLedPlay) {
            isSendLedPlay = false;
            sendBroadcastAction("android.ptt.recv.over");
        }
    }

    @Override
    public void sendPttRecordStart() {
        super.sendPttRecordStart();
        isSendLedRecord = true;
        sendBroadcastAction("android.ptt.send.start");
    }

    @Override
    public void sendPttRecordStop() {
        super.sendPttRecordStop();
        if (isSendLedRecord) {
            isSendLedRecord = false;
            sendBroadcastAction("android.ptt.send.over");
        }
    }

    /**
     * Builds a silent-install broadcast carrying the file path and a flag to open the app once
     * installed. From Android 8.0 (API 26) setPackage limits the broadcast to
     * com.android.settings, because implicit broadcasts no longer reach manifest-declared
     * receivers there. The send is then logged with the SDK level, the action and the path.
     */
    @Override
    public void updateApp(String app) {
        super.updateApp(app);
        Intent intent = new Intent();
        intent.setAction("com.elink.silenceinstall.androidApk");
        intent.putExtra("mappPath", app);
        intent.putExtra("openWhenInstalled", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setPackage("com.android.settings");
        }
        sendBroadcastAction(intent);
        LogHelpSDKOpt.logAndroid("==sendBroadcastAction==updateApp===" + "SDK_INT:"
                + Build.VERSION.SDK_INT + "action:" + intent.getAction() + "\nfilePath:" + app);
    }
}
