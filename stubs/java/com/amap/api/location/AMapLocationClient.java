// Stand-in for the Gaode location SDK's client: passes the device's own fixes (LocationManager) to its listeners, with no network service.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapLocationClient {
    /**
     * The SDK reports a missing location permission as error code 12, where this stub uses 1.
     */
    static final int ERROR_NO_PERMISSION = 1;
    static final int ERROR_NO_PROVIDER = 2;

    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted = false;

    private final LocationListener mDeviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!mStarted || (location.isFromMockProvider() && !mOption.isMockEnable())) {
                return;
            }
            deliver(new AMapLocation(location));
            if (mOption.isOnceLocation()) {
                stopLocation();
            }
        }
    };

    public AMapLocationClient(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Read when location starts.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    /**
     * Satellite fixes, plus network fixes in high accuracy mode, at the option's interval. A
     * single fix is asked for once; with "latest", a recent fix the device already has answers
     * at once. Without permission or any provider, the listeners get one failed fix.
     */
    public void startLocation() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        // In high accuracy mode the SDK adds its own Wi-Fi and cell location from Gaode's servers.
        // This stub adds the device's network provider instead and reaches no server.
        boolean network = mOption.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        try {
            if (mOption.isOnceLocation() && mOption.isOnceLocationLatest()) {
                Location last = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null && network) {
                    last = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (last != null) {
                    Location latest = last;
                    mMainHandler.post(() -> mDeviceListener.onLocationChanged(latest));
                    return;
                }
            }
            boolean requested = request(LocationManager.GPS_PROVIDER);
            if (network) {
                requested |= request(LocationManager.NETWORK_PROVIDER);
            }
            if (!requested) {
                fail(ERROR_NO_PROVIDER, "no location provider");
            }
        } catch (SecurityException e) {
            fail(ERROR_NO_PERMISSION, "no location permission: " + e.getMessage());
        }
    }

    public void stopLocation() {
        mStarted = false;
        mMainHandler.removeCallbacksAndMessages(null);
        mLocationManager.removeUpdates(mDeviceListener);
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    private boolean request(String provider) {
        if (mLocationManager.getProvider(provider) == null) {
            return false;
        }
        mLocationManager.requestLocationUpdates(provider, Math.max(0, mOption.getInterval()), 0f, mDeviceListener, Looper.getMainLooper());
        return true;
    }

    private void fail(int errorCode, String errorInfo) {
        mStarted = false;
        AMapLocation failed = new AMapLocation(errorCode, errorInfo);
        mMainHandler.post(() -> deliver(failed));
    }

    private void deliver(AMapLocation location) {
        for (AMapLocationListener listener : mListeners) {
            listener.onLocationChanged(location);
        }
    }
}
