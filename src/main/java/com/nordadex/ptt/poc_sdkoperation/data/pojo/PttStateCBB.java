/*
 * Snapshot of push-to-talk state passed to OnPttStateCallback: a record state and a play state
 * holding GWPttOptContracts.PttState codes, plus the current speaker's name. Until reset is
 * called, both states are 0, which matches no PttState constant, and speakerName is null.
 */
package com.nordadex.ptt.poc_sdkoperation.data.pojo;

import com.nordadex.ptt.poc_sdkoperation.contracts.GWPttOptContracts;

public class PttStateCBB {
    private int recordState;
    private int platState;
    private String speakerName;

    /**
     * After this runs, speakerName is empty rather than null, so callers and toString see an empty
     * name instead of "null".
     */
    public void reset() {
        speakerName = "";
        recordState = GWPttOptContracts.PttState.RECORD_None;
        platState = GWPttOptContracts.PttState.PLAY_None;
    }

    public int getRecordState() {
        return recordState;
    }

    public void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    public int getPlatState() {
        return platState;
    }

    public void setPlatState(int platState) {
        this.platState = platState;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    @Override
    public String toString() {
        return "PttStateCBB{" +
                "recordState=" + recordState +
                ", platState=" + platState +
                ", speakerName='" + speakerName + '\'' +
                '}';
    }
}
