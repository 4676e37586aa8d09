/*
 * Runs the full H1 setup, then sets the MC1 law device type and turns the task list off, whatever
 * H1's project check decided.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class MC1Devices extends H1Devices {

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setLawDeviceType(DevicesContracts.LawDeviceType.Law_DEVICE_MC1);
        getConfigDev().setHasNeedTaskListFunction(false);
    }
}
