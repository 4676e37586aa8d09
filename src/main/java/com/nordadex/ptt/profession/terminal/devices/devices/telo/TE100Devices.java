/*
 * TELO TE100 profile. After TeloDevices sets its project-dependent defaults, this fixes the model
 * to TELO_TE100 for every project. It also hides video, uses the small YiDa UI, selects
 * self-defined app install and opens GPS by command.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.telo;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT TELO相关
 * */
public class TE100Devices extends TeloDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        //视频界面显示
        getConfigOpt().setVideoFunction(false);
        getConfigDev().setDevicesSupplier("TELO");
        getConfigDev().setDevicesToAppModel("TELO_TE100");
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small);

        getConfigOpt().setIsAppControlLed(0);

        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);

        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Open);

    }

}
