/*
 * Runbo E72 profile on YiDaDevices where only the model name and GPS type actually change. The
 * supplier "YiDa" and Baidu TTS repeat what the parent's onCreate already set.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.runbo;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.YiDaDevices;

public class RunboE72Devices extends YiDaDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("RunboE72");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);
    }


    /**
     * Adds nothing, so the name comes from the parent.
     */
    @Override
    public String getDeviceVName() {
        return super.getDeviceVName() ;
    }

}
