/*
 * Base profile for Njx devices on BaseSmallDevices, reporting model VT_T80 with "Njx" as the
 * check-update version file name. It uses the YiDa UI, Baidu TTS at a general volume of 3 and a
 * Baidu volume of 18, and Height POC quality. NJXDevicesSmall inherits all of these settings.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.nanjixin;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT NJXDevices
 * */
public class NJXDevices extends BaseSmallDevices {

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("Njx");
        getConfigDev().setDevicesToAppModel("VT_T80");
        getConfigDev().setDevicesCheckUpdateVersionFileName("Njx");
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa);
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setTtsVolume(3f);
        getConfigOpt().setTtsBDVolume(18);
        getConfigOpt().setPocQuality(DevicesContracts.PocQuality.Height);
    }
}
