/*
 * Holds a terminal's default configuration: UI, option and device config objects built in
 * onCreate, plus the model and manufacturer strings from the phone. Both constructors call
 * onCreate. Subclasses override it, call super first and then change values, so their settings
 * replace these defaults. The POC config address, and for three projects the device project, come
 * from the first UiHelp project check that returns true, with the general URL as the fallback. The
 * getters return the live config objects, so changes made through them are seen by every holder of
 * this instance.
 */
package com.nordadex.ptt.profession.terminal.devices;

import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.config.ServerConfig;
import com.nordadex.ptt.ui.UiHelp;

public class BaseDevices {
    /**
     * These three are replaced with new objects on every onCreate call.
     */
    private DevicesConfigUI configUI;
    private DevicesConfigOpt configOpt;
    private DevicesConfigDev configDev;
    private String sysDevicesModel;//手机通过api得到的设备型号
    private String sysDevicesManufacturer;//手机通过api得到的生产商  对应Supplier

    /**
     * The model stays null here, and its getter then yields the text "null".
     */
    public BaseDevices() {
        onCreate();
    }

    /**
     * The model is set before onCreate runs, so an overriding onCreate can already read it.
     */
    public BaseDevices(String sysDevicesModel) {
        this.sysDevicesModel = sysDevicesModel;
        onCreate();
    }

    /**
     * Calling this again rebuilds all three objects, which discards any earlier changes to them.
     */
    public void onCreate() {
        configUI = new DevicesConfigUI();
        configOpt = new DevicesConfigOpt();
        configDev = new DevicesConfigDev();
        // PROJECT_NORM is the default, and the branches below switch it to PROJECT_JinBao for
        // three of the projects.
        configDev.setProject(DevicesContracts.DevicesProject.PROJECT_NORM);
        configUI.setHasMainMenuAnswer(1);
        configUI.setIsCmdOpenGps(DevicesContracts.SwitchState.Close);
        configOpt.setIsAppControlLed(1);
        configOpt.setPocQuality(DevicesContracts.PocQuality.Height);
        configOpt.setTtsEngine(DevicesContracts.TTSEngine.Baidu);
        configOpt.setHighPower(true);
        configOpt.setGpsType(DevicesContracts.GPSType.GPS);
        configOpt.setGpsFilter(false);
        configOpt.setDefaultPocPlayVoiceGain(0);
        configOpt.setAppInstallModel(DevicesContracts.AppInstallModel.Norm);

        configOpt.setNeedSaveVoice(true);
        configOpt.setHasCanStopLocation(true);

        // Only the first true check applies, so if two project checks could both hold, the order
        // of these branches decides the address.
        if (UiHelp.hasProjectUnicom()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getYiDaDisneyUnicomUrl());
        } else if (UiHelp.hasProjectShiMaoJiuD()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getYiDaShiMaoUrl());
        } else if (UiHelp.hasProjectLawUnicom()) {
            getConfigDev().setProject(DevicesContracts.DevicesProject.PROJECT_JinBao);
            getConfigOpt().setPocConfigAddress(ServerConfig.getYiDaDisneyUnicomUrl());
        } else if (UiHelp.hasProjectShiMaoDiChange()) {
            getConfigDev().setProject(DevicesContracts.DevicesProject.PROJECT_JinBao);
            getConfigOpt().setPocConfigAddress(ServerConfig.getServerDebugYiDaHttpXml());//测试
        } else if (UiHelp.hasProjectJinBao()) {
            getConfigDev().setProject(DevicesContracts.DevicesProject.PROJECT_JinBao);
            getConfigOpt().setPocConfigAddress(ServerConfig.getServerJinBao());
        } else if (UiHelp.hasProjectYidaGeneral()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getYiDaGeneralVersionUrl());
        } else if (UiHelp.hasProjectChengYunDanBin()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getYiDaDanBingUrl());
        } else if (UiHelp.hasProjectPudong()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getYiDaPuDongUrl());
        } else if (UiHelp.hasProjectMissionTalk()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getTeloSingapore());//初始化地址
        } else if (UiHelp.hasProjectBJWanGuan()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getServerBJWangGuan());
        } else if (UiHelp.hasProjectHaiShiDanBing()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getHaiShiDanBingUrl());
        } else if (UiHelp.hasProjectShangHaiBaoAn()) {
            getConfigOpt().setPocConfigAddress(ServerConfig.getShangHaiBaoAnUrl());
        } else {
            // The fallback uses the same address as the general-version branch.
            getConfigOpt().setPocConfigAddress(ServerConfig.getYiDaGeneralVersionUrl());
        }
    }

    public DevicesConfigOpt getConfigOpt() {
        return configOpt;
    }

    public DevicesConfigUI getConfigUI() {
        return configUI;
    }

    public DevicesConfigDev getConfigDev() {
        return configDev;
    }

    /**
     * String.valueOf turns a null model into the text "null", never into null. DeviceaFactory
     * treats that text as empty.
     */
    public String getSysDevicesModel() {
        return String.valueOf(sysDevicesModel);
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseDevices setSysDevicesModel(String sysDevicesModel) {
        this.sysDevicesModel = sysDevicesModel;
        return this;
    }

    /**
     * Like the model getter, this yields "null" for an unset manufacturer.
     */
    public String getSysDevicesManufacturer() {
        return String.valueOf(sysDevicesManufacturer);
    }

    public void setSysDevicesManufacturer(String sysDevicesManufacturer) {
        this.sysDevicesManufacturer = sysDevicesManufacturer;
    }

    /**
     * Both version values come from the app build config, not from the device.
     */
    public int getDeviceVCode() {
        return AppBuildConfig.getAppVersionCode();
    }

    public String getDeviceVName() {
        return AppBuildConfig.getAppVersionName();
    }

}
