/*
 * Holds one uid, read and written only through its getter and setter.
 */
package com.gw.poc_sdk.chat.pojo;

/**
 * Disconnect report from ptt_disconn_ind.
 */
public class PocLoginDisconnBean {
    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
