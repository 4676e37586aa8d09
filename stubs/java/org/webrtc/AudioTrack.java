// Stand-in for WebRTC's AudioTrack: a track whose volume can be set; plays nothing.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }

    @Override
    public String kind() {
        return AUDIO_TRACK_KIND;
    }

    public void setVolume(double volume) {
    }
}
