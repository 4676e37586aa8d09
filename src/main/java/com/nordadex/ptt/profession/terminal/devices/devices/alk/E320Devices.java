/*
 * Configures the E320 on YM868Devices, inheriting its ALK supplier, engine and PoC settings. It
 * then changes the model and UI and sets volume-key processing, screen, power, location and a
 * default time zone.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.alk;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

public class E320Devices extends YM868Devices {

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesToAppModel("e320");

        getConfigOpt().setProcessVolumeKey(true);

        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small_E320);
        getConfigOpt().setScreenOn(false);

        // The default PoC play voice gain is set as the integer 13.
        getConfigOpt().setDefaultPocPlayVoiceGain(13);

        getConfigOpt().setHighPower(false);
        getConfigOpt().setHasCanStopLocation(true);

        getConfigUI().setCanChangePowerSet(false);
        getConfigUI().setHasMemPageSupportsTempCall(false);

        // The default time zone is given as the zone ID string GMT+08:00.
        getConfigOpt().setDefTimeZone("GMT+08:00");
    }

}
