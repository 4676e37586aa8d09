package com.gw.poc_sdk.chat.pojo;

/**
 * Server address pushed by ptt_on_remote_dns.
 */
public class PocRemoteDns {
    private String dns;

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }
}
