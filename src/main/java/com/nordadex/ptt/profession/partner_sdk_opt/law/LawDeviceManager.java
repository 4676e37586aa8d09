/*
 * Sends camera, infrared, IR-cut, laser-light and microphone controls to the vendor DeviceManager,
 * picking a branch by device type. getDevicesType works out that type again on every call. If
 * Build.HARDWARE matches the qcom or mt pattern, that decides it; otherwise the value last passed
 * to setDevices is used, and that value starts as DEVICES_H1_GAOTONG. Each control method calls
 * through the matching accessor, or returns a fixed default when the type is neither constant. One
 * instance is built eagerly when the class loads, and getInstance returns it.
 */
package com.nordadex.ptt.profession.partner_sdk_opt.law;

import android.os.Build;
import android.util.Log;

import com.lovdream.devicemanager.DeviceManager;

//法律版本设备管理器，根据不同的厂商做区分
public class LawDeviceManager {

    private static void logD(String msg) {
        Log.d("POC_SDK_LOG", "LawDeviceManager==" + msg);
    }

    /**
     * String.matches needs the whole string to match, so this is true only when HARDWARE is
     * exactly "qcom". A value such as "qcom-x" returns false. Each match writes a log line, and
     * getDevicesType calls this on every dispatch.
     */
    public static boolean isHardWareVendorQualcomm() {
        String hardware = Build.HARDWARE;
        if (hardware.matches("qcom")) {
            logD("Qualcomm platform,hardware:" + hardware);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHardWareVendorMediaTek() {
        String hardware = Build.HARDWARE;
        // Matches "mt" followed only by digits, such as "mt6765" or a bare "mt". It does not match
        // "mt6765a" or "MT6765".
        if (hardware.matches("mt[0-9]*")) {
            logD("MediaTek platform,hardware:" + hardware);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isHardWareVendorSprd() {
        String hardware = Build.HARDWARE;
        // Matches "sp" followed only by digits, such as "sp9863". getDevicesType does not call
        // this, so such hardware falls through to the stored devicesType.
        if (hardware.matches("sp[0-9]*")) {
            logD("MediaTek platform,hardware:" + hardware);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Field initializers run before the constructor body, so the getDevicesType call here already
     * sees devicesType set to its default.
     */
    public LawDeviceManager() {
        String hardware = Build.HARDWARE;
        logD("getDevicesType:" + getDevicesType() + ",hardware:" + hardware);
    }

    public static final int DEVICES_H1_GAOTONG = 1;
    public static final int DEVICES_H1_MTK = 2;


    private static LawDeviceManager createInstance() {
        INSTANCE = new LawDeviceManager();
        return INSTANCE;
    }

    /**
     * INSTANCE is assigned when the class initializes, so createInstance runs only if something
     * has set the package-private field back to null. That path has no locking.
     */
    public static LawDeviceManager getInstance() {
        return INSTANCE == null ? createInstance() : INSTANCE;
    }

    static LawDeviceManager INSTANCE = new LawDeviceManager();

    /**
     * Fallback type, used only when HARDWARE matches neither the qcom nor the mt pattern.
     */
    int devicesType = DEVICES_H1_GAOTONG;


    /**
     * Has no effect on detected hardware, because getDevicesType checks the hardware first. For
     * example, on "mt6762", setDevices(1) still leaves the result at 2.
     */
    public void setDevices(int devicesType) {
        this.devicesType = devicesType;
    }

    /**
     * Worked cases: "qcom" gives 1 and "mt6762" gives 2. "sp9863" returns whatever was last
     * stored, which is 1 by default.
     */
    public int getDevicesType() {


        if (isHardWareVendorQualcomm()) {
            return DEVICES_H1_GAOTONG;
        }
        if (isHardWareVendorMediaTek()) {
            return DEVICES_H1_MTK;
        }

        return devicesType;
    }

    //高通设备管理
    private DeviceManager getDeviceManagerGaoTong() {
        // Both accessors return the same DeviceManager.getInstance(), so the two branches in each
        // method below reach the same object.
        return DeviceManager.getInstance();
    }

    /**
     * Same instance as the other accessor; the two differ only by which device-type branch calls
     * them.
     */
    private DeviceManager getDeviceManagerMtk() {
        return DeviceManager.getInstance();
    }


    //对讲
    public boolean setAppAudioPoc(boolean selected) {
        // Microphone index 0 is used whatever `selected` is; the flag only reaches the log.
        return setAppAudioEnable(selected, 0);
    }

    //视频
    public boolean setAppAudioVideo(boolean selected) {

        // Selecting video switches to microphone 2; deselecting goes back to 0, the same index
        // talkback uses.
        if (selected) {
            return this.setAppAudioEnable(selected, 2);
        } else {
            return this.setAppAudioEnable(selected, 0);
        }
    }

    private boolean setAppAudioEnable(boolean selected, int micIndex) {

        // hasSucceed stays null when the type is neither constant, which can only happen after
        // setDevices stored another value on undetected hardware. Boolean.TRUE.equals then turns
        // that null into false without an unboxing exception.
        Boolean hasSucceed = null;
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            hasSucceed = getDeviceManagerGaoTong().switchMicrophone(micIndex);
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            hasSucceed = getDeviceManagerMtk().switchMicrophone(micIndex);
        }
        logD("setAppAudioEnable:" + selected + ",hasSucceed:" + hasSucceed + ",micIndex:" + micIndex);
        return Boolean.TRUE.equals(hasSucceed);
    }

    /**
     * Each getter and setter from here on has the same two-branch dispatch. When the type matches
     * neither constant, they return a neutral value: 1 here, 0 for getCameraMode, and false for
     * the rest.
     */
    public int getMicrophoneChannel() {
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().getMicrophoneChannel();
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().getMicrophoneChannel();
        }
        return 1;
    }

    public boolean isInfraredOpen() {
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().isInfraredOpen();
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().isInfraredOpen();
        }
        return false;
    }

    public boolean isIRCutEnabled() {
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().isIRCutEnabled();
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().isIRCutEnabled();
        }

        return false;
    }

    public boolean isLaserLightEnabled() {
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().isLaserLightEnabled();
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().isLaserLightEnabled();
        }
        return false;
    }


    public int getCameraMode() {
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().getCameraMode();
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().getCameraMode();
        }
        return 0;
    }

    /**
     * percent is passed to the vendor call unchecked; this class enforces no range.
     */
    public boolean setInfraredBrightness(int percent) {
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().setInfraredBrightness(percent);
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().setInfraredBrightness(percent);
        }
        return false;
    }

    public boolean setCameraMode(int cameraMode) {
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().setCameraMode(cameraMode);
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().setCameraMode(cameraMode);
        }
        return false;
    }

    public boolean setIRCutEnabled(boolean enable) {
        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().setIRCutEnabled(enable);
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().setIRCutEnabled(enable);
        }
        return false;
    }

    public boolean setLaserLightEnabled(boolean enabled) {

        if (getDevicesType() == DEVICES_H1_GAOTONG) {
            return getDeviceManagerGaoTong().setLaserLightEnabled(enabled);
        } else if (getDevicesType() == DEVICES_H1_MTK) {
            return getDeviceManagerMtk().setLaserLightEnabled(enabled);
        }
        return false;
    }
}
