/*
 * Builds on F1Devices. It sets the same YiLian supplier and F1 model, adds the YiLian update
 * version file name, and swaps the XunFei engine for XunFei2.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class Aeon66TV11Devices extends F1Devices {
    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiLian");
        getConfigDev().setDevicesToAppModel("F1");
        getConfigDev().setDevicesCheckUpdateVersionFileName("YiLian");

        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);

    }
}
