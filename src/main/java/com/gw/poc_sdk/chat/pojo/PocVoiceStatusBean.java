/*
 * Holds a voice-device status code; the no-argument constructor leaves status 0, which is none of
 * the four documented codes.
 */
package com.gw.poc_sdk.chat.pojo;

/**
 * Voice device state: 1/2 play start/stop, 3/4 record start/stop.
 */
public class PocVoiceStatusBean {
    private int status;

    public PocVoiceStatusBean() {
    }

    public PocVoiceStatusBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
