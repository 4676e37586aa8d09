/*
 * Runs a location session: pExecuteLocation configures and starts a swappable
 * LocationOptPresenter, arms a timeout that stops it, and may hold a CPU wake lock meanwhile. Each
 * raw fix from the presenter is forwarded in real time, then sent through LocationFilterManager's
 * easy check and, if accepted, into pAddCheck. Filtered results come back through
 * onFilterValidCallback and go to the registered OnLocationFilterCallback. A presenter must be
 * installed with pChangeLocationManagerOpt before pExecuteLocation, and stopping is requested
 * after three fixes in one session pass the easy check. The timeout, stop and release paths all
 * release the wake lock.
 */
package com.nordadex.ptt.model_location.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import com.nordadex.ptt.model_location.entity.FilterResult;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.LocationParam;
import com.nordadex.ptt.model_location.entity.ResultEntity;
import com.nordadex.ptt.model_location.entity.SatelliteEntity;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;
import com.nordadex.ptt.profession.power.WakeLockUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MyLocationManager implements LocationOptContracts.OnLocationResultCallback,
        LocationOptContracts.OnSatelliteCallback,
        LocationFilterManager.OnFilterValidCallback
{

    private void log(String s) {
        LocationLogHelp.log("MyLocationManager==" + s);
    }

    public static void setLogIntercept(LocationLogHelp.LogIntercept logIntercept) {
        LocationLogHelp.setLogIntercept(logIntercept);
    }


    public interface OnLocationFilterCallback {

        void onSatelliteStatus(SatelliteEntity satelliteEntity);

        void onLocationRealTime(LocationBasePojo locationBasePojo);

        void onLocationValidCallback(FilterResult filterResult);

    }

    /**
     * 600000 ms, used until some start succeeds.
     */
    final long LOCATION_TIME_OUT_TIME = 10 * 60 * 1000;//首次开启定位前 有效时长
    /**
     * 17000 ms, used for every later session.
     */
    final long LOCATION_TIME_OUT_TIME_after = 17 * 1000;//非首次定位的超时时间

    protected Context contextApp;
    private final String TAG = MyLocationManager.class.getSimpleName();
    protected WakeLockUtils wakeLockUtils = null;

    protected Disposable disposableCheckTimeOut;

    protected LocationOptContracts.LocationOptPresenter locationOptPresenter;//定位操作模块

    /**
     * Stays true until a startLocation succeeds; while true it selects the long timeout and
     * requests the wake lock.
     */
    protected boolean hasFirstStart = true;

    /**
     * Fixes that passed the easy check in the current session; reset by each pExecuteLocation.
     */
    private int executeLocationContinuousPoint = 0;

    LocationOption locationOption = new LocationOption();

    protected LocationFilterManager locationFilterManager;
    protected OnLocationFilterCallback onLocationFilterCallback;


    // 最新实时定位数据
    protected LocationBasePojo locationRealTime = null;
    // 最新有效结果数据

    protected LocationBasePojo locationLastValid = null;

    /**
     * Turns on both filter switches and registers for filter results; no presenter exists until
     * pChangeLocationManagerOpt is called.
     */
    protected MyLocationManager() {
        locationFilterManager = new LocationFilterManager();

        locationFilterManager.getConfigParam()
                .setHasHighFilter(true);
        locationFilterManager.getConfigParam()
                .setHasEasyFilter(true);

        locationFilterManager.setOnFilterValidCallback(this);

    }

    public static MyLocationManager build() {
        return new MyLocationManager();
    }

    public void pSetLocationOption(LocationOption locationOption) {
        this.locationOption = locationOption;
    }

    /**
     * When set, each fix's time becomes this value plus SystemClock.elapsedRealtime(), the
     * milliseconds since boot.
     */
    Long adjustSysTime = null;

    public void setAdjustSysTime(Long adjustSysTime) {
        this.adjustSysTime = adjustSysTime;
    }

    /**
     * The old presenter is stopped and released before the new one is wired to this object's
     * satellite and result callbacks; returns this for chaining.
     */
    public MyLocationManager pChangeLocationManagerOpt(LocationOptContracts.LocationOptPresenter locationNewOpt) {
        releaseLocationService();
        locationOptPresenter = locationNewOpt;
        locationOptPresenter.setSatelliteStatusCallback(this);
        locationOptPresenter.setLocationResultCallback(this);
        return this;
    }

    protected Context getContextApp() {
        return contextApp;
    }

    public void pSetOnLocationFilterCallback(OnLocationFilterCallback onLocationFilterCallback) {
        this.onLocationFilterCallback = onLocationFilterCallback;
    }

    public LocationFilterManager pGetLocationFilterManager() {
        return locationFilterManager;
    }

    public void setHasHighFilter(boolean hasHighFilter) {
        locationFilterManager.setHighFilter(hasHighFilter);
    }

    private boolean isHasCanStopLocation() {
        return getLocationOption().isHasCanStopLocation();
    }

    /**
     * Fails with -1 and changes nothing if there is no presenter or it is already running.
     */
    public ResultEntity pExecuteLocation(Context contextApp, boolean useNetwork, boolean keepWake) {
        if (locationOptPresenter == null) {
            return new ResultEntity(-1, "Presenter is null");
        } else if (locationOptPresenter.isLocationStatusRun()) {
            return new ResultEntity(-1, "Presenter Location Status Run ing");
        }
        this.contextApp = contextApp;
        executeLocationContinuousPoint = 0;
        // Minimum update interval in ms: 2000 when stopping is allowed, otherwise 30000.
        int minTime = isHasCanStopLocation() ? 2000 : 30000;
        LocationParam locationParam = locationOptPresenter.getLocationParam();
        locationParam.setLocationGps(1)
                .setLocationNetwork(useNetwork ? 1 : 0)
                .setMinDistance(0)
                .setMinTime(minTime)
                .setLocationGpsStatus(1);
        locationOptPresenter.setLocationParam(locationParam);

        //首次定位策略
        //启动定位时 启动倒计时
        long timeOutTime = isHasFirstStart() ? LOCATION_TIME_OUT_TIME : LOCATION_TIME_OUT_TIME_after;

        // The wake lock is wanted on the first start or when keepWake is set, but it is taken only
        // when stopping is allowed.
        boolean openWakeLock = (isHasFirstStart() || keepWake);
        boolean hasCanStopLocation = getLocationOption().isHasCanStopLocation();

        // startCheckLocationTimeOut releases any wake lock through cancelCheckLocationTimeOut, so
        // the lock has to be acquired after it; the reverse order would drop it at once.
        startCheckLocationTimeOut(timeOutTime);
        if (openWakeLock && hasCanStopLocation)
            startKeepWakeLockAwaken();
        log("startLocation==ModeType:" + locationOptPresenter.getModeType() +
                ",timeOut:" + timeOutTime + ",hasKeepWake:" + openWakeLock +
                ",hasCanStopLocation:" + hasCanStopLocation + "," + locationParam.toString());

        ResultEntity resultEntity = locationOptPresenter.startLocation(contextApp);
        // Only a successful start clears the first-start flag; on failure the timer and wake lock
        // are dropped, and the next attempt again uses the 10-minute timeout.
        if (resultEntity.isSucceed()) {
            setHasFirstStart(false);
        } else {
            cancelCheckLocationTimeOut();
        }
        return resultEntity;
    }


    protected void cancelCheckLocationTimeOut() {
        cancelCheckLocationTimeOut(true);
    }

    /**
     * close decides whether the wake lock is released along with the timer.
     */
    protected void cancelCheckLocationTimeOut(boolean close) {
        if (close) stopKeepWakeLockAwaken();

        if (null != disposableCheckTimeOut && !disposableCheckTimeOut.isDisposed()) {
            disposableCheckTimeOut.dispose();
            disposableCheckTimeOut = null;
        }
    }

    @SuppressLint("CheckResult")
    protected void startCheckLocationTimeOut(long timeOutTime) {
        cancelCheckLocationTimeOut();

        // One-shot timer that stops location on the main thread, whether it fires or errors.
        disposableCheckTimeOut = Observable.timer(timeOutTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    log("==onLocationTimeOut==");
                    pStopLocation();
                }, err -> {
                    err.printStackTrace();
                    log("==CheckLocationTimeOut==err==" + err.getMessage());
                    pStopLocation();
                });
    }

    /**
     * Any held lock is released and nulled first, so each call creates a new WakeLockUtils when a
     * context is known; before pExecuteLocation has stored a context, no lock is taken.
     */
    protected void startKeepWakeLockAwaken() {
        stopKeepWakeLockAwaken();
        Context contextPTT = getContextApp();
        if (null == wakeLockUtils && null != contextPTT) {
            wakeLockUtils = new WakeLockUtils();
            wakeLockUtils.createWakeLockOnlyCpu(contextPTT);
        }
        if (null != wakeLockUtils) {
            log("=startKeepWakeLockAwaken==");
            wakeLockUtils.acquireLong();
        }
    }

    protected void stopKeepWakeLockAwaken() {
        if (null != wakeLockUtils) {
            log("=stopKeepWakeLockAwaken==");
            wakeLockUtils.release();
            wakeLockUtils = null;
        }
    }


    /**
     * Always drops the timer and wake lock, but stops the presenter only when LocationOption
     * allows it; the presenter stays installed so it can be restarted.
     */
    public void pStopLocation() {
        cancelCheckLocationTimeOut();
        boolean hasCanStopLocation = getLocationOption().isHasCanStopLocation();
        log("==stopLocation==hasCanStopLocation:" + hasCanStopLocation + ",locationOptPresenter is null ? " + (locationOptPresenter == null));
        if (hasCanStopLocation && locationOptPresenter != null) {
            locationOptPresenter.stopLocation(0);
        }
    }

    /**
     * After this, pExecuteLocation returns "Presenter is null" until a new presenter is installed.
     */
    protected void releaseLocationService() {
        cancelCheckLocationTimeOut();
        if (locationOptPresenter != null) {
            log("==release==");
            locationOptPresenter.stopLocation(0);
            locationOptPresenter.release();
            locationOptPresenter = null;
        }
    }

    @Override
    public void onLocationResultCallback(LocationBasePojo locationBasePojo) {
        if (locationBasePojo == null) {
            log("onLocationResultCallback==locationBasePojo is null");
            return;
        }
        if (null == locationFilterManager) {
            log("onLocationResultCallback==locationFilterManager is null");
            return;
        }
        if (adjustSysTime != null) {
            // The time is adjusted before any check, so real-time listeners and the filters all
            // see the adjusted value.
            locationBasePojo.setLocationTime(adjustSysTime + SystemClock.elapsedRealtime());
        }


        if (!locationBasePojo.isLocationSucceed()) {
            log("onLocationResultCallback==fail==isLocationSucceed false ; " + locationBasePojo.toStringEasy());
            return;
        }
        log("onLocationResultCallback==realTime==" + locationBasePojo.toStringEasy());
        // Listeners get every successful fix, including cached and cell ones, before the easy
        // check drops any.
        sendEvenRealTimeLocation(locationBasePojo);


        if (!locationFilterManager.checkLocationValidEasy(locationBasePojo)) {
            return;
        }

        log("think insert gps point==hasHighFilter:" + locationFilterManager.hasHighFilter() + "," + locationBasePojo.getLongitude() + ":" + locationBasePojo.getLatitude());
        // E.g. the third accepted fix raises the count to 3 and requests a stop, yet that fix
        // still goes through pAddCheck below.
        executeLocationContinuousPoint++;

        if (executeLocationContinuousPoint >= 3) {//gps努力了三次机会
            pStopLocation();
        }


        locationFilterManager.pAddCheck(locationBasePojo);
    }

    @Override
    public void onSatelliteStatus(SatelliteEntity entity) {
        if (onLocationFilterCallback != null) {
            onLocationFilterCallback.onSatelliteStatus(entity);
        }
    }


    @Override
    public void onFilterValidCallback(FilterResult filterResult) {
        // A single-point result records its only element as the last valid location; history lists
        // leave it unchanged.
        if (!filterResult.isHasHistoryList()) {
            sendEvenLastLocationValid(filterResult.getLocationBasePojoList().get(0));
        }

        if (onLocationFilterCallback != null) {
            onLocationFilterCallback.onLocationValidCallback(filterResult);
        }
    }

    private void sendEvenRealTimeLocation(LocationBasePojo locationBasePojo) {
        locationRealTime = locationBasePojo;
        if (onLocationFilterCallback != null) {
            onLocationFilterCallback.onLocationRealTime(locationRealTime);
        }
    }

    private void sendEvenLastLocationValid(LocationBasePojo locationBasePojo) {
        locationLastValid = locationBasePojo;
    }

    private boolean isHasFirstStart() {
        return hasFirstStart;
    }

    private void setHasFirstStart(boolean hasFirstStart) {
        this.hasFirstStart = hasFirstStart;
    }

    /**
     * Recreated with defaults when pSetLocationOption was given null.
     */
    public LocationOption getLocationOption() {
        if (locationOption == null) {
            locationOption = new LocationOption();
        }
        return locationOption;
    }

}
