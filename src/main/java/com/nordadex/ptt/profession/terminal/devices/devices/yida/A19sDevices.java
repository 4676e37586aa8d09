/*
 * YiDa A19S profile that, after YiDaDevices runs, sets the model, GPS location and a Baidu TTS
 * volume of 0. The supplier and engine lines repeat the parent's values.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class A19sDevices extends YiDaDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("A19S");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);
        getConfigOpt().setTtsBDVolume(0);
    }


    /**
     * Adds nothing, so the name comes from the parent.
     */
    @Override
    public String getDeviceVName() {
        return super.getDeviceVName() ;
    }


}
