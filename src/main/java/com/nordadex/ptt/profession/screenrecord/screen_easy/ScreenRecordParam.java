/*
 * Holds the recording options read by ScreenRecordByMediaRecorder: output directory (null or empty
 * means the default), maximum length in seconds (0 disables the limit) and whether to start a new
 * file when that limit passes.
 */
package com.nordadex.ptt.profession.screenrecord.screen_easy;

public class ScreenRecordParam {
    private String videoSavsDirPath;
    //录制最大时长，超时会停止录像或者从新开始录像
    private int maxTime=0;
    //录制时间超过时，是否继续录屏
    private boolean isLoop =false;

    public ScreenRecordParam() {
    }

    public String getVideoSavsDirPath() {
        return videoSavsDirPath;
    }

    public void setVideoSavsDirPath(String videoSavsDirPath) {
        this.videoSavsDirPath = videoSavsDirPath;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

}
