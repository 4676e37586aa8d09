/*
 * Sets the F1 model, the YiLian supplier, the update file name and a TTS volume of 3.0 directly on
 * BaseSmallDevices. The engine, UI type and install mode are left at that base class's values.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;

public class F1OtherDevices extends BaseSmallDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiLian");
        getConfigDev().setDevicesToAppModel("F1");
        getConfigDev().setDevicesCheckUpdateVersionFileName("YiLian");
        getConfigOpt().setTtsVolume(3.0f);

    }

}
