package com.nordadex.ptt.libsignall.bean;

/**
 * One message received from the signal server: the topic it came on and its text.
 */
public class SignalRcvMsgBean {
    private String topic;
    private String message;

    public SignalRcvMsgBean(String topic, String message) {
        this.topic = topic;
        this.message = message;
    }

    public String getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }
}
