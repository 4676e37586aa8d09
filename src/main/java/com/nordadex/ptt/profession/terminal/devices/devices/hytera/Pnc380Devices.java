/*
 * Matches the PNC370 settings, but it is built on BaseSmallDevices and sets app LED control to 0.
 * The parent's onCreate runs first, so these values replace whatever it chose.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.hytera;

import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT Group相关，Hytera 系列
 * */
public class Pnc380Devices extends BaseSmallDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("Hytera");
        getConfigDev().setDevicesToAppModel("PNC380");
        getConfigUI().setBackClickType(BaseConstant.BackType.BACK_TYPE_doubleHome);
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);
        getConfigOpt().setIsAppControlLed(0);
        getConfigOpt().setTtsVolume(3f);
    }
}
