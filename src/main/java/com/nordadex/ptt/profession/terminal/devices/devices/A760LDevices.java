/*
 * Configures the A760L on top of HFDevices. After the parent's setup it changes the app model name
 * and the install mode, and turns on small-screen search, speaking during install, only-own
 * receiver and the Android status bar on small screens.
 */
package com.nordadex.ptt.profession.terminal.devices.devices;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class A760LDevices extends HFDevices {

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("A760L");
        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);
        getConfigOpt().setSmallScreenSearch(true);
        getConfigOpt().setSpeakNotOperateOnInstall(true);
        getConfigOpt().setOnlyUseMySelfRcv(true);
        getConfigUI().setUseAndroidSelfStatusBarOnSmall(true);
    }
}
