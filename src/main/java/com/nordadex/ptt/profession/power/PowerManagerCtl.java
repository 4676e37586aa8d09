/*
 * Tracks a power mode and turns it into a heartbeat interval for a polling caller.
 * powerStatusSwitch queues a TCP and UDP heartbeat on a single background thread, then returns
 * 8000 for normal mode or 40000 for low or sleep mode. setCurrentPowerMode changes the mode only
 * after a successful login. A volatile flag keeps at most one heartbeat task pending or running,
 * so calls made in the meantime send nothing. The class is a lazily created singleton.
 */
package com.nordadex.ptt.profession.power;

import android.content.Context;

import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//电源管理的的策略
public class PowerManagerCtl {
    private static volatile PowerManagerCtl INSTANCE = null;

    /**
     * Double-checked locking. INSTANCE is volatile, so other threads never see a partly built
     * object.
     */
    public static PowerManagerCtl getINSTANCE() {
        if (INSTANCE == null) {
            synchronized (PowerManagerCtl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PowerManagerCtl();
                }
            }
        }
        return INSTANCE;
    }

    public static final int POWER_MODE_NORMAL = 0;
    public static final int POWER_MODE_LOW = 1;
    public static final int POWER_MODE_SLEEP = 2;


    /**
     * Starts in sleep mode, so powerStatusSwitch returns LOW_TIME until setCurrentPowerMode
     * succeeds with another mode.
     */
    private int currentPowerMode = POWER_MODE_SLEEP;
    /**
     * Intervals returned by powerStatusSwitch: 8000 for normal mode and 40 * 1000 = 40000 for low
     * or sleep mode.
     */
    final int HEIGHT_TIME = 8000;
    final int LOW_TIME = 40 * 1000;

    public int getCurrentPowerMode() {
        return currentPowerMode;
    }

    public void setCurrentPowerMode(int currentPowerMode) {
        // If the mode is unchanged, only pSwitchPower(true) is sent. A new mode is stored only
        // once login has succeeded; before that the call does nothing.
        if(this.currentPowerMode==currentPowerMode){
            GWLoginOpt.getInstance().pSwitchPower(true);
            return;
        }

        if(GWLoginOpt.getInstance().hasLoginSuc()){
            GWLoginOpt.getInstance().pSwitchPower(true);
            this.currentPowerMode = currentPowerMode;
        }
    }

    /**
     * context is not used. Worked cases: NORMAL queues a heartbeat and returns 8000, and LOW or
     * SLEEP queues one and returns 40000. Any other mode value, such as 5, queues nothing and
     * returns 8000.
     */
    public int powerStatusSwitch(Context context) {
        GWLoginOpt gwLoginOpt = GWLoginOpt.getInstance();
        if (gwLoginOpt == null) {
            return HEIGHT_TIME;
        }
        switch (this.currentPowerMode) {
            case POWER_MODE_NORMAL: {
                checkSendHeart("NORMAL");
            }
            break;
            case POWER_MODE_SLEEP:
            case POWER_MODE_LOW: {
                checkSendHeart("LOW");
                return LOW_TIME;
            }
        }
        return HEIGHT_TIME;

    }


    /**
     * A single worker thread runs heartbeat tasks one at a time, in the order they are submitted.
     */
    ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Cleared when a task is queued and set again at the end of run(). While a task is pending,
     * checkSendHeart returns without queuing another.
     */
    volatile boolean canExecute = true;

    private void checkSendHeart(final String flagFinal) {

        if (!canExecute) return;
        canExecute = false;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Login is checked on the worker thread when the task runs, not at the moment it
                // was queued.
                boolean isLogin= GWLoginOpt.getInstance().hasLoginSuc();

                LogHelpSDKOpt.logAndroid("checkSendHeart==55==model:" + flagFinal + ",isLogin:" + isLogin);
                if (isLogin) {
                    GWLoginOpt.getInstance().pSwitchPower(true);
                    GWLoginOpt.getInstance().pSendTCPHeart();
                    GWLoginOpt.getInstance().pSendUDPHeart();
                    LogHelpSDKOpt.logAndroid("=checkSendHeart==pSendTCPHeart==end");
                }

                canExecute = true;
            }
        });


    }


}
