/*
 * Plain holder for a video server's private and public addresses, a remote name, and the room,
 * video and video-user ids, with getters and setters and no other logic.
 */
package com.nordadex.ptt.model_video.bean;

public class VideoServerParam {

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerPublicUrl() {
        return serverPublicUrl;
    }

    public void setServerPublicUrl(String serverPublicUrl) {
        this.serverPublicUrl = serverPublicUrl;
    }

    /**
     * These fields are package-private, so classes in the same package can read and write them
     * without the setters.
     */
    String serverUrl;
    String serverPublicUrl;
    String videoRemoteName;

    public String getVideoRemoteName() {
        return videoRemoteName;
    }

    public void setVideoRemoteName(String videoRemoteName) {
        this.videoRemoteName = videoRemoteName;
    }

    /**
     * The boxed ids are null until set.
     */
    Long  roomId;
    Long videoId;
    Long videoUserId; // 视频用户id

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

    public Long getVideoUserId() {
        return videoUserId;
    }

    public void setVideoUserId(Long videoUserId) {
        this.videoUserId = videoUserId;
    }
}
