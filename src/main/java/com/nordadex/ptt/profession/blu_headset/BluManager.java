/*
 * Lazily created singleton that wires Bluetooth broadcasts to call-audio routing and PTT.
 * regHeadsetEventRcv builds one BluReceiver, attaches its callbacks and registers it;
 * unregHeadsetEventRcv releases it and unregisters it. Whether the bluReceiver field is null is
 * what makes both calls safe to repeat. Headset connect and disconnect open or close SCO through
 * the shared BluStateOpt, and the reported SCO audio state then switches routing on or off. PTT
 * keys go to PocManagerHelp, while R510 keys become app broadcasts.
 */
package com.nordadex.ptt.profession.blu_headset;

import android.app.Activity;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.terminal.contracts.IAction;
import com.nordadex.ptt.usb_camera.HandMi.HandMiNavHelp;
import com.nordadex.ptt.usb_camera.help.UsbVideoOtherHelp;

import thc.utils.baseapp.AppManager;

/**
 * Bluetooth headsets: routes the call audio over SCO while a headset is connected, turns the
 * headset's PTT key into PTT, and while the HandMi camera screen shows, turns the R510's keys into
 * that screen's broadcasts.
 */
public class BluManager {
    /**
     * Single shared instance, created on the first build call; no code here ever clears it.
     */
    private static BluManager instance;

    /**
     * One BluStateOpt is shared by init, checkBleConnect and every callback, so opening, closing
     * and routing SCO all go through the same object.
     */
    private final BluStateOpt bluStateOpt = new BluStateOpt();
    /**
     * Non-null exactly while the receiver is registered: set in regHeadsetEventRcv and cleared in
     * unregHeadsetEventRcv.
     */
    private BluReceiver bluReceiver;

    public static BluManager build() {
        // Double-checked creation. The outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from creating two
        // instances.
        if (instance == null) {
            synchronized (BluManager.class) {
                if (instance == null) {
                    instance = new BluManager();
                }
            }
        }
        return instance;
    }

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "BluManager==" + msg);
    }

    /**
     * Asks for the headset profile, so that a connected headset is known.
     */
    public void init() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth; in that case nothing is
        // done.
        if (adapter != null) {
            bluStateOpt.changeBluState(adapter);
        }
    }

    /**
     * Opens SCO when a headset is connected now.
     */
    public void checkBleConnect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // All three conditions must hold: an adapter exists, Bluetooth is on and a headset is
        // connected. Otherwise SCO is left as it is.
        if (adapter != null && bluStateOpt.isBluetoothOpen(adapter) && bluStateOpt.isBluHeadsetConn(adapter)) {
            bluStateOpt.openSco();
        }
    }

    /**
     * While the HandMi camera screen shows, the headset is taken as its R510 remote.
     */
    public boolean isHandMiR510() {
        return HandMiNavHelp.isShow();
    }

    /**
     * A USB camera was attached: opens the HandMi camera screen when the user uses the USB camera.
     */
    public void navToShouMi() {
        // Returns early when the USB camera is not in use or the screen is already showing, so
        // repeated attach events never open it twice.
        if (!UsbVideoOtherHelp.isUseUsbCamera() || HandMiNavHelp.isShow()) {
            return;
        }
        Activity top = AppManager.getInstance().getTopActivity();
        // With no activity in front there is nothing to navigate from, so the request is dropped.
        if (top != null) {
            HandMiNavHelp.navToHandShouMi(top);
        }
    }

    public void regHeadsetEventRcv(Context context) {
        // A second call while the receiver is registered returns at once, so it is never
        // registered twice.
        if (bluReceiver != null) {
            return;
        }
        bluReceiver = new BluReceiver();
        bluReceiver.setOnRcvEvenKeybordCallback(new BluContracts.OnRcvEvenKeybordCallback() {
            @Override
            public void onBluKeyPttDown() {
                PocManagerHelp.getInstance().pttDown();
            }

            @Override
            public void onBluKeyPttUp() {
                PocManagerHelp.getInstance().pttUp();
            }
        });
        bluReceiver.setOnR510MiKeyCallback(new BluContracts.OnRcvEvenR510MiKeyCallback() {
            @Override
            public void onBluKeyPttDown() {
                PocManagerHelp.getInstance().pttDown();
            }

            @Override
            public void onBluKeyPttUp() {
                PocManagerHelp.getInstance().pttUp();
            }

            @Override
            public void onTakePhoto() {
                send(IAction.IActionHandMiR510.FUN_TAKEPHOTE);
            }

            @Override
            public void onRecordKeyDown() {
                send(IAction.IActionHandMiR510.FUN_RECORRD_START);
            }

            // Releasing the record key sends nothing; only the press starts recording.
            @Override
            public void onRecordKeyUp() {
            }

            @Override
            public void onSosKeyDown() {
                send(IAction.IActionHandMiR510.FUN_SOS);
            }

            @Override
            public void onSosKeyUp() {
            }
        });
        bluReceiver.setOnRcvHeadSetConnState(new BluContracts.OnRcvHeadSetConnState() {
            @Override
            public void onHeadSetConnectState(int type, boolean isConnect) {
                log("headset connected:" + isConnect);
                // On connect this opens SCO. On disconnect it closes SCO and, only while the
                // HandMi screen shows, tells that screen that the remote is gone.
                if (isConnect) {
                    bluStateOpt.openSco();
                } else {
                    bluStateOpt.closeSco();
                    if (isHandMiR510()) {
                        send(IAction.IActionHandMiR510.BLU_DISCONNECT);
                    }
                }
            }
        });
        bluReceiver.setOnRcvEvenScoStateCallback(new BluContracts.OnRcvEvenScoStateCallback() {
            @Override
            public void onBluSocConnectState(boolean isConnect) {
                log("sco connected:" + isConnect);
                // Routing follows the reported SCO audio state rather than the headset connection,
                // so audio switches only once the SCO link reports itself connected.
                if (isConnect) {
                    bluStateOpt.setBluetoothScoOn();
                } else {
                    bluStateOpt.setBluetoothScoOff();
                }
            }
        });
        bluReceiver.setOnLocalBluStateCallback(new BluContracts.OnLocalBluStateCallback() {
            @Override
            public void onLocalBluState(int type, boolean isOpen) {
                // Nothing is done when Bluetooth turns off; turning it on reruns init to ask for
                // the headset profile again.
                if (isOpen) {
                    init();
                }
            }
        });

        // The filter covers adapter state, vendor headset events, SCO audio state, headset and
        // A2DP connection changes, the wired headset plug and ACL connect and disconnect.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(bluReceiver, filter);
    }

    public void unregHeadsetEventRcv(Context context) {
        if (bluReceiver == null) {
            return;
        }
        // release runs before unregistering. The field is cleared even when unregisterReceiver
        // throws, so a later regHeadsetEventRcv can register again from scratch.
        bluReceiver.release();
        try {
            context.unregisterReceiver(bluReceiver);
        } catch (IllegalArgumentException e) {
            log("unregHeadsetEventRcv: " + e.getMessage());
        }
        bluReceiver = null;
    }

    private void send(String action) {
        // Sent through the application context with only an action and no extras, so the receiving
        // screen acts on the action name alone.
        AppManager.getApp().sendBroadcast(new Intent(action));
    }
}
