/*
 * Configures the H1 law device on BaseDevices. MC1Devices and T8Devices run this whole setup
 * through super and then change the law device type and task list flag.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.UiHelp;

public class H1Devices extends BaseDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigOpt().setIsAppControlLed(0);
        getConfigDev().setDevicesSupplier("LAW");
        getConfigDev().setDevicesToAppModel("H1");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setTtsVolume(3.0f);
        getConfigUI().setUiType(DevicesContracts.UIType.UI_LAW);
        getConfigOpt().setPocQuality(DevicesContracts.PocQuality.Height);

        getConfigOpt().setNeedSaveVoice(true);
        // Location uses the GPS type with filtering off. Stopping location is not allowed, unlike
        // the E320 and E350 settings.
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);
        getConfigOpt().setGpsFilter(false);
        getConfigOpt().setHasCanStopLocation(false);

        getConfigDev().setProject(DevicesContracts.DevicesProject.PROJECT_H1);
        getConfigDev().setLawDeviceType(DevicesContracts.LawDeviceType.Law_DEVICE_H1);

        // The task list is switched on only when UiHelp reports the ShiMaoDi project change. MC1
        // and T8 turn it off again after this method returns, so in those classes this condition
        // has no final effect.
        if (UiHelp.hasProjectShiMaoDiChange()) {
            getConfigDev().setHasNeedTaskListFunction(true);
        }

    }
}
