/*
 * Runs the H1 setup, then sets the T8 law device type and the TELO_T8 app model, and turns off any
 * task list that H1 enabled.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class T8Devices extends H1Devices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setLawDeviceType(DevicesContracts.LawDeviceType.Law_DEVICE_T8);
        getConfigDev().setDevicesToAppModel("TELO_T8");
        getConfigDev().setHasNeedTaskListFunction(false);
    }
}
