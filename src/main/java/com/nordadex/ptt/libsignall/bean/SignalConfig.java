package com.nordadex.ptt.libsignall.bean;

/**
 * Where and as whom the signal client connects. keepAliveInterval is in seconds and may stay null
 * (the client then uses its own default). reconnectionTime is in ms; 0 turns reconnecting off.
 */
public class SignalConfig {
    private String serverUrl;
    private String account;
    private String password;
    private Integer keepAliveInterval;
    private long reconnectionTime;

    public String getServerUrl() {
        return serverUrl;
    }

    public SignalConfig setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public SignalConfig setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SignalConfig setPassword(String password) {
        this.password = password;
        return this;
    }

    public Integer getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public SignalConfig setKeepAliveInterval(Integer keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
        return this;
    }

    public long getReconnectionTime() {
        return reconnectionTime;
    }

    public SignalConfig setReconnectionTime(long reconnectionTime) {
        this.reconnectionTime = reconnectionTime;
        return this;
    }
}
