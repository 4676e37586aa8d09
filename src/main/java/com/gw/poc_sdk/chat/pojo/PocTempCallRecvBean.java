/*
 * Plain, non-Parcelable holder for a calling string, a boxed callType and two long values, callUid
 * and callSip.
 */
package com.gw.poc_sdk.chat.pojo;

public class PocTempCallRecvBean {

    private String calling;
    /**
     * Boxed, so it stays null until set; callers that unbox it to int must check for null first.
     */
    private Integer callType;
    private long callUid;
    private long callSip;

    public String getCalling() {
        return calling;
    }

    public void setCalling(String calling) {
        this.calling = calling;
    }

    public Integer getCallType() {
        return callType;
    }

    public void setCallType(Integer callType) {
        this.callType = callType;
    }

    public long getCallUid() {
        return callUid;
    }

    public void setCallUid(long callUid) {
        this.callUid = callUid;
    }

    public long getCallSip() {
        return callSip;
    }

    public void setCallSip(long callSip) {
        this.callSip = callSip;
    }
}
