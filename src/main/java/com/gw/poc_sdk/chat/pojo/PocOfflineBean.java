package com.gw.poc_sdk.chat.pojo;

/**
 * Offline report: type 0 logout, 1 disconnect, 2 kickout; data is the uid, or the kickout reason.
 */
public class PocOfflineBean {
    private int type;
    private int data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
