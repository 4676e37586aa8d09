/*
 * Keeps the ELinkYiDa and F1 setup, then sets the bjk338 app model and changes the install mode
 * from SelfDef_EXIT_APP to SelfDef.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.elink;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class BJK338Devices extends ELinkYiDaDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesToAppModel("bjk338");

        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef);
    }
}
