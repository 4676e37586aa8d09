/*
 * Serializable data bean for the body of one IM message, read and written only through its
 * accessors, with no logic of its own. The send and receive fields describe the two ends of the
 * conversation. The numeric fields are boxed, so any of them is null when the message leaves it
 * out. ContactData is a separate value pair that can only be filled in by its constructor.
 */
package com.nordadex.ptt.model_signal.data.im;

import java.io.Serializable;

/**
 * Body of an IM message (text, image, video, voice, file or location share): who sent it to whom,
 * the text or file url, and for group chats the group id and name.
 */
public class MsgIMContentBean implements Serializable {
    private String msgId;
    private Integer msgType;
    private String sendId;
    private String sendName;
    private Integer sendUType;
    private String receiveId;
    private String receiveName;
    private Integer receiveUType;
    /**
     * Boxed, so a missing time is null and not zero.
     */
    private Long time;
    private String content;
    private String url;
    private String thumbUrl;
    /**
     * Size of the attached file; boxed, so a message with no file simply leaves it null.
     */
    private Long fileLength;
    /**
     * Playback length; boxed like fileLength, so it is null unless the sender sets it.
     */
    private Integer playTimer;
    private String gid;
    private String gName;
    private String dispatchId;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public Integer getSendUType() {
        return sendUType;
    }

    public void setSendUType(Integer sendUType) {
        this.sendUType = sendUType;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public Integer getReceiveUType() {
        return receiveUType;
    }

    public void setReceiveUType(Integer receiveUType) {
        this.receiveUType = receiveUType;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Long getFileLength() {
        return fileLength;
    }

    public void setFileLength(Long fileLength) {
        this.fileLength = fileLength;
    }

    public Integer getPlayTimer() {
        return playTimer;
    }

    public void setPlayTimer(Integer playTimer) {
        this.playTimer = playTimer;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    /**
     * The method names put a lowercase g after get and set to match the field gName. Tools that
     * derive property names from accessors would see a different property if these were renamed.
     */
    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    /**
     * One member of a multi-person chat, by user id and name.
     */
    public static class ContactData implements Serializable {
        private String uId;
        private String uName;

        /**
         * This constructor is the only way to set uId and uName, since the class has no setters,
         * so a ContactData keeps the values it was built with.
         */
        public ContactData(String uId, String uName) {
            this.uId = uId;
            this.uName = uName;
        }

        public String getuId() {
            return uId;
        }

        public String getuName() {
            return uName;
        }
    }
}
