/*
 * Holds the three credential strings, userId, token and admin, that subclasses such as
 * HelpParamPojo inherit; each stays null until its setter is called.
 */
package com.gw.poc_sdk.pojo;

/**
 * Credentials that each HTTP request sends in its headers.
 */
public class RequestPojo {
    private String userId;
    private String token;
    private String admin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
}
