/*
 * Location fix record holding coordinates, time, accuracy, speed, bearing, altitude, provider and
 * address, plus a result code and message. errCode starts at the success code. setLocationFail
 * sets a failure code and clears latitude and longitude, so hasPosition stays false until both are
 * set again and the code is reset with setLocationSucceed. latlonCoordinate names the coordinate
 * system as the text GPS or AMap, matched without regard to case.
 */
package com.nordadex.ptt.model_location.entity;

import com.nordadex.ptt.model_location.presenter.LocationOptContracts;

public class LocationBasePojo implements  Cloneable {

    /**
     * Defaults to success, so a new instance reports isLocationSucceed true. hasPosition is still
     * false because latitude and longitude start null.
     */
    Integer errCode = LocationOptContracts.LocationResultCode.LOCATION_SUCCESS;
    String codeMessage;
    protected Integer locationType;
    protected Double longitude;
    protected Double latitude;    //纬
    protected Long locationTime;
    protected String address; //地址
    protected Float accuracyValue;
    protected Float speed;   //速度
    protected Float bearing;//方向
    protected Double altitude;
    protected String provider;
    private String latlonCoordinate;

    /**
     * Object.clone copies each field, and the wrapper and String field types are immutable, so
     * setters on the copy leave the original unchanged. The class implements Cloneable, so
     * super.clone does not throw here; the catch would return this instance itself.
     */
    @Override
    public LocationBasePojo clone() {
        try {
            return (LocationBasePojo)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }

    }
    public void setLocationSucceed(){
        errCode = LocationOptContracts.LocationResultCode.LOCATION_SUCCESS;
    }

    public boolean isLocationSucceed(){
        return errCode == LocationOptContracts.LocationResultCode.LOCATION_SUCCESS;
    }
    public void setLocationFail(){
        // Uses ERROR_CODE_UNKNOWN as the failure code.
        setLocationFail(LocationOptContracts.LocationResultCode.ERROR_CODE_UNKNOWN);
    }

    /**
     * Only the coordinates are cleared; time, provider, altitude and the other fields keep their
     * old values.
     */
    public void setLocationFail( int errCode){
        this.errCode = errCode;
        this.latitude = null;//纬
        this.longitude = null;//经
    }

    /**
     * Example: latitude 30.5, longitude 120.1 and the success code give true; after any
     * setLocationFail call it gives false.
     */
    public boolean hasPosition(){
        return longitude!=null && latitude!=null && errCode == LocationOptContracts.LocationResultCode.LOCATION_SUCCESS;
    }
    public void setCoordinateGps(){
        this.latlonCoordinate = "GPS";
    }
    public void setCoordinateAMap(){
        this.latlonCoordinate = "AMap";
    }
    /**
     * A null or any other text makes both this and isCoordinateAMap false, since
     * setLatlonCoordinate accepts any string.
     */
    public boolean isCoordinateGps(){
        return "GPS".equalsIgnoreCase(this.latlonCoordinate);
    }
    public boolean isCoordinateAMap(){
        return "AMap".equalsIgnoreCase(this.latlonCoordinate);
    }

    public String getCodeMessage() {
        return codeMessage;
    }

    public void setCodeMessage(String codeMessage) {
        this.codeMessage = codeMessage;
    }

    public Integer getLocationType() {
        return locationType;
    }

    public void setLocationType(Integer locationType) {
        this.locationType = locationType;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Long getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(Long locationTime) {
        this.locationTime = locationTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Float getAccuracyValue() {
        return accuracyValue;
    }

    public void setAccuracyValue(Float accuracyValue) {
        this.accuracyValue = accuracyValue;
    }

    public Float getSpeed() {
        return speed;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public Float getBearing() {
        return bearing;
    }

    public void setBearing(Float bearing) {
        this.bearing = bearing;
    }

    public String getProvider()  {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getLatlonCoordinate() {
        return latlonCoordinate;
    }

    public void setLatlonCoordinate(String latlonCoordinate) {
        this.latlonCoordinate = latlonCoordinate;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public Double getAltitude() {
        return altitude;
    }

    public void setAltitude(Double altitude) {
        this.altitude = altitude;
    }
    /**
     * Compact one-line form that adds the derived success flag and leaves out address, accuracy,
     * speed and bearing.
     */
    public String toStringEasy() {
        return  "succeed:"+isLocationSucceed()+",code:"+errCode + ",provider:" + provider +
                ",LocationType:" + locationType + ",time:" + locationTime +
                ",latlon:["+latitude +","+ longitude +"],altitude:"+altitude+",coordinate:"+latlonCoordinate+",message:"+codeMessage;

    }
    @Override
    public String toString() {
        return "LocationBasePojo{" +
                "errCode=" + errCode +
                ", codeMessage='" + codeMessage + '\'' +
                ", locationType=" + locationType +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", locationTime=" + locationTime +
                ", address='" + address + '\'' +
                ", accuracyValue=" + accuracyValue +
                ", speed=" + speed +
                ", bearing=" + bearing +
                ", altitude=" + altitude +
                ", provider='" + provider + '\'' +
                ", latlonCoordinate='" + latlonCoordinate + '\'' +
                '}';
    }
}
