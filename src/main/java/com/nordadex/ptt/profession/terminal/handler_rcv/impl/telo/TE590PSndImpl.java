/*
 * Controls the LED by broadcasting fixed intent actions through sendBroadcastAction. Playback
 * turns the LED off and then green, and recording turns it red. Each stop sends off. Offline
 * closes the LED with the inherited sendLedClose, while online and exit do nothing.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.content.Intent;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

public class TE590PSndImpl extends BaseSndImpl {

    String redled_on = "com.intent.redled.on";
    String greenled_on = "com.intent.greenled.on";
    String blueled_on = "com.intent.blueled.on";
    String led_off = "com.intent.led.off";
    boolean isSendLedPlay = false;
    boolean isSendLedRecord = false;


    @Override
    public void sendStateOffline() {
        sendLedClose();
    }

    @Override
    public void sendStateOnline() {
    }

    @Override
    public void sendStateExit() {
    }

    private void toNotify( String action) {
        Intent intent = new Intent(action);
        sendBroadcastAction(intent);

    }

    @Override
    public void sendPttPlayStart() {
        isSendLedPlay = true;
        // Off goes first and clears any colour already lit. The recording start sends red without
        // this step.
        toNotify(led_off);
        toNotify( greenled_on);
    }

    @Override
    public void sendPttPlayStop() {
        if (isSendLedPlay) {
            isSendLedPlay = false;
            sendStateOnline();
        }
        toNotify( led_off);
    }

    @Override
    public void sendPttRecordStart() {
        isSendLedRecord = true;
        toNotify( redled_on);
    }

    @Override
    public void sendPttRecordStop() {
        // Off is sent whether or not a start came first. The flag only gates sendStateOnline,
        // which is empty here.
        toNotify( led_off);
        if (isSendLedRecord) {
            isSendLedRecord = false;
            sendStateOnline();
        }
    }
}
