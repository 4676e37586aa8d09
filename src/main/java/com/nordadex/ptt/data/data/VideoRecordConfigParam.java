/*
 * Holds the settings for one video recording as nullable Integers: frame size, output format,
 * video and audio encoders and bit rates, and audio sampling rate. The constructor fills every
 * unset field with a default. The video bit rate is derived from width and height, so it goes
 * stale when the size changes until resetVideoBitRate is called. Two instances can be compared by
 * frame size alone, and the size can be rendered as a width*height string.
 */
package com.nordadex.ptt.data.data;

public class VideoRecordConfigParam {
    /**
     * Boxed so that null can mean unset; setDefault replaces only null fields, so values set
     * earlier are kept.
     */
    private Integer videoWidth;
    private Integer videoHeight;
    private Integer videoOutFormat;
    private Integer videoBitRate;
    private Integer videoEncoder;
    private Integer audioBitRate;
    private Integer audioEncoder;
    private Integer audioSamplingRate;


    public VideoRecordConfigParam() {
        setDefault();
    }

    /**
     * Fills only the fields that are still null and returns this for chaining. Width and height
     * are defaulted before the bit rate because the bit rate is computed from them. With every
     * field null the result is 1280x720 at 4902912 bit/s, with audio at 32000 bit/s and 16000 Hz.
     */
    public VideoRecordConfigParam setDefault() {
        if (videoWidth == null) {
            videoWidth = 1280;
        }
        if (videoHeight == null) {
            videoHeight = 720;
        }
        if (videoOutFormat == null) {
            videoOutFormat = 2; // MediaRecorder.OutputFormat.MPEG_4
        }
        if (videoBitRate == null) {
            videoBitRate = computeVideoBitRate(videoWidth, videoHeight);
        }
        if (videoEncoder == null) {
            videoEncoder = 2; // MediaRecorder.VideoEncoder.H264
        }
        if (audioBitRate == null) {
            audioBitRate = 32000;
        }
        if (audioEncoder == null) {
            audioEncoder = 3; // MediaRecorder.AudioEncoder.AAC
        }
        if (audioSamplingRate == null) {
            audioSamplingRate = 16000;
        }
        return this;
    }

    /**
     * Overwrites any value given to setVideoBitRate with one computed from the current size; both
     * sizes must be non-null because they are unboxed to int.
     */
    public void resetVideoBitRate() {
        videoBitRate = computeVideoBitRate(videoWidth, videoHeight);
    }

    //重新计算比特率
    private static int computeVideoBitRate(int outVideoWidth, int outVideoHeight) {
        int bitRate;
        // Fixed at 2, so only case 2 runs in each switch below.
        int highRateEnum = 2; // 0：低码率  1：中码率  2：高码率  清晰
        int pixel = 20;
        int fps = 2;
        float rate = 0.07f;
        // For 1280x720 this is 1280*720*20*2 = 36864000, times 0.07 = 2580480. The width is not
        // below 1280, so the size falls to the middle class and becomes 2580480*1.9 = 4902912.
        bitRate = (int) (outVideoWidth * outVideoHeight * pixel * fps * rate);
        // A side of 1920 or more takes the x1.5 class, so 1920x1080 gives 5806080*1.5 = 8709120.
        // Both sides under 1280 with one of them at least 640 takes x3, so 640x480 gives 860160*3
        // = 2580480. Both sides under 640 keeps the base rate.
        if (outVideoWidth < 1920 && outVideoHeight < 1920) {
            if (outVideoWidth < 1280 && outVideoHeight < 1280) {
                if (outVideoWidth >= 640 || outVideoHeight >= 640) {
                    switch (highRateEnum) {
                        case 0: {
                            bitRate = (int) (bitRate * 1.4);
                            break;
                        }
                        case 1: {
                            bitRate = (int) (bitRate * 2.1);
                            break;
                        }
                        case 2: {
                            bitRate = bitRate * 3;
                            break;
                        }
                    }
                }
            } else {
                switch (highRateEnum) {
                    case 0: {
                        bitRate = (int) (bitRate * 1.0);
                        break;
                    }
                    case 1: {
                        bitRate = (int) (bitRate * 1.4);
                        break;
                    }
                    case 2: {
                        bitRate = (int) (bitRate * 1.9);
                        break;
                    }
                }
            }
        } else { //1080p
            switch (highRateEnum) {
                case 0: {
                    bitRate = (int) (bitRate * 0.75);
                    break;
                }
                case 1: {
                    bitRate = (int) (bitRate * 1.1);
                    break;
                }
                case 2: {
                    bitRate = (int) (bitRate * 1.5);
                    break;
                }
            }
        }
        return bitRate;
    }


    /**
     * Compares width and height only. Returns false when v or either of its sizes is null, while
     * this object's own sizes must be non-null since they are unboxed.
     */
    public boolean equalsVideoSize(VideoRecordConfigParam v) {
        if (v == null || v.getVideoWidth() == null || v.getVideoHeight() == null) {
            return false;
        }
        return v.getVideoWidth().intValue() == getVideoWidth().intValue()
                && v.getVideoHeight().intValue() == getVideoHeight().intValue();
    }


    /**
     * Gives for example "1280*720", writing 0 for a null side.
     */
    public String getVideoRatioStr() {
        return (getVideoWidth() == null ? 0 : getVideoWidth()) + "*" + (getVideoHeight() == null ? 0 : getVideoHeight());
    }


    public Integer getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(Integer videoWidth) {
        this.videoWidth = videoWidth;
    }

    public Integer getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(Integer videoHeight) {
        this.videoHeight = videoHeight;
    }

    public Integer getVideoOutFormat() {
        return videoOutFormat;
    }

    public void setVideoOutFormat(Integer videoOutFormat) {
        this.videoOutFormat = videoOutFormat;
    }

    public Integer getVideoBitRate() {
        return videoBitRate;
    }

    public void setVideoBitRate(Integer videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public Integer getVideoEncoder() {
        return videoEncoder;
    }

    public void setVideoEncoder(Integer videoEncoder) {
        this.videoEncoder = videoEncoder;
    }

    public Integer getAudioBitRate() {
        return audioBitRate;
    }

    public void setAudioBitRate(Integer audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public Integer getAudioEncoder() {
        return audioEncoder;
    }

    public void setAudioEncoder(Integer audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    public Integer getAudioSamplingRate() {
        return audioSamplingRate;
    }

    public void setAudioSamplingRate(Integer audioSamplingRate) {
        this.audioSamplingRate = audioSamplingRate;
    }

    @Override
    public String toString() {
        return "VideoRecordConfigParam{" +
                "videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoOutFormat=" + videoOutFormat +
                ", videoBitRate=" + videoBitRate +
                ", videoEncoder=" + videoEncoder +
                ", audioBitRate=" + audioBitRate +
                ", audioEncoder=" + audioEncoder +
                ", audioSamplingRate=" + audioSamplingRate +
                '}';
    }
}
