package com.dradelor.service;

/**
 * The "janus" field of a gateway message; the text form is the constant's name.
 */
public enum JanusMessageType {
    message, trickle, detach, destroy, keepalive, create, attach, event, error, ack, success,
    webrtcup, hangup, detached, media, timeout, slowlink;

    /**
     * Returns null for a name the gateway protocol does not have.
     */
    public static JanusMessageType fromString(String string) {
        for (JanusMessageType type : values()) {
            if (type.name().equalsIgnoreCase(string)) {
                return type;
            }
        }
        return null;
    }
}
