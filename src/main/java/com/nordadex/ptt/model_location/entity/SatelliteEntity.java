/*
 * Snapshot of satellite counts: a total SSize, the four counters in40, in30, in20 and in1, a
 * message and an update time. toString chooses its form from the time. A zero time gives plain
 * text, and any other time gives the JSON from getBeanJsonObj plus a formatted timestamp.
 */
package com.nordadex.ptt.model_location.entity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class SatelliteEntity {
    private int SSize;
    private int in40;
    private int in30;
    private int in20;
    private int in1;
    private String message;
    /**
     * Milliseconds since the epoch, as passed to Date.setTime. Zero selects the plain-text
     * toString form.
     */
    private long updateTimer;   //更新时间

    public int getSSize() {
        return SSize;
    }

    public void setSSize(int SSize) {
        this.SSize = SSize;
    }

    public int getIn40() {
        return in40;
    }

    public void setIn40(int in40) {
        this.in40 = in40;
    }

    public int getIn30() {
        return in30;
    }

    public void setIn30(int in30) {
        this.in30 = in30;
    }

    public int getIn20() {
        return in20;
    }

    public void setIn20(int in20) {
        this.in20 = in20;
    }

    public int getIn1() {
        return in1;
    }

    public void setIn1(int in1) {
        this.in1 = in1;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getUpdateTimer() {
        return updateTimer;
    }

    public void setUpdateTimer(long updateTimer) {
        this.updateTimer = updateTimer;
    }

    /**
     * Never includes the formatted timestamp; only toStringTime adds it.
     */
    public String toJsonStr() {
        return getBeanJsonObj().toString();
    }

    @Override
    public String toString() {

        return toStringTime();
    }

    public String toStringTime() {
        if (updateTimer == 0) {
            return "SatelliteEntity{" +
                    "message='" + message + '\'' +
                    ", updateTimer=" + updateTimer +
                    ", SSize=" + SSize +
                    ", in40=" + in40 +
                    ", in30=" + in30 +
                    ", in20=" + in20 +
                    ", in1=" + in1 +
                    '}';
        } else {
            // Adds updateTimerStr on top of the raw millisecond value, so both forms appear in the
            // output.
            JSONObject jsonObject = getBeanJsonObj();
            try {
                jsonObject.put("updateTimerStr", getUpdateTimeStr());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * Builds a new object on each call, so callers can add keys without affecting this entity.
     * With org.json, a null message removes the key, so it is left out.
     */
    public JSONObject getBeanJsonObj() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("updateTimer", updateTimer);
            jsonObject.put("message", message);
            jsonObject.put("SSize", SSize);
            jsonObject.put("in40", in40);
            jsonObject.put("in30", in30);
            jsonObject.put("in20", in20);
            jsonObject.put("in1", in1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Uses a fixed GMT+08:00 zone regardless of the device setting. Example: 3600000 ms, one hour
     * after the epoch, renders with hour 09.
     */
    private String getUpdateTimeStr() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Date date = new Date();
        date.setTime(updateTimer);
        return df.format(date);
    }
}
