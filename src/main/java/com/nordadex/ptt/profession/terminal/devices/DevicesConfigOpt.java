/*
 * Holds operational options for the terminal as a mutable bean: TTS engine and volume level, POC
 * quality and play gain, GPS, screen, install and kick-out handling, and a set of on/off switches.
 * Most accessors read or write one field, with int defaults drawn from DevicesContracts. A few
 * derive values instead: hasPocQualityHeight and isAddAdapt turn an int code into a boolean, and
 * the two deprecated TTS volume setters reduce a number to one of two string levels. No setter
 * checks its argument, so any code or string is stored as given.
 */
package com.nordadex.ptt.profession.terminal.devices;

@SuppressWarnings("all")
public class DevicesConfigOpt {


    /**
     * Default Baidu (20); TTSEngine.isLocal(20) is false because only codes below 20 count as
     * local.
     */
    private int ttsEngine = DevicesContracts.TTSEngine.Baidu;//0 不用，10安卓，20百度
    /**
     * Starts at -1 and the getter returns it unchanged, so readers see the negative value until
     * setMediaVoulume runs.
     */
    private int mediaVoulume = -1;
    /**
     * Kept as a string; the deprecated setters only ever write "0" or "0.5", whereas
     * setTtsVolumeLV stores any string unparsed.
     */
    private String ttsVolumeLv = "0.5";//0.5
    private int toneType = DevicesContracts.ToneVoiceType.TONE_VOICE_TYPE_NORM;// 默认1；1 话音类型普通，2 Telo
    private int pocQuality = DevicesContracts.PocQuality.Norm;// 默认11；10 高清，11 普通
    /**
     * setDefaultPocPlayVoiceGain does not clamp to this range, so values such as 20 or -30 are
     * stored as given.
     */
    private int defaultPocPlayVoiceGain = 0;//-12到12
    private boolean highPower = false;//高功率
    private boolean needSaveVoice = false;//保存对讲语音
    private boolean processVolumeKey = false;//ptt音量键处理
    private boolean videoFunction = true;//视频功能
    private boolean loginMqtt = true;//是否登陆Mqtt
    private int gpsType = DevicesContracts.GPSType.GPS;//0 高德，1 GPS
    private boolean gpsFilter = false;//定位数据过滤
    private boolean screenOn = true;//亮屏
    private boolean smallScreenSearch = false;//小屏联系人是否显示 有群组
    private boolean neeedPromptUpgrade = false;//是否检测时提醒用户升级
    private boolean isSpeakNotOperateOnInstall = false;
    private boolean isOnlyUseMySelfRcv = false;//恢复蓝牙链接时，断开其他 未占用过(被其他占用)的蓝牙sco链接
    private boolean maxVoice = false;//通话全程最大音量播放
    private String defLanguate = "zh";
    /**
     * An int switch with no boolean helper, unlike hasAddAdapt, so readers compare the raw value
     * themselves.
     */
    private int isAppControlLed = 0;//0，1
    /**
     * Defaults to Norm (1); AppInstallModel also defines codes 4 and 5, beyond the three listed
     * here, and the setter accepts any int.
     */
    private int appInstallModel = DevicesContracts.AppInstallModel.Norm;//1 常规安装，2 静默安装，3 无障碍静默安装

    private int hasAddAdapt = 1;//有无厂商适配。0 没添加，1有添加。
    /**
     * Defaults to AutoReconn (1); TO_LoginAct (2) is the only other KickoutHandle code, but
     * setKickoutHandle stores any int.
     */
    private int kickoutHandle = DevicesContracts.KickoutHandle.AutoReconn;//被踢的处理 1为重连cluster 2为登录

    private boolean isCheckOpenAbS = false;//检测到abs是开，自动断开其中的MCU链接

    private boolean hasCanStopLocation = false;
    private boolean changeModelOnDupexCall = false;//双向通话切换到双工模式
    /**
     * No default; stays null until setPocConfigAddress is called.
     */
    private String pocConfigAddress;
    private String defTimeZone = null;//指定时区

    public int getTtsEngine() {
        return ttsEngine;
    }

    public void setTtsEngine(int ttsEngine) {
        this.ttsEngine = ttsEngine;
    }


    /**
     * Maps an old integer volume onto the two string levels: 0 or any negative value gives "0",
     * any positive value gives "0.5", so 3 and 100 both become "0.5" and finer steps are lost.
     */
    @Deprecated
    public void setTtsBDVolume(int ttsBDVolume) {
        if (ttsBDVolume <= 0) {
            setTtsVolumeLV("0");
        } else {
            setTtsVolumeLV("0.5");
        }
    }

    @Deprecated
    public void setTtsVolume(float ttsVolume) {
        if (ttsVolume <= 0) {
            setTtsVolumeLV("0");
        } else {
            setTtsVolumeLV("0.5");
        }
    }

    public void setTtsVolumeLV(String ttsVolumeLV) {
        ttsVolumeLv = ttsVolumeLV;
    }

    public String getTtsVolumeLv() {
        return ttsVolumeLv;
    }

    public int getPocQuality() {
        return pocQuality;
    }

    public boolean isGpsFilter() {
        return gpsFilter;
    }

    public void setGpsFilter(boolean gpsFilter) {
        this.gpsFilter = gpsFilter;
    }

    public void setPocQuality(int pocQuality) {
        this.pocQuality = pocQuality;
    }

    /**
     * True only when the stored code equals PocQuality.Height (10); the default Norm (11) and any
     * unknown code such as 12 give false.
     */
    public boolean hasPocQualityHeight() {
        return pocQuality == DevicesContracts.PocQuality.Height;
    }

    public boolean isHighPower() {
        return highPower;
    }

    public void setHighPower(boolean highPower) {
        this.highPower = highPower;
    }

    public boolean isNeedSaveVoice() {
        return needSaveVoice;
    }

    public void setNeedSaveVoice(boolean needSaveVoice) {
        this.needSaveVoice = needSaveVoice;
    }

    public int getIsAppControlLed() {
        return isAppControlLed;
    }

    public void setIsAppControlLed(int isAppControlLed) {
        this.isAppControlLed = isAppControlLed;
    }

    public int getAppInstallModel() {
        return appInstallModel;
    }

    public void setAppInstallModel(int appInstallModel) {
        this.appInstallModel = appInstallModel;
    }

    /**
     * Reads through getHasAddAdapt and is true only for exactly 1, the default; 0 and any other
     * value such as 2 or -1 give false.
     */
    public boolean isAddAdapt() {
        return getHasAddAdapt() == 1;
    }

    public int getHasAddAdapt() {
        return hasAddAdapt;
    }

    public void setHasAddAdapt(int hasAddAdapt) {
        this.hasAddAdapt = hasAddAdapt;
    }

    public int getKickoutHandle() {
        return kickoutHandle;
    }

    public void setKickoutHandle(int kickoutHandle) {
        this.kickoutHandle = kickoutHandle;
    }

    public boolean isProcessVolumeKey() {
        return processVolumeKey;
    }

    public void setProcessVolumeKey(boolean processVolumeKey) {
        this.processVolumeKey = processVolumeKey;
    }

    public String getPocConfigAddress() {
        return pocConfigAddress;
    }

    public void setPocConfigAddress(String pocConfigAddress) {
        this.pocConfigAddress = pocConfigAddress;
    }

    public boolean isVideoFunction() {
        return videoFunction;
    }

    public void setVideoFunction(boolean videoFunction) {
        this.videoFunction = videoFunction;
    }

    public boolean isLoginMqtt() {
        return loginMqtt;
    }

    public void setLoginMqtt(boolean loginMqtt) {
        this.loginMqtt = loginMqtt;
    }

    public int getGpsType() {
        return gpsType;
    }

    public void setGpsType(int gpsType) {
        this.gpsType = gpsType;
    }

    public int getDefaultPocPlayVoiceGain() {
        return defaultPocPlayVoiceGain;
    }

    public void setDefaultPocPlayVoiceGain(int defaultPocPlayVoiceGain) {
        this.defaultPocPlayVoiceGain = defaultPocPlayVoiceGain;
    }

    public boolean isCheckOpenAbS() {
        return isCheckOpenAbS;
    }

    public void setCheckOpenAbS(boolean checkOpenAbS) {
        isCheckOpenAbS = checkOpenAbS;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public void setScreenOn(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public String getDefLanguate() {
        return defLanguate;
    }

    public void setDefLanguate(String defLanguate) {
        this.defLanguate = defLanguate;
    }

    public boolean isSmallScreenSearch() {
        return smallScreenSearch;
    }

    public void setSmallScreenSearch(boolean smallScreenSearch) {
        this.smallScreenSearch = smallScreenSearch;
    }

    public boolean isHasCanStopLocation() {
        return hasCanStopLocation;
    }

    public void setHasCanStopLocation(boolean hasCanStopLocation) {
        this.hasCanStopLocation = hasCanStopLocation;
    }

    public int getMediaVoulume() {
        return mediaVoulume;
    }

    public void setMediaVoulume(int mediaVoulume) {
        this.mediaVoulume = mediaVoulume;
    }

    public String getDefTimeZone() {
        return defTimeZone;
    }

    public void setDefTimeZone(String defTimeZone) {
        this.defTimeZone = defTimeZone;
    }

    public int getToneType() {
        return toneType;
    }

    public void setToneType(int toneType) {
        this.toneType = toneType;
    }

    public boolean isMaxVoice() {
        return maxVoice;
    }

    public void setMaxVoice(boolean maxVoice) {
        this.maxVoice = maxVoice;
    }

    public boolean isNeeedPromptUpgrade() {
        return neeedPromptUpgrade;
    }

    public void setNeeedPromptUpgrade(boolean neeedPromptUpgrade) {
        this.neeedPromptUpgrade = neeedPromptUpgrade;
    }

    public boolean isSpeakNotOperateOnInstall() {
        return isSpeakNotOperateOnInstall;
    }

    public void setSpeakNotOperateOnInstall(boolean speakNotOperateOnInstall) {
        isSpeakNotOperateOnInstall = speakNotOperateOnInstall;
    }

    public boolean isOnlyUseMySelfRcv() {
        return isOnlyUseMySelfRcv;
    }

    public void setOnlyUseMySelfRcv(boolean onlyUseMySelfRcv) {
        isOnlyUseMySelfRcv = onlyUseMySelfRcv;
    }

    public boolean isChangeModelOnDupexCall() {
        return changeModelOnDupexCall;
    }

    public void setChangeModelOnDupexCall(boolean changeModelOnDupexCall) {
        this.changeModelOnDupexCall = changeModelOnDupexCall;
    }
}
