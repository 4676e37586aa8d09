/*
 * Controls the LED colours and GPS through com.android.action.wlstal broadcasts, each sent after
 * the base method runs.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import android.content.Intent;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

public class GWSndImpl  extends BaseSndImpl {

    @Override
    public void sendLedGreen() {
        super.sendLedGreen();
        sendBroadcastAction("com.android.action.wlstal.led.open.green");
    }

    @Override
    public void sendLedClose() {
        super.sendLedClose();
        sendBroadcastAction("com.android.action.wlstal.led.close");
        sendBroadcastAction("com.android.action.wlstal.led.close");
    }

    @Override
    public void sendLedRed() {
        super.sendLedRed();
        sendBroadcastAction("com.android.action.wlstal.led.open.red");
    }


    /**
     * A single switchGps action carries the state in its keycode extra: 1 for on, 0 for off.
     */
    @Override
    public void sendOpenGps(boolean isOpen) {
        super.sendOpenGps(isOpen);
        Intent it = new Intent();
        it.setAction("com.android.action.wlstal.switchGps");
        it.putExtra("keycode", isOpen ? 1 : 0);
        sendBroadcastAction(it);
    }
}
