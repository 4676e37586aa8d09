/*
 * Configures the HF model from the YiDa supplier on BaseSmallDevices. It uses the XunFei2 TTS
 * engine at volume 3.0 and the small YiDa UI. A760LDevices reruns this setup before applying its
 * own changes.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class HFDevices extends BaseSmallDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("hf");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);
        getConfigOpt().setTtsVolume(3.0f);
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small);

    }
}
