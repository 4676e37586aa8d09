/*
 * Holds the logged-in user's identity and session data: uid string, name, token, admin and
 * adminId, plus a GPS period and two capability flags.
 */
package com.gw.poc_sdk.pojo;

/**
 * The logged-in user, filled from the login report.
 */
public class UserInfoPojo {
    private String uidstr;
    private String name;
    /**
     * token and admin match RequestPojo's fields of the same names.
     */
    private String token;
    private String admin;
    private String adminId;
    /**
     * Primitive int, 0 until set; this class does not fix its unit.
     */
    private int gpsPeriod;
    /**
     * hasDispatch and hasVideo are ints, not booleans, so callers compare them to a number; both
     * read 0 when unset.
     */
    private int hasDispatch;
    private int hasVideo;

    public String getUidstr() {
        return uidstr;
    }

    public void setUidstr(String uidstr) {
        this.uidstr = uidstr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public int getGpsPeriod() {
        return gpsPeriod;
    }

    public void setGpsPeriod(int gpsPeriod) {
        this.gpsPeriod = gpsPeriod;
    }

    public int getHasDispatch() {
        return hasDispatch;
    }

    public void setHasDispatch(int hasDispatch) {
        this.hasDispatch = hasDispatch;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }
}
