/*
 * Device output for another terminal model. Its LED follows online status and PTT play and record,
 * and each change is posted as a light notification under one fixed id after the previous one is
 * cancelled. The play and record flags record whether the matching start lit the LED. A stop
 * restores the online pattern only after its own start.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

import thc.utils.baseapp.AppManager;

public class PNC380SndImpl extends BaseSndImpl {

    private final int LED_RED_OPEN = 0xffff0000;
    private final int LED_RED_CLOSE = 0x00ff0000;
    private final int LED_GREEN_OPEN = 0xff00ff00;
    private final int LED_GREEN_CLOSE = 0x0000ff00;

    public PNC380SndImpl() {
        super();
    }

    @Override
    public String getImei() {
        return super.getImei();
    }

    @Override
    public void sendOpenGps(boolean editVal) {
        // The base behaviour runs first; then a broadcast carries the requested state in the
        // "location_status" extra.
        super.sendOpenGps(editVal);
        Intent intent = new Intent();
        intent.setAction("com.dream.setting.LOCATION_SETTING");
        intent.putExtra("location_status", editVal);
        sendBroadcastAction(intent);
    }

    /**
     * Set by the start methods and cleared by the stop methods. A stop with no prior start leaves
     * the LED untouched.
     */
    boolean isSendLedPlay = false;
    boolean isSendLedRecord = false;

    @Override
    protected void buildLedNotificationManager() {
        // Fetches the system NotificationManager once. Later calls cancel the notification under
        // 4369 so that the next post replaces it.
        if (manager == null) {
            manager = (NotificationManager) AppManager.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        } else {
            manager.cancel(4369);
        }
    }

    private void sendLedBy(int ledARGB, int onMs, int offMs) {
        buildLedNotificationManager();

        // createNotification2 receives the colour and both timing values; flags are set on the
        // result afterwards.
        Notification notification1 = createNotification2(ledARGB, onMs, offMs);

        // Assignment replaces the notification's flags; FLAG_SHOW_LIGHTS is the platform flag that
        // requests the LED.
        notification1.flags = Notification.FLAG_SHOW_LIGHTS;//闪烁
        showNotice(manager, notification1, 4369, String.valueOf(4369));
    }

    @Override
    public void sendStateOnline() {
        super.sendStateOnline();
        // Online uses 500 on and 50000 off, so the green light is brief against a long gap.
        // Offline uses 500 on and 500 off for an even blink.
        sendLedBy(LED_GREEN_OPEN, 500, 50000);
    }

    @Override
    public void sendStateOffline() {
        super.sendStateOffline();
        sendLedBy(LED_RED_OPEN, 500, 500);
    }


    @Override
    public void sendPttPlayStart() {
        super.sendPttPlayStart();
        isSendLedPlay = true;
        // Audio states pass 0 and 0 as timings, unlike the blink patterns used for online and
        // offline.
        sendLedBy(LED_GREEN_OPEN, 0, 0);
    }

    @Override
    public void sendPttPlayStop() {
        super.sendPttPlayStop();
        if (isSendLedPlay) {
            isSendLedPlay = false;
            // Returns to the online pattern, not to whatever LED state came before playback.
            sendStateOnline();
        }
    }

    @Override
    public void sendPttRecordStart() {
        super.sendPttRecordStart();
        isSendLedRecord = true;

        // Red with timings 0 and 0 marks recording; sendPttRecordStop restores the online pattern
        // only after this has run.
        sendLedBy(LED_RED_OPEN, 0, 0);
    }

    @Override
    public void sendPttRecordStop() {
        super.sendPttRecordStop();
        if (isSendLedRecord) {
            isSendLedRecord = false;
            sendStateOnline();
        }
    }
}
