/*
 * Drives GPS broadcasts and the notification LED for this terminal on top of the base send events.
 * Online shows a slow green blink (6500 ms off, 500 ms on) and offline a faster one (500/500).
 * Playback is steady green and recording is steady red. A stop event restores the online pattern
 * only when the matching start set its flag. Each LED change cancels and reposts one notification
 * with the same id.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.alk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;

public class YM868SndImpl extends BaseSndImpl {


    @Override
    public void sendOpenGps(boolean isOpen) {
        super.sendOpenGps(isOpen);
        if (isOpen) {
            // The GPS on or off broadcast is sent after the base handling.
            sendBroadcastAction("android.intent.action.GPS_ON");
        } else {
            sendBroadcastAction("android.intent.action.GPS_OFF");
        }
    }

    @Override
    public void sendStateOnline() {
        super.sendStateOnline();
        ledNotififyLed("com.gwsd.android.sys.green.on", 6500, 500);
    }

    @Override
    public void sendStateOffline() {
        super.sendStateOffline();
        ledNotififyLed("com.gwsd.android.sys.green.on", 500, 500);
    }


    //----------led---------------------------
    boolean isSendLedPlay = false;
    /**
     * Set by a start event and cleared by its stop. A stop that has no matching start leaves the
     * LED as it is.
     */
    boolean isSendLedRecord = false;
    /**
     * A single fixed id, so each LED change replaces the previous notification.
     */
    final int ID_LED = 10180707;

    @Override
    public void sendPttPlayStart() {
        super.sendPttPlayStart();
        isSendLedPlay = true;
        // 1 ms on and 0 ms off asks the notification LED to stay lit rather than blink.
        ledNotififyLed("com.gwsd.android.sys.green.on", 0, 1);

    }

    @Override
    public void sendPttPlayStop() {
        super.sendPttPlayStop();
        if (isSendLedPlay) {
            isSendLedPlay = false;
            // Playback end restores the online blink pattern.
            sendStateOnline();
        }
    }

    @Override
    public void sendPttRecordStart() {
        super.sendPttRecordStart();
        isSendLedRecord = true;
        ledNotififyLed("com.gwsd.android.sys.red.on", 0, 1);
    }

    @Override
    public void sendPttRecordStop() {
        super.sendPttRecordStop();
        if (isSendLedRecord) {
            isSendLedRecord = false;
            sendStateOnline();
        }
    }

    /**
     * @param actionCode               com.gwsd.android.sys.off
     *                                 com.gwsd.android.sys.red.on
     *                                 com.gwsd.android.sys.green.on
     * @param unLightMS                LED off time (ms)
     * @param lightMS                  LED on time (ms)
     */
    protected void ledNotififyLed(String actionCode, int unLightMS, int lightMS) {
        Context context = AppManager.getApp();
        //准备LED灯闪烁通知
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The old LED notification is cancelled first so the new pattern replaces it.
        notificationManager.cancel(ID_LED);
        Notification.Builder notificationBuilder = new Notification.Builder(context);
        // The small icon is set only when the API level is above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(MyApp.getAppResLog());
        }
        Notification notification = notificationBuilder.build();

        // An action code not listed in the branches below leaves the default LED fields but still
        // posts the notification with lights enabled.
        if (StringUtil.equals(actionCode, "com.gwsd.android.sys.red.on")) {
            //红色
            notification.ledARGB = 0xffff0000; // Set LED light color ARGB value
            notification.ledOnMS = lightMS;
            notification.ledOffMS = unLightMS;
        } else if (StringUtil.equals(actionCode, "com.gwsd.android.sys.green.on")) {
            //绿色
            notification.ledARGB = 0xff00ff00;
            notification.ledOnMS = lightMS;
            notification.ledOffMS = unLightMS;
        } else if (StringUtil.equals(actionCode, "com.gwsd.android.sys.off")) {
            // 灭
            notification.ledOnMS = 0;
            notification.ledOffMS = 0;
        }
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // A failure to post is caught and printed, so an LED error never reaches the send event
        // that triggered it.
        try {
            notificationManager.notify(ID_LED, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
