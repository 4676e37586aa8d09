// Stand-in for the Gaode location SDK's client options: keeps what is set for the client to read.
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
    private boolean mGpsFirst = false;
    private long mInterval = DEFAULT_INTERVAL_MS;
    private boolean mNeedAddress = true;
    private boolean mSensorEnable = false;
    private boolean mMockEnable = false;
    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private long mHttpTimeOut = 30000;

    public void setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        mOnceLocationLatest = onceLocationLatest;
    }

    public void setGpsFirst(boolean gpsFirst) {
        mGpsFirst = gpsFirst;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
    }

    public void setSensorEnable(boolean sensorEnable) {
        mSensorEnable = sensorEnable;
    }

    public void setMockEnable(boolean mockEnable) {
        mMockEnable = mockEnable;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        mLocationMode = locationMode;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        mHttpTimeOut = httpTimeOut;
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
