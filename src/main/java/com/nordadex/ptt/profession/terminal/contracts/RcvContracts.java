/*
 * Declares the contracts between key and broadcast receiving, the presenters that react to it, and
 * the commands the app sends back to the device. Those commands cover PTT record and playback
 * signals, LED colour, GPS, online state, app updates, the IMEI and a system settings intent. Only
 * constants and method signatures live here.
 */
package com.nordadex.ptt.profession.terminal.contracts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface RcvContracts {
    /**
     * Key function codes; the values 99 to 103 are all distinct, so one int can tell the PTT, the
     * SOS key and the function keys apart.
     */
    interface KeyFunConstant {
        int FUN_ONE = 101;
        int FUN_TWO = 102;
        int FUN_THREE = 103;
        int FUN_SOS = 100;
        int FUN_PTT = 99;

    }


    interface OnRcvPresenterCallFun {
        void callSosShort();

        void callSosLong();

        void callFunShort(int funType);

        void callFunLong(int funType);

        void callPttDown();

        void callPttUp();
    }

    interface OnRcvAction {
        boolean dispatchKeyEvent(Context mContext, KeyEvent event);

        boolean onAction(Context mContext, String actionStr, Bundle bundle, Intent intent);
    }

    /**
     * Adds no methods of its own and only gives OnRcvAction a presenter name.
     */
    interface RcvPresenter extends OnRcvAction {

    }

    interface RcvCusromPresenter {
        void onWriteAction(Context mContext, String actionStr, Bundle bundle, Intent intent);

        void onAlarmAction(Context mContext, String actionStr, Bundle bundle, Intent intent);

        void onBootAction(Context mContext, String actionStr, Bundle bundle, Intent intent);

        void onApkInstallChange(Context mContext, String actionStr, Bundle bundle, Intent intent);
    }

    interface SndPresenter {

        void sendPttRecordStart();

        void sendPttRecordStop();

        void sendPttPlayStart();

        void sendPttPlayStop();

        void sendLedRed();

        void sendLedGreen();

        void sendLedClose();

        void sendOpenGps();

        /**
         * Overload of the no-argument sendOpenGps that takes an explicit on or off flag.
         */
        void sendOpenGps(boolean open);

        void sendStateOnline();

        void sendStateOffline();

        void sendStateExit();

        void checkUpdateVersion();

        void updateApp(String filePath);

        Intent getSysSetIntent();

        String getImei();

    }
}
