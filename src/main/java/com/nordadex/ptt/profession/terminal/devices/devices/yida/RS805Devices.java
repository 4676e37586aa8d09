/*
 * Inherits every E700 setting and only renames the model to RS805.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

/*
 * PTT yida_RS805
 * */
public class RS805Devices extends E700Devices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("RS805");


    }


}
