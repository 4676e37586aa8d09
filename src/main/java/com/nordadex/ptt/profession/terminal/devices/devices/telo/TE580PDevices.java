/*
 * TELO 580P profile with video on and the full YiDa UI. LED control 0 repeats TeloDevices, while
 * self-defined install and command-opened GPS are added on top of the parent.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.telo;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT TELO相关
 * */
public class TE580PDevices extends TeloDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        //视频界面显示
        getConfigOpt().setVideoFunction(true);
        getConfigDev().setDevicesSupplier("TELO");
        getConfigDev().setDevicesToAppModel("TELO_580P");
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa);

        getConfigOpt().setIsAppControlLed(0);

        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);

        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Open);

    }

}
