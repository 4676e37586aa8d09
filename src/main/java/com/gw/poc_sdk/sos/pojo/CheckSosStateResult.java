/*
 * Response carrying the SOS id from an SOS state check and whether the user has joined the group.
 * isJoinGrp stays false unless setJoinGrp is called.
 */
package com.gw.poc_sdk.sos.pojo;

import com.gw.poc_sdk.pojo.ResponsePojo;

public class CheckSosStateResult extends ResponsePojo {
    private String sosId;

    private boolean isJoinGrp = false;

    public CheckSosStateResult() {
    }

    public CheckSosStateResult(int code) {
        super(code);
    }

    public String getSosId() {
        return sosId;
    }

    public void setSosId(String sosId) {
        this.sosId = sosId;
    }

    public boolean isJoinGrp() {
        return isJoinGrp;
    }

    public void setJoinGrp(boolean joinGrp) {
        isJoinGrp = joinGrp;
    }
}
