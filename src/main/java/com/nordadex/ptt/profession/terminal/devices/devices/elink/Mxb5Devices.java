package com.nordadex.ptt.profession.terminal.devices.devices.elink;

public class Mxb5Devices extends ELinkYiDaDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesToAppModel("mx");

        // Already 5 from F1Devices; setting it again keeps it fixed if the parent changes.
        getConfigOpt().setAppInstallModel(5);

        getConfigOpt().setHasCanStopLocation(true);
    }
}
