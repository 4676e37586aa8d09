// The device's video decoder under Robolectric: MediaMetadataRetriever gives the frame of a clip that the host's camera recorded (the picture its media data holds).
package com.nordadex.ptt;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A clip here is an ISO media file of two boxes: 'ftyp' (brand isom) and 'mdat' holding one
 * JPEG frame. A frame asked of a clip at a path is decoded from its 'mdat'; frames that a run
 * added to Robolectric's retriever come first.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowClipDecoder extends ShadowMediaMetadataRetriever {
    private String path;

    /** A clip of the one frame. */
    public static byte[] clip(byte[] jpeg) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(8 + jpeg.length);
            out.writeBytes("mdat");
            out.write(jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    @Override
    @Implementation
    protected void setDataSource(String path) {
        super.setDataSource(path);
        this.path = path;
    }

    @Override
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        Bitmap frame = super.getFrameAtTime(timeUs, option);
        if (frame != null || path == null) {
            return frame;
        }
        try {
            ByteBuffer clip = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path)));
            while (clip.remaining() >= 8) {
                int at = clip.position();
                int size = clip.getInt();
                if (size < 8 || at + size > clip.limit()) {
                    return null;
                }
                byte[] type = new byte[4];
                clip.get(type);
                if (new String(type, StandardCharsets.US_ASCII).equals("mdat")) {
                    return BitmapFactory.decodeByteArray(clip.array(), at + 8, size - 8);
                }
                clip.position(at + size);
            }
        } catch (IOException | RuntimeException e) {
            // not a clip: no frame
        }
        return null;
    }
}
