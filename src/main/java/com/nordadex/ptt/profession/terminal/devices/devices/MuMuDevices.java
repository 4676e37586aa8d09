/*
 * Extends GWDevices and keeps its video, PoC quality and GPS command settings. It replaces the
 * supplier with YiDa and the model with E700, turns the TTS engine off and uses the Norm install
 * mode.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class MuMuDevices extends GWDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("E700");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.None);
        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.Norm);
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa);
        getConfigOpt().setKickoutHandle(DevicesContracts.KickoutHandle.TO_LoginAct);

    }

}
