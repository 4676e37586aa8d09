/*
 * Matches LSQ168Devices setting for setting except for the model name "T3 4L". That means Baidu
 * TTS at volume 15 in place of the parent's XunFei2, plus GPS, self-defined install, small-screen
 * search, high power and command-opened GPS.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.config.ServerConfig;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class T34LDevices extends YiDaSmallDevices {

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("YiDa");
        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);

        getConfigDev().setDevicesToAppModel("T3 4L");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);
        // Same address source as LSQ168Devices, taken from ServerConfig.getServerDebugYiDaHttpXml.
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
