/*
 * Wraps the AMap location client as a location presenter and turns its fixes into LocationBasePojo
 * results for the base class callbacks. startLocation tears down any previous client, builds a
 * fresh one with the shared listener and applies the options from getLocationOption. Each fix
 * reaches sendEvenLocation through MyAMapLocationListener. A fix is copied, converted with
 * GPSConvertUtil when it succeeded, and passed to locationResultCallback. The same fix also drives
 * a SatelliteEntity sent to satelliteCallback. stopLocation and release both unregister the
 * listener, destroy the client and set the state to stop.
 */
package com.nordadex.ptt.profession.location.factory;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.ResultEntity;
import com.nordadex.ptt.model_location.entity.SatelliteEntity;
import com.nordadex.ptt.model_location.presenter.BaseLocationOptPresenter;
import com.nordadex.ptt.model_location.presenter.LocationOptContracts;
import com.nordadex.ptt.model_location.utils.GPSConvertUtil;

/**
 * 高德定位 服务
 */

public class GaoDeLocationPresenterImpl extends BaseLocationOptPresenter {
    /**
     * Created once in init and kept across restarts, so every new client registers this same
     * listener instance.
     */
    MyAMapLocationListener aMapLocationListener;
    //声明AMapLocationClient类对象
    AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    AMapLocationClientOption mLocationOption = null;

    public GaoDeLocationPresenterImpl() {
        // init must run before any start, because startLocation registers aMapLocationListener and
        // would register null without it.
        init();
    }


    @Override
    public void init() {
        super.init();
        // The null check keeps a repeated init from replacing the listener that a live client
        // already has registered.
        if (aMapLocationListener == null) {
            aMapLocationListener = new MyAMapLocationListener();
        }
    }


    @Override
    public ResultEntity startLocation(Context context) {
        // 状态 0 表示正在定位
        if (this.locationStatus == LocationOptContracts.LocationOptState.LOCATION_STATE_Start) {
            // A second start while one is running is refused with code -1, and the running client
            // is left untouched.
            return new ResultEntity(-1, "location is running");
        }
        // Clears any client left from an earlier run before the state is set to start, because
        // stopLocation would otherwise reset the state to stop.
        stopLocation(0);
        setLocationStatus(LocationOptContracts.LocationOptState.LOCATION_STATE_Start);
        long interval = getLocationParam().getMinTime();
        log("start==interval:" + interval);
        // stopLocation has just set the client to null, so this branch builds a new client on
        // every successful start.
        if (mLocationClient == null) {
            //初始化客户端
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(aMapLocationListener);
        }

        mLocationClient.setLocationOption(getLocationOption(interval));
        //开始定位
        mLocationClient.startLocation();
        return new ResultEntity(0, "Succeed");
    }

    private AMapLocationClientOption getLocationOption(long interval) {
        // Once cached, the option is returned as-is, so a later interval or network setting has no
        // effect on it.
        if (mLocationOption != null) {
            return mLocationOption;
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // An interval of zero or less asks for a single fix, the latest one, with GPS preferred. A
        // positive interval asks for repeated fixes.
        if (interval <= 0L) {
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            mLocationOption.setGpsFirst(true);//是否优先使用gps定位
        } else {
            // Positive intervals are raised to at least 1000 ms: 500 becomes 1000, while 5000
            // stays 5000.
            if (interval < 1000) {
                interval = 1000;
            }
            mLocationOption.setInterval(interval);
        }

        mLocationOption.setNeedAddress(true);
        mLocationOption.setSensorEnable(true);
        mLocationOption.setMockEnable(true);

        // A network setting of exactly 1 selects the mode that uses network and sensors. Any other
        // value selects device sensors only.
        if (getLocationParam().getLocationNetwork() == 1) {
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        } else {
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        }

        mLocationOption.setHttpTimeOut(15000);

        return mLocationOption;
    }

    @Override
    public void stopLocation(int stopReason) {
        super.stopLocation(stopReason);
        // The base class runs first, then the state is set to stop even when no client exists.
        setLocationStatus(LocationOptContracts.LocationOptState.LOCATION_STATE_Stop);
        if (mLocationClient != null) {
            // The listener is removed before the client is stopped and destroyed. Dropping the
            // reference lets the next start build a fresh client.
            mLocationClient.unRegisterLocationListener(aMapLocationListener);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void release() {
        super.release();
        // Delegating to stopLocation makes release tear down the client and leave the state at
        // stop.
        stopLocation(0);
    }

    private void sendEvenLocation(AMapLocation aMapLocation) {
        LocationBasePojo locationBean = new LocationBasePojo();
        // A null fix is still reported, as a failed pojo with the message "location is null", so
        // the callback always gets a result.
        if (aMapLocation == null) {
            log("sendEvenLocation aMapLocation is null");
            locationBean.setLocationType(LocationOptContracts.LocationType.LOCATION_TYPE_FAIL);
            locationBean.setLocationFail();
            locationBean.setCodeMessage("location is null");
        } else {
            copyaMap(aMapLocation, locationBean);
            if (locationBean.isLocationSucceed()) {
                // Only successful fixes have their coordinates converted. Each converted value
                // goes through numberFormat with 6, and the pojo is marked with setCoordinateGps.
                double[] doubles = GPSConvertUtil.gcj02_To_Gps84(locationBean.getLatitude(), locationBean.getLongitude());
                locationBean.setLatitude(numberFormat(null, doubles[0], 6));
                locationBean.setLongitude(numberFormat(null, doubles[1], 6));
                locationBean.setCoordinateGps();
            }
            // Satellite status is sent only for non-null fixes, since it reads fields from the
            // AMapLocation.
            sendEvenGpsSatellite(aMapLocation);
        }

        StringBuilder loStr = new StringBuilder()
                .append("=sendEvenLocation==,locationBean{")
                .append(locationBean.toStringEasy())
                .append("}");
        if (aMapLocation != null) {
            loStr.append(",aMapLocationTime:").append(aMapLocation.getTime());
        }

        log(loStr.toString());
        // With no result callback set, the fix is only logged.
        if (this.locationResultCallback != null) {
            this.locationResultCallback.onLocationResultCallback(locationBean);
        }

    }

    private void copyaMap(AMapLocation aMapLocation, LocationBasePojo locationBean) {
        locationBean.setErrCode(aMapLocation.getErrorCode());
        locationBean.setCodeMessage(aMapLocation.getErrorInfo());
        locationBean.setLocationType(aMapLocation.getLocationType());
        // Concatenating with an empty string turns a null address into the text "null" rather than
        // a null field.
        locationBean.setAddress("" + aMapLocation.getAddress());
        locationBean.setLatitude(aMapLocation.getLatitude());
        locationBean.setLongitude(aMapLocation.getLongitude());
        locationBean.setAccuracyValue(aMapLocation.getAccuracy());
        locationBean.setLocationTime(aMapLocation.getTime());
        // Speed is scaled by 3.6, from metres per second to kilometres per hour: 10 becomes 36.
        locationBean.setSpeed(aMapLocation.getSpeed() * 3.6f);
        locationBean.setBearing(aMapLocation.getBearing());
        locationBean.setAltitude(aMapLocation.getAltitude());
    }


    private void sendEvenGpsSatellite(AMapLocation aMapLocation) {
        // Nothing is built when no satellite callback is set.
        if (null != satelliteCallback) {
            int satellites = aMapLocation.getSatellites();
            int gpsAccuracyStatus = aMapLocation.getGpsAccuracyStatus();
            SatelliteEntity bean = new SatelliteEntity();
            bean.setSSize(satellites);
            // The GPS accuracy status fills the fields as follows. Good sets in40 and in30 to 3.
            // Bad sets in30 and in20 to 3. Unknown sets in20 to 4. Any other status leaves all
            // three unset, with only the satellite count filled.
            if (gpsAccuracyStatus == LocationOptContracts.LocationType.GPS_ACCURACY_GOOD) {
                bean.setIn40(3);
                bean.setIn30(3);
            } else if (gpsAccuracyStatus == LocationOptContracts.LocationType.GPS_ACCURACY_BAD) {
                bean.setIn30(3);
                bean.setIn20(3);
            } else if (gpsAccuracyStatus == LocationOptContracts.LocationType.GPS_ACCURACY_UNKNOWN) {
                bean.setIn20(4);
            }
            this.satelliteCallback.onSatelliteStatus(bean);
        }
    }

    @Override
    public String getModeType() {
        return "GaoDe";
    }

    class MyAMapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Every fix, including a null one, is forwarded to sendEvenLocation.
            sendEvenLocation(aMapLocation);
        }
    }
}
