/*
 * Signal sent to start a video call or to report the sender's own video. It adds a cmd string and
 * a VideoCallBean payload to the shared MsgVideoBasic addressing fields. Two read-only checks
 * classify a message: hasReportVideo compares cmd with the report constant, and hasGroupVideo
 * inspects the receiver's user type. Neither check changes the object.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

/**
 * Call request. cmd starts as "call"; "report" marks a terminal pushing its own video up.
 */
public class MsgVideoCallPojo extends MsgVideoBasic implements Serializable {

    /**
     * Set when the object is constructed, so an instance built without setCmd is a plain call
     * request; setCmd replaces the value.
     */
    private String cmd = YDContracts.MsgVideoType.CMD_Call;

    private VideoCallBean data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public VideoCallBean getData() {
        return data;
    }

    public void setData(VideoCallBean data) {
        this.data = data;
    }

    /**
     * Calls equals on the constant rather than on cmd, so a null cmd returns false instead of
     * throwing.
     */
    public boolean hasReportVideo() {
        return YDContracts.MsgVideoType.CMD_Report.equals(cmd);
    }

    /**
     * True when the receiver is a group.
     */
    public boolean hasGroupVideo() {
        // The null check comes first, so a message with no toUType counts as not a group call and
        // the comparison never sees null.
        return getToUType() != null && getToUType() == YDContracts.MsgUserType.USER_TYPE_Group;
    }

    /**
     * What the call asks for (video, audio, ratio, caller type, camera) and, when the caller already
     * publishes, the media server, room and ids to pull from.
     */
    public static class VideoCallBean implements Serializable {
        /**
         * Primitive booleans, so a field absent from the body reads as false: a body without video
         * or audio asks for neither.
         */
        private boolean video;
        private boolean audio;
        private String videoRatio;
        private String callType;
        private String cameraType;
        private String server;
        private String serverPub;
        /**
         * Boxed ids, unlike video and audio, so null here means not set, as distinct from zero.
         */
        private Long roomId;
        private Long userId;
        private Long mediaId;

        public boolean getVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public boolean getAudio() {
            return audio;
        }

        public void setAudio(boolean audio) {
            this.audio = audio;
        }

        public String getVideoRatio() {
            return videoRatio;
        }

        public void setVideoRatio(String videoRatio) {
            this.videoRatio = videoRatio;
        }

        public String getCallType() {
            return callType;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        /**
         * Which camera to send with (YDContracts.CameraType).
         */
        public String getCameraType() {
            return cameraType;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getServerPub() {
            return serverPub;
        }

        public void setServerPub(String serverPub) {
            this.serverPub = serverPub;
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
}
