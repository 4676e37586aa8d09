/*
 * Holds the sender and receiver of a signal. The camera, location and roll-call payloads extend
 * it, and the SOS payload extends it through the location payload, so every one of them carries
 * both ends of the signal.
 */
package com.nordadex.ptt.profession.msg_signal.result;

/**
 * Sender and receiver of a signal's data: ids, names and user types (0 a terminal user, 1 a
 * dispatcher).
 */
public class BaseDataBean {
    private String sendId;
    private String sendName;
    /**
     * An int that is never set stays 0, which the class comment reads as a terminal user; the
     * receiver type behaves the same way.
     */
    private int sendUType;
    private String receiveId;
    private String receiveName;
    private int receiveUType;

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
}
