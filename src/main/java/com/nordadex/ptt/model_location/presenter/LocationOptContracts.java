/*
 * Collects the interfaces and constants shared by the location presenters: the presenter contract
 * and the two callbacks that carry location and satellite results out. It also holds the lifecycle
 * states and the code and type constants used in results. Implementations such as
 * GpsLocationPresenterImpl are driven in the order init, set param and callbacks, startLocation,
 * stopLocation, and finally release.
 */
package com.nordadex.ptt.model_location.presenter;

import android.content.Context;

import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_location.entity.LocationParam;
import com.nordadex.ptt.model_location.entity.ResultEntity;
import com.nordadex.ptt.model_location.entity.SatelliteEntity;

/**
 * @describe:定位用到的所有接口
 */

public interface LocationOptContracts {
    interface LocationOptPresenter {
        void init();

        void setLocationParam(LocationParam locationParam);

        LocationParam getLocationParam();

        boolean isLocationStatusRun();

        void setLocationResultCallback(OnLocationResultCallback locationResultCallback);

        void setSatelliteStatusCallback(OnSatelliteCallback satelliteCallback);

        /**
         * Returns a ResultEntity; in GpsLocationPresenterImpl, code 0 means started and -1 a
         * refusal with a message.
         */
        ResultEntity startLocation(Context context);

        /**
         * Each implementation decides what act means; BaseLocationOptPresenter only logs it.
         */
        void stopLocation(int act);

        void release();

        String getModeType();
    }

    /**
     * Called for each fix and also for failures; the pojo itself marks success or failure.
     */
    interface OnLocationResultCallback {
        void onLocationResultCallback(LocationBasePojo locationBasePojo);
    }

    /**
     * Receives throttled per-band satellite counts from GpsStatusImpl.
     */
    interface OnSatelliteCallback {
        void onSatelliteStatus(SatelliteEntity satelliteEntity);
    }


    /**
     * Values held in locationStatus; a presenter starts in Stop and only Start counts as running.
     */
    interface LocationOptState {
        int LOCATION_STATE_Start = 0;//定位开始
        int LOCATION_STATE_Stop = 1;//定位结束
        int LOCATION_STATE_Release = 2;//定位对象释放
    }

    interface LocationResultCode {
        /**
         * Sits apart from the ordered list, filling the gap at 12 between 11 and 13.
         */
        int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;


        int LOCATION_SUCCESS = 0;
        int ERROR_CODE_INVALID_PARAMETER = 1;                    //参数错误
        int ERROR_CODE_FAILURE_WIFI_INFO = 2;                    //WIFI信息不足
        int ERROR_CODE_FAILURE_LOCATION_PARAMETER = 3;           //定位相关参数非法
        int ERROR_CODE_FAILURE_CONNECTION = 4;                   //当前网络不通
        int ERROR_CODE_FAILURE_PARSER = 5;                       //解析定位结果失败
        int ERROR_CODE_FAILURE_LOCATION = 6;                     //定位服务返回定位失败
        int ERROR_CODE_FAILURE_AUTH = 7;                         //KEY鉴权失败
        int ERROR_CODE_UNKNOWN = 8;                              //未知错误
        int ERROR_CODE_FAILURE_INIT = 9;                         //定位初始化时出错
        int ERROR_CODE_SERVICE_FAIL = 10;                        //定位服务启动失败
        int ERROR_CODE_FAILURE_CELL = 11;                        //获取CGI信息不足
        int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;                 //请求网络定位时没有wifi信息，也没有基站信息。 网络定位需要有WIFI信息或者基站信息
        int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 14;          //返回的卫星数目过少,无法算法融合定位结果
        int ERROR_CODE_FAILURE_SIMULATION_LOCATION = 15;         //设置了模拟定位
        int ERROR_CODE_AIRPLANEMODE_WIFIOFF = 18;                //飞行模式，WIFI未打开，SIM卡不存在（位置mcc/mnc）
        int ERROR_CODE_NOCGI_WIFIOFF = 19;                       //网络类型未知，GSM/UMTS网络且未能获取cgi信息, wifi未打开


    }

    /**
     * GpsLocationPresenterImpl sets LOCATION_TYPE_GPS for live fixes and
     * LOCATION_TYPE_LAST_LOCATION_CACHE for fixes read from the manager's cache.
     */
    interface LocationType {
        String COORD_TYPE_GCJ02 = "GCJ02";
        String COORD_TYPE_WGS84 = "WGS84";

        int GPS_ACCURACY_UNKNOWN = -1;
        int GPS_ACCURACY_GOOD = 1;
        int GPS_ACCURACY_BAD = 0;


        int LOCATION_TYPE_FAIL = 0;                        //定位失败
        int LOCATION_TYPE_GPS = 1;                        //gps定位结果
        int LOCATION_TYPE_SAME_REQ = 2;                    //前一次请求的结果
        int LOCATION_TYPE_FAST = 3;                        //三角定位的快速结果（后面还会有精度更好的定位结果返回）
        int LOCATION_TYPE_FIX_CACHE = 4;                    //融合定位cache结果
        int LOCATION_TYPE_WIFI = 5;                        //wifi定位结果
        int LOCATION_TYPE_CELL = 6;                        //基站定位结果
        int LOCATION_TYPE_AMAP = 7;                        //高德定位
        int LOCATION_TYPE_OFFLINE = 8;                     //离线定位结果
        int LOCATION_TYPE_LAST_LOCATION_CACHE = 9;         //最后位置缓存（位置可能过期）
    }
}
