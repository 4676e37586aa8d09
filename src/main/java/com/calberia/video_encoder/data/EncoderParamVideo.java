/*
 * Holds the settings that H264EncodeConsumer reads: the frame width and height for the MediaFormat
 * and for its frame-size check, plus the frame rate and the bitrate derived from the quality.
 */
package com.calberia.video_encoder.data;

import com.calberia.video_encoder.MuxerContracts;

/**
 * H.264 settings: the frame size the camera delivers, the quality that sets the bitrate, and the
 * frame rate.
 */
public class EncoderParamVideo {
    private String videoPath;
    private int frameWidth;
    private int frameHeight;
    /**
     * The defaults MIDDLE and 30 fps apply unless set; width and height start at 0, which makes
     * getBitRate return 0.
     */
    private MuxerContracts.VideoQuality bitRateQuality = MuxerContracts.VideoQuality.MIDDLE;
    private MuxerContracts.VideoFrameRate frameRateDegree = MuxerContracts.VideoFrameRate._30fps;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public void setFrameHeight(int frameHeight) {
        this.frameHeight = frameHeight;
    }

    public MuxerContracts.VideoQuality getBitRateQuality() {
        return bitRateQuality;
    }

    public void setBitRateQuality(MuxerContracts.VideoQuality bitRateQuality) {
        this.bitRateQuality = bitRateQuality;
    }

    public MuxerContracts.VideoFrameRate getFrameRateDegree() {
        return frameRateDegree;
    }

    public void setFrameRateDegree(MuxerContracts.VideoFrameRate frameRateDegree) {
        this.frameRateDegree = frameRateDegree;
    }

    /**
     * For example 1280x720 at 30 fps and MIDDLE gives 5529600 bit/s.
     */
    public int getBitRate() {
        // The int product of width, height and fps is scaled by the float bits per pixel and then
        // truncated: 640x480 at 15 fps and LOW gives 307200 * 15 * 0.1 = 460800.
        return (int) (frameWidth * frameHeight * frameRateDegree.fps * bitRateQuality.bitsPerPixel);
    }
}
