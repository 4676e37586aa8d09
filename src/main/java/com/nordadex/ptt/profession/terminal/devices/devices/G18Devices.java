/*
 * Configures the G18 on BaseSmallDevices. It reports to the app as the F1 model from the YiLian
 * supplier and uses the XunFei2 TTS engine at volume 3.0.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class G18Devices extends BaseSmallDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        // These three values match F1OtherDevices, so both classes present the same supplier,
        // model and update file.
        getConfigDev().setDevicesSupplier("YiLian");
        getConfigDev().setDevicesToAppModel("F1");
        getConfigDev().setDevicesCheckUpdateVersionFileName("YiLian");

        getConfigUI().setHasMainMenuAnswer(0);
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);
        getConfigOpt().setTtsVolume(3.0f);
        // Voice saving is off here, as in F1Devices.
        getConfigOpt().setNeedSaveVoice(false);


    }
}
