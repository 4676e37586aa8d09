// The device's recorder under Robolectric: MediaRecorder writes to its output file an AMR-NB recording as long as it ran (silent frames), as the device's encoder would, or an MPEG-4 file of that length: its media data as many bytes as the audio bit rate gives (zeros), no tracks.
package com.nordadex.ptt;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Robolectric's recorder keeps its settings and states but writes nothing. This one keeps them
 * too and, for an AMR-NB output file, writes the file's header at the start and on stop one
 * 20 ms frame for each 20 ms recorded (no-data frames: the microphone heard silence); for an
 * MPEG-4 one (no frames are encoded here), the file type box at the start and on stop a media
 * data box of as many bytes as the audio bit rate set (else 128 kbit/s) gives the time recorded,
 * and the movie box whose header gives that time in milliseconds.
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
        write(amr(0), MediaRecorder.OutputFormat.AMR_NB, false);
        write(ByteBuffer.allocate(24).putInt(24).put(ascii("ftypisom")).putInt(0x200).put(ascii("isommp42")).array(), MediaRecorder.OutputFormat.MPEG_4, false);
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        long millis = (System.nanoTime() - started) / 1_000_000L;
        write(amr(millis), MediaRecorder.OutputFormat.AMR_NB, false);
        int bitRate = getAudioEncodingBitRate() > 0 ? getAudioEncodingBitRate() : 128000;
        int media = (int) (bitRate / 8 * millis / 1000);
        write(ByteBuffer.allocate(8 + media).putInt(8 + media).put(ascii("mdat")).array(), MediaRecorder.OutputFormat.MPEG_4, true);
        ByteBuffer moov = ByteBuffer.allocate(116).putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd"))
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) millis)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            moov.putInt(m);
        }
        write(moov.put(new byte[24]).putInt(1).array(), MediaRecorder.OutputFormat.MPEG_4, true);
    }

    /** An AMR-NB recording of silence as long as the time (whole 20 ms frames). */
    public static byte[] amr(long millis) {
        byte[] clip = Arrays.copyOf(AMR_HEADER, AMR_HEADER.length + (int) (millis / 20));
        Arrays.fill(clip, AMR_HEADER.length, clip.length, NO_DATA);
        return clip;
    }

    /** Writes (or adds) the bytes to the output file when it is of the format. */
    private void write(byte[] bytes, int format, boolean append) {
        if (getOutputPath() == null || getOutputFormat() != format) {
            return;
        }
        try (OutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }
}
