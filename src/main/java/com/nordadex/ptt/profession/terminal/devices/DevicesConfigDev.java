/*
 * Holds a device's identity settings as a plain mutable bean: supplier and app-model strings, an
 * update-version file name, a project code, an optional camera id, a device-type code and a
 * task-list flag. The int fields start from DevicesContracts constants, so a fresh instance reads
 * PROJECT_NORM (101) and Law_DEVICE_H1 (1000) until a setter runs, while the strings and the
 * camera id start as null.
 */
package com.nordadex.ptt.profession.terminal.devices;

@SuppressWarnings("all")
public class DevicesConfigDev {
    private String devicesSupplier;//设备厂商
    /**
     * Neither this field nor devicesSupplier is checked against the DevicesContracts string
     * constants; the setters store any string, including null.
     */
    private String devicesToAppModel;//厂商与app机型
    private String devicesCheckUpdateVersionFileName;
    private int project = DevicesContracts.DevicesProject.PROJECT_NORM;
    /**
     * Boxed so an unset camera reads as null; unboxing getDefaultCamerdId() into an int before a
     * value is set throws NullPointerException.
     */
    private Integer defaultCamerdId;//摄像头方向，前摄 0，后摄 1
    private int lawDeviceType = DevicesContracts.LawDeviceType.Law_DEVICE_H1;
    private boolean hasNeedTaskListFunction = false;


    public String getDevicesSupplier() {
        return devicesSupplier;
    }

    public void setDevicesSupplier(String devicesSupplier) {
        this.devicesSupplier = devicesSupplier;
    }

    public String getDevicesToAppModel() {
        return devicesToAppModel;
    }

    public void setDevicesToAppModel(String devicesToAppModel) {
        this.devicesToAppModel = devicesToAppModel;
    }

    public String getDevicesCheckUpdateVersionFileName() {
        return devicesCheckUpdateVersionFileName;
    }

    public void setDevicesCheckUpdateVersionFileName(String devicesCheckUpdateVersionFileName) {
        this.devicesCheckUpdateVersionFileName = devicesCheckUpdateVersionFileName;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public Integer getDefaultCamerdId() {
        return defaultCamerdId;
    }

    public void setDefaultCamerdId(Integer defaultCamerdId) {
        this.defaultCamerdId = defaultCamerdId;
    }

    public int getLawDeviceType() {
        return lawDeviceType;
    }

    public void setLawDeviceType(int lawDeviceType) {
        this.lawDeviceType = lawDeviceType;
    }

    public boolean isHasNeedTaskListFunction() {
        return hasNeedTaskListFunction;
    }

    public void setHasNeedTaskListFunction(boolean hasNeedTaskListFunction) {
        this.hasNeedTaskListFunction = hasNeedTaskListFunction;
    }
}
