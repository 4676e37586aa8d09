/*
 * Receives audio stream events: format at init, start, each data buffer with a silence flag, then
 * stop.
 */
package com.dradelor.xvideosdk;

import java.nio.ByteBuffer;

public interface AudioDataCallback {
    void onAudioInit(int sampleRateInHz, int channelCount, int bitPerSample, int bufferSizeInBytes);
    void onAudioStart();
    void onAudioData(ByteBuffer audioData, int bufferSize, boolean isSilence);
    void onAuidoStop();
}
