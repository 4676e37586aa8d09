/*
 * YiDa E700 profile and the parent of F100, RS805, WbossX7 and L243. It uses GAODE location,
 * allows location to be stopped and sets the Baidu TTS volume to 0. The supplier, model and engine
 * repeat the YiDaDevices defaults.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT yida_E700
 * */
public class E700Devices extends YiDaDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("E700");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GAODE);
        getConfigOpt().setTtsBDVolume(0);

        getConfigOpt().setHasCanStopLocation(true);
    }


    @Override
    public String getDeviceVName() {
        return super.getDeviceVName() ;
    }


}
