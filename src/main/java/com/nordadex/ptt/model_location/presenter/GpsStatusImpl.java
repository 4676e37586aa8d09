/*
 * Reports satellite signal quality from LocationManager, through a GnssStatus.Callback on API 24
 * and later or through this class as a GpsStatus.Listener before that. At most once every 3000 ms,
 * each path sorts satellites into signal bands: 40 and up, 30 to under 40, 20 to under 30, and
 * above 0 to under 20. It puts the counts in a SatelliteEntity and passes that to the satellite
 * callback. Both paths share the throttle timestamp. The manager given to setParam feeds the
 * legacy path, and release clears it and the callback.
 */
package com.nordadex.ptt.model_location.presenter;

import android.annotation.SuppressLint;
import android.location.GnssStatus;
import android.location.GnssStatus.Callback;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.nordadex.ptt.model_location.entity.SatelliteEntity;
import com.nordadex.ptt.model_location.manager.LocationLogHelp;

import java.util.Iterator;

/**
 * @describe: GPS状态监听
 */


public class GpsStatusImpl implements GpsStatus.Listener {

    private LocationManager locationManager;
    GpsStatus mLegacyStatus;
    GnssStatus.Callback callback;
    private LocationOptContracts.OnSatelliteCallback satelliteCallback;
    /**
     * Time of the last accepted report in milliseconds; starting at 0 lets the first event
     * through.
     */
    private long updateLastGpsStatusTime = 0;
    /**
     * False by default, so log prints nothing unless setHasNeedPrintLog(true) is called.
     */
    boolean hasNeedPrintLog = false;

    private void log(String msg) {
        if (hasNeedPrintLog) {
            LocationLogHelp.log(getClass().getSimpleName() + "==" + msg);
        }
    }

    private GpsStatusImpl() {
    }

    public static GpsStatusImpl build() {
        return new GpsStatusImpl();
    }

    public void setHasNeedPrintLog(boolean hasNeedPrintLog) {
        this.hasNeedPrintLog = hasNeedPrintLog;
    }

    public void setSatelliteStatusCallback(LocationOptContracts.OnSatelliteCallback satelliteCallback) {
        this.satelliteCallback = satelliteCallback;
    }

    public void setParam(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @SuppressLint("MissingPermission")
    public void registerGpsStatusEnable(LocationManager locationManager) {
        // On API 24 and later this registers the single cached GNSS callback. Otherwise it
        // registers this listener, which also needs setParam to have been called, because
        // onGpsStatusChanged reads the stored manager.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Callback callback = getGnssStatusCallback(true);
            if (callback != null) locationManager.registerGnssStatusCallback(callback);
        } else {
            locationManager.addGpsStatusListener(this);
        }
    }

    @SuppressLint("MissingPermission")
    public void unRegisterGpsStatusClose(LocationManager locationManager) {
        // Passing false never creates a callback, so unregistering before any registration does
        // nothing on API 24 and later.
        Callback callback = getGnssStatusCallback(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (callback != null) {
                locationManager.unregisterGnssStatusCallback(callback);
            }
        } else {
            locationManager.removeGpsStatusListener(this);
        }
    }

    /**
     * Creates the callback at most once and returns the same instance afterwards, so the object
     * unregistered is the one that was registered.
     */
    public Callback getGnssStatusCallback(boolean isCreate) {
        if (isCreate) {
            if ((callback == null) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                createGnssStatusCallback();
            }
        }
        return callback;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void createGnssStatusCallback() {
        callback = new Callback() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onStopped() {
                super.onStopped();
            }

            @Override
            public void onFirstFix(int ttffMillis) {
                super.onFirstFix(ttffMillis);
            }

            @Override
            public void onSatelliteStatusChanged(GnssStatus status) {
                super.onSatelliteStatusChanged(status);
                // Drops updates that arrive within 3000 ms of the last accepted one.
                if ((System.currentTimeMillis() - updateLastGpsStatusTime) < 3000) return;
                updateLastGpsStatusTime = System.currentTimeMillis();
                int count = status.getSatelliteCount();
                // The total includes satellites whose signal is 0 or less, which fall in no band.
                int sNum = count;
                float snr;//卫星的信噪比

                int in1 = 0;
                int in20 = 0;
                int in30 = 0;
                int in40 = 0;
                for (int i = 0; i < count; i++) {
                    snr = status.getCn0DbHz(i);
                    // Bands are checked from the top down; e.g. 35.5 dB-Hz counts in in30 only.
                    if (snr >= 40) {
                        in40++;
                    } else if (snr >= 30) {
                        in30++;
                    } else if (snr >= 20) {
                        in20++;
                    } else if (snr > 0) {
                        in1++;
                    }
                }
                setSatelliteParamSnr(sNum, in1, in20, in30, in40);
            }
        };
    }


    private void parswGpsStatus(GpsStatus status) {
        int maxSatellites = status.getMaxSatellites();
        Iterator<GpsSatellite> it = status.getSatellites().iterator();
        int count = 0;
        float snr;

        int in1 = 0;
        int in20 = 0;
        int in30 = 0;
        int in40 = 0;

        // Counting stops once count exceeds maxSatellites; on this path the total is the number of
        // satellites iterated.
        while (it.hasNext() && count <= maxSatellites) {//获取卫星颗数的默认最大值
            count++;
            snr = it.next().getSnr();
            if (snr >= 40) {
                in40++;
            } else if (snr >= 30) {
                in30++;
            } else if (snr >= 20) {
                in20++;
            } else if (snr > 0) {
                in1++;
            }
        }
        setSatelliteParamSnr(count, in1, in20, in30, in40);
    }

    private void setSatelliteParamSnr(int count, int in1, int in20, int in30, int in40) {
        SatelliteEntity satelliteEntity = new SatelliteEntity();
        satelliteEntity.setSSize(count);
        satelliteEntity.setIn40(in40);
        satelliteEntity.setIn30(in30);
        satelliteEntity.setIn20(in20);
        satelliteEntity.setIn1(in1);
        sendSatellite(satelliteEntity);
    }

    /**
     * 更新GPS状态
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onGpsStatusChanged(int event) {
        checkPermission();
        if (locationManager == null) return;
        switch (event) {
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:// 周期性报告
                if ((System.currentTimeMillis() - updateLastGpsStatusTime) < 3000) return;
                updateLastGpsStatusTime = System.currentTimeMillis();
                // Passing the previous GpsStatus lets the manager refill that object instead of
                // needing a new one each time.
                mLegacyStatus = locationManager.getGpsStatus(mLegacyStatus);
                parswGpsStatus(mLegacyStatus);
                break;
            case GpsStatus.GPS_EVENT_STARTED:
                break;
            case GpsStatus.GPS_EVENT_STOPPED:// 关闭GPS
                break;
        }
    }


    @SuppressLint("MissingPermission")
    private boolean checkPermission() {
        return true;
    }


    /**
     * Does not unregister anything; unRegisterGpsStatusClose does that. After this, legacy events
     * return early and reports reach no callback.
     */
    public void release() {
        locationManager = null;
        satelliteCallback = null;
    }


    private void sendSatellite(SatelliteEntity satelliteEntity) {
        getSatellLVBy(satelliteEntity);
        log("==sendSatellite==" + satelliteEntity.toJsonStr());
        if (satelliteCallback != null) {
            satelliteCallback.onSatelliteStatus(satelliteEntity);
        }

    }


    /**
     * Scores strong satellites at 4 per in40 and 3 per in30, then picks the highest level whose
     * rule holds. Level 4 needs a score of 15, or 9 with at least three in20; level 3 needs 6 with
     * three in20; level 2 needs 3 with three in20; level 1 needs score plus in20 of at least 4;
     * otherwise 0. E.g. in40 2, in30 1 and in20 3 score 11 and give 4, but with in20 2 only level
     * 1 holds, since 11 + 2 >= 4. Weak in1 satellites never count.
     */
    public static int getSatellLVBy(SatelliteEntity satelliteEntity) {
        int _40 = satelliteEntity.getIn40();
        int _30 = satelliteEntity.getIn30();
        int _20 = satelliteEntity.getIn20();
        int lv = 0;
        int _40_scope = _40 * 4;
        int _30_scope = _30 * 3;

        if (_40_scope + _30_scope >= 15 || ((_40_scope + _30_scope) >= 9 && _20 >= 3)) {
            lv = 4;
        } else if ((_40_scope + _30_scope >= 6 && _20 >= 3)) {
            lv = 3;
        } else if ((_40_scope + _30_scope >= 3 && _20 >= 3)) {
            lv = 2;
        } else if ((_40_scope + _30_scope + _20 >= 4)) {
            lv = 1;
        }
        return lv;
    }
}
