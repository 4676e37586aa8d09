package com.gw.poc_sdk.sos.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * Reply of findSosId; data is the open SOS id, empty when there is none.
 */
public class FindSosIdResult extends ResponsePojo {
    private String data;

    public FindSosIdResult() {
    }

    public FindSosIdResult(int status) {
        super(status);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSosId() {
        return data;
    }
}
