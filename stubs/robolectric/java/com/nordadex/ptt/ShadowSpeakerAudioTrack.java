// The device's speaker under Robolectric: AudioTrack takes PCM at the pace it plays and counts the frames written.
package com.nordadex.ptt;

import android.media.AudioTrack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Robolectric's ShadowAudioTrack takes each write at once; here a blocking write also returns only
 * when the track's buffer has room again, as it plays at its sample rate.
 */
@Implements(AudioTrack.class)
public class ShadowSpeakerAudioTrack extends ShadowAudioTrack {
    private static final long SECOND = 1_000_000_000L;
    private static final AtomicLong framesWritten = new AtomicLong();

    @RealObject
    private AudioTrack track;

    // when what was written has played (System.nanoTime)
    private long played;

    /**
     * The frames written to all tracks of the process.
     */
    public static long framesWritten() {
        return framesWritten.get();
    }

    @Override
    @Implementation
    protected int native_write_byte(byte[] audioData, int offsetInBytes, int sizeInBytes, int format, boolean isBlocking) {
        int written = super.native_write_byte(audioData, offsetInBytes, sizeInBytes, format, isBlocking);
        if (written > 0) {
            int frames = written / track.getFormat().getFrameSizeInBytes();
            framesWritten.addAndGet(frames);
            long now = System.nanoTime();
            played = Math.max(played, now) + frames * SECOND / track.getSampleRate();
            long wait = played - track.getBufferSizeInFrames() * SECOND / track.getSampleRate() - now;
            if (isBlocking && wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return written;
    }
}
