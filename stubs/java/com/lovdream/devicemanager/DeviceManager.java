// Stand-in for a device maker's body-camera controls (microphone, infrared, IR-cut filter, laser, camera mode): keeps what is set; no hardware is driven.
package com.lovdream.devicemanager;

public class DeviceManager {
    private static DeviceManager sInstance = null;

    private int mMicrophoneChannel = 0;
    private int mInfraredBrightness = 0;
    private boolean mIRCutEnabled = false;
    private boolean mLaserLightEnabled = false;
    private int mCameraMode = 0;

    public static synchronized DeviceManager getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceManager();
        }
        return sInstance;
    }

    /**
     * @return false for a negative index
     */
    public synchronized boolean switchMicrophone(int index) {
        if (index < 0) {
            return false;
        }
        mMicrophoneChannel = index;
        return true;
    }

    public synchronized int getMicrophoneChannel() {
        return mMicrophoneChannel;
    }

    /**
     * @param percent 0 turns the infrared light off; above 100 is refused
     */
    public synchronized boolean setInfraredBrightness(int percent) {
        if (percent < 0 || percent > 100) {
            return false;
        }
        mInfraredBrightness = percent;
        return true;
    }

    public synchronized boolean isInfraredOpen() {
        return mInfraredBrightness > 0;
    }

    public synchronized boolean setIRCutEnabled(boolean enabled) {
        mIRCutEnabled = enabled;
        return true;
    }

    public synchronized boolean isIRCutEnabled() {
        return mIRCutEnabled;
    }

    public synchronized boolean setLaserLightEnabled(boolean enabled) {
        mLaserLightEnabled = enabled;
        return true;
    }

    public synchronized boolean isLaserLightEnabled() {
        return mLaserLightEnabled;
    }

    public synchronized boolean setCameraMode(int cameraMode) {
        mCameraMode = cameraMode;
        return true;
    }

    public synchronized int getCameraMode() {
        return mCameraMode;
    }
}
