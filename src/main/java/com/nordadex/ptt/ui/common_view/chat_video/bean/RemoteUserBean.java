/*
 * Carries the details of one remote party to a video call: name and UID strings, two server
 * strings, room, user and media ids, an int navigation type, an auto-accept flag and an optional
 * VideoParam. Setters on the outer class return this, so calls can be chained, while the setters
 * of the nested VideoParam return nothing.
 */
package com.nordadex.ptt.ui.common_view.chat_video.bean;

public class RemoteUserBean {
    private String remoteName, remoteUId,  server, serverPub;
    /**
     * These are boxed, so null can mean unset, unlike navToAct_Type, which defaults to 0.
     */
    private Long roomId, userId, mediaId;
    private int navToAct_Type;
    private boolean hasAutoAccpet = false;

    /**
     * Stays null until setVideoParam is called, so callers must check it before reading its
     * fields.
     */
    private VideoParam videoParam;

    public VideoParam getVideoParam() {
        return videoParam;
    }

    public void setVideoParam(VideoParam videoParam) {
        this.videoParam = videoParam;
    }

    /**
     * Groups the media options of a call: audio and video flags, a ratio string and a camera type
     * string.
     */
    public static class VideoParam {
        /**
         * Boxed Booleans that read null until set, so getAudio or getVideo can throw if they are
         * unboxed unchecked.
         */
        private Boolean isAudio, isVideo;
        private String videoRatio, cameraType = null;

        public String getVideoRatio() {
            return videoRatio;
        }

        public void setVideoRatio(String videoRatio) {
            this.videoRatio = videoRatio;
        }

        public String getCameraType() {
            return cameraType;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public Boolean getAudio() {
            return isAudio;
        }

        public void setAudio(Boolean audio) {
            isAudio = audio;
        }

        public Boolean getVideo() {
            return isVideo;
        }

        public void setVideo(Boolean video) {
            isVideo = video;
        }
    }

    public int getNavToAct_Type() {
        return navToAct_Type;
    }

    public RemoteUserBean setNavToAct_Type(int navToAct_Type) {
        this.navToAct_Type = navToAct_Type;
        return this;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public RemoteUserBean setRemoteName(String remoteName) {
        this.remoteName = remoteName;
        return this;
    }

    public String getRemoteUId() {
        return remoteUId;
    }

    public RemoteUserBean setRemoteUId(String remoteUId) {
        this.remoteUId = remoteUId;
        return this;
    }




    public Long getRoomId() {
        return roomId;
    }

    public RemoteUserBean setRoomId(Long roomId) {
        this.roomId = roomId;
        return this;
    }

    public Long getUserId() {
        return userId;
    }

    public RemoteUserBean setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public RemoteUserBean setMediaId(Long mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public String getServer() {
        return server;
    }

    public RemoteUserBean setServer(String server) {
        this.server = server;
        return this;
    }

    public String getServerPub() {
        return serverPub;
    }

    public RemoteUserBean setServerPub(String serverPub) {
        this.serverPub = serverPub;
        return this;
    }

    public boolean isHasAutoAccpet() {
        return hasAutoAccpet;
    }

    public RemoteUserBean setHasAutoAccpet(boolean hasAutoAccpet) {
        this.hasAutoAccpet = hasAutoAccpet;
        return this;
    }
}
