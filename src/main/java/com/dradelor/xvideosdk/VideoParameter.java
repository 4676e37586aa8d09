/*
 * Holds the settings for one media session: codecs, capture size and frame rate, bitrate limits,
 * which directions send or receive audio and video, and which camera to use. setVideoSize derives
 * the three bitrates from the pixel count, and setVideoCodec halves them for VP9. The result
 * therefore depends on the order of those calls and of the explicit bitrate setters.
 * checkParameterValid accepts only send-only or receive-only sets. createSystemCamera turns the
 * camera choice into a device stored in the same object.
 */
package com.dradelor.xvideosdk;

import com.dradelor.camera.CameraManager;

public class VideoParameter implements Cloneable {
    public static final String AUDIO_CODEC_OPUS = "opus";
    public static final String AUDIO_CODEC_ISAC = "isac";
    public static final String VIDEO_CODEC_VP8 = "vp8";
    public static final String VIDEO_CODEC_VP9 = "vp9";
    public static final String VIDEO_CODEC_H264 = "h264";
    public static final String VIDEO_CODEC_H264_BASELINE = "h264 baseline";
    public static final String VIDEO_CODEC_H264_HIGH = "h264 high";

    public static final int BPS_IN_KBPS = 1000;

    private String audioCodec = AUDIO_CODEC_OPUS;
    private String videoCodec = VIDEO_CODEC_VP8;

    private boolean isAutoAdjustVideoSize = true;
    private int videoWidth = 640;
    private int videoHeight = 480;
    private int videoFrameRate = 25;

    /**
     * Defaults for 640x480 are start and min 307200 and max 921600; setVideoSize uses half the
     * pixel count for min instead.
     */
    private int startBitrate = videoWidth * videoHeight;
    private int minBitrate = videoWidth * videoHeight;
    private int maxBitrate = videoWidth * videoHeight * 3;

    private boolean isSendAudio = false;
    private boolean isSendVideo = false;
    private boolean isRecvAudio = false;
    private boolean isRecvVideo = false;

    private boolean isFrontCamera = true;
    private int cameraIndex = -1;
    private CameraManager.ICameraDevice cameraDevice = null;

    @Override
    public Object clone() {
        VideoParameter videoParameter = null;
        try{
            videoParameter = (VideoParameter)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return videoParameter;
    }

    public boolean canAutoAdjustVideoSize() {
        return isAutoAdjustVideoSize;
    }

    public void setAutoAdjustVideoSize(boolean bAuto) {
        isAutoAdjustVideoSize = bAuto;
    }

    public void setVideoSize( int width, int height, int frameRate) {
        videoWidth = width;
        videoHeight = height;
        videoFrameRate = frameRate;

        // A non-positive width or height falls back to 640x480; the frame rate is kept as given.
        if (videoWidth <= 0 || videoHeight <= 0) {
            // 640*480
            videoWidth = 640;
            videoHeight = 480;
        }
        // Example: 1280x720 gives start 921600, max 2764800 and min 460800; with VP9 already
        // selected these become 460800, 1382400 and 230400.
        startBitrate = videoWidth*videoHeight;
        maxBitrate = startBitrate*3;
        minBitrate = startBitrate/2;

        if (VIDEO_CODEC_VP9.equals(videoCodec)) {
            startBitrate /= 2;
            minBitrate /= 2;
            maxBitrate /= 2;
        }
    }

    public String getAudioCodec() {
        return this.audioCodec;
    }
    public void setAudioCodec(String codec) {
        this.audioCodec = codec;
    }

    public String getVideoCodec() {
        return this.videoCodec;
    }
    public void setVideoCodec(String codec) {
        this.videoCodec = codec;

        // Halves whatever values are current, so each call with VP9 halves them again, and
        // bitrates set before this call are halved too.
        if (VIDEO_CODEC_VP9.equals(videoCodec)) {
            startBitrate /= 2;
            minBitrate /= 2;
            maxBitrate /= 2;
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public int getStartBitrate() {
        return startBitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setStartBitrate(int startBitrate) {
        this.startBitrate = startBitrate;
    }

    public void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public boolean isSendAudio() {
        return isSendAudio;
    }

    public void setSendAudio(boolean bSendAudio) {
        isSendAudio = bSendAudio;
    }

    public boolean isSendVideo() {
        return isSendVideo;
    }

    public void setSendVideo(boolean bSendVideo) {
        if (isSendVideo != bSendVideo) {
            isSendVideo = bSendVideo;
        }
    }

    public boolean isRecvAudio() {
        return isRecvAudio;
    }

    public void setRecvAudio(boolean bRecvAudio) {
        isRecvAudio = bRecvAudio;
    }

    public boolean isRecvVideo() {
        return isRecvVideo;
    }

    public void setRecvVideo(boolean bRecvVideo) {
        isRecvVideo = bRecvVideo;
    }

    public void setDefaultOpenCamera(boolean isFrontCamera) {
        this.isFrontCamera = isFrontCamera;
    }

    /**
     * An index of 0 or more takes precedence over the front/back choice in createSystemCamera; the
     * default -1 leaves that choice in effect.
     */
    public void setDefaultOpenCamera(int index) {
        this.cameraIndex = index;
    }

    public void setCameraDevice(CameraManager.ICameraDevice cameraDevice) {
        this.cameraDevice = cameraDevice;
    }

    public CameraManager.ICameraDevice getCameraDevice() {
        return this.cameraDevice;
    }

    public boolean checkParameterValid() {
        // At least one direction must be enabled.
        if (!isSendAudio && !isSendVideo && !isRecvAudio && !isRecvVideo) {
            return false;
        }

        // Sending and receiving cannot be mixed. For example, send video with receive audio is
        // rejected, while send audio plus send video is accepted.
        if (isSendAudio || isSendVideo) {
            if (isRecvAudio || isRecvVideo) {
                return false;
            }
        }

        return true;
    }

    public boolean createSystemCamera() {
        CameraManager.Enumerator enumerator = new CameraManager.Enumerator();
        enumerator.getCameraDevices(0);

        String cameraName;

        if (cameraIndex >= 0) {
            cameraName = enumerator.getCameraNameFromIndex(cameraIndex);

        } else if (isFrontCamera) {
            cameraName = enumerator.getFrontCameraName();

        }  else {
            cameraName = enumerator.getBackCameraName();
        }

        // If no camera matches, the name is empty and the method returns false without touching
        // cameraDevice.
        if (cameraName.isEmpty()) {
            return false;
        }

        // Replaces any device set earlier through setCameraDevice; the result is false if creation
        // returns null.
        cameraDevice = enumerator.createCameraDevice(cameraName);

        return (cameraDevice != null);
    }

}
