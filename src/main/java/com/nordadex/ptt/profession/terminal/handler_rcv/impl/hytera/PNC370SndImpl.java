/*
 * Device output for one terminal model. It adds a location-setting broadcast to the base GPS call
 * and lights the red and green LEDs by posting a notification with the chosen LED colour under a
 * fixed id.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera;

import android.content.Intent;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

public class PNC370SndImpl extends BaseSndImpl {

    private final int LED_RED_OPEN = 0xffff0000;
    private final int LED_RED_CLOSE = 0x00ff0000;
    private final int LED_GREEN_OPEN = 0xff00ff00;
    private final int LED_GREEN_CLOSE = 0x0000ff00;
    private final int FLAG_LED_BRIGHTNESS = 0x00000400;

    public PNC370SndImpl() {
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

    private void sendLedBy(int ledARGB) {
        // Prepares the inherited manager and notification fields, so it must run before they are
        // used below.
        buildLedNotificationManager();
        notification.ledARGB = ledARGB;
        // Assignment replaces any flags already set instead of adding FLAG_LED_BRIGHTNESS to them.
        notification.flags = FLAG_LED_BRIGHTNESS;
        // Every call posts under id 4369 with tag "4369", so each post replaces the previous LED
        // notification.
        showNotice(manager, notification, 4369, "4369");
    }


    @Override
    public void sendLedRed() {
        super.sendLedRed();
        sendLedBy(LED_RED_OPEN);
    }

    @Override
    public void sendLedGreen() {
        super.sendLedGreen();
        sendLedBy(LED_GREEN_OPEN);
    }

    @Override
    public void sendLedClose() {
        super.sendLedClose();
        // Two posts go under the same id, so the red close, posted last, is the one left in place.
        sendLedBy(LED_GREEN_CLOSE);
        sendLedBy(LED_RED_CLOSE);
    }
}
