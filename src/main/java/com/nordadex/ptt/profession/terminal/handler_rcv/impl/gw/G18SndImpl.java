/*
 * Drives GPS and the status LED through unipro.gps.set and unipro.led.set broadcasts with extras.
 * Online and offline set a flashing LED with different colour codes and delay_off values. Receive
 * and transmit start set a steady colour. If a start was sent, each stop broadcasts led.set with
 * no extras and then restores the online pattern through sendStateOnline.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import android.content.Intent;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

import thc.utils.DeviceUtils;

public class G18SndImpl  extends BaseSndImpl {
    boolean isSendLedPlay = false;
    boolean isSendLedRecord = false;

    @Override
    public String getImei() {
        return DeviceUtils.getIMEI();
    }

    /**
     * On: gps_mode 1 with gps_type 1. Off: gps_mode 0 only, with no gps_type extra.
     */
    @Override
    public void sendOpenGps(boolean isOpen) {
        super.sendOpenGps(isOpen);
        Intent intent = new Intent();
        intent.setAction("unipro.gps.set");
        if (isOpen) {
            intent.putExtra("gps_mode", 1);
            intent.putExtra("gps_type", 1);
        } else {
            intent.putExtra("gps_mode", 0);
        }
        sendBroadcastAction(intent);
    }

    /**
     * The online pattern uses delay_on 500 and delay_off 4500; offline uses 500 and 500 with a
     * different colour code.
     */
    @Override
    public void sendStateOnline() {
        super.sendStateOnline();
        Intent intent = new Intent();
        intent.setAction("unipro.led.set");
        intent.putExtra("color", 1010);
        intent.putExtra("flicker", true);
        intent.putExtra("delay_on", 500);
        intent.putExtra("delay_off", 4500);
        sendBroadcastAction(intent);
    }

    @Override
    public void sendStateOffline() {
        super.sendStateOffline();
        Intent intent = new Intent();
        intent.setAction("unipro.led.set");
        intent.putExtra("color", 1001);
        intent.putExtra("flicker", true);
        intent.putExtra("delay_on", 500);
        intent.putExtra("delay_off", 500);
        sendBroadcastAction(intent);
    }


    /**
     * The flag is set after the broadcast and lets exactly one matching stop restore the LED.
     */
    @Override
    public void sendPttPlayStart() {
        super.sendPttPlayStart();
        Intent intent = new Intent();
        intent.setAction("unipro.led.set");
        intent.putExtra("color", 1010);
        sendBroadcastAction(intent);
        isSendLedPlay = true;
    }

    /**
     * After playback ends, the LED goes back to the online pattern through sendStateOnline. That
     * call also runs super.sendStateOnline a second time.
     */
    @Override
    public void sendPttPlayStop() {
        super.sendPttPlayStop();
        if (isSendLedPlay) {
            isSendLedPlay = false;
            Intent intent = new Intent();
            intent.setAction("unipro.led.set");
            sendBroadcastAction(intent);
            sendStateOnline();
        }
    }

    @Override
    public void sendPttRecordStart() {
        super.sendPttRecordStart();
        Intent intent = new Intent();
        intent.setAction("unipro.led.set");
        intent.putExtra("color", 1001);
        sendBroadcastAction(intent);
        isSendLedRecord = true;
    }

    /**
     * Same restore sequence as playback stop, gated by the record flag instead.
     */
    @Override
    public void sendPttRecordStop() {
        super.sendPttRecordStop();
        if (isSendLedRecord) {
            isSendLedRecord = false;
            Intent intent = new Intent();
            intent.setAction("unipro.led.set");
            sendBroadcastAction(intent);
            sendStateOnline();
        }

    }
}
