// Stand-in for WebRTC's WebRtcAudioRecord: tells the registered callback when capture starts and stops; no samples.
package org.webrtc.voiceengine;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

public class WebRtcAudioRecord {
    private static final int SAMPLE_RATE = 48000;
    private static volatile WebRtcAudioRecordCallback callback;

    public interface WebRtcAudioRecordCallback {
        void onWebRtcAudioRecordInit(long streamId, int audioSource, int sampleRateInHz, int channelCount,
                                     int audioFormat, int bufferSizeInBytes);

        void onWebRtcAudioRecordStart(long streamId);

        void onWebRtcAudioRecordData(long streamId, ByteBuffer audioData, int bufferSize, boolean isSilence);

        void onWebRtcAudioRecordStop(long streamId);
    }

    public static void setAudioRecordCallback(WebRtcAudioRecordCallback audioRecordCallback) {
        callback = audioRecordCallback;
    }

    /**
     * 10 ms of 16-bit mono per buffer, as the engine reads it.
     */
    public static void notifyStart(long streamId) {
        WebRtcAudioRecordCallback c = callback;
        if (c != null) {
            c.onWebRtcAudioRecordInit(streamId, MediaRecorder.AudioSource.VOICE_COMMUNICATION, SAMPLE_RATE, 1,
                    AudioFormat.ENCODING_PCM_16BIT, SAMPLE_RATE / 100 * 2);
            c.onWebRtcAudioRecordStart(streamId);
        }
    }

    public static void notifyStop(long streamId) {
        WebRtcAudioRecordCallback c = callback;
        if (c != null) {
            c.onWebRtcAudioRecordStop(streamId);
        }
    }
}
