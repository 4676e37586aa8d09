/*
 * Small-screen YiDa base under BaseDevices that H28Y, LSQ168 and T34L extend. It sets supplier
 * YiDa, model "ls", XunFei2 TTS at volume 3, video off and the small YiDa UI. Subclasses call
 * super first and then replace the model and other values.
 */
package com.nordadex.ptt.profession.terminal.devices.devices.yida;

import com.nordadex.ptt.profession.terminal.devices.BaseDevices;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

/*
 * PTT yida 小屏设备
 * */
public class YiDaSmallDevices extends BaseDevices {

    public YiDaSmallDevices(String chatType) {
        super(chatType);
    }
    public YiDaSmallDevices() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getConfigDev().setDevicesSupplier("YiDa");
        getConfigDev().setDevicesToAppModel("ls");
        getConfigOpt().setTtsEngine(DevicesContracts.TTSEngine.XunFei2);

        getConfigOpt().setTtsVolume(3f);
        getConfigOpt().setVideoFunction(false);
        getConfigUI().setUiType(DevicesContracts.UIType.UI_YiDa_Small);
    }



}
