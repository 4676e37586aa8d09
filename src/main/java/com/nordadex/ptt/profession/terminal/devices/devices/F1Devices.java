package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;

/**
 * Base setup for F1 devices. Subclasses call this first and then override single values.
 */
public class F1Devices extends BaseSmallDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiLian");
        getConfigDev().setDevicesToAppModel("F1");
        getConfigOpt().setTtsEngine(11);
        getConfigOpt().setTtsVolume(3.0f);
        getConfigOpt().setNeedSaveVoice(false);

        getConfigUI().setUiType(29);

        getConfigOpt().setAppInstallModel(5);
    }
}
