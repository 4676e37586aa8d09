/*
 * Common YiDa profile under BaseDevices that many device classes here extend and then partly
 * override. onCreate sets the YiDa UI and supplier, default model E700, Baidu TTS, LED control 0
 * and high power. It also sets Height POC quality, saved voice and normal install, and sends a
 * kicked-out user to the login activity.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT yida
 * */
public class YiDaDevices extends BaseDevices {

    public YiDaDevices(String chatType) {
        super(chatType);
    }
    public YiDaDevices() {
        super();
    }



    @Override
    public void onCreate() {
        super.onCreate();
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa);
        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel( "E700");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        getConfigOpt().setIsAppControlLed(0);
        getConfigOpt().setHighPower(true);

        getConfigOpt().setPocQuality(DevicesContracts.PocQuality.Height);
        getConfigOpt().setNeedSaveVoice(true);

        getConfigOpt().setAppInstallModel(DevicesContracts.AppInstallModel.Norm);
        getConfigOpt().setKickoutHandle(DevicesContracts.KickoutHandle.TO_LoginAct);
    }


}
