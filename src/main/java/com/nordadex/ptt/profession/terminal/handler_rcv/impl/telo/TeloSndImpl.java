/*
 * Drives one notification LED to show the terminal's talk state: offline blinks fast, online
 * blinks slowly, playback shows steady green and recording shows steady red. Each state change
 * first calls showLedBy with the close type and then with the new pattern, both under one
 * notification id, so the new pattern replaces whatever was lit. The two flags pair each start
 * with its stop, so a stop restores the online blink only after its own start was seen. Broadcast
 * intents are only written to the log here.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

public class TeloSndImpl extends BaseSndImpl {
    /**
     * Pattern selectors read only by showLedBy; any other value skips the switch and reposts the
     * notification with the LED values it already holds.
     */
    final int LED_TYPE_GREEN = 10;
    final int LED_TYPE_RED = 11;
    final int LED_TYPE_BLIND_QUICK = 12;
    final int LED_TYPE_BLIND_SLOW = 13;
    final int LED_TYPE_CLOSE = 14;

    /**
     * Set when playback lights the green LED and cleared by sendPttPlayStop, so a stop without a
     * matching start leaves the LED alone.
     */
    boolean isSendLedPlay = false;
    boolean isSendLedRecord = false;

    public TeloSndImpl() {
        super();

    }

    @Override
    public void sendStateOffline() {
        showLedBy(LED_TYPE_CLOSE);
        // Fast blink: 500 ms on and 500 ms off, one flash per second.
        showLedBy(LED_TYPE_BLIND_QUICK);
    }

    @Override
    public void sendStateOnline() {
        showLedBy(LED_TYPE_CLOSE);
        // Slow blink: 500 ms on and 6000 ms off, one flash every 6.5 seconds.
        showLedBy(LED_TYPE_BLIND_SLOW);
    }

    @Override
    public void sendStateExit() {

    }

    @Override
    public void sendPttPlayStart() {
        isSendLedPlay = true;
        showLedBy(LED_TYPE_CLOSE);
        showLedBy(LED_TYPE_GREEN);
    }

    @Override
    public void sendPttPlayStop() {
        if (isSendLedPlay) {
            isSendLedPlay = false;
            sendStateOnline();
        }
    }

    @Override
    public void sendPttRecordStart() {
        isSendLedRecord = true;
        showLedBy(LED_TYPE_CLOSE);
        showLedBy(LED_TYPE_RED);
    }

    @Override
    public void sendPttRecordStop() {
        if (isSendLedRecord) {
            isSendLedRecord = false;
            sendStateOnline();
        }
    }

    @Override
    protected void sendBroadcastAction(Intent intent) {
        // Writes the SDK level, action and extras to the log rather than delivering the intent; an
        // intent with no extras logs an empty string.
        Bundle bundle = intent.getExtras();
        StringBuffer stringBuffer = new StringBuffer();
        if (bundle != null) {
            stringBuffer.append(bundle.toString());
        }
        LogHelpSDKOpt.logAndroid("==sendBroadcastAction===SDK_INT:" + Build.VERSION.SDK_INT
                + "action:" + intent.getAction() + "\nstringBuffer:" + stringBuffer.toString());
    }


    private void showLedBy(int type) {
        // The same id is used to cancel and to post, so each call replaces the previous LED
        // notification instead of adding another.
        int notifyFlag = 4369;
        // Must run before manager and notification are read below.
        buildLedNotificationManager();
        if (type == LED_TYPE_CLOSE) {
            manager.cancel(notifyFlag);
        }
        switch (type) {
            case LED_TYPE_GREEN:// 绿色长亮
                notification.ledARGB = 0xff00ff00;
                // An on time of 1 ms with an off time of 0 ms keeps the light on without blinking.
                notification.ledOnMS = 1;
                notification.ledOffMS = 0;
                break;
            case LED_TYPE_RED:// 红色长亮
                notification.ledARGB = 0xffff0000;
                notification.ledOnMS = 1;
                notification.ledOffMS = 0;
                break;
            case LED_TYPE_BLIND_QUICK:// 灯闪
                notification.ledARGB = 0xff00ff00;
                notification.ledOnMS = 500; //灯亮的事件
                notification.ledOffMS = 500; //灯暗的事件
                break;
            case LED_TYPE_BLIND_SLOW:// 灯闪
                notification.ledARGB = 0xff00ff00;
                notification.ledOnMS = 500; //灯亮的事件
                notification.ledOffMS = 6000; //灯暗的事件
                break;
            case LED_TYPE_CLOSE:// 关
                notification.ledARGB = 0xff00ff00;
                // Posts an LED notification with zero on time, so after the cancel above the light
                // stays dark until the next pattern is shown.
                notification.ledOnMS = 0;
                notification.ledOffMS = 1000;
                break;
        }

        // Assigning instead of OR-ing leaves FLAG_SHOW_LIGHTS as the only flag on the
        // notification.
        notification.flags = Notification.FLAG_SHOW_LIGHTS;
        showNotice(manager, notification, notifyFlag, String.valueOf(notifyFlag));


    }

}
