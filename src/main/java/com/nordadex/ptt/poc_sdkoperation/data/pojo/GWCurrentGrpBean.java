package com.nordadex.ptt.poc_sdkoperation.data.pojo;

/**
 * The group the user is in, as stored in JSON as the last work group: id, name, the server's pri
 * and the priority the app speaks with there.
 */
public class GWCurrentGrpBean {
    private long gid;
    private String name;
    private int pri;
    private int priority;

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
