/*
 * Plain holder pairing an int type with three strings, oapwd, napwd and spwd; it is not
 * Parcelable.
 */
package com.gw.poc_sdk.chat.pojo;

public class PocRemotePwd {

    /**
     * Named values for type; neither the constructor nor setType checks that a stored type is one
     * of them, so any int passes through.
     */
    public static final int REMOTE_AGENT = 0;
    public static final int REMOTE_SUPWD = 1;

    private int type;
    private String oapwd;
    private String napwd;
    private String spwd;

    public PocRemotePwd(int type, String oapwd, String napwd, String spwd) {
        this.type = type;
        this.oapwd = oapwd;
        this.napwd = napwd;
        this.spwd = spwd;
    }

    /**
     * Leaves type at 0, which equals REMOTE_AGENT, and all strings null.
     */
    public PocRemotePwd() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOapwd() {
        return oapwd;
    }

    public void setOapwd(String oapwd) {
        this.oapwd = oapwd;
    }

    public String getNapwd() {
        return napwd;
    }

    public void setNapwd(String napwd) {
        this.napwd = napwd;
    }

    public String getSpwd() {
        return spwd;
    }

    public void setSpwd(String spwd) {
        this.spwd = spwd;
    }

}
