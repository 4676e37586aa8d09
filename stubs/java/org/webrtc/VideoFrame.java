// Stand-in for WebRTC's VideoFrame: a buffer with rotation and timestamp; releasing it frees the buffer.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        I420Buffer toI420();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();
    }

    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    /**
     * Accepts a null buffer, unlike WebRTC's VideoFrame, which throws IllegalArgumentException for
     * one.
     */
    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        if (rotation % 90 != 0) {
            throw new IllegalArgumentException("rotation must be a multiple of 90");
        }
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void release() {
        buffer.release();
    }
}
