// Stand-in for the Gaode location SDK's client options: keeps the settings the client reads.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /**
         * Satellite and network fixes.
         */
        Hight_Accuracy,
        /**
         * Satellite fixes only.
         */
        Device_Sensors
    }

    private static final long DEFAULT_INTERVAL_MS = 2000;

    private boolean mOnceLocation = false;
    private boolean mOnceLocationLatest = false;
    private long mInterval = DEFAULT_INTERVAL_MS;
    private boolean mMockEnable = false;
    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;

    public void setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        mOnceLocationLatest = onceLocationLatest;
    }

    /**
     * This stub ignores setGpsFirst, setNeedAddress, setSensorEnable and setHttpTimeOut. In the
     * SDK each one changes what the client fetches or how long it waits.
     */
    public void setGpsFirst(boolean gpsFirst) {
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
    }

    public void setSensorEnable(boolean sensorEnable) {
    }

    public void setMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        mLocationMode = locationMode;
    }

    public void setHttpTimeOut(long httpTimeOut) {
    }

    boolean isOnceLocation() {
        return mOnceLocation;
    }

    boolean isOnceLocationLatest() {
        return mOnceLocationLatest;
    }

    long getInterval() {
        return mInterval;
    }

    boolean isMockEnable() {
        return mMockEnable;
    }

    AMapLocationMode getLocationMode() {
        return mLocationMode;
    }
}
