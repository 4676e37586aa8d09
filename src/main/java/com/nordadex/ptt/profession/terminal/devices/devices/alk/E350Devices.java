/*
 * Configures the E350 on YM868Devices. It replaces the app model and UI type, processes volume
 * keys, turns screen-on, high power and the GPS filter off, and allows location to be stopped.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.alk;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class E350Devices extends YM868Devices {
    @Override
    public void onCreate() {
        super.onCreate();

        getConfigOpt().setProcessVolumeKey(true);

        getConfigDev().setDevicesToAppModel("e350");

        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Mini);

        getConfigOpt().setHighPower(false);
        getConfigOpt().setScreenOn(false);
        getConfigOpt().setGpsFilter(false);
        getConfigOpt().setHasCanStopLocation(true);

    }
}
