/*
 * Keeps one lazily created instance that owns a single timer; when the timer's callback runs, it
 * sends a notice to bring the app to its main screen. Call init first, because setTime,
 * checkAutoBackMain and setAutoBackMainTimer use the timer without a null check. checkAutoBackMain
 * restarts the countdown whenever the current screen is not one of three listed screens, and stops
 * it otherwise. time is kept in seconds, while the timer works in milliseconds.
 */
package com.nordadex.ptt.profession.terminal;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;

import thc.utils.baseapp.AppManager;
import thc.utils.timer.TimerTaskOpeartion;

public class AutoBackMainOpt {
    static AutoBackMainOpt autoBackMainOpt;
    TimerTaskOpeartion timerTaskOpeartion;
    /**
     * Delay in seconds before going back to the main screen.
     */
    long time = 10;

    public static AutoBackMainOpt getInstance() {
        if (autoBackMainOpt == null) {
            synchronized (AutoBackMainOpt.class) {
                if (autoBackMainOpt == null) {
                    autoBackMainOpt = new AutoBackMainOpt();
                }
            }
        }
        return autoBackMainOpt;
    }

    public AutoBackMainOpt init() {
        // A repeat call keeps the existing timer, so callbacks are not registered twice.
        if (timerTaskOpeartion == null) {
            createAutoBackMainOperation();
        }
        return this;
    }

    private void createAutoBackMainOperation() {
        // One-shot timer that sends the app back to the main screen after `time` seconds
        timerTaskOpeartion = TimerTaskOpeartion.build();
        timerTaskOpeartion.setRunPeriodTime(1000);
        // Converts seconds to milliseconds, so the default of 10 gives 10000.
        timerTaskOpeartion.setCallBackTime(time * 1000);
        timerTaskOpeartion.setCallbackStop();
        timerTaskOpeartion.addOnOnTimeTaskCallback(() -> senEvenToBackMain());
    }

    private void senEvenToBackMain() {
        NoticeActKeyboradOpt.sendNoticeActToMain(AppManager.getApp());
    }

    public void setTime(long time) {
        this.time = time;
        timerTaskOpeartion.setCallBackTime(this.time * 1000);
    }

    public void removeAutoBackMain() {
        if (timerTaskOpeartion != null) {
            timerTaskOpeartion.stop();
        }
    }

    public void checkAutoBackMain() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        // Stopping first means a countdown that is already running starts again from the full
        // delay rather than carrying on.
        if (!(curAct == GWBaseContracts.ActType.ACT_TempCall ||
                curAct == GWBaseContracts.ActType.ACT_MAIN
                || curAct == GWBaseContracts.ActType.FM_Main)) {
            removeAutoBackMain();
            timerTaskOpeartion.resetCallbackTime().start();
        } else {
            removeAutoBackMain();
        }
    }

    public void setAutoBackMainTimer(int seconds) {
        time = seconds;
        timerTaskOpeartion.setCallBackTime(seconds * 1000);
    }

    public long getAutoBackMainTimer() {

        // Returns milliseconds even though time is stored in seconds, so 10 gives 10000.
        return time * 1000;
    }
}
