// Stand-in for WebRTC's VideoCodecInfo: a codec name an encoder factory offers.
package org.webrtc;

public class VideoCodecInfo {
    public final String name;

    public VideoCodecInfo(String name) {
        this.name = name;
    }
}
