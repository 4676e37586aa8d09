/*
 * Base for blinking timers. startLampTwinkle lazily starts a handler thread and feeds it a message
 * loop that alternates the open and close hooks, and startLampTwinkleClose stops that loop.
 * Subclasses override the empty hooks to act on each step.
 */
package com.nordadex.ptt.profession.led;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class LoopTimerBase implements Handler.Callback {

    protected void log(String str) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, getClass().getSimpleName() + "==" + str);
    }

    HandlerThread handlerThread;
    /**
     * Stays null until the first startLampTwinkle, so callers check it before posting.
     */
    Handler weakHandler;

    protected void priStartTimer() {

    }

    protected void priStopTimer() {

    }

    protected void priOpenTimer() {

    }

    protected void priCloseTimer() {

    }

    protected void startLampTwinkleClose() {
        priStopTimer();
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears pending steps first so only one cycle runs, then sends the first open step at once.
     * The bundle carries both durations on every message.
     */
    protected void startLampTwinkle(int openTime, int closeTime) {
        priStartTimer();
        startTimerBy();
        weakHandler.removeCallbacksAndMessages(null);
        Message message = weakHandler.obtainMessage();

        Bundle bundle = new Bundle();
        bundle.putInt("openTime", openTime);
        bundle.putInt("closeTime", closeTime);
        message.what = 1;
        message.obj = bundle;

        weakHandler.sendMessage(message);
    }

    /**
     * Creates the thread and handler only once; later calls reuse them.
     */
    private void startTimerBy() {
        if (weakHandler != null && handlerThread != null) {
            return;
        }
        handlerThread = new HandlerThread("Twinkle");
        handlerThread.start();

        weakHandler = new Handler(handlerThread.getLooper(), this);

    }


    @Override
    public boolean handleMessage(Message msg) {
        int msgWhat = msg.what;

        Bundle bundle = (Bundle) msg.obj;
        int openTime = bundle.getInt("openTime");
        int closeTime = bundle.getInt("closeTime");

        if (msgWhat == 1) {
            priOpenTimer();

            Message message = weakHandler.obtainMessage();
            message.what = 2;
            message.obj = bundle;
            weakHandler.sendMessageDelayed(message, openTime);

        } else if (msgWhat == 2) {
            priCloseTimer();
            Message message = weakHandler.obtainMessage();
            message.what = 1;
            message.obj = bundle;
            weakHandler.sendMessageDelayed(message, closeTime);

        }
        return false;
    }


}
