/*
 * Response carrying a Boolean payload. isJoinGrp turns a null payload into false, so callers
 * always get a plain boolean.
 */
package com.gw.poc_sdk.sos.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

public class IsJoinGrpResult extends ResponsePojo {

    private Boolean data;

    public IsJoinGrpResult() {
    }

    public IsJoinGrpResult(int code) {
        super(code);
    }

    @Override
    public Boolean getData() {
        return data;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    public boolean isJoinGrp() {
        return data == null ? false : data.booleanValue();
    }
}
