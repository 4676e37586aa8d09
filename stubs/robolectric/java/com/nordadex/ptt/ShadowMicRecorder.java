// The device's recorder under Robolectric: MediaRecorder writes to its output file a recording as long as it ran (silent frames), as the device's encoder would: AMR-NB, or AAC in MPEG-4.
package com.nordadex.ptt;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Robolectric's recorder keeps its settings and states but writes nothing. This one keeps them
 * too and writes the file's header at the start and the whole recording on stop: for AMR-NB one
 * 20 ms frame for each 20 ms recorded (no-data frames: the microphone heard silence); for MPEG-4
 * a file type box and a media data box of as many bytes as the bit rate set (else 128 kbit/s)
 * gives the time recorded (zeros).
 */
@Implements(MediaRecorder.class)
public class ShadowMicRecorder extends ShadowMediaRecorder {
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes(StandardCharsets.US_ASCII);
    /** The AMR-NB frame header of a no-data frame (type 15), a frame with no speech bits. */
    private static final byte NO_DATA = 0x7C;

    private long started;

    @Override
    @Implementation
    protected void start() {
        super.start();
        started = System.nanoTime();
        write(0);
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        write((System.nanoTime() - started) / 1_000_000L);
    }

    /** An AMR-NB recording of silence as long as the time (whole 20 ms frames). */
    public static byte[] amr(long millis) {
        byte[] clip = Arrays.copyOf(AMR_HEADER, AMR_HEADER.length + (int) (millis / 20));
        Arrays.fill(clip, AMR_HEADER.length, clip.length, NO_DATA);
        return clip;
    }

    /** An MPEG-4 audio file: the file type box, then the media data of the time at the bit rate. */
    private byte[] mpeg4(long millis) throws IOException {
        int bitRate = getAudioEncodingBitRate() > 0 ? getAudioEncodingBitRate() : 128000;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(20);
        out.writeBytes("ftypM4A ");
        out.writeInt(0);
        out.writeBytes("isom");
        int media = (int) (bitRate / 8 * millis / 1000);
        out.writeInt(8 + media);
        out.writeBytes("mdat");
        out.write(new byte[media]);
        return bytes.toByteArray();
    }

    private void write(long millis) {
        if (getOutputPath() == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(getOutputPath())) {
            if (getOutputFormat() == MediaRecorder.OutputFormat.AMR_NB) {
                out.write(amr(millis));
            } else if (getOutputFormat() == MediaRecorder.OutputFormat.MPEG_4) {
                out.write(mpeg4(millis));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
