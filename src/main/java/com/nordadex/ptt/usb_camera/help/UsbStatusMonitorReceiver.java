/*
 * Tracks USB device attach and detach broadcasts. Attach sets the shared flag in UsbVideoOtherHelp
 * and calls BluManager.build().navToShouMi(), detach clears the flag, and every received action is
 * logged.
 */
package com.nordadex.ptt.usb_camera.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordadex.ptt.base.LogHelpBase;
import com.nordadex.ptt.profession.blu_headset.BluManager;

public class UsbStatusMonitorReceiver extends BroadcastReceiver {
    private  final String ATTION_ATTACH = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    private  final String ATTION_DEATTCH = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action matches neither case and is only logged; a null action throws in the
        // string switch.
        switch (intent.getAction()) {
            case ATTION_ATTACH:
                UsbVideoOtherHelp.setAttachUsb(true);
                BluManager.build().navToShouMi();
                break;

            case ATTION_DEATTCH:
                UsbVideoOtherHelp.setAttachUsb(false);
                break;
        }
        LogHelpBase.log("usbDebug = " + intent.getAction());
    }
}
