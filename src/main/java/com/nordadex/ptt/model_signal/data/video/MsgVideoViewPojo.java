/*
 * Signal asking a receiver to watch a shared stream. It combines the MsgVideoBasic addressing
 * fields, a cmd string, a VideoViewBean describing the stream and a FromDataUserBean naming the
 * user who shares it. The class holds data only and checks nothing, so data or userData may be
 * null on a received message.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

/**
 * Shared-view command. cmd starts as "view". data names the stream to watch and userData the user
 * who shares it.
 */
public class MsgVideoViewPojo extends MsgVideoBasic implements Serializable {

    /**
     * The default makes any new instance a view command; setCmd replaces it.
     */
    private String cmd = YDContracts.MsgVideoType.CMD_View;

    private VideoViewBean data;

    private FromDataUserBean userData;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public VideoViewBean getData() {
        return data;
    }

    public void setData(VideoViewBean data) {
        this.data = data;
    }

    public FromDataUserBean getUserData() {
        return userData;
    }

    public void setUserData(FromDataUserBean userData) {
        this.userData = userData;
    }

    /**
     * The stream: device type (YDContracts.VideoShareType), its url, and the media server, room
     * and ids.
     */
    public static class VideoViewBean implements Serializable {
        private String devType;
        private String url;
        private String server;
        /**
         * Boxed, so each id stays null until set, and an absent room id is distinct from a room id
         * of zero.
         */
        private Long roomId;
        private Long userId;
        private Long mediaId;

        public String getDevType() {
            return devType;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public Long getRoomId() {
            return roomId;
        }

        public void setRoomId(Long roomId) {
            this.roomId = roomId;
        }

        public Long getUserId() {
            return userId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public Long getMediaId() {
            return mediaId;
        }

        public void setMediaId(Long mediaId) {
            this.mediaId = mediaId;
        }
    }

    /**
     * Here the user id is a String, while VideoViewBean.userId is a Long; nothing in this class
     * converts one into the other.
     */
    public static class FromDataUserBean implements Serializable {
        private String userId;
        private String userName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
