/*
 * Holds the F1 configuration that Aeon66TV11Devices, F1p6Device and ELinkYiDaDevices extend. It
 * sets the YiLian supplier, the F1 model, the XunFei TTS engine at volume 3.0, no voice saving and
 * the small YiDa UI.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.BaseSmallDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class F1Devices extends BaseSmallDevices {

    @Override
    public void onCreate() {
        // The BaseSmallDevices setup runs first, so everything below is applied after its
        // defaults.
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiLian");
        getConfigDev().setDevicesToAppModel("F1");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei);
        getConfigOpt().setTtsVolume(3.0f);
        getConfigOpt().setNeedSaveVoice(false);

        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small);

        // Subclasses that don't set an install model keep SelfDef_EXIT_APP; BJK338Devices sets
        // SelfDef instead.
        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef_EXIT_APP);
    }
}
