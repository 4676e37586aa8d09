/*
 * Groups the listener interfaces that deliver signal, network, battery, time and SIM-state
 * changes; each passes one event object, except SIM state, which passes a bare int.
 */
package com.nordadex.ptt.profession.signal;

import com.nordadex.ptt.profession.ProjectHelp;

public interface SignalContracts {

    interface OnSignalChangeCallback {
        void onSignalChange(SignalEB signalEB);
    }

    interface OnNetworkChangeCallback {
        void onNetworkChangeCallback(NetworkChangeEB networkChangEB);
    }

    interface OnBatteryChangeCallback {
        void onBatteryChange(BatteryEB batteryEB);
    }

    interface OnTimeChangeCallback {
        void onTimeChange(ProjectHelp.DateTimeB timeB);
    }

    interface OnSimStateCallback {
        void onSimState(int state);
    }
}
