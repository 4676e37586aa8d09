/*
 * Plain holder for a single int, reson, set and read through accessors.
 */
package com.gw.poc_sdk.chat.pojo;

public class PocLoginKickoutBean {
    int reson;

    public int getReson() {
        return reson;
    }

    public void setReson(int reson) {
        this.reson = reson;
    }
}
