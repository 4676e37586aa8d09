// Stand-in for WebRTC's DataChannel: only its label; no channel is ever opened.
package org.webrtc;

public class DataChannel {
    private final String label;

    DataChannel(String label) {
        this.label = label;
    }

    public String label() {
        return label;
    }
}
