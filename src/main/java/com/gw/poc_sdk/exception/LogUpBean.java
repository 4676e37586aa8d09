/*
 * Plain data holder for one log upload: device model and SDK level, app version, an OS name that
 * defaults to Android, a timestamp in two forms, local and remote file details and two description
 * texts. LogUpOpt fills it and serializes it with fastjson, which takes the JSON keys from the
 * getter names.
 */
package com.gw.poc_sdk.exception;

public class LogUpBean {
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * 设备名称
     */
    private String model;

    /**
     * 系统版本
     */
    private String osSdkVersion;

    /**
     * The only field with a default; LogUpOpt does not call setOs, so uploads carry Android unless
     * a caller sets another value.
     */
    private String os = "Android";

    /**
     * 应用版本名称
     */
    private String versionName;
    /**
     * 应用版本号
     */
    private String versionCode;

    /**
     * Seconds, not milliseconds: LogUpOpt stores currentTimeMillis() / 1000, so 1700000000999
     * becomes 1700000000.
     */
    private Long timer;
    /**
     * Minute-resolution text of the same moment (yyyy-MM-dd HH:mm), taken in LogUpOpt from a
     * separate Date object.
     */
    private String timeStr;

    /**
     * 文件上传的结果
     */
    private String fileUpResult;

    /**
     * 文件路径
     */
    private String fileUrl;

    /**
     * 设备附加描述
     */
    private String devicesAttachDesc;

    /**
     * 本地文件路径
     */
    private String fileLocalPath;


    /**
     * 文件本身的描述
     */
    private String attachDesc;

    /**
     * LogUpOpt sets this and attachDesc to empty strings, so both appear in the JSON instead of
     * being left out as null.
     */
    public String getDevicesAttachDesc() {
        return devicesAttachDesc;
    }

    public void setDevicesAttachDesc(String devicesAttachDesc) {
        this.devicesAttachDesc = devicesAttachDesc;
    }

    public String getAttachDesc() {
        return attachDesc;
    }

    public void setAttachDesc(String attachDesc) {
        this.attachDesc = attachDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getOsSdkVersion() {
        return osSdkVersion;
    }

    public void setOsSdkVersion(String osSdkVersion) {
        this.osSdkVersion = osSdkVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Long getTimer() {
        return timer;
    }

    public void setTimer(Long timer) {
        this.timer = timer;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getFileLocalPath() {
        return fileLocalPath;
    }

    public void setFileLocalPath(String fileLocalPath) {
        this.fileLocalPath = fileLocalPath;
    }

    public String getFileUpResult() {
        return fileUpResult;
    }

    public void setFileUpResult(String fileUpResult) {
        this.fileUpResult = fileUpResult;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
