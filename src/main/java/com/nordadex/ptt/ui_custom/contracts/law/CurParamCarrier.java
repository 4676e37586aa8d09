/*
 * Holds the mutable state of one recording screen: the selected camera, whether preview or
 * recording is running, the current record type, the output path, and the mark and flash flags.
 * The instance range checks classify the stored record type through the static helpers at the
 * bottom. The last-used recording settings come from the held LawMainHelp.
 */
package com.nordadex.ptt.ui_custom.contracts.law;

import com.nordadex.ptt.data.data.VideoRecordConfigParam;

public class CurParamCarrier {
    /**
     * Starts on CameraType.CAMEAR_LAW, value 2, not on the back or front camera.
     */
    private int curCameraId = LawDevMainContracts.CameraType.CAMEAR_LAW;
    private boolean hasPreviewIng = false;
    /**
     * This is the only volatile field, so a write on one thread is seen by readers on other
     * threads without locking.
     */
    private volatile boolean hasRecordIng = false;
    /**
     * Holds one of the IConstant codes; NONE, value 0, means no record type is set.
     */
    private int recordType = LawDevMainContracts.IConstant.NONE;
    private String videoPath;
    private long lasClickTime = 0;
    private boolean hasMarks = false;


    private boolean hasOpenFlashLight = false;

    /**
     * Sets the running flag and the type in one call, so callers need not pair setHasRecordIng
     * with setRecordType.
     */
    public void setRecord(boolean hasRecordIng, int recordType) {
        this.hasRecordIng = hasRecordIng;
        this.recordType =recordType ;
    }

    public boolean hasTypeVoiceRange() {
        return hasTypeVoiceRange(recordType);
    }

    public boolean hasTypeVideoRange() {
        return hasTypeVideoRange(recordType);
    }
    /**
     * Created with each carrier and replaceable through setLawMainHelp; pGetVideoRecordParamByLast
     * reads through the getter, so a replacement applies to later calls.
     */
    LawMainHelp lawMainHelp = new LawMainHelp();


    public void release() {
    }


    public int getCurCameraId() {
        return curCameraId;
    }

    public void setCurCameraId(int curCameraId) {
        this.curCameraId = curCameraId;
    }


    public boolean isHasRecordIng() {
        return hasRecordIng;
    }

    public void setHasRecordIng(boolean hasRecordIng) {
        this.hasRecordIng = hasRecordIng;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getLasClickTime() {
        return lasClickTime;
    }

    public void setLasClickTime(long lasClickTime) {
        this.lasClickTime = lasClickTime;
    }

    public boolean isHasMarks() {
        return hasMarks;
    }

    public void setHasMarks(boolean hasMarks) {
        this.hasMarks = hasMarks;
    }

    public LawMainHelp getLawMainHelp() {
        return lawMainHelp;
    }

    public void setLawMainHelp(LawMainHelp lawMainHelp) {
        this.lawMainHelp = lawMainHelp;
    }


    public VideoRecordConfigParam pGetVideoRecordParamByLast() {
        return getLawMainHelp().pGetVideoRecordParamByLast();
    }


    /**
     * 是否打开闪光灯
     */
    public boolean isHasOpenFlashLight() {
        return hasOpenFlashLight;
    }

    public void setHasOpenFlashLight(boolean hasOpenFlashLight) {
        this.hasOpenFlashLight = hasOpenFlashLight;
    }


    public boolean isHasPreviewIng() {
        return hasPreviewIng;
    }

    public void setHasPreviewIng(boolean hasPreviewIng) {
        this.hasPreviewIng = hasPreviewIng;
    }

    @Override
    public String toString() {
        return "CurParamCarrier{" +
                "curCameraId=" + curCameraId +
                ", hasPreviewIng=" + hasPreviewIng +
                ", hasRecordIng=" + hasRecordIng +
                ", recordType=" + recordType +
                ", videoPath='" + videoPath + '\'' +
                ", lasClickTime=" + lasClickTime +
                ", hasMarks=" + hasMarks +
                ", hasOpenFlashLight=" + hasOpenFlashLight +
                ", lawMainHelp=" + lawMainHelp +
                '}';
    }

    //=======================Help


    public static boolean hasTypeVideoRange(int type) {
        // True only for VIDEO (20) and VIDEO_KEY_MARKS (21); for example, type 21 gives true,
        // while 30, 1 or 0 give false.
        return type == LawDevMainContracts.IConstant.VIDEO || type == LawDevMainContracts.IConstant.VIDEO_KEY_MARKS;
    }

    public static boolean hasTypeVoiceRange(int type) {
        // True only for VOICE (30) and VOICE_KEY_MARKS (31), so IMAGE and NONE fall in neither
        // range.
        return type == LawDevMainContracts.IConstant.VOICE || type == LawDevMainContracts.IConstant.VOICE_KEY_MARKS;
    }
}
