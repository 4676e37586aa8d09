/*
 * Drives the device LED from PTT events. Each onPtt call records a state and forwards the event to
 * the device sender from DeviceaFactory; when the app controls the LED, it also sets a colour or
 * starts or stops blinking. Blinking runs on LoopTimerBase's handler thread, which alternates
 * priOpenTimer (green) and priCloseTimer (red while charging, otherwise off). Going offline holds
 * a CPU wake lock until the next online event, and while online, onTimerLoop gives one short green
 * flash.
 */
package com.nordadex.ptt.profession.led;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.profession.signal.BatteryEB;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.receive.AppResidentServer;

import thc.utils.baseapp.AppManager;

/**
 * @des  LED灯状态管理。
 */
public class LedControl extends LoopTimerBase {
    /**
     * Returns the object held by DeviceaFactory, so the concrete instance is chosen there.
     */
    public static LedControl getInstance() {
        return DeviceaFactory.getLedControl();
    }

    final int STATE_Offline = 0;
    final int STATE_Online = 1;
    final int STATE_Record = 2;
    final int STATE_RecordEnd = 3;
    final int STATE_Play = 4;
    final int STATE_PlayEnd = 5;
    final int STATE_bootClose = 10;
    final int STATE_bootOpen = 11;

    BatteryEB batteryEB;
    /**
     * setLedState never stores the two end states; it maps them to Online or Offline.
     */
    int ledState = STATE_Offline;
    boolean isLogin = false;
    /**
     * Lock held while offline; it is null whenever no such lock is held.
     */
    PowerManager.WakeLock wakeLock;
    LedConfigParam ledConfigParam = new LedConfigParam();

    /**
     * Acquires a fresh lock with a timeout, so the CPU stays awake for ms milliseconds and the
     * lock is not kept.
     */
    private void openCpu(long ms) {
        getWakeLock().acquire(ms);
    }

    private void openCpuLong() {
        if (wakeLock == null) {
            wakeLock = getWakeLock();
        }
        wakeLock.acquire();
    }


    private void releaseCpuLong() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private PowerManager.WakeLock getWakeLock() {
        Context context = AppManager.getApp();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial lock keeps the CPU running. It is not reference counted, so one release ends
        // it however many times it was acquired.
        PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "gwsd:led_CPU");
        mWakelock.setReferenceCounted(false);
        return mWakelock;
    }

    /**
     * Does nothing unless the app controls the LED and the state is Online. It then stops any
     * blinking, shows green, keeps the CPU up for 1000 ms and applies the close colour after 500
     * ms. The flash needs weakHandler, which exists only after a blink has been started once.
     */
    public void onTimerLoop() {
        if (!isAppControlLed()) {
            return;
        }
        if (getLedState() == STATE_Online) {
            startLampTwinkleClose();
            priOpenTimer();
            if (weakHandler != null) {
                openCpu(1000);//此时打开cpu
                LedControl thiz = this;
                weakHandler.postDelayed(() -> {
                    //500ms后关闭灯
                    thiz.priCloseTimer();
                }, 500);
            }
        }
    }

    public void updateLoginState(boolean val) {
        isLogin = val;
    }

    public void updateAppControlLed(boolean val) {
        ledConfigParam.isAppControlLed = val;
    }

    private boolean isAppControlLed() {
        return ledConfigParam.isAppControlLed;
    }

    /**
     * Applies the charging colour at once through priCloseTimer.
     */
    public void updateBatteryChange(BatteryEB eb) {
        batteryEB = eb;
        priCloseTimer();
    }

    private boolean isLogin() {
        return isLogin;
    }

    private int getLedState() {
        return ledState;
    }


    /**
     * Blinks 300 ms on and 300 ms off, and keeps the CPU awake until onPttOnline releases the
     * lock.
     */
    public void onPttOffline() {
        setLedState(STATE_Offline);
        DeviceaFactory.getSndP().sendStateOffline();
        if (isAppControlLed()) {
            startLampTwinkleOpen();
        }
        openCpuLong();
    }


    public void onPttOnline() {
        setLedState(STATE_Online);
        DeviceaFactory.getSndP().sendStateOnline();
        if (isAppControlLed()) {
            startLampTwinkleClose();
        }
        // Passes state 1 and the current account to AppResidentServer.
        AppResidentServer.updatePocState(AppManager.getApp(), 1, MyApp.getAccount());
        releaseCpuLong();
    }

    /**
     * Recording shows red; priCloseTimer leaves the LED unchanged while the state is Record or
     * Play.
     */
    public void onPttRecordStart() {
        setLedState(STATE_Record);
        DeviceaFactory.getSndP().sendPttRecordStart();
        if (isAppControlLed()) {
            DeviceaFactory.getSndP().sendLedRed();
        }
    }

    /**
     * setLedState turns the end state into Online or Offline, so priCloseTimer then applies the
     * charging colour.
     */
    public void onPttRecordEnd() {
        setLedState(STATE_RecordEnd);
        DeviceaFactory.getSndP().sendPttRecordStop();
        if (isAppControlLed()) {
            priCloseTimer();
        }
    }

    public void onPttPlayStart() {
        setLedState(STATE_Play);
        DeviceaFactory.getSndP().sendPttPlayStart();
        if (isAppControlLed()) {
            DeviceaFactory.getSndP().sendLedGreen();
        }
    }

    public void onPttPlayEnd() {
        setLedState(STATE_PlayEnd);
        DeviceaFactory.getSndP().sendPttPlayStop();
        if (isAppControlLed()) {
            priCloseTimer();
        }
    }

    public void onBootClose() {
        setLedState(STATE_bootClose);
    }

    public void onBootOpen() {
        setLedState(STATE_bootOpen);
    }

    private void sendLedRed() {
        DeviceaFactory.getSndP().sendLedRed();
    }

    private void sendLedGreen() {
        DeviceaFactory.getSndP().sendLedGreen();
    }

    private void sendLedClose() {
        DeviceaFactory.getSndP().sendLedClose();
    }

    /**
     * Maps end states by login. Ending playback while logged in stores Online, so the next
     * onTimerLoop flashes again; when logged out, it stores Offline.
     */
    private void setLedState(int state) {
        if (state == STATE_PlayEnd || state == STATE_RecordEnd) {
            if (isLogin()) {
                state = STATE_Online;
            } else {
                state = STATE_Offline;
            }
        }
        ledState = state;
    }

    @Override
    protected void startLampTwinkleClose() {
        super.startLampTwinkleClose();
    }

    protected void startLampTwinkleOpen() {
        startLampTwinkle(300, 300);
    }

    @Override
    protected void startLampTwinkle(int openTime, int closeTime) {
        super.startLampTwinkle(openTime, closeTime);
    }

    @Override
    protected void priStartTimer() {
        super.priStartTimer();
    }

    @Override
    protected void priStopTimer() {
        super.priStopTimer();
    }

    @Override
    protected void priOpenTimer() {
        super.priOpenTimer();
        sendLedGreen();
    }

    /**
     * Outside Record and Play, shows red when the battery reports charging state 1 and turns the
     * LED off otherwise. If no battery update has arrived yet, the state is fetched from
     * CommonlySignalMange.
     */
    @Override
    protected void priCloseTimer() {
        super.priCloseTimer();
        if (batteryEB == null) {
            batteryEB = CommonlySignalMange.getInstance().battery_getCurBatteryEB();
        }
        if (getLedState() != STATE_Record &&
                getLedState() != STATE_Play) {
            if (batteryEB.getChargingState() == 1) {
                sendLedRed();
            } else {
                sendLedClose();
            }
        }
    }


    /**
     * Starts true, so events drive the LED until updateAppControlLed(false) is called.
     */
    public static class LedConfigParam {
        boolean isAppControlLed = true;
    }

}
