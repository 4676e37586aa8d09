/*
 * Takes the GWDevices profile, changes the reported model to V1901A and allows location to be
 * stopped.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.other;

import com.nordadex.ptt.profession.terminal.devices.devices.GWDevices;

public class V1901ADevices extends GWDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("V1901A");
        getConfigOpt().setHasCanStopLocation(true);
    }
}
