/*
 * Serializable data bean for one notice, plus a toString that turns the whole bean into JSON with
 * fastjson. Because fastjson serializes through the getters, every property with a getter becomes
 * a key in that JSON, and whatever reads the stored text back depends on those names. Adding a
 * getter adds a key to the stored JSON, and renaming one changes a key.
 */
package com.nordadex.ptt.model_signal.data.im;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Body of a broadcast notice: title, text and an attachment url with its thumbnail. The sender,
 * receiver and time are copied in from the envelope by IMSignalParse.
 */
public class MsgNoticeContentBean implements Serializable {
    private String msgId;
    private Integer msgType;
    private String sendId;
    private String sendName;
    private Integer sendUType;
    private String receiveId;
    private String receiveName;
    private Integer receiveUType;
    /**
     * Boxed, so an unset time stays null. With default settings fastjson leaves null fields out of
     * its output, so an unset field simply does not appear in the stored JSON.
     */
    private Long time;
    private String title;
    private String content;
    private String url;
    private String thumbUrl;
    /**
     * Kept as its own key next to content; nothing in this class derives one field from the other.
     */
    private String sourceContent;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getSourceContent() {
        return sourceContent;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    /**
     * The bean as JSON, which is what the notice list stores and parses back.
     */
    @Override
    public String toString() {
        // Uses fastjson's default settings, which omit null fields. For example, a notice with
        // only title and content set serializes to an object with just those two keys.
        return JSONObject.toJSONString(this);
    }
}
