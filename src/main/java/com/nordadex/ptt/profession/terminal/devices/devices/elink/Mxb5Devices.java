/*
 * Takes the ELinkYiDa setup, sets the mx app model, sets the install mode to SelfDef_EXIT_APP and
 * allows location to be stopped.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.elink;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class Mxb5Devices extends ELinkYiDaDevices {

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesToAppModel("mx");

        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.SelfDef_EXIT_APP);

        getConfigOpt().setHasCanStopLocation(true);
    }
}
