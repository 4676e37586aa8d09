/*
 * Q168 profile on the small YiDa base. It replaces the parent's XunFei2 engine with Baidu at
 * volume 15, uses GPS, self-defined install and small-screen search, turns on high power and opens
 * GPS by command.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.config.ServerConfig;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class LSQ168Devices extends YiDaSmallDevices {

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("YiDa");
        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);

        getConfigDev().setDevicesToAppModel("Q168");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);
        // The POC config address is whatever ServerConfig.getServerDebugYiDaHttpXml returns.
        getConfigOpt().setPocConfigAddress(ServerConfig.getServerDebugYiDaHttpXml());

        getConfigOpt().setSmallScreenSearch(true);
        getConfigOpt().setTtsBDVolume(15);
        getConfigOpt().setHighPower(true);
        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Open);
    }

    @Override
    public String getDeviceVName() {
        return super.getDeviceVName() ;
    }


}
