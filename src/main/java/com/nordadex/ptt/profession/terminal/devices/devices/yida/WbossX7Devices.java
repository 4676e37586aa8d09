/*
 * Inherits every E700 setting and only renames the model to WbossX7.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

/*
 * PTT yida_WbossX7
 * */
public class WbossX7Devices extends E700Devices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("WbossX7");


    }


}
