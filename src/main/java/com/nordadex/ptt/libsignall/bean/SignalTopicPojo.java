package com.nordadex.ptt.libsignall.bean;

/**
 * A topic to subscribe to and the qos asked for it.
 */
public class SignalTopicPojo {
    private String topic;
    private int qos;

    public SignalTopicPojo(String topic, int qos) {
        this.topic = topic;
        this.qos = qos;
    }

    public String getTopic() {
        return topic;
    }

    public int getQos() {
        return qos;
    }
}
