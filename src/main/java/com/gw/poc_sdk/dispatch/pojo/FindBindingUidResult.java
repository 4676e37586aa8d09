/*
 * Adds the bound uid as a String data field to ResponsePojo's status and message; this getData
 * narrows the base class's Object getData to String.
 */
package com.gw.poc_sdk.dispatch.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of findBindingUid; data is the bound uid.
 */
public class FindBindingUidResult extends ResponsePojo {
    private String data;

    public FindBindingUidResult() {
    }

    public FindBindingUidResult(int status) {
        super(status);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
