/*
 * TELO TE300 profile following the same pattern as the other TELO models, but with the GW
 * small-mini UI and an upgrade prompt. The model set here replaces the project-dependent one from
 * TeloDevices, so every project reports TELO_TE300.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.telo;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT TELO相关
 * */
public class TE300Devices extends TeloDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        //视频界面显示
        getConfigOpt().setVideoFunction(false);
        getConfigDev().setDevicesSupplier("TELO");
        getConfigDev().setDevicesToAppModel("TELO_TE300");
        getConfigUI().setUiType(DevicesContracts.UIType.UI_GW_SmallMini);

        getConfigOpt().setIsAppControlLed(0);

        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);

        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Open);


        getConfigOpt().setNeeedPromptUpgrade(true);///需要提示升级

    }

}
