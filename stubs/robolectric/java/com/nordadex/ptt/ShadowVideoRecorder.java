// The device's recorder under Robolectric: MediaRecorder writes to its MPEG-4 output file a recording as long as it ran, with no tracks (no frames are encoded here).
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

/**
 * Robolectric's recorder keeps its settings and states but writes nothing. This one keeps them
 * too and, for an MPEG-4 output file, writes the file type box at the start and on stop the movie
 * box whose header gives the time recorded (milliseconds).
 */
@Implements(MediaRecorder.class)
public class ShadowVideoRecorder extends ShadowMediaRecorder {
    private long started;

    @Override
    @Implementation
    protected void start() {
        super.start();
        started = System.nanoTime();
        write(ByteBuffer.allocate(24).putInt(24).put(ascii("ftypisom")).putInt(0x200).put(ascii("isommp42")), false);
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        ByteBuffer moov = ByteBuffer.allocate(116).putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd"))
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) ((System.nanoTime() - started) / 1_000_000L))
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]);
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) {
            moov.putInt(m);
        }
        write(moov.put(new byte[24]).putInt(1), true);
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    private void write(ByteBuffer box, boolean append) {
        if (getOutputPath() == null || getOutputFormat() != MediaRecorder.OutputFormat.MPEG_4) {
            return;
        }
        try (OutputStream out = new FileOutputStream(getOutputPath(), append)) {
            out.write(box.array());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
