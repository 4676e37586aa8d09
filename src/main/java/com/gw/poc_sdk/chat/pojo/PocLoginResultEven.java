/*
 * Plain mutable holder for a set of values: an int result and uid, a name, a token, the strings
 * new_usr, new_pwd and apwd, a long default_group, tcp_hb, the ints hasDispatch, hasVideo and
 * hasGroup, gpsPeriod, admin and a long sys_time. It is not Parcelable, and its toString turns it
 * into a JSON string through fastjson.
 */
package com.gw.poc_sdk.chat.pojo;

import com.alibaba.fastjson.JSONObject;

public class PocLoginResultEven {

    private int result;
    private int uid;
    private String name;
    private String token;
    private String new_usr;
    private String new_pwd;
    private String apwd;
    /**
     * Held as a long, the same type as the gid fields of the group beans.
     */
    private long default_group;
    private int tcp_hb;
    /**
     * These four ints are set to 0 explicitly, the same value Java would give them, so a bean
     * whose setters were never called reports 0 for each.
     */
    private int hasDispatch = 0;
    private int hasVideo = 0;
    private int hasGroup = 0;
    private int gpsPeriod = 0;
    private String admin;
    private long sys_time;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNew_usr() {
        return new_usr;
    }

    public void setNew_usr(String new_usr) {
        this.new_usr = new_usr;
    }

    public String getNew_pwd() {
        return new_pwd;
    }

    public void setNew_pwd(String new_pwd) {
        this.new_pwd = new_pwd;
    }

    public String getApwd() {
        return apwd;
    }

    public void setApwd(String apwd) {
        this.apwd = apwd;
    }

    public long getDefault_group() {
        return default_group;
    }

    public void setDefault_group(long default_group) {
        this.default_group = default_group;
    }

    public int getTcp_hb() {
        return tcp_hb;
    }

    public void setTcp_hb(int tcp_hb) {
        this.tcp_hb = tcp_hb;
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

    public int getHasGroup() {
        return hasGroup;
    }

    public void setHasGroup(int hasGroup) {
        this.hasGroup = hasGroup;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public int getGpsPeriod() {
        return gpsPeriod;
    }

    public void setGpsPeriod(int gpsPeriod) {
        this.gpsPeriod = gpsPeriod;
    }

    public long getSys_time() {
        return sys_time;
    }

    public void setSys_time(long sys_time) {
        this.sys_time = sys_time;
    }

    @Override
    public String toString() {
        // fastjson reads values through the public getters, so a new field shows up here only if
        // it has a getter; the strings token, new_pwd and apwd are written out like any other
        // value.
        return JSONObject.toJSONString(this);
    }
}
