/*
 * Keeps the BaseSmallDevices profile and only switches the UI to the small YiDa layout.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class CT528Devices extends BaseSmallDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small);
    }
}
