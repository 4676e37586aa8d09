/*
 * A plain holder with one getter and one setter per field and no checks: every value is 0 until
 * set and is returned exactly as stored.
 */
package com.calberia.video_encoder.data;

/**
 * PCM capture and AAC encoding settings; the constants are those of AudioRecord and AudioFormat.
 */
public class EncoderParamAudio {
    private int audioBitrate;
    private int audioSampleRate;
    /**
     * The channel mask here and the channel count below are set separately, and nothing here keeps
     * them in step, so a caller changing one must set the other to match.
     */
    private int audioChannelConfig;
    private int audioChannelCount;
    private int audioFormat;
    private int audioSouce;

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public void setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public void setAudioSampleRate(int audioSampleRate) {
        this.audioSampleRate = audioSampleRate;
    }

    public int getAudioChannelConfig() {
        return audioChannelConfig;
    }

    public void setAudioChannelConfig(int audioChannelConfig) {
        this.audioChannelConfig = audioChannelConfig;
    }

    public int getAudioChannelCount() {
        return audioChannelCount;
    }

    public void setAudioChannelCount(int audioChannelCount) {
        this.audioChannelCount = audioChannelCount;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(int audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getAudioSouce() {
        return audioSouce;
    }

    public void setAudioSouce(int audioSouce) {
        this.audioSouce = audioSouce;
    }
}
