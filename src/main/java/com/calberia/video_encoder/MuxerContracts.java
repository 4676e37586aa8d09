package com.calberia.video_encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * The links of the recording chain: PCM capture to the AAC encoder, both encoders to the muxer,
 * and the muxer to the app.
 */
public interface MuxerContracts {
    /**
     * Bits spent per pixel of each frame.
     */
    enum VideoQuality {
        LOW(0.1f), MIDDLE(0.2f), HIGH(0.3f);

        public final float bitsPerPixel;

        VideoQuality(float bitsPerPixel) {
            this.bitsPerPixel = bitsPerPixel;
        }
    }

    enum VideoFrameRate {
        _15fps(15), _25fps(25), _30fps(30);

        public final int fps;

        VideoFrameRate(int fps) {
            this.fps = fps;
        }
    }

    interface OnMuxerCallback {
        /**
         * A finished file: isEnd is true for the last file of the recording, false for a file
         * closed because the recording went on in a new one.
         */
        void onMuxerResult(boolean isEnd, String path);
    }

    interface OnEncodeCallback {
        void onAddTrack(MediaFormat format, boolean isVideo);

        void onEncodeResult(boolean success, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, boolean isVideo);
    }

    interface OnAudioDataCallback {
        void onAudioDataCallbak(byte[] data, int lenght);
    }
}
