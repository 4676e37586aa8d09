/*
 * QX-T7-4V profile made of the YiDaDevices settings plus GPS location. Both constructors only
 * forward to the parent, passing chatType when given.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class QXT74VDevices extends YiDaDevices {
    public QXT74VDevices(String chatType) {
        super(chatType);
    }
    public QXT74VDevices() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel( "QX-T7-4V");
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);


    }
}
