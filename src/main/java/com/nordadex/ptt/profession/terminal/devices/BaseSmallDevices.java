/*
 * Adjusts the base device defaults for small-screen terminals.
 */
package com.nordadex.ptt.profession.terminal.devices;

public class BaseSmallDevices extends BaseDevices {
    @Override
    public void onCreate() {
        // super runs first so these settings replace the base values. For example, the LED flag
        // goes from 1 to 0, so DeviceaFactory passes false to updateAppControlLed, and the GPS
        // command switch goes from Close to Open.
        super.onCreate();
        getConfigOpt().setIsAppControlLed(0);
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);
        getConfigOpt().setPocQuality(DevicesContracts.PocQuality.Height);
        getConfigOpt().setVideoFunction(false);
        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);
        getConfigUI().setIsCmdOpenGps(DevicesContracts.SwitchState.Open);
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small);
    }


}
