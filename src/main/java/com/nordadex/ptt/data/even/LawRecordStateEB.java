/*
 * Holds a record state and a video-call state together with an event type tag, which both
 * constructors set to the video-record value. Setters that return the bean allow chained calls,
 * and the boolean checks compare the stored fields against fixed values.
 */
package com.nordadex.ptt.data.even;

public class LawRecordStateEB {

    String evenType;
    /**
     * Defaults to 2 unless setRecordType changes it, since neither constructor sets it.
     */
    int recordType = 2;
    int state = 0;
    int stateVideoCall = 0;


    public LawRecordStateEB() {
        setEvenTypeVideoRecord();
    }
    public LawRecordStateEB(int state) {
        this.state = state;
        setEvenTypeVideoRecord();
    }

    public LawRecordStateEB setEvenTypeVideoCall() {
        this.evenType = "VIDEO_CALL";
        return this ;
    }

    public LawRecordStateEB setEvenTypeVideoRecord() {
        this.evenType = "VIDEO_RECORD";
        return this ;
    }

    /**
     * 是不是视频通话 的状态
     * @return
     */
    public boolean hasEvenTypeVideoCall() {
        return  "VIDEO_CALL".equals(evenType);
    }
    /**
     * 是不是录像 状态
     * @return
     */
    public boolean hasEvenTypeVideoRecord() {
        return  "VIDEO_RECORD".equals(evenType);
    }


    public int getStateVideoCall() {
        return stateVideoCall;
    }

    public LawRecordStateEB setStateVideoCall(int stateVideoCall) {
        this.stateVideoCall = stateVideoCall;
        return this;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }




    public boolean isHasRecord(){
        // True only for state 2, so every other value, including the default 0, reads as false.
        return state==2;
    }
    public boolean isHasVideoCall(){
        return stateVideoCall==2;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
