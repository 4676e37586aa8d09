// The device's microphone under Robolectric: AudioRecord delivers PCM, a tone, at the pace it is captured.
package com.nordadex.ptt;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.ByteBuffer;

/**
 * Robolectric's ShadowAudioRecord (final) answers each read at once, so a reading loop spins;
 * its source hook is reset after each test, with nothing in the app's start to set it again. This
 * shadow takes its place for the natives the app reaches: a read returns when the samples asked
 * for have been captured at the record's rate (a mic unread for a while keeps its last 100 ms),
 * filled with a 400 Hz tone in 16-bit PCM and silence in other encodings. An app the user has not
 * allowed the microphone gets none: the record stays uninitialized, as the system's audio service
 * refuses it.
 */
@Implements(AudioRecord.class)
public class ShadowMicAudioRecord {
    private static final long SECOND = 1_000_000_000L;

    @RealObject
    private AudioRecord record;

    // when the samples delivered so far were captured (System.nanoTime)
    private long captured;
    private long sample;

    /**
     * A quarter of a second of frames; -2 (ERROR_BAD_VALUE) for an encoding other than 16-bit or
     * float PCM.
     */
    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        int bytes = audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 2 : audioFormat == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 0;
        return bytes == 0 ? -2 : sampleRateInHz * channelCount * bytes / 4;
    }

    /**
     * 0 (SUCCESS) when the app holds RECORD_AUDIO, else -1 (ERROR).
     */
    @Implementation
    protected int native_setup(Object audiorecordThis, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask,
            int audioFormat, int buffSizeInBytes, int[] sessionId, Parcel attributionSource, long nativeRecordInJavaObj,
            int maxSharedAudioHistoryMs, int halInputFlags) {
        return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ? 0 : -1;
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        captured = System.nanoTime();
        return 0;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        return capture(ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes));
    }

    @Implementation
    protected int native_read_in_direct_buffer(Object jBuffer, int sizeInBytes, boolean isBlocking) {
        // the native read fills the buffer from its start, whatever its position
        ByteBuffer buffer = ((ByteBuffer) jBuffer).duplicate();
        buffer.clear();
        buffer.limit(Math.min(buffer.capacity(), sizeInBytes));
        return capture(buffer);
    }

    private int capture(ByteBuffer out) {
        int frameSize = record.getFormat().getFrameSizeInBytes();
        int frames = out.remaining() / frameSize;
        long now = System.nanoTime();
        captured = Math.max(captured, now - SECOND / 10) + frames * SECOND / record.getSampleRate();
        try {
            Thread.sleep(Math.max(0, (captured - now) / 1_000_000));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean tone = record.getAudioFormat() == AudioFormat.ENCODING_PCM_16BIT;
        for (int i = 0; i < frames * frameSize / 2; i++) {
            short v = tone ? (short) (3000 * Math.sin(2 * Math.PI * 400 * sample++ / record.getSampleRate())) : 0;
            out.put((byte) v).put((byte) (v >> 8));
        }
        return frames * frameSize;
    }
}
