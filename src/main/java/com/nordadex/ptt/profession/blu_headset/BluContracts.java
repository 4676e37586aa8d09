package com.nordadex.ptt.profession.blu_headset;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Callbacks of the Bluetooth headset receivers and of the device search.
 */
public interface BluContracts {

    /** PTT key of a headset (vendor TALK event). */
    interface OnRcvEvenKeybordCallback {
        void onBluKeyPttDown();

        void onBluKeyPttUp();
    }

    /** The keys of a HandMi R510 headset, while its camera screen is showing. */
    interface OnRcvEvenR510MiKeyCallback {
        void onBluKeyPttDown();

        void onBluKeyPttUp();

        void onTakePhoto();

        void onRecordKeyDown();

        void onRecordKeyUp();

        void onSosKeyDown();

        void onSosKeyUp();
    }

    interface OnRcvEvenScoStateCallback {
        void onBluSocConnectState(boolean isConnect);
    }

    interface OnRcvHeadSetConnState {
        void onHeadSetConnectState(int type, boolean isConnect);
    }

    /** The phone's own Bluetooth switched on or off. */
    interface OnLocalBluStateCallback {
        void onLocalBluState(int type, boolean isOpen);
    }

    /** A remote device connected or disconnected (ACL). */
    interface OnBluConnectStateCallBack {
        void onBluConnected();

        void onBluDisConected();
    }

    interface OnRcvEvenSeacherCallback {
        void onBluSearchFound(Context context, Intent intent, BluetoothDevice bluetoothDevice);

        void onBluSearchComplete(Context context, Intent intent);
    }

    interface OnBluSearchLisenter {
        /** No Bluetooth on this device. */
        void onBluSearchErr();

        void onBluSearchStart(List<BluetoothDevice> bondedList);

        void onBluSearchNew(BluetoothDevice bluetoothDevice);

        void onBluSearchComplete(List<BluetoothDevice> bondedList, List<BluetoothDevice> newList);

        void onBluSearchCancel(List<BluetoothDevice> bondedList, List<BluetoothDevice> newList);
    }
}
