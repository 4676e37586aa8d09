package com.nordadex.ptt.data.data;

import com.alibaba.fastjson.JSON;

/**
 * Settings of the live broadcast of a UAV loudspeaker: volume 0-100 and angle 0-90.
 */
public class UavRealTimeBroadCastBean {
    private int volume;
    private int angle;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
