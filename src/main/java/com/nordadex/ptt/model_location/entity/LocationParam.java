/*
 * Settings for a location request: minimum time and distance between updates, plus three int flags
 * for the GPS source, the network source and GPS satellite status listening. Each setter returns
 * this, so calls chain, as in new LocationParam().setMinTime(1000).setMinDistance(5f).
 */
package com.nordadex.ptt.model_location.entity;

public class LocationParam {
    /**
     * Both thresholds stay at 0 unless set.
     */
    private long minTime;   //定位请求间隔
    private float minDistance;  //距离间隔
    /**
     * Defaults: the GPS flag is 1 and the network and satellite-status flags are 0, so a fresh
     * instance differs from an all-zero one only in the GPS flag.
     */
    private int locationGps = 1;  //提供gps定位数据源，
    private int locationNetwork = 0;  //提供network定位数据源
    private int locationGpsStatus = 0;  //提供gps定位数据卫星状态监听

    public long getMinTime() {
        return minTime;
    }

    public LocationParam setMinTime(long minTime) {
        this.minTime = minTime;
        return this;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public LocationParam setMinDistance(float minDistance) {
        this.minDistance = minDistance;
        return this;
    }

    public int getLocationGps() {
        return locationGps;
    }

    public LocationParam setLocationGps(int locationGps) {
        this.locationGps = locationGps;
        return this;
    }

    public int getLocationNetwork() {
        return locationNetwork;
    }

    public LocationParam setLocationNetwork(int locationNetwork) {
        this.locationNetwork = locationNetwork;
        return this;
    }

    public int getLocationGpsStatus() {
        return locationGpsStatus;
    }

    public LocationParam setLocationGpsStatus(int locationGpsStatus) {
        this.locationGpsStatus = locationGpsStatus;
        return this;
    }

    @Override
    public String toString() {
        return "LocationRequestParam{" +
                "minTime=" + minTime +
                ", minDistance=" + minDistance +
                ", locationGps=" + locationGps +
                ", locationNetwork=" + locationNetwork +
                ", locationGpsStatus=" + locationGpsStatus +
                '}';
    }
}
