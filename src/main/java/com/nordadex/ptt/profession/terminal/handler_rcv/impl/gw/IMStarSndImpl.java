/*
 * Turns the app's device-control calls into system broadcasts for one handset family. Each
 * override first runs the base behaviour, then sends an intent with a fixed action and extras for
 * GPS, the status LED or a package install. One LED action serves four cases: online and offline
 * blink patterns, and a steady colour while a voice stream plays or records. Two flags remember
 * whether a play or record colour was set, so the matching stop clears the LED and restores the
 * online pattern once per start.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import android.content.Intent;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

import thc.utils.DeviceUtils;

public class IMStarSndImpl extends BaseSndImpl {
    @Override
    public String getImei() {
        return DeviceUtils.getIMEI();
    }
    @Override
    public void sendOpenGps(boolean openGps) {
        super.sendOpenGps(openGps);
        Intent intentGps = new Intent();
        intentGps.setAction("qmstar.ptt.gps.set");
        // Turning GPS on sends mode 1 and type 1; turning it off sends only gps_mode 0 with no
        // gps_type extra.
        if (openGps) {
            intentGps.putExtra("gps_mode",1);
            intentGps.putExtra("gps_type",1);
        } else {
            intentGps.putExtra("gps_mode",0);
        }
        sendBroadcastAction(intentGps);
    }

    @Override
    public void sendStateOnline() {
        super.sendStateOnline();
        Intent intentLed = new Intent();
        intentLed.setAction("qmstar.ptt.led.set");
        intentLed.putExtra("color",1010);
        intentLed.putExtra("flicker",true);
        // Online and offline differ in colour and in delay_off (4500 here against 500 offline), so
        // online has the longer off phase.
        intentLed.putExtra("delay_on",500);
        intentLed.putExtra("delay_off",4500);
        sendBroadcastAction(intentLed);
    }

    @Override
    public void sendStateOffline() {
        super.sendStateOffline();
        Intent intentLed = new Intent();
        intentLed.setAction("qmstar.ptt.led.set");
        intentLed.putExtra("color",1001);
        intentLed.putExtra("flicker",true);
        intentLed.putExtra("delay_on",500);
        intentLed.putExtra("delay_off",500);
        sendBroadcastAction(intentLed);
    }

    /**
     * Set by sendPttPlayStart and cleared by sendPttPlayStop, so a stop with no matching start
     * sends nothing.
     */
    boolean isSendLedPlay=false;
    @Override
    public void sendPttPlayStart() {
        super.sendPttPlayStart();
        Intent intentLed = new Intent();
        intentLed.setAction("qmstar.ptt.led.set");
        intentLed.putExtra("color",1010);
        sendBroadcastAction(intentLed);
        isSendLedPlay = true;
    }
    @Override
    public void sendPttPlayStop() {
        super.sendPttPlayStop();
        if(isSendLedPlay){
            isSendLedPlay = false;
            Intent intentLed = new Intent();
            intentLed.setAction("qmstar.ptt.led.set");
            // A led.set with no extras goes out before sendStateOnline reapplies the online
            // pattern; that call also reruns the base online handler.
            sendBroadcastAction(intentLed);
            sendStateOnline();
        }

    }

    boolean isSendLedRecord=false;
    @Override
    public void sendPttRecordStart() {
        super.sendPttRecordStart();
        Intent intentLed = new Intent();
        intentLed.setAction("qmstar.ptt.led.set");
        intentLed.putExtra("color",1001);
        sendBroadcastAction(intentLed);
        isSendLedRecord = true;
    }

    @Override
    public void sendPttRecordStop() {
        super.sendPttRecordStop();
        // Same pairing as playback: only a stop that follows a record start resets the LED and
        // restores the online pattern.
        if(isSendLedRecord){
            isSendLedRecord = false;
            Intent intentLed = new Intent();
            intentLed.setAction("qmstar.ptt.led.set");
            sendBroadcastAction(intentLed);
            sendStateOnline();
        }
    }

    @Override
    public void updateApp(String fullPath) {
        super.updateApp(fullPath);
        Intent intentApk = new Intent("qmstar.ptt.install.apk");
        intentApk.addFlags(32);
        intentApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The receiver is given only the file path under package_path.
        intentApk.putExtra("package_path", fullPath);
        sendBroadcastAction(intentApk);
    }
}
