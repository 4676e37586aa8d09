/*
 * One stored broadcast notice: the sender and receiver, each with id, name and user type, plus the
 * time, content and read flag, filed under the login user it belongs to. The full constructor
 * takes every field in declaration order. The empty one leaves the references null, the ints 0 and
 * read false, to be filled with setters.
 */
package com.nordadex.ptt.data.pojo;

/**
 * A broadcast notice received by a login user, as stored in the local DB (BroadCastNoticeBeanDao).
 * content keeps the notice's source JSON; read tells whether the user has opened it.
 */
public class BroadCastNoticeBean {
    /**
     * Boxed, so a notice that has no row id yet can hold null here.
     */
    private Long tabId;
    /**
     * Keeps notices of different login accounts apart when they share one table.
     */
    private String loginUid;
    /**
     * Plain int, so an unset type reads as 0, not null.
     */
    private int msgType;
    private String msgId;
    private String sendId;
    private String sendName;
    private int sendUType;
    private String receiveId;
    private String receiveName;
    /**
     * Like sendUType, 0 when never set.
     */
    private int receiveUType;
    /**
     * Boxed, so it may be null, unlike the int fields. The unit is whatever the caller stores.
     */
    private Long time;
    private String content;
    /**
     * false until setRead(true) marks the notice as opened.
     */
    private boolean read;

    /**
     * Argument order matches the field order exactly. Swapping two String arguments, such as
     * sendId and sendName, still compiles and silently stores them in the wrong fields.
     */
    public BroadCastNoticeBean(Long tabId, String loginUid, int msgType, String msgId, String sendId,
            String sendName, int sendUType, String receiveId, String receiveName, int receiveUType,
            Long time, String content, boolean read) {
        this.tabId = tabId;
        this.loginUid = loginUid;
        this.msgType = msgType;
        this.msgId = msgId;
        this.sendId = sendId;
        this.sendName = sendName;
        this.sendUType = sendUType;
        this.receiveId = receiveId;
        this.receiveName = receiveName;
        this.receiveUType = receiveUType;
        this.time = time;
        this.content = content;
        this.read = read;
    }

    /**
     * Needed for building a notice step by step with the setters.
     */
    public BroadCastNoticeBean() {
    }

    public Long getTabId() {
        return tabId;
    }

    public void setTabId(Long tabId) {
        this.tabId = tabId;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

    public int getSendUType() {
        return sendUType;
    }

    public void setSendUType(int sendUType) {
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

    public int getReceiveUType() {
        return receiveUType;
    }

    public void setReceiveUType(int receiveUType) {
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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
