/*
 * Serializable group record. The no-argument constructor serves code that builds the record empty
 * and fills it through setters; the full constructor serves code that already has all three
 * values.
 */
package com.nordadex.ptt.poc_sdkoperation.data.pojo;

import java.io.Serializable;

/**
 * A talk group: its id, name and member count.
 */
public class GWGroupBean implements Serializable {
    private long gid;
    private String gname;
    private int memberNums;

    public GWGroupBean() {
    }

    public GWGroupBean(long gid, String gname, int memberNums) {
        this.gid = gid;
        this.gname = gname;
        this.memberNums = memberNums;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
