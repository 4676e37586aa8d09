/*
 * Parent of BJK338Devices and Mxb5Devices. After the F1Devices setup it sets supplier, model,
 * XunFei engine, TTS volume, voice saving and small YiDa UI again. These values then hold in this
 * class and its subclasses regardless of F1's settings.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.elink;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.terminal.devices.devices.F1Devices;

public class ELinkYiDaDevices extends F1Devices {

    @Override
    public void onCreate() {
        super.onCreate();


        getConfigDev().setDevicesSupplier("YiLian");
        getConfigDev().setDevicesToAppModel("F1");

        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei);
        getConfigOpt().setTtsVolume(3.0f);
        getConfigOpt().setNeedSaveVoice(false);

        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small);


    }

}
