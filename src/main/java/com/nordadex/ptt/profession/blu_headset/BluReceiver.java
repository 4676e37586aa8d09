/*
 * Turns Bluetooth and audio system broadcasts into calls on listener interfaces that callers
 * attach through the setters. Each broadcast goes through onReceiveCild to parseReceive, which
 * picks a handler by action string. The handled events are adapter on/off, vendor-specific headset
 * button events, SCO audio state, headset profile connection, headset audio state and ACL link
 * connect/disconnect. Headset audio states are mapped onto SCO states, so both reach the same SCO
 * listener. Button events go to one of two listeners, chosen on each event by
 * BluManager.build().isHandMiR510().
 */
package com.nordadex.ptt.profession.blu_headset;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.nordadex.ptt.base.app.BaseReceiver;

public class BluReceiver extends BaseReceiver {
    /**
     * All six listeners are optional, and every dispatch checks for null first, so a listener that
     * was never set simply drops its events.
     */
    private BluContracts.OnRcvEvenKeybordCallback onRcvEvenKeybordCallback;
    private BluContracts.OnRcvEvenScoStateCallback onRcvEvenScoStateCallback;
    private BluContracts.OnRcvHeadSetConnState onRcvHeadSetConnState;
    private BluContracts.OnLocalBluStateCallback onLocalBluStateCallback;
    private BluContracts.OnRcvEvenR510MiKeyCallback onR510MiKeyCallback;
    private BluContracts.OnBluConnectStateCallBack onBluConnectStateCallBack;


    @Override
    protected void log(String msg) {
        super.log("BluReceiver==" + msg);
    }

    /**
     * Drops every listener reference. Broadcasts that arrive afterwards are still parsed but reach
     * no one, until the setters attach new listeners.
     */
    public void release() {
        onRcvEvenKeybordCallback = null;
        onRcvEvenScoStateCallback = null;
        onRcvHeadSetConnState = null;
        onLocalBluStateCallback = null;
        onR510MiKeyCallback = null;
        onBluConnectStateCallBack=null;
    }

    public void setOnBluConnectStateCallBack(BluContracts.OnBluConnectStateCallBack onBluConnectStateCallBack) {
        this.onBluConnectStateCallBack = onBluConnectStateCallBack;
    }

    public void setOnR510MiKeyCallback(BluContracts.OnRcvEvenR510MiKeyCallback onR510MiKeyCallback) {
        this.onR510MiKeyCallback = onR510MiKeyCallback;
    }

    public void setOnRcvEvenKeybordCallback(BluContracts.OnRcvEvenKeybordCallback onRcvEvenKeybordCallback) {
        this.onRcvEvenKeybordCallback = onRcvEvenKeybordCallback;
    }

    public void setOnRcvEvenScoStateCallback(BluContracts.OnRcvEvenScoStateCallback onRcvEvenScoStateCallback) {
        this.onRcvEvenScoStateCallback = onRcvEvenScoStateCallback;
    }

    public void setOnRcvHeadSetConnState(BluContracts.OnRcvHeadSetConnState onRcvHeadSetConnState) {
        this.onRcvHeadSetConnState = onRcvHeadSetConnState;
    }

    public void setOnLocalBluStateCallback(BluContracts.OnLocalBluStateCallback onLocalBluStateCallback) {
        this.onLocalBluStateCallback = onLocalBluStateCallback;
    }

    @Override
    public void onReceiveCild(Context context, String action, Bundle bundle, Intent intent) {
        // Runs the base implementation first, then dispatches the same action, extras bundle and
        // intent through parseReceive.
        super.onReceiveCild(context, action, bundle, intent);
        parseReceive(context, action, bundle, intent);
    }

    private void parseReceive(Context context, String action, Bundle bundle, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            int previousState = bundle.getInt(BluetoothAdapter.EXTRA_PREVIOUS_STATE);
            int state = bundle.getInt(BluetoothAdapter.EXTRA_STATE);
            // Only the new adapter state is passed on; the previous state read above plays no
            // part.
            onBlueLocalDevicesChange(state);

        } else if (BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT.equals(action)) {
            onHeadsetEventTelo(bundle);
        } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            // sco广播
            int scoState = bundle.getInt(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
            // The default of -1 applies when the extra is absent. It matches neither connected nor
            // disconnected in onScoStateUpdate, so nothing is reported.
            onScoStateUpdate(scoState);

        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // The bundle is passed along, but the handler reads the headset profile state from the
            // adapter rather than from these extras.
            onBluetoothHeadsetConnState(bundle);
        } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
        } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            // The A2DP branch only logs the device name and new state. The device may be absent
            // from the intent, hence the null check before logging.
            int ret = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                log("BluetoothA2dp=CONNECTION_STATE_CHANGED==" +
                        "devicesName:" + device.getName() +
                        ",state:" + ret);
            }

            switch (ret) {
                case BluetoothProfile.STATE_CONNECTED:
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    break;
            }
        }else if(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
            // Because of this mapping, both SCO broadcasts and headset audio broadcasts end in
            // onScoStateUpdate. CONNECTING is forwarded but dropped there, and the
            // disconnecting-type states are not mapped at all.
            int state = bundle.getInt(BluetoothHeadset.EXTRA_STATE);
            int rState = bundle.getInt(BluetoothHeadset.EXTRA_PREVIOUS_STATE);
            BluetoothDevice btDev = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);
            // map headset audio states onto SCO audio states
            if(state==BluetoothHeadset.STATE_AUDIO_CONNECTED){
                onScoStateUpdate(AudioManager.SCO_AUDIO_STATE_CONNECTED);
            }else if(state==BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                onScoStateUpdate(AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
            } else if (state==BluetoothHeadset.STATE_AUDIO_CONNECTING){
                onScoStateUpdate(AudioManager.SCO_AUDIO_STATE_CONNECTING);
            }
        }else if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            // ACL link events fire for a link to any remote device, not only a headset, and the
            // listener gets no device or state details.
            if (null != onBluConnectStateCallBack)
                onBluConnectStateCallBack.onBluConnected();
        }else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            if (null != onBluConnectStateCallBack)
                onBluConnectStateCallBack.onBluDisConected();
        }
    }

    /**
     * Only the settled states reach the listener, with true for STATE_ON and false for STATE_OFF.
     * The transitional turning-on and turning-off states produce no callback.
     */
    private void onBlueLocalDevicesChange(int state) {
        if (state == BluetoothAdapter.STATE_OFF) {
            if (null != onLocalBluStateCallback) {
                onLocalBluStateCallback.onLocalBluState(1, false);
            }
        } else if (state == BluetoothAdapter.STATE_ON) {
            if (null != onLocalBluStateCallback)
                onLocalBluStateCallback.onLocalBluState(1, true);
        }
    }

    /**
     * Asks the default adapter for the HEADSET profile's current state instead of using the
     * intent, so the result is the profile state at the time of receipt. With no adapter, state
     * stays 0, which equals STATE_DISCONNECTED, so false is reported.
     */
    private void onBluetoothHeadsetConnState(Bundle bundle) {

        int state = 0;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            state = btAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        }

        if (BluetoothHeadset.STATE_CONNECTED == state) {
            //蓝牙连接上
            if (null != onRcvHeadSetConnState) {
                onRcvHeadSetConnState.onHeadSetConnectState(1, true);
            }
        } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
            //蓝牙断开
            if (null != onRcvHeadSetConnState) {
                onRcvHeadSetConnState.onHeadSetConnectState(1, false);
            }
        }
    }

    /**
     * Only CONNECTED and DISCONNECTED reach the listener, as true and false. CONNECTING, ERROR or
     * the -1 default produce no call.
     */
    private void onScoStateUpdate(int scoState) {
        if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {// Bluetooth is connected

            if (null != onRcvEvenScoStateCallback) {
                onRcvEvenScoStateCallback.onBluSocConnectState(true);
            }

        } else if (scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {// Bluetooth is disconnected
            if (null != onRcvEvenScoStateCallback) {
                onRcvEvenScoStateCallback.onBluSocConnectState(false);
            }
        }
    }


    /**
     * Reads the vendor event arguments under their literal extra key: args[0] names the event and
     * args[1] holds its value. For example, {"TALK", 1} calls onBluKeyPttDown and {"TALK", 0}
     * calls onBluKeyPttUp on the keyboard listener.
     */
    private void onHeadsetEventTelo(Bundle bundle) {
        final Object[] args = (Object[]) bundle.get("android.bluetooth.headset.extra.VENDOR_SPECIFIC_HEADSET_EVENT_ARGS");
        // A missing or empty argument array ends handling here, and a non-string first argument is
        // ignored below.
        if (args == null || args.length == 0) return;
        final Object arg1 = args[0];
        if (arg1 instanceof String) {
            String event = (String) arg1;
            // This is checked before the TALK handling. In this mode every string event, TALK
            // included, goes to the other listener and the keyboard listener receives nothing.
            if (isHandMiR510()) {
                setUpHandMiEvent(event, args);
                return;
            }
            // Event names other than TALK, and values other than 0 and 1, produce no call.
            if (event.equals("TALK")) {
                Integer value = (Integer) args[1];
                if (value == 1) { //1,按下
                    if (null != onRcvEvenKeybordCallback)
                        onRcvEvenKeybordCallback.onBluKeyPttDown();

                } else if (value == 0) { // 0, 松开
                    if (null != onRcvEvenKeybordCallback)
                        onRcvEvenKeybordCallback.onBluKeyPttUp();
                }
            }

        }
    }

    /**
     * TALK, CAM and SOS report press (1) and release (0) as separate calls, while PHOTO reports
     * only the press. Other event names are ignored. For example, {"CAM", 0} calls onRecordKeyUp
     * and {"PHOTO", 0} calls nothing.
     */
    private void setUpHandMiEvent(String event, Object[] args) {

        if (event.equals("TALK")) {
            final Integer value = (Integer) args[1];
            if (value == 1) { //1,按下
                if (null != onR510MiKeyCallback)
                    onR510MiKeyCallback.onBluKeyPttDown();
            } else if (value == 0) { // 0, 松开
                if (null != onR510MiKeyCallback)
                    onR510MiKeyCallback.onBluKeyPttUp();
            }

        } else if (event.equals("PHOTO")) {
            final Integer value = (Integer) args[1];
            if (value == 1) { //1,按下
                if (null != onR510MiKeyCallback)
                    onR510MiKeyCallback.onTakePhoto();
            }

        } else if (event.equals("CAM")) {
            final Integer value = (Integer) args[1];
            if (value == 1) { //1,按下
                if (null != onR510MiKeyCallback)
                    onR510MiKeyCallback.onRecordKeyDown();
            } else if (value == 0) { // 0, 松开
                if (null != onR510MiKeyCallback)
                    onR510MiKeyCallback.onRecordKeyUp();
            }

        } else if (event.equals("SOS")) {
            final Integer value = (Integer) args[1];
            if (value == 1) { //1,按下
                if (null != onR510MiKeyCallback)
                    onR510MiKeyCallback.onSosKeyDown();
            } else if (value == 0) { // 0, 松开
                if (null != onR510MiKeyCallback)
                    onR510MiKeyCallback.onSosKeyUp();
            }

        }
    }

    private boolean isHandMiR510() {
        // Evaluated on every event, so the routing follows whatever BluManager reports at the
        // moment each button event arrives.
        return BluManager.build().isHandMiR510();
    }
}
