/*
 * Pairs the audio and video encoder settings. MuxerManager.pSetEncodeParams reads both of them, so
 * both must be set before that call.
 */
package com.calberia.video_encoder.data;

/**
 * aac 编码参数
 * h264 编码参数
 */
public class EncoderParams {
    private EncoderParamAudio audioEncoderParam;
    private EncoderParamVideo videoEncoderParam;

    public EncoderParamAudio getAudioEncoderParam() {
        return audioEncoderParam;
    }

    public void setAudioEncoderParam(EncoderParamAudio audioEncoderParam) {
        this.audioEncoderParam = audioEncoderParam;
    }

    public EncoderParamVideo getVideoEncoderParam() {
        return videoEncoderParam;
    }

    public void setVideoEncoderParam(EncoderParamVideo videoEncoderParam) {
        this.videoEncoderParam = videoEncoderParam;
    }
}
