/*
 * Configures the HmtL1861 on YiDaDevices. It sets the YiDa supplier, the Baidu TTS engine and the
 * GPS location type, and turns on the CheckOpenAbS option.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.bjgateway;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.YiDaDevices;

public class HmtL1861Devices extends YiDaDevices {

    @Override
    public String getDeviceVName() {
        return super.getDeviceVName();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        getConfigDev().setDevicesSupplier("YiDa");

        // The app model comes from getSysDevicesModel() rather than a fixed string, so it follows
        // the value the system reports.
        getConfigDev().setDevicesToAppModel(getSysDevicesModel());
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);

        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);

        getConfigOpt().setCheckOpenAbS(true);

    }
}
