/*
 * H-28Y profile on the small YiDa base that adds GPS location, self-defined install,
 * command-opened GPS and English as the default language. Both constructors only pass through to
 * YiDaSmallDevices, forwarding chatType when given.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class H28YDevices extends YiDaSmallDevices {
    public H28YDevices(String chatType) {
        super(chatType);
    }
    public H28YDevices() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("H-28Y");
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);
        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);
        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Open);
        getConfigOpt().setDefLanguate("en");
    }

}
