package com.nordadex.ptt.model_signal.data.video;

import java.io.Serializable;

/**
 * Fields shared by the video-call signals: sender id and name, receiver id, name and user type,
 * the session they belong to, a ms timestamp as text, and the topic id they are published to.
 */
public class MsgVideoBasic implements Serializable {
    private String from;
    private String name;
    private String to;
    private String toName;
    private Integer toUType;
    private String sessionId;
    private String timestamp;
    private String topic;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public Integer getToUType() {
        return toUType;
    }

    public void setToUType(Integer toUType) {
        this.toUType = toUType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
