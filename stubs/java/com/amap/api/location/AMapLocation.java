// Stand-in for the Gaode location SDK's fix: a device fix in the map's coordinates (GCJ-02), or an error.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

public class AMapLocation extends Location {
    static final int ERROR_NONE = 0;
    static final int LOCATION_TYPE_GPS = 1;
    static final int LOCATION_TYPE_NETWORK = 2;
    /**
     * A GPS fix at least this accurate, in metres, counts as a good signal.
     */
    private static final float GOOD_GPS_ACCURACY_M = 20f;

    private int mErrorCode = ERROR_NONE;
    private String mErrorInfo = "success";
    private int mLocationType = 0;
    private String mAddress = "";
    private int mSatellites = 0;
    private int mGpsAccuracyStatus = -1;

    /**
     * A failed fix.
     */
    AMapLocation(int errorCode, String errorInfo) {
        super("");
        mErrorCode = errorCode;
        mErrorInfo = errorInfo;
    }

    /**
     * A device fix (WGS-84), moved into GCJ-02.
     */
    AMapLocation(Location deviceFix) {
        super(deviceFix);
        double[] gcj = ChinaCoordinates.wgs84ToGcj02(deviceFix.getLatitude(), deviceFix.getLongitude());
        setLatitude(gcj[0]);
        setLongitude(gcj[1]);
        boolean gps = LocationManager.GPS_PROVIDER.equals(deviceFix.getProvider());
        mLocationType = gps ? LOCATION_TYPE_GPS : LOCATION_TYPE_NETWORK;
        Bundle extras = deviceFix.getExtras();
        mSatellites = extras == null ? 0 : extras.getInt("satellites", 0);
        if (gps) {
            mGpsAccuracyStatus = (deviceFix.hasAccuracy() && deviceFix.getAccuracy() <= GOOD_GPS_ACCURACY_M) ? 1 : 0;
        }
    }

    /**
     * 0 for a good fix.
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorInfo() {
        return mErrorInfo;
    }

    /**
     * 1 for a satellite fix, 2 for a network fix, 0 for none.
     */
    public int getLocationType() {
        return mLocationType;
    }

    /**
     * Empty: no address service is reached.
     */
    public String getAddress() {
        return mAddress;
    }

    public int getSatellites() {
        return mSatellites;
    }

    /**
     * 1 for a good satellite signal, 0 for a weak one, -1 when unknown (not a satellite fix).
     */
    public int getGpsAccuracyStatus() {
        return mGpsAccuracyStatus;
    }
}
