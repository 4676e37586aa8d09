/*
 * Configures GW devices on BaseDevices rather than the small base. It enables video, names GW as
 * both supplier and model, and uses the Baidu TTS engine, high PoC quality and the full YiDa UI.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class GWDevices extends BaseDevices {

    @Override
    public void onCreate() {
        super.onCreate();
        // MuMuDevices, which extends this class, never resets the video flag, so it keeps video
        // enabled.
        getConfigOpt().setVideoFunction(true);
        getConfigDev().setDevicesSupplier("GW");
        getConfigDev().setDevicesToAppModel("GW");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);

        getConfigOpt().setPocQuality(DevicesContracts.PocQuality.Height);
        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Close);

        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa);
        getConfigOpt().setKickoutHandle(DevicesContracts.KickoutHandle.TO_LoginAct);

    }
}
