/*
 * Fixed settings of the screen video encoder. VideoEncoder passes codecName to BaseEncoder and
 * gets its MediaFormat from toFormat. The fields are package-private and final, so code in this
 * package reads them directly and a new config is needed to change any of them.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Settings of the video encoder of a screen recording.
 */
public class VideoEncodeConfig {
    final int width;
    final int height;
    final int bitrate;
    final int framerate;
    /**
     * KEY_I_FRAME_INTERVAL counts in seconds, so 1 asks for a key frame about once a second.
     */
    final int iframeInterval;
    /**
     * An empty or null name makes BaseEncoder choose the encoder by mimeType.
     */
    final String codecName;
    final String mimeType;
    /**
     * null leaves the profile and level to the encoder.
     */
    final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
            String codecName, String mimeType, MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }

    /**
     * The input comes from a surface.
     */
    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // COLOR_FormatSurface is needed because frames arrive through the input surface that
        // VideoEncoder creates.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        // Profile and level are written only as a pair. A 0 in either one drops both, and the
        // encoder then chooses them itself.
        if (codecProfileLevel != null && codecProfileLevel.profile != 0 && codecProfileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            // This is the same key as MediaFormat.KEY_LEVEL.
            format.setInteger("level", codecProfileLevel.level);
        }
        return format;
    }

    @Override
    public String toString() {
        // Profile and level are left out of this string.
        return "VideoEncodeConfig{" + width + "x" + height + ", bitrate=" + bitrate + ", framerate="
                + framerate + ", iframeInterval=" + iframeInterval + ", codecName=" + codecName
                + ", mimeType=" + mimeType + "}";
    }
}
