/*
 * Extends RequestPojo, so a help request carries userId, token and admin beside its own address
 * and SOS-group flag.
 */
package com.gw.poc_sdk.sos.pojo;

import com.gw.poc_sdk.pojo.RequestPojo;

/**
 * SOS help request; the address is sent base64-encoded.
 */
public class HelpParamPojo extends RequestPojo {
    /**
     * Stored exactly as set; no encoding happens in this class.
     */
    private String address;
    private boolean inSOSGroup;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isInSOSGroup() {
        return inSOSGroup;
    }

    public void setInSOSGroup(boolean inSOSGroup) {
        this.inSOSGroup = inSOSGroup;
    }
}
