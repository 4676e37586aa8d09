/*
 * Changes only the model name, and every other setting comes from TeloDevices unchanged.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.telo;

/*
 * PTT TELO相关
 * */
public class TE590PDevices extends TeloDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("TELO_590P");


    }

}
