// Stand-in for WebRTC's NV21Buffer: wraps an NV21 array and converts it to I420 planes in Java.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Runnable releaseCallback;
    private final AtomicInteger refCount = new AtomicInteger(1);

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * NV21 holds the Y plane, then V and U interleaved at half resolution both ways.
     */
    @Override
    public VideoFrame.I420Buffer toI420() {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        ByteBuffer y = ByteBuffer.allocateDirect(width * height);
        ByteBuffer u = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
        ByteBuffer v = ByteBuffer.allocateDirect(chromaWidth * chromaHeight);
        y.put(data, 0, width * height).rewind();
        for (int row = 0; row < chromaHeight; row++) {
            int in = width * height + row * chromaWidth * 2;
            for (int col = 0; col < chromaWidth; col++) {
                v.put(data[in + col * 2]);
                u.put(data[in + col * 2 + 1]);
            }
        }
        u.rewind();
        v.rewind();
        return new Planes(width, height, y, u, v);
    }

    /**
     * This stub has no retain(), so the first release() drops the count to zero and runs the
     * callback; WebRTC's NV21Buffer also offers retain() to share the buffer.
     */
    @Override
    public void release() {
        if (refCount.decrementAndGet() == 0 && releaseCallback != null) {
            releaseCallback.run();
        }
    }

    private static class Planes implements VideoFrame.I420Buffer {
        private final int width;
        private final int height;
        private final ByteBuffer y;
        private final ByteBuffer u;
        private final ByteBuffer v;

        Planes(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v) {
            this.width = width;
            this.height = height;
            this.y = y;
            this.u = u;
            this.v = v;
        }

        @Override
        public ByteBuffer getDataY() {
            return y.slice();
        }

        @Override
        public ByteBuffer getDataU() {
            return u.slice();
        }

        @Override
        public ByteBuffer getDataV() {
            return v.slice();
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public VideoFrame.I420Buffer toI420() {
            return this;
        }

        /**
         * Releasing the converted planes does nothing here, while WebRTC's I420 buffers are
         * reference-counted and free their memory on the last release.
         */
        @Override
        public void release() {
        }
    }
}
