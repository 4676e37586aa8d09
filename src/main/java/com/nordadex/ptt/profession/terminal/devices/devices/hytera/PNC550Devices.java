/*
 * Configures the Hytera PNC550 profile on top of YiDaDevices. It replaces the parent's supplier
 * and model, keeps Baidu TTS, uses GPS location and allows location to be stopped.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.hytera;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.YiDaDevices;

/*
 * PTT Group相关，Hytera 系列
 * */
public class PNC550Devices extends YiDaDevices {
    @Override
    public void onCreate() {
        // The parent runs first, so the lines below override its supplier "YiDa" and model "E700".
        super.onCreate();
        getConfigDev().setDevicesSupplier("Hytera");
        getConfigDev().setDevicesToAppModel("PNC550");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);
        getConfigOpt().setHasCanStopLocation(true);
    }


    /**
     * Adds nothing, so the name comes from the parent chain.
     */
    @Override
    public String getDeviceVName() {
        return super.getDeviceVName() ;
    }

}
