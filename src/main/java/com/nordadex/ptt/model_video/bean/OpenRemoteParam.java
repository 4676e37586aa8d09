/*
 * Holds the settings for receiving a remote stream: room id, video id, the id of the user sending
 * the video, private and public server addresses, and whether to receive audio and video. It is a
 * plain holder with getters and setters, plus a toString that prints every field for logging.
 */
package com.nordadex.ptt.model_video.bean;

public class OpenRemoteParam {

    public boolean isRecvAudio() {
        return isRecvAudio;
    }

    public void setRecvAudio(boolean recvAudio) {
        isRecvAudio = recvAudio;
    }

    public boolean isRecvVideo() {
        return isRecvVideo;
    }

    public void setRecvVideo(boolean recvVideo) {
        isRecvVideo = recvVideo;
    }

    /**
     * Both receive flags default to true, so audio and video are taken unless turned off.
     */
    private boolean	isRecvAudio=true; //是否接收音频
    private boolean	isRecvVideo=true; //是否接收视频

    public Long getRoomId() {
        return roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    /**
     * The ids are boxed Longs and stay null until set; toString prints them as "null".
     */
    private Long roomId;//房间的id
    private Long videoId;//视频id


    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrlPub() {
        return serverUrlPub;
    }

    public void setServerUrlPub(String serverUrlPub) {
        this.serverUrlPub = serverUrlPub;
    }

    public Long getVideoUserId() {
        return videoUserId;
    }

    public void setVideoUserId(Long videoUserId) {
        this.videoUserId = videoUserId;
    }

    private String	serverUrl;  //服务器地址
    private String	serverUrlPub;  //服务器地址
    private Long videoUserId; // 视频用户id

    @Override
    public String toString() {
        return "OpenRemoteParam{" +
                "roomId=" + roomId +
                ", videoId=" + videoId +
                ", videoUserId=" + videoUserId +
                ", serverUrl='" + serverUrl + '\'' +
                ", serverUrlPub='" + serverUrlPub + '\'' +
                ", isRecvAudio=" + isRecvAudio +
                ", isRecvVideo=" + isRecvVideo +
                '}';
    }
}
