/*
 * TELO TE390 profile using the YiDa mini UI with video off. Because super.onCreate runs first, its
 * model name overrides the Unicom or MissionTalk name TeloDevices may have set.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.telo;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT TELO相关
 * */
public class TE390Devices extends TeloDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        //视频界面显示
        getConfigOpt().setVideoFunction(false);
        getConfigDev().setDevicesSupplier("TELO");
        getConfigDev().setDevicesToAppModel("TELO_TE390");
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Mini);

        getConfigOpt().setIsAppControlLed(0);

        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);

        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Open);

    }

}
