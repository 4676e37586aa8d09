/*
 * Holds the settings of the AAC audio encoder and builds the MediaFormat from them. Codec name,
 * mime type and profile are fixed at construction, while bit rate, sample rate and channel count
 * can still change afterwards. MicRecorder reads the sample rate and channel count to open its PCM
 * source and to compute time stamps.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Settings of the audio (AAC) encoder of a recording.
 */
public class AudioEncodeConfig {
    /**
     * The encoder is created by this name; an empty or null name makes BaseEncoder pick the first
     * encoder for the mime type.
     */
    private final String codecName;
    private final String mimeType;
    private int bitRate;
    private int sampleRate;
    private int channelCount;
    /**
     * The AAC object type, written under KEY_AAC_PROFILE.
     */
    private final int profile;

    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate,
            int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    public String getCodecName() {
        return codecName;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    /**
     * A new format is built on each call, so setter changes take effect the next time an encoder
     * is prepared.
     */
    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }

    @Override
    public String toString() {
        return "AudioEncodeConfig{codecName=" + codecName + ", mimeType=" + mimeType + ", bitRate="
                + bitRate + ", sampleRate=" + sampleRate + ", channelCount=" + channelCount
                + ", profile=" + profile + "}";
    }
}
