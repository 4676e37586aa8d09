package com.nordadex.ptt.profession.terminal.devices.devices;

public class MC1Devices extends H1Devices {

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setLawDeviceType(1001);
        // Clears the task list flag that H1Devices may have enabled.
        getConfigDev().setHasNeedTaskListFunction(false);
    }
}
