/*
 * Holds one position report: an id, latitude and longitude, a timestamp ts, and two string fields,
 * cT and pT.
 */
package com.gw.poc_sdk.location.pojo;

/**
 * One position report.
 */
public class LocationPojo {
    private String id;
    /**
     * Boxed Double, so an unset coordinate is null rather than 0.0; unboxing it into a double
     * throws NullPointerException.
     */
    private Double lat;
    private Double lon;
    /**
     * Primitive long, 0 until set.
     */
    private long ts;
    private String cT;
    private String pT;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getcT() {
        return cT;
    }

    public void setcT(String cT) {
        this.cT = cT;
    }

    public String getpT() {
        return pT;
    }

    public void setpT(String pT) {
        this.pT = pT;
    }
}
