/*
 * Shared TELO base over YiDaDevices that the TE and M5 profiles extend. It adds GPS location, the
 * TELO tone set, screen-on off and a model change on duplex calls, and it picks the model name by
 * project.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.telo;

import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.terminal.devices.devices.yida.YiDaDevices;
import com.nordadex.ptt.ui.UiHelp;

/*
 * PTT TELO相关
 * */
public class TeloDevices extends YiDaDevices {
    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("TELO");

        getConfigOpt().setGpsType(DevicesContracts.GPSType.GPS);

        //按项目设置机型名和TTS引擎
        if (UiHelp.hasProjectUnicom()) {
            getConfigDev().setDevicesToAppModel("TELO_TE580PD");
            getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        } else if (UiHelp.hasProjectMissionTalk()) {
            getConfigDev().setDevicesToAppModel("telo_en");
            getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        } else if (UiHelp.hasProjectJinBao()) {
            getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        }
        getConfigOpt().setIsAppControlLed(0);
        getConfigOpt().setToneType(DevicesContracts.ToneVoiceType.TONE_VOICE_TYPE_TELO);

        getConfigOpt().setScreenOn(false);

        getConfigOpt().setChangeModelOnDupexCall(true);

    }

}
