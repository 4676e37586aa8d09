/*
 * Checks Bluetooth availability and routes audio to or from a Bluetooth SCO link through
 * AudioManager. The adapter checks fall back to the default adapter when given null. openSco and
 * closeSco first check for support, then drive AudioManager's SCO calls. changeBluState requests a
 * HEADSET profile proxy. The ServiceListener callbacks then store that proxy and a connected
 * device, which the voice-recognition helpers need.
 */
package com.nordadex.ptt.profession.blu_headset;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.util.List;

import thc.utils.baseapp.AppManager;

public class BluStateOpt implements BluetoothProfile.ServiceListener {

private AudioManager audioManager;
/**
 * Both fields are set in onServiceConnected and cleared in onServiceDisconnected; they stay null
 * until a proxy arrives.
 */
BluetoothHeadset bluetoothHeadset;
BluetoothDevice bluetoothDevice;

private void log(String msg) {
    LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "BluManager > BluStateOpt==" + msg);
}

public Context getContext() {
    return AppManager.getApp();
}

public AudioManager getAudioManage() {
    if (null == audioManager)
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    return audioManager;
}

//-----------------------------------------------------

public boolean isSupportBluetooth(BluetoothAdapter bluetoothAdapter) {
    // True whenever an adapter exists. A non-null argument returns true without querying the
    // default adapter.
    if (null == bluetoothAdapter)
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (null != bluetoothAdapter)
        return true;
    return false;
}

public boolean isBluetoothOpen(BluetoothAdapter bluetoothAdapter) {
    boolean b = false;
    if (null == bluetoothAdapter)
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (null != bluetoothAdapter) {
        b = bluetoothAdapter.isEnabled();
    }
    return b;

}

/**
 * Tells whether the platform supports SCO outside phone calls; openSco stops early when it does
 * not.
 */
public boolean isBluetoothScoDevices() {
    return getAudioManage().isBluetoothScoAvailableOffCall();
}

public boolean isBluHeadsetConn(BluetoothAdapter bluetoothAdapter) {
    int state = 0;
    if (null == bluetoothAdapter)
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (null == bluetoothAdapter)
        return false;
    // Only STATE_CONNECTED gives true; connecting and disconnecting states fall through to false.
    state = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);

    if (BluetoothHeadset.STATE_CONNECTED == state) {
        //蓝牙连接上
        return true;
    } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
        //蓝牙断开
        return false;
    }
    return false;
}

public void changeBluState(BluetoothAdapter bluetoothAdapter) {
    if (bluetoothAdapter == null) {
        return;
    }


    // The proxy is delivered asynchronously to onServiceConnected, so nothing is stored when this
    // call returns.
    bluetoothAdapter.getProfileProxy(getContext(), this, BluetoothProfile.HEADSET);
}

public void setBluetoothScoOn() {
    getAudioManage().setBluetoothScoOn(true);
}

public void setBluetoothScoOff() {
    AudioManager audioManager = getAudioManage();
    audioManager.setBluetoothScoOn(false);
    // Unlike setBluetoothScoOn, this also resets the audio mode to MODE_NORMAL.
    audioManager.setMode(AudioManager.MODE_NORMAL);
}

public void openSco() {
    if (!isSupportBluetooth(null)) {
        log("openSco ,but no Support Bluetooth");
        return;
    }
    if (!isBluetoothScoDevices()) {
        log("no sco Bluetooth devices");
        return;
    }
    log("=openSco==");

    openScoByAudioManager();
}

public void closeSco() {
    if (!isSupportBluetooth(null)) {
        log("openSco ,but no Support Bluetooth");
        return;
    }
    log("=closeSco==");
    closeScoByAudioManager();
}


private void openScoByAudioManager() {
    AudioManager audioManager = getAudioManage();
    // Stops any earlier SCO request before routing to SCO and starting a new connection. The
    // outcome arrives later as an SCO audio state broadcast.
    audioManager.stopBluetoothSco();
    audioManager.setBluetoothScoOn(true);
    audioManager.startBluetoothSco();


}

private void closeScoByAudioManager() {
    AudioManager audioManager = getAudioManage();
    // Acts only while SCO routing is on, so a second close in a row does nothing.
    if (audioManager.isBluetoothScoOn()) {
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
    }
}

private void openScoByBluDevices() {
    // Needs onServiceConnected to have stored a proxy and found a connected device; otherwise it
    // only logs.
    if (bluetoothHeadset != null && bluetoothDevice != null) {
        log("startVoiceRecognition");
        bluetoothHeadset.startVoiceRecognition(bluetoothDevice);
    } else {
        log("bluetoothHeadset==null || bluetoothDevice!=null");
    }
}

private void closeScoByBluDevices() {
    if (bluetoothHeadset != null && bluetoothDevice != null) {
        log("stopVoiceRecognition");
        bluetoothHeadset.stopVoiceRecognition(bluetoothDevice);
    } else {
        log("bluetoothHeadset==null || bluetoothDevice!=null");
    }
}

// BluetoothHeadset 监听器

@Override
public void onServiceConnected(int i, BluetoothProfile proxy) {
    log("onServiceConnected profile:" + i + ",proxy:" + proxy);
    if (proxy instanceof BluetoothHeadset) {
        // A different incoming proxy replaces the held one, which is closed first so only one
        // HEADSET proxy stays open.
        if (bluetoothHeadset != null && bluetoothHeadset != proxy) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null)
                adapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
        }
        bluetoothHeadset = (BluetoothHeadset) proxy;
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        // The loop leaves the last connected device in the field. An empty list keeps the previous
        // device unchanged.
        for (BluetoothDevice devs : devices) {
            log("BluetoothDevice found " + devs);
            bluetoothDevice = devs;
        }
    }
}

@Override
public void onServiceDisconnected(int i) {
    log("onServiceConnected profile:" + i);
    // Clears both fields so the voice-recognition helpers log instead of calling the lost proxy.
    bluetoothHeadset = null;
    bluetoothDevice = null;
}
}
