// The device's recorder under Robolectric: MediaRecorder writes to its output file an AMR-NB recording as long as it ran (silent frames), as the device's encoder would.
package com.nordadex.ptt;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Robolectric's recorder keeps its settings and states but writes nothing. This one keeps them
 * too and, for an AMR-NB output file, writes the file's header at the start and on stop one
 * 20 ms frame for each 20 ms recorded (no-data frames: the microphone heard silence).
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
        write(amr(0));
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        write(amr((System.nanoTime() - started) / 1_000_000L));
    }

    /** An AMR-NB recording of silence as long as the time (whole 20 ms frames). */
    public static byte[] amr(long millis) {
        byte[] clip = Arrays.copyOf(AMR_HEADER, AMR_HEADER.length + (int) (millis / 20));
        Arrays.fill(clip, AMR_HEADER.length, clip.length, NO_DATA);
        return clip;
    }

    private void write(byte[] clip) {
        if (getOutputPath() == null || getOutputFormat() != MediaRecorder.OutputFormat.AMR_NB) {
            return;
        }
        try (OutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(clip);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
