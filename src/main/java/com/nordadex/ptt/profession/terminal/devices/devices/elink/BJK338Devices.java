package com.nordadex.ptt.profession.terminal.devices.devices.elink;

public class BJK338Devices extends ELinkYiDaDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesToAppModel("bjk338");

        // Overrides the install model 5 set by F1Devices.
        getConfigOpt().setAppInstallModel(4);
    }
}
