package com.nordadex.ptt.profession.terminal.devices.devices.yida;

/*
 * PTT yida_E700
 * */
public class E700Devices extends YiDaDevices {
    @Override
    public void onCreate() {
        // Supplier, model and TTS engine repeat the YiDa values. F100, RS805, WbossX7 and L243
        // inherit all of this.
        super.onCreate();
        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("E700");
        getConfigOpt().setTtsEngine(20);
        getConfigOpt().setGpsType(0);
        getConfigOpt().setTtsBDVolume(0);

        getConfigOpt().setHasCanStopLocation(true);
    }


    @Override
    public String getDeviceVName() {
        return super.getDeviceVName() ;
    }


}
