/*
 * Models a video accept message. The result field starts as the ack value, and a nested bean
 * carries the connection details. The data field stays null until it is set.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

public class MsgVideoAcceptPojo extends MsgVideoBasic  implements Serializable {

    /**
     * Defaults to "ack" from RESULT_Ack. That string equals CMD_Ack, so the field name, not the
     * value, tells the two apart.
     */
    private String result = YDContracts.MsgVideoType.RESULT_Ack;

    private VideoAcceptBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    public VideoAcceptBean getData() {
        return data;
    }

    public void setData(VideoAcceptBean data) {
        this.data = data;
    }

    /**
     * Holds two server strings and three numeric ids, all null until set.
     */
    public static class VideoAcceptBean implements Serializable{

        private String server;
        private String serverPub;
        /**
         * The ids are boxed Long, so each can be null, and unboxing a null id into a long throws
         * NullPointerException.
         */
        private Long roomId;
        private Long userId;
        private Long mediaId;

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
