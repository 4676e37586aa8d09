/*
 * VT-T7 variant of NJXDevices that keeps the parent's TTS and POC quality but replaces the model
 * name, update file name and UI type. The supplier line repeats the parent's value.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.nanjixin;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT NJXDevices VT-T7
 * */
public class NJXDevicesSmall extends NJXDevices {

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("Njx");
        getConfigDev().setDevicesToAppModel("VT-T7");
        getConfigDev().setDevicesCheckUpdateVersionFileName("VT-T7");
        getConfigUI().setUiType(DevicesContracts.UIType.UI_GW_Smaill);
    }
}
