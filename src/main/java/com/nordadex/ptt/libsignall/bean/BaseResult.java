/*
 * Carries one result event from the presenter to the callback: a state code plus an optional
 * topic, message and QoS. The setters return the same object, so a result can be built in one
 * chained expression, as the presenter's send methods do.
 */
package com.nordadex.ptt.libsignall.bean;

import com.nordadex.ptt.libsignall.contracts.SignalContracts;

public class BaseResult {

    String topic;
    String msg;
    /**
     * Boxed, so it stays null until setQos is called.
     */
    Integer qos;
    int signalState;

    /**
     * Leaves signalState at 0, which is STATE_NONE.
     */
    public BaseResult() {
    }

    public BaseResult(int signState) {
        this.signalState = signState;
    }

    public boolean hasConnectSuc() {
        return signalState == SignalContracts.SignalState.STATE_SUCCEED;
    }

    public String getTopic() {
        return topic;
    }

    public BaseResult setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public BaseResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Integer getQos() {
        return qos;
    }

    public BaseResult setQos(Integer qos) {
        this.qos = qos;
        return this;
    }

    public int getSignalState() {
        return signalState;
    }

    public BaseResult setSignalState(int signalState) {
        this.signalState = signalState;
        return this;
    }


    @Override
    public String toString() {
        // stateStr is the readable name from signalStateToStr, or the text null for an unknown
        // code.
        return "BaseResult{" +
                "topic='" + topic + '\'' +
                ", msg='" + msg + '\'' +
                ", qos=" + qos +
                ", state=" + signalState +
                ", stateStr=" + SignalContracts.signalStateToStr(signalState) +
                '}';
    }
}
