package com.nordadex.ptt.data.data;

import com.alibaba.fastjson.JSON;

/**
 * A text broadcast command for a UAV loudspeaker. toString() gives the JSON text that is sent as
 * the message body: cmd 1 plays tts, 0 stops; sex 1 is a male voice, 0 a female one.
 */
public class UavTextBroadCastBean {
    private int cmd;
    private String tts;
    private int mode;
    private int speed;
    private int sex;
    private int volume;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getTts() {
        return tts;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
