/*
 * Holds the settings for publishing local audio and video to a room: user id, server addresses,
 * room id and name, send flags, camera id, and capture size and frame rate. The size can be set in
 * two ways. setVideoRatio takes a "width*height" string and parses it into videoWidth and
 * videoHeight. setVideoSize takes numbers and rebuilds the string. setVideoFrameRate sets the rate
 * alone, and toString prints every field for logging.
 */
package com.nordadex.ptt.model_video.bean;

import android.text.TextUtils;

public class OpenLocalParam {

    /**
     * Returns "0" in place of a null or empty id, so callers get a non-empty string.
     */
    public String getLoginUserId() {
        if(TextUtils.isEmpty(loginUserId)){
            return  "0";
        }
        return loginUserId;
    }

    private String	loginUserId; //登陆用户id

    /**
     * Parses "width*height", so "1280*720" gives 1280 by 720. Null, empty, no "*", a non-number
     * part, or a side of zero or below all give 640 by 480. The raw string is stored as given even
     * when the fallback is used, so getVideoRatio can differ from the stored size.
     */
    public void setVideoRatio(String videoRatio) {
        this.videoRatio = videoRatio;

        int[] is = new int[2];

        if(TextUtils.isEmpty(videoRatio)||!videoRatio.contains("*")){
            is[0] = 640;
            is[1] = 480;
        }else{
            // "1280*720*30" splits into three parts and only the first two are read. "640*" splits
            // to a single part, so reading strTemps[1] throws, and the catch below applies the
            // fallback.
            String[]  strTemps = videoRatio.split("\\*");
            try {
                is[0]= Integer.valueOf(strTemps[0]) ;
                is[1]= Integer.valueOf(strTemps[1]);

                if(is[0] <=0||is[1] <=0){
                    is[0] = 640;
                    is[1] = 480;
                }
            }catch (Exception e){
                is[0] = 640;
                is[1] = 480;
            }
        }

        videoWidth = is[0];
        videoHeight = is[1];
    }

    /**
     * Stores size and rate without checks and rewrites videoRatio to match, e.g. 1280, 720, 25
     * gives "1280*720".
     */
    public void  setVideoSize(int wid,int hei,int frame){
        videoWidth= wid;
        videoHeight= hei;
        videoFrameRate= frame;
        this.videoRatio= videoWidth+"*"+videoHeight;
    }
    /**
     * Returns width then height as last set by setVideoRatio or setVideoSize.
     */
    public int[] getVideoWH(String videoRatio){
        return new int[]{getVideoWidth(),getVideoHeight()};
    }
    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }


    public String getServerUrlPub() {
        return serverUrlPub;
    }

    public void setServerUrlPub(String serverUrlPub) {
        this.serverUrlPub = serverUrlPub;
    }

    private String	serverUrlPub;  //服务器地址


    /**
     * Both send flags default to true, so audio and video are sent unless turned off.
     */
    private boolean	isSendAudio=true; //是否发送音频
    private boolean	isSendVideo=true; //是发送视频


    public boolean isSendAudio() {
        return isSendAudio;
    }

    public void setSendAudio(boolean sendAudio) {
        isSendAudio = sendAudio;
    }

    public boolean isSendVideo() {
        return isSendVideo;
    }

    public void setSendVideo(boolean sendVideo) {
        isSendVideo = sendVideo;
    }

    /**
     * roomId is a boxed Long and stays null until set.
     */
    private Long roomId;//房间的id
    String serverUrl;  //服务器地址
    String roomName; //房间名字


    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Width, height and rate stay 0 until a setter runs; setVideoRatio and setVideoSize are the
     * only writers of width and height.
     */
    private String videoRatio;
    private int videoWidth;
    private int videoHeight;
    private int videoFrameRate;

    public String getVideoRatio() {
        return videoRatio;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

    /**
     * Returns the rate from setVideoFrameRate or setVideoSize, whichever ran last.
     */
    public int getVideoFrame() {
        return videoFrameRate;
    }

    private String cameraId;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public String toString() {
        return "OpenLocalParam{" +
                "serverUrl='" + serverUrl + '\'' +
                ", serverUrlPub='" + serverUrlPub + '\'' +
                ", roomName='" + roomName + '\'' +
                ", isSendAudio=" + isSendAudio +
                ", isSendVideo=" + isSendVideo +
                ", roomId=" + roomId +
                ", loginUserId='" + loginUserId + '\'' +
                ", videoRatio='" + videoRatio + '\'' +
                ", videoWidth=" + videoWidth +
                ", videoHeight=" + videoHeight +
                ", videoFrameRate=" + videoFrameRate +
                ", cameraId='" + cameraId + '\'' +
                '}';
    }
}
