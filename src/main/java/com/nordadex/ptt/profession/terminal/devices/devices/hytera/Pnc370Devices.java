/*
 * Sets up the Hytera PNC370 profile over F1Devices. After the parent's onCreate it replaces
 * supplier and model and makes back use the double-home behaviour. It also switches TTS to XunFei2
 * at volume 3 and sets app LED control to 1.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.hytera;

import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.terminal.devices.devices.F1Devices;

/*
 * PTT Group相关，Hytera 系列
 * */
public class Pnc370Devices extends F1Devices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("Hytera");
        getConfigDev().setDevicesToAppModel("PNC370");
        getConfigUI().setBackClickType(BaseConstant.BackType.BACK_TYPE_doubleHome);
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);
        getConfigOpt().setIsAppControlLed(1);
        getConfigOpt().setTtsVolume(3f);
    }
}
