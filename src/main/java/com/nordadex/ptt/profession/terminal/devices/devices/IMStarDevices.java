/*
 * Configures the IMStar model from the YiDa supplier on BaseSmallDevices. It uses the XunFei2
 * engine at TTS volume 3.0, the SelfDef install mode and the small YiDa UI.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class IMStarDevices extends BaseSmallDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("IMStar");
        getConfigOpt().setTtsVolume(3.0f);

        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);
        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);
        // The same main-menu answer value of 0 is set by G18Devices.
        getConfigUI().setHasMainMenuAnswer(0);
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small);

        // Media volume is given as the integer 4, separate from the float TTS volume of 3.0 above.
        getConfigOpt().setMediaVoulume(4);
    }
}
