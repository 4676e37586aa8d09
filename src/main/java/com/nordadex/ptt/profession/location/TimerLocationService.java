/*
 * Runs periodic location requests and reports filtered fixes to the server. execLocationOpt
 * throttles requests by the configured interval and asks MyLocationManager for a fix; the manager
 * calls back with raw fixes, satellite status and filtered results. Filtered fixes are checked
 * against the last stored one, buffered, and sent through LocationUpReportModel while logged in.
 * Server configuration sets the interval and the location engine, and changing the engine rebuilds
 * the manager's presenter. Last fixes, the filter flag, the engine and the power mode persist
 * through ConfigManager.
 */
package com.nordadex.ptt.profession.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.data.even.HintOpenGpsEB;
import com.nordadex.ptt.model_location.entity.FilterResult;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.SatelliteEntity;
import com.nordadex.ptt.model_location.manager.LocationOption;
import com.nordadex.ptt.model_location.manager.MyLocationManager;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.location.factory.LocationOptFactory;
import com.nordadex.ptt.profession.location.model.LocationEntityChild;
import com.nordadex.ptt.profession.location.model.LocationUpReportModel;
import com.nordadex.ptt.profession.location.result.LocationConfigResult;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import thc.utils.AppOrDeviceUtils;
import thc.utils.baseapp.AppManager;

public class TimerLocationService implements MyLocationManager.OnLocationFilterCallback {

    /**
     * Holder class: the JVM creates the instance once, on the first getInstance call.
     */
    private static class TimerLocationServer2Build {
        static TimerLocationService INSTANCE = new TimerLocationService();
    }

    public static TimerLocationService getInstance() {
        return TimerLocationServer2Build.INSTANCE;
    }

    /**
     * init runs here, so locationManager is set before any instance method runs.
     */
    private TimerLocationService() {
        init();
    }

    /**
     * Time of the last open-GPS hint; 0 lets the first hint through.
     */
    long hintOpenGpsTime;
    LocationUpReportModel locationUpReportModel = new LocationUpReportModel();
    LocationConfigResult locationConfigResult;
    /**
     * Fallback config, built once from the permission GPS cycle and reused until a successful
     * server config exists.
     */
    LocationConfigResult LocationConfigResultTemp = null;
    MyLocationManager locationManager;
    /**
     * Buffered fixes waiting to be reported; cleared after each report request.
     */
    List<LocationBasePojo> locationEntitieListVaild = new ArrayList<>();
    /**
     * Zero means the next execLocationOpt request is not throttled.
     */
    long lastRequestLocationTime = 0;

    private LocationOptContracts.LocationOptPresenter getLocationManagerOpt() {
        return LocationOptFactory.getLocationOpt(getLocationEngine());
    }

    private void log(String str) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "TimerLocationService==" + str);
    }

    /**
     * Builds the manager once. The presenter comes from the stored engine, this object receives
     * the filter callbacks, the high filter follows the stored flag, and the manager's logs go
     * through log.
     */
    private TimerLocationService init() {
        if (locationManager == null) {
            locationManager = MyLocationManager.build();

            LocationOptContracts.LocationOptPresenter locationManagerOpt = getLocationManagerOpt();
            locationManagerOpt.init();
            locationManager.pChangeLocationManagerOpt(locationManagerOpt);
            locationManager.pSetOnLocationFilterCallback(this);
            locationManager.setHasHighFilter(hasNeedFilter());
            MyLocationManager.setLogIntercept(this::log);
            LocationOption locationOption = new LocationOption();
            locationOption.setHasCanStopLocation(true);
            locationManager.pSetLocationOption(locationOption);
        }
        return this;
    }


    /**
     * The config request is asynchronous, so the engine switch in setLocationGpsConfig happens
     * later, on an io thread.
     */
    public void onLoginSucceed() {
        httpGetLocationConfig();
        if (locationManager != null) {
            locationManager.setAdjustSysTime(SystemTimeOpt.getDifferenceTime());
        }

        if (locationUpReportModel != null) {
            locationUpReportModel.httpDispatchSafetyCheck();
        }
    }

    private void resetLastRequestLocationTime() {
        lastRequestLocationTime = 0;
    }

    int count = 0;

    /**
     * An interval of zero or less turns periodic location off. For example, with gpsInterval 30, a
     * call 20000 ms after the last request only logs, while a call at 30000 ms or later requests a
     * fix and restarts the wait.
     */
    public void execLocationOpt(Context context) {
        count++;
        LocationConfigResult locationConfigResult = pGetLocationGpsConfig();
        int gpsInterval = locationConfigResult.getData().getGpsInterval();
        log("=execLocationOpt==count:" + count + ",gpsInterval:" + gpsInterval + ",locationManager is null ? " + (locationManager == null));
        if (gpsInterval <= 0 || locationManager == null) {
            return;
        }
        if (System.currentTimeMillis() - lastRequestLocationTime >= gpsInterval * 1000) {
            lastRequestLocationTime = System.currentTimeMillis();
            if (context == null) {
                context = AppManager.getApp();
            }
            locationManager.setAdjustSysTime(SystemTimeOpt.getDifferenceTime());
            checkGpsSwitch(context);
            // The network flag is true only when the stored engine equals the GAODE type; the last
            // argument is true when high power mode is off.
            boolean useNetwork = getLocationEngine().equals(String.valueOf(DevicesContracts.GPSType.GAODE));
            log("=pExecuteLocation==gpsInterval:" + gpsInterval + ",result:"
                    + locationManager.pExecuteLocation(context, useNetwork, !hasCurrentSetHighPowerModel()).toString());
        } else {
            log("=pExecuteLocation==fail ,because  currentTimeMillis - lastRequestLocationTime < gpsInterval ");
        }
    }

    public void pSetNeedFilter(boolean needFilter) {
        if (locationManager != null) {
            locationManager.setHasHighFilter(needFilter);
        }
    }

    /**
     * Resets the throttle so the next execLocationOpt uses the new presenter at once.
     */
    public void changeLocationManagerOpt() {
        resetLastRequestLocationTime();
        locationManager.setHasHighFilter(hasNeedFilter());
        LocationOptContracts.LocationOptPresenter locationManagerOpt = getLocationManagerOpt();
        locationManagerOpt.init();
        locationManager.pChangeLocationManagerOpt(locationManagerOpt);
    }

    @Override
    public void onSatelliteStatus(SatelliteEntity satelliteEntity) {
        LogHelpSDKOpt.logAndroid(satelliteEntity.toString());
        // Posts only when some subscriber listens for this event type.
        if (EventBus.getDefault().hasSubscriberForEvent(SatelliteEntity.class)) {
            EventBus.getDefault().post(satelliteEntity);
        }
    }

    @Override
    public void onLocationRealTime(LocationBasePojo locationBasePojo) {
        // Every raw fix is stored under LastLocation before any filtering.
        saveLastLocation(locationBasePojo);
        if (EventBus.getDefault().hasSubscriberForEvent(LocationEntityChild.class)) {
            LocationEntityChild locationEntityChild = LocationEntityChild.clone(locationBasePojo);
            locationEntityChild.setFlagEvenTypeRealTime();
            EventBus.getDefault().post(locationEntityChild);
        }
    }

    @Override
    public void onLocationValidCallback(FilterResult filterResult) {
        if (filterResult.getLocationBasePojoList() == null || filterResult.getLocationBasePojoList().size() == 0) {
            return;
        }
        boolean hasAddToList = true;
        if (!filterResult.isHasHistoryList()) {
            LocationBasePojo locationBasePojo = filterResult.getLocationBasePojoList().get(0);
            // Read before saveLastLocationValid overwrites it; otherwise the new fix would be
            // compared with itself.
            LocationBasePojo lastLocationBasePojo = getLastLocationValid();
            saveLastLocationValid(locationBasePojo);
            if (EventBus.getDefault().hasSubscriberForEvent(LocationEntityChild.class)) {
                LocationEntityChild locationEntityChild = LocationEntityChild.clone(locationBasePojo);
                locationEntityChild.setFlagEvenTypeLastValid();
                EventBus.getDefault().post(locationEntityChild);
            }

            // A missing time counts as 0, so the elapsed time is far above 300000 ms and the
            // duplicate check is skipped.
            if (lastLocationBasePojo.hasPosition() && (SystemTimeOpt.currentTimeMillis() - (lastLocationBasePojo.getLocationTime() == null ? 0 : lastLocationBasePojo.getLocationTime())) <= 5 * 60 * 1000) {//五分钟内的位置
                if (lastLocationBasePojo.getLatitude().doubleValue() == locationBasePojo.getLatitude().doubleValue()
                        && lastLocationBasePojo.getLongitude().doubleValue() == locationBasePojo.getLongitude().doubleValue()
                        && lastLocationBasePojo.getAltitude().doubleValue() == locationBasePojo.getAltitude().doubleValue()) {
                    hasAddToList = false;
                    log("onLocationValidCallback but  latlon == Previous coordinates");
                }
            }

        }
        if (hasAddToList) {
            locationEntitieListVaild.addAll(filterResult.getLocationBasePojoList());
            // Drops the oldest entry once the buffer holds more than 20.
            if (locationEntitieListVaild.size() > 20) {
                locationEntitieListVaild.remove(0);
            }
        }
        httpReportLocationList();
    }

    @SuppressLint("CheckResult")
    private void httpReportLocationList() {
        // Nothing is sent before login; buffered fixes stay until a later call.
        if (!GWLoginOpt.getInstance().hasLoginSuc()) {
            log("=httpReportLocationList==but not login succeed");
            return;
        }
        if (locationEntitieListVaild.size() <= 0) {
            log("=httpReportLocationList==but ListVaild ==0 ");
            return;
        }
        LocationConfigResult gpsConfigResult = pGetLocationGpsConfig();
        locationUpReportModel.pRequestReportLocation(gpsConfigResult, locationEntitieListVaild)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(
                        (resultEntity) -> log("=pRequestReportLocation==resultEntity==" + resultEntity.toString()),
                        Throwable::printStackTrace
                );
        // The buffer is cleared as soon as the request is set up, whatever its result.
        locationEntitieListVaild.clear();
    }


    @SuppressLint("CheckResult")
    public void httpGetLocationConfig() {
        locationUpReportModel.pRequestGpsConfig()
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                .subscribe(
                        (result) -> {
                            log("===" + JSONObject.toJSONString(result));
                            setLocationGpsConfig(result);
                        },
                        Throwable::printStackTrace);
    }

    /**
     * Stores the result even when it failed, but only a success switches the engine: GPS when the
     * server allows GPS only, otherwise GAODE.
     */
    private void setLocationGpsConfig(LocationConfigResult config) {
        locationConfigResult = config;
        if (config.hasSuccess()) {
            setLocationEngine(String.valueOf(config.getData().hasModelOnlyGps() ? DevicesContracts.GPSType.GPS : DevicesContracts.GPSType.GAODE));
        }
    }

    /**
     * Lookup order: a successful server config, then the cached fallback, then a new fallback
     * whose only field is the interval from PocPermissionManage.
     */
    public LocationConfigResult pGetLocationGpsConfig() {
        if (locationConfigResult != null && locationConfigResult.hasSuccess()) {
            return locationConfigResult;
        }
        if (LocationConfigResultTemp != null) {
            return LocationConfigResultTemp;
        }
        int gpsCycle = PocPermissionManage.getInstance().getGpsCycle();
        LocationConfigResultTemp = new LocationConfigResult();
        LocationConfigResult.ConfigBean configBean = new LocationConfigResult.ConfigBean();
        configBean.setGpsInterval(gpsCycle);
        LocationConfigResultTemp.setData(configBean);
        return LocationConfigResultTemp;
    }

    private void checkGpsSwitch(Context context) {
        boolean hasGpsOn = AppOrDeviceUtils.gpsIsOPen(context);
        log("hasGpsOn:" + hasGpsOn);

        if (!hasGpsOn) {
            // While GPS is off, posts the hint at most once every 600000 ms.
            if (System.currentTimeMillis() - hintOpenGpsTime > 10 * 60 * 1000) {
                hintOpenGpsTime = System.currentTimeMillis();
                EventBus.getDefault().post(new HintOpenGpsEB(true));
            }
        }
    }

/************************************************本地数据********************************************/

    protected static void saveLastLocation(LocationBasePojo locationBasePojo) {
        // Raw fixes go under LastLocation and filtered ones under LastLocation_valid, both as
        // JSON.
        ConfigManager.writeConfig("LastLocation", JSONObject.toJSONString(locationBasePojo));
    }

    protected static void saveLastLocationValid(LocationBasePojo locationBasePojo) {
        ConfigManager.writeConfig("LastLocation_valid", JSONObject.toJSONString(locationBasePojo));
    }

    /**
     * A stored PowerMode value overrides the device default.
     */
    protected boolean hasCurrentSetHighPowerModel() {
        return ConfigManager.readConfig("PowerMode", DeviceaFactory.getConfigOpt().isHighPower());
    }


    public static LocationBasePojo getLastLocation() {
        return locationJsonToEntity(ConfigManager.readConfig("LastLocation", ""));
    }

    public static LocationBasePojo getLastLocationValid() {
        return locationJsonToEntity(ConfigManager.readConfig("LastLocation_valid", ""));
    }

    public static boolean hasNeedFilter() {
        return ConfigManager.readConfig("GPS_Filter", DeviceaFactory.getConfigOpt().isGpsFilter());
    }

    /**
     * Persists the flag and applies it to the running manager.
     */
    public static void changeNeedFilter(boolean isNeedFilter) {
        ConfigManager.writeConfig("GPS_Filter", isNeedFilter);
        TimerLocationService.getInstance().pSetNeedFilter(isNeedFilter);
    }

    public static String getLocationEngine() {
        return ConfigManager.readConfig("LocationEngine", String.valueOf(DeviceaFactory.getConfigOpt().getGpsType()));
    }

    /**
     * Persists the engine and rebuilds the presenter, which also resets the request throttle.
     */
    public static void setLocationEngine(String val) {
        ConfigManager.writeConfig("LocationEngine", val);
        TimerLocationService.getInstance().changeLocationManagerOpt();
    }

    public static boolean hasCanStopLocation() {
        return DeviceaFactory.getConfigOpt().isHasCanStopLocation();
    }


    /**
     * With nothing stored, returns a placeholder at 0,0, timed now and marked as a failed fix;
     * otherwise it parses the stored JSON.
     */
    private static LocationBasePojo locationJsonToEntity(String locationJson) {
        LocationBasePojo locationBasePojo;
        if (TextUtils.isEmpty(locationJson)) {
            locationBasePojo = new LocationBasePojo();
            locationBasePojo.setLongitude(0.0);
            locationBasePojo.setLatitude(0.0);
            locationBasePojo.setLocationTime(System.currentTimeMillis());
            locationBasePojo.setLocationFail();

        } else {
            locationBasePojo = JSONObject.parseObject(locationJson, LocationBasePojo.class);
        }
        return locationBasePojo;
    }


}
