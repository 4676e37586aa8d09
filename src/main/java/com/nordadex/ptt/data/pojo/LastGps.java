/*
 * Holds the last reported latitude, longitude and GPS time. All three are public fields with
 * matching getters and setters, and they default to 0 when the object is built without arguments.
 */
package com.nordadex.ptt.data.pojo;

import com.alibaba.fastjson.JSONObject;

public class LastGps {

    public double lastReportLat = 0;
    public double lastReportLon = 0;
    public long lastGpsTime = 0;

    public LastGps() {

    }

    public LastGps(double lastReportLat, double lastReportLon, long lastGpsTime) {
        this.lastReportLat = lastReportLat;
        this.lastReportLon = lastReportLon;
        this.lastGpsTime = lastGpsTime;
    }

    public double getLastReportLat() {
        return lastReportLat;
    }

    public void setLastReportLat(double lastReportLat) {
        this.lastReportLat = lastReportLat;
    }

    public double getLastReportLon() {
        return lastReportLon;
    }

    public void setLastReportLon(double lastReportLon) {
        this.lastReportLon = lastReportLon;
    }

    public long getLastGpsTime() {
        return lastGpsTime;
    }

    public void setLastGpsTime(long lastGpsTime) {
        this.lastGpsTime = lastGpsTime;
    }

    /**
     * Serializes this object to JSON with fastjson; if that throws, the exception is swallowed and
     * the fixed text "json err" is returned instead.
     */
    @Override
    public String toString() {
        String json = "json err";
        try {
            json = JSONObject.toJSONString(this);
        } catch (Exception e) {
        }
        return json;

    }
}
