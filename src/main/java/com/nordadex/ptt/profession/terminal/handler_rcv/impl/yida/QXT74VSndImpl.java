/*
 * Shows the app's connection and talk state on the device indicator light. Each state override
 * first runs the base handler, then broadcasts unipro.led.set with color, flicker and on/off
 * timing extras through sendBroadcastAction. Online and offline flash, while talk playback and
 * recording light steadily in two different colors. The exit state sets a color with no flicker
 * extra.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Intent;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseSndImpl;

public class QXT74VSndImpl extends BaseSndImpl {

    /**
     *  通过发送 unipro.led.set 广播设置指示灯的颜色和闪烁。
     *  color     int   颜色
     *  flicker   bool  true:闪烁，false:常亮
     *  delay_on  int   闪烁时亮灯间隔，单位毫秒
     *  delay_off int   闪烁时灭灯间隔，单位毫秒
     */
    final String KEY_COLOR = "color";

    final String KEY_Flicker = "flicker";
    final String KEY_DelayOn = "delay_on";
    final String KEY_DelayOff = "delay_off";

    @Override
    public void sendStateExit() {
        super.sendStateExit();
        Intent intent = new Intent("unipro.led.set");
        intent.putExtra(KEY_COLOR, 1);
        sendBroadcastAction(intent);
    }

    @Override
    public void sendStateOnline() {
        super.sendStateOnline();
        Intent intent = new Intent("unipro.led.set");
        intent.putExtra(KEY_COLOR, 2);
        intent.putExtra(KEY_Flicker, true);
        intent.putExtra(KEY_DelayOn, 300);
        // Online flashes color 2 briefly, 300 ms on then 7000 ms off, while offline below flashes
        // color 1 at an even 300/300 ms rhythm.
        intent.putExtra(KEY_DelayOff, 7000);
        sendBroadcastAction(intent);
    }

    @Override
    public void sendStateOffline() {
        super.sendStateOffline();
        Intent intent = new Intent("unipro.led.set");
        intent.putExtra(KEY_COLOR, 1);
        intent.putExtra(KEY_Flicker, true);
        intent.putExtra(KEY_DelayOn, 300);
        intent.putExtra(KEY_DelayOff, 300);
        sendBroadcastAction(intent);
    }

    @Override
    public void sendPttPlayStart() {
        super.sendPttPlayStart();
        Intent intent = new Intent("unipro.led.set");
        intent.putExtra(KEY_COLOR, 2);
        intent.putExtra(KEY_Flicker, false);
        sendBroadcastAction(intent);
    }

    @Override
    public void sendPttPlayStop() {
        super.sendPttPlayStop();
        // Stopping playback sends the action with no extras, the same bare request used when
        // recording stops.
        Intent intent = new Intent("unipro.led.set");
        sendBroadcastAction(intent);
    }

    @Override
    public void sendPttRecordStart() {
        super.sendPttRecordStart();
        Intent intent = new Intent("unipro.led.set");
        intent.putExtra(KEY_COLOR, 1);
        intent.putExtra(KEY_Flicker, false);
        sendBroadcastAction(intent);
    }

    @Override
    public void sendPttRecordStop() {
        super.sendPttRecordStop();
        Intent intent = new Intent("unipro.led.set");
        sendBroadcastAction(intent);
    }
}
