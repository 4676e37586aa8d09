// Stand-in for WebRTC's WebRtcAudioTrack: tells the registered callback when playout starts and stops; no samples.
package org.webrtc.voiceengine;

import android.media.AudioFormat;

import java.nio.ByteBuffer;

public class WebRtcAudioTrack {
    private static final int SAMPLE_RATE = 48000;
    private static volatile WebRtcAudioTrackCallback callback;

    public interface WebRtcAudioTrackCallback {
        void onWebRtcAudioTrackInit(long streamId, int sampleRateInHz, int channelCount, int audioFormat,
                                    int bufferSizeInBytes);

        void onWebRtcAudioTrackStart(long streamId);

        void onWebRtcAudioTrackData(long streamId, ByteBuffer audioData, int bufferSize, boolean isSilence);

        void onWebRtcAudioTrackStop(long streamId);
    }

    public static void setAudioTrackCallback(WebRtcAudioTrackCallback audioTrackCallback) {
        callback = audioTrackCallback;
    }

    public static void notifyStart(long streamId) {
        WebRtcAudioTrackCallback c = callback;
        if (c != null) {
            c.onWebRtcAudioTrackInit(streamId, SAMPLE_RATE, 1, AudioFormat.ENCODING_PCM_16BIT, SAMPLE_RATE / 100 * 2);
            c.onWebRtcAudioTrackStart(streamId);
        }
    }

    public static void notifyStop(long streamId) {
        WebRtcAudioTrackCallback c = callback;
        if (c != null) {
            c.onWebRtcAudioTrackStop(streamId);
        }
    }
}
