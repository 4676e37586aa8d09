/*
 * Holds one video session with one remote user: its ids, state and type codes from VideoContracts,
 * remote room, user and media ids, and a parsed server address. A new object starts in state None
 * with type call and remote user type 0. VideoSessionManager creates these, stores them by remote
 * user id and changes them in place.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal;

public class VideoSessionPojo {


    private String remoteUserId;
    private String seesionId;
    private int sessionState = VideoContracts.VideoSessionState.VideoSessionState_None;
    private int sessionType = VideoContracts.VideoSessionType.VideoSessionType_call;
    private Long remoteVideoUserId;
    private Long remoteVideoId;
    private Long remoteRoomId;
    private ServerInfoPojo serverInfoPojo;

    /**
     * Stays 0 until set; the manager sets it to the dispatch type when a view request arrives.
     */
    private Integer remoteUType=0 ;

    public Integer getRemoteUType() {
        return remoteUType;
    }

    public void setRemoteUType(Integer remoteUType) {
        this.remoteUType = remoteUType;
    }

    /**
     * No remote user id is set at this point, so by Java string concatenation the id starts with
     * "null_".
     */
    public static VideoSessionPojo createDefult() {
        VideoSessionPojo videoSessionPojo = new VideoSessionPojo();

        return videoSessionPojo.createSession();
    }

    public VideoSessionPojo createSession() {
        // Example: remote user "u7" at millis 1000 gives "u7_1000". Two calls in the same
        // millisecond for the same user give the same id.
        seesionId = remoteUserId + "_" + System.currentTimeMillis();
        return this;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public VideoSessionPojo setRemoteUserId(String remoteUserId) {
        this.remoteUserId = remoteUserId;
        return this;
    }

    public String getSeesionId() {
        return seesionId;
    }

    public VideoSessionPojo setSeesionId(String seesionId) {
        this.seesionId = seesionId;
        return this;
    }

    public int getSessionState() {
        return sessionState;
    }

    public void setSessionState(int sessionState) {
        this.sessionState = sessionState;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Both ids are set together and either may be null.
     */
    public void setRemoteVideoServerId(Long remoteVideoUserId, Long remoteVideoId) {
        this.remoteVideoUserId = remoteVideoUserId;
        this.remoteVideoId = remoteVideoId;
    }

    public Long getRoomId_remote() {
        return remoteRoomId;
    }

    public void setRoomId_remote(Long remoteRoomId) {
        this.remoteRoomId = remoteRoomId;
    }

    public Long getRemoteVideoUserId() {
        return remoteVideoUserId;
    }

    public Long getRemoteVideoId() {
        return remoteVideoId;
    }

    /**
     * Returns the text form of the parsed address, or null when nothing parsed or it was cleared.
     */
    public String getServerInfoPojo() {
        if(serverInfoPojo ==null)
            return null;
        return serverInfoPojo.toString();
    }

    /**
     * 地址格式为 scheme:host:port，前两段作为地址，第三段作为端口
     */
    public void setServerInfoPojo(String serverAddr) {
        if(serverAddr ==null || serverAddr.isEmpty()){
            serverInfoPojo=null;
        }else {
            // Example: "udp:host:5000" stores address "udp:host" with port 5000. "a:b" has fewer
            // than three parts, and "a:b:x" throws on parsing, so both clear the stored address.
            // Parts after the third are ignored.
            String[]  temp= serverAddr.split(":");
            Integer port = null;
            if (temp.length >= 3) {
                try {
                    port = Integer.valueOf(temp[2]);
                } catch (NumberFormatException e) {
                    port = null;
                }
            }
            if (port == null) {
                this.serverInfoPojo = null;
            } else {
                this.serverInfoPojo = new ServerInfoPojo(temp[0] + ":" + temp[1], port);
            }
        }
    }
}
