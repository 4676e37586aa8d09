package com.nordadex.ptt.profession.terminal.devices.devices;

public class MuMuDevices extends GWDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("E700");
        getConfigOpt().setTtsEngine(0);
        getConfigOpt().setAppInstallModel(1);
        // These repeat the GWDevices values; the other settings here override what GWDevices set.
        getConfigUI().setUiType(23);
        getConfigOpt().setKickoutHandle(2);

    }

}
