/*
 * Reuses the E700 profile, including GAODE location and stoppable location, with model
 * "yida_L243". The UI type set here equals the one YiDaDevices already chose.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.other;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.E700Devices;

public class L243Devices extends E700Devices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("yida_L243");
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa);
    }

}
