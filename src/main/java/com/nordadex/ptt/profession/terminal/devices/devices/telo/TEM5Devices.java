/*
 * TELO M5 profile with video shown and the YiDa UI. Beyond the settings it shares with the other
 * TELO models, it is the only profile here that picks camera index 1 as the default.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.telo;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT TELO相关
 * */
public class TEM5Devices extends TeloDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        //视频界面显示
        getConfigOpt().setVideoFunction(true);
        getConfigDev().setDevicesSupplier("TELO");
        getConfigDev().setDevicesToAppModel("TELO_M5");
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa);
        getConfigOpt().setIsAppControlLed(0);

        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);

        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Open);

        getConfigDev().setDefaultCamerdId(1);

    }

}
