/*
 * Holds UI-related device options as a mutable bean: the UI layout type, screen and map type, a
 * back-click type and several menu and status-bar switches. Int defaults come from
 * DevicesContracts and BaseConstant, and hasCmdOpenGps is the one accessor that derives a value,
 * turning the int switch into a boolean. The five fields with no access modifier are
 * package-private, so code in this package can read or write them directly, bypassing the setters.
 */
package com.nordadex.ptt.profession.terminal.devices;

import com.nordadex.ptt.base.mvp.BaseConstant;

@SuppressWarnings("all")
public class DevicesConfigUI {


    /**
     * An int defaulting to 1 with no boolean helper, so readers compare the raw value.
     */
    private int hasMainMenuAnswer = 1;
    /**
     * hasCmdOpenGps treats only SwitchState.Open (1) as on; the default Close (0) and any other
     * value such as 2 read as off.
     */
    private int isCmdOpenGps = DevicesContracts.SwitchState.Close;//是否定时指令 展示GPS  0否 1是
    /**
     * setUiType does not check the value against the UIType constants, so codes outside 20–31, or
     * the undefined 24 and 25, are stored as given.
     */
    private int uiType = DevicesContracts.UIType.UI_GW_Smaill;// 20: GW 小屏，21 GW 大屏，22 TT 版本，23 YIDA版本，26 GW 迷你屏，27,没有品牌，28，执法记录仪版本，29，一达小屏UI，30,一达迷你UI ,31:一达小屏E320UI
    /**
     * Default MapTypeV.MAP_TYPE_AMAP (151). The comment omits 150 (MAP_TYPE_NONE).
     */
    private int mapTypeV = DevicesContracts.MapTypeV.MAP_TYPE_AMAP;// 151 高德地图，152 谷歌地图
    private int deviceScreenType = DevicesContracts.DeviceScreenType.SCREEN_TYPE_NORM;//1 无屏，2 小屏，3 大屏
    int backClickType = BaseConstant.BackType.BACK_TYPE_none;//这个属性是给config界面上用的
    boolean hasMemPageSupportsTempCall = true;//通讯录点击弹出菜单
    boolean canChangePowerSet = true;//电量设置
    boolean useMemListWithoutSearch = false;// 取消搜索功能，通讯录点击后显示弹出菜单
    boolean useAndroidSelfStatusBarOnSmall = false;//小屏使用安卓自带状态栏

    public int getHasMainMenuAnswer() {
        return hasMainMenuAnswer;
    }

    public void setHasMainMenuAnswer(int hasMainMenuAnswer) {
        this.hasMainMenuAnswer = hasMainMenuAnswer;
    }

    public int getIsCmdOpenGps() {
        return isCmdOpenGps;
    }

    public void setIsCmdOpenGps(int isCmdOpenGps) {
        this.isCmdOpenGps = isCmdOpenGps;
    }

    public boolean hasCmdOpenGps() {
        return isCmdOpenGps == DevicesContracts.SwitchState.Open;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public void setBackClickType(int backClickType) {
        this.backClickType = backClickType;
    }

    public int getBackClickType() {
        return backClickType;
    }

    public boolean isHasMemPageSupportsTempCall() {
        return hasMemPageSupportsTempCall;
    }

    public void setHasMemPageSupportsTempCall(boolean hasMemPageSupportsTempCall) {
        this.hasMemPageSupportsTempCall = hasMemPageSupportsTempCall;
    }

    public boolean isCanChangePowerSet() {
        return canChangePowerSet;
    }

    public void setCanChangePowerSet(boolean canChangePowerSet) {
        this.canChangePowerSet = canChangePowerSet;
    }

    public int getDeviceScreenType() {
        return deviceScreenType;
    }

    public void setDeviceScreenType(int deviceScreenType) {
        this.deviceScreenType = deviceScreenType;
    }

    public int getMapTypeV() {
        return mapTypeV;
    }

    public void setMapTypeV(int mapTypeV) {
        this.mapTypeV = mapTypeV;
    }

    public boolean isUseMemListWithoutSearch() {
        return useMemListWithoutSearch;
    }

    public void setUseMemListWithoutSearch(boolean useMemListWithoutSearch) {
        this.useMemListWithoutSearch = useMemListWithoutSearch;
    }

    public boolean isUseAndroidSelfStatusBarOnSmall() {
        return useAndroidSelfStatusBarOnSmall;
    }

    public void setUseAndroidSelfStatusBarOnSmall(boolean useAndroidSelfStatusBarOnSmall) {
        this.useAndroidSelfStatusBarOnSmall = useAndroidSelfStatusBarOnSmall;
    }
}
