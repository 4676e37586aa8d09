/*
 * Holds the ALK base configuration for YM868 handsets, extended by E320Devices and E350Devices. It
 * sets supplier, model, update file name, the XunFei2 engine at volume 3.0, high PoC quality and
 * no voice saving.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.alk;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class YM868Devices extends BaseSmallDevices {

    @Override
    public void onCreate() {
        // BaseSmallDevices runs first, and subclasses call this method through super before their
        // own calls. Their model and UI choices therefore come last.
        super.onCreate();
        getConfigDev().setDevicesSupplier("ALK");
        getConfigDev().setDevicesToAppModel("YM868");
        getConfigDev().setDevicesCheckUpdateVersionFileName("ALK");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);
        getConfigOpt().setTtsVolume(3.0f);
        getConfigOpt().setHighPower(false);
        getConfigOpt().setPocQuality(DevicesContracts.PocQuality.Height);
        getConfigOpt().setNeedSaveVoice(false);
    }
}
