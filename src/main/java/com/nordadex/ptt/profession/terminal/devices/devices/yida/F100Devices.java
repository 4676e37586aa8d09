/*
 * Inherits every E700 setting and only renames the model to F100.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

public class F100Devices extends E700Devices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("F100");


    }


}
