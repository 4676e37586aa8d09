/*
 * Plain mutable holder for a group's gid, gname, pri and reason, read and written only through
 * getters and setters; unlike the Parcelable beans beside it, it cannot be passed in a Parcel.
 */
package com.gw.poc_sdk.chat.pojo;

public class CurrentGroupBean {
    private long gid;
    private String gname;
    private int pri;
    private String reason;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }
}
