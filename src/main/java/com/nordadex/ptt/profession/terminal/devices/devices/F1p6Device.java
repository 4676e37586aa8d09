/*
 * Keeps every F1Devices setting and replaces only the UI type with UI_GW_SmallMini.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class F1p6Device extends F1Devices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigUI().setUiType(DevicesContracts.UIType.UI_GW_SmallMini);

    }


}
