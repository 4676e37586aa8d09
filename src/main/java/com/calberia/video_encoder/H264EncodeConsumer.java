/*
 * Runs a single worker thread that starts the codec and then loops until pExitEncoder sets the
 * exit state. On each turn it waits up to 10 ms for a queued frame, converts it from NV21 to the
 * codec's layout, feeds it in, and drains every ready output buffer to the OnEncodeCallback; after
 * the loop, stopCodec releases the codec. pAddData runs on the producer's thread and touches only
 * the bounded queue, so mVideoEncoder is used only from the worker thread. Each fed frame gets a
 * non-decreasing microsecond timestamp taken when it is fed, and the codec's output format is
 * passed on as a video track.
 */
package com.calberia.video_encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.calberia.video_encoder.data.DataFrame;
import com.calberia.video_encoder.data.DataFrameVideo;
import com.calberia.video_encoder.data.EncoderParamVideo;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Encodes NV21 camera frames to H.264 on its own thread. Frames wait in a short queue, and the
 * oldest is dropped when the encoder falls behind; a frame of another size than the configured
 * one is dropped.
 */
public class H264EncodeConsumer extends EncoderConsumerBase {
    private static final String TAG = "H264EncodeConsumer";
    private static final String MIME_TYPE = "video/avc";
    /**
     * Microseconds, both for the queue wait in pRun and for dequeueInputBuffer, so each wait lasts
     * at most 10 ms.
     */
    private static final int TIMES_OUT = 10000;
    /**
     * Queue capacity: with five frames waiting, a sixth push evicts the oldest, so no more than
     * five frames are held while the encoder lags.
     */
    private static final int MAX_QUEUED_FRAMES = 5;

    private final LinkedBlockingQueue<DataFrameVideo> frames = new LinkedBlockingQueue<>(MAX_QUEUED_FRAMES);
    private EncoderParamVideo encoderParam;
    private MediaCodec mVideoEncoder;
    private int colorFormat;
    private MuxerContracts.OnEncodeCallback onEncodeCallback;
    /**
     * Last timestamp handed out by getPTSUs; it starts at 0 and only rises.
     */
    private long prevPresentationTimes = 0;

    @Override
    protected void logD(String message) {
        Log.d(TAG, message);
    }

    public void init(EncoderParamVideo param) {
        encoderParam = param;
    }

    @Override
    public void pSetOnEncodeCallback(MuxerContracts.OnEncodeCallback onEncodeCallback) {
        this.onEncodeCallback = onEncodeCallback;
    }

    @Override
    public void pExitEncoder() {
        setEncoderState(STATE_EXIT);
    }

    @Override
    public void pAddData(DataFrame dataFrame) {
        // Frames that arrive after exit, and data frames that are not video, are ignored; the cast
        // below relies on this check.
        if (hasEncoderExit() || !(dataFrame instanceof DataFrameVideo)) {
            return;
        }
        // offer fails only when the queue is full, and each failure removes the head and retries:
        // with f1..f5 queued, adding f6 drops f1, so the newest frame is kept.
        while (!frames.offer((DataFrameVideo) dataFrame)) {
            frames.poll();
        }
    }

    @Override
    public void pRun() {
        startCodec();
        // The exit state is the only way out of this loop: an InterruptedException is logged and
        // the loop goes on.
        while (!hasEncoderExit()) {
            try {
                DataFrameVideo frame = frames.poll(TIMES_OUT, TimeUnit.MICROSECONDS);
                if (frame != null) {
                    feedMediaCodecData(frame);
                }
            } catch (InterruptedException e) {
                logD("interrupted while waiting for a frame");
            }
            // Null when startCodec failed or found no encoder; frames are then dropped by the
            // state check in feedMediaCodecData until exit.
            if (mVideoEncoder != null) {
                drainEncoder();
            }
        }
        stopCodec();
    }

    private void startCodec() {
        // If pExitEncoder already ran, the state stays at exit and the loop in pRun ends right
        // after this method returns.
        setEncoderState(STATE_STARTING);
        MediaCodecInfo codecInfo = selectSupportCodec(MIME_TYPE);
        // Without an H.264 encoder or without init, the state stays STARTING and no codec exists,
        // so every frame is dropped.
        if (codecInfo == null || encoderParam == null) {
            return;
        }
        // The chosen value sets both the MediaFormat key and the byte layout that
        // nv21ToEncoderInput builds; the two must agree.
        colorFormat = selectColorFormat(codecInfo.getCapabilitiesForType(MIME_TYPE));
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, encoderParam.getFrameWidth(), encoderParam.getFrameHeight());
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, encoderParam.getBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, encoderParam.getFrameRateDegree().fps);
        // One key frame a second, so a new file can begin within a second of being asked for.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            mVideoEncoder = MediaCodec.createByCodecName(codecInfo.getName());
            mVideoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mVideoEncoder.start();
            // RUNNING is set only after start succeeds; feedMediaCodecData feeds frames only in
            // this state.
            setEncoderState(STATE_RUNNING);
        } catch (IOException | RuntimeException e) {
            logD("create VideoEncoder fail " + e.getMessage());
            // configure or start may throw after creation; the half-built codec is released and
            // the field cleared, so pRun never drains it.
            if (mVideoEncoder != null) {
                mVideoEncoder.release();
                mVideoEncoder = null;
            }
        }
    }

    private void stopCodec() {
        setEncoderState(STATE_EXIT);
        // Frames still queued are discarded, not encoded.
        frames.clear();
        if (mVideoEncoder != null) {
            mVideoEncoder.stop();
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
    }

    /**
     * NV12 when the encoder takes semi-planar input, I420 when it takes planar input.
     */
    private static int selectColorFormat(MediaCodecInfo.CodecCapabilities capabilities) {
        // Scans in the codec's own listed order and takes the first of the two known layouts; if
        // neither is listed, semi-planar is configured anyway.
        for (int format : capabilities.colorFormats) {
            if (format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                    || format == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                return format;
            }
        }
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
    }

    private void feedMediaCodecData(DataFrameVideo frame) {
        int width = encoderParam.getFrameWidth();
        int height = encoderParam.getFrameHeight();
        // Size of one 4:2:0 frame: 1280x720 gives 921600 luma bytes plus 460800 chroma bytes,
        // 1382400 in all.
        int frameSize = width * height * 3 / 2;
        // A frame is used only while running, only when its size matches the configured size, and
        // only when it holds a whole frame's bytes.
        if (!hasEncoderRuning() || frame.getWidth() != width || frame.getHeight() != height
                || frame.getDataLenght() < frameSize) {
            logD("drop frame " + frame.getWidth() + "x" + frame.getHeight());
            return;
        }
        int index = mVideoEncoder.dequeueInputBuffer(TIMES_OUT);
        // No input buffer was freed within 10 ms; this frame is lost, not requeued.
        if (index < 0) {
            return;
        }
        // Resets position and limit, so put writes from offset 0 over any earlier content.
        ByteBuffer input = mVideoEncoder.getInputBuffer(index);
        ((Buffer) input).clear();
        input.put(nv21ToEncoderInput(frame.getData(), width, height, colorFormat));
        // The timestamp is taken at feed time, not at capture time; the flags are 0.
        mVideoEncoder.queueInputBuffer(index, 0, frameSize, getPTSUs(), 0);
    }

    /**
     * NV21 keeps V before U in each chroma pair: NV12 swaps each pair, I420 splits them into a U
     * plane and then a V plane.
     */
    static byte[] nv21ToEncoderInput(byte[] nv21, int width, int height, int colorFormat) {
        int ySize = width * height;
        // Each chroma plane has one sample per 2x2 block of luma, so it is a quarter of the luma
        // size.
        int chromaSize = ySize / 4;
        byte[] out = new byte[ySize * 3 / 2];
        // The Y plane is copied unchanged; only the chroma is reordered.
        System.arraycopy(nv21, 0, out, 0, ySize);
        // Example for 4x2: ySize is 8 and chromaSize is 2, and NV21 bytes 8..11 are V0 U0 V1 U1.
        // NV12 becomes U0 V0 U1 V1; I420 puts U0 U1 at 8..9 and V0 V1 at 10..11.
        for (int i = 0; i < chromaSize; i++) {
            byte v = nv21[ySize + 2 * i];
            byte u = nv21[ySize + 2 * i + 1];
            if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                out[ySize + i] = u;
                out[ySize + chromaSize + i] = v;
            } else {
                out[ySize + 2 * i] = u;
                out[ySize + 2 * i + 1] = v;
            }
        }
        return out;
    }

    private void drainEncoder() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        // Pulls until the codec has nothing ready or exit is requested; a timeout of 0 means no
        // call here blocks.
        while (!hasEncoderExit()) {
            // read once a turn: a stop sets the field to null while this thread drains
            MuxerContracts.OnEncodeCallback callback = onEncodeCallback;
            int index = mVideoEncoder.dequeueOutputBuffer(bufferInfo, 0);
            // The new format is passed on as the video track (isVideo true).
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (callback != null) {
                    callback.onAddTrack(mVideoEncoder.getOutputFormat(), true);
                }
            } else if (index >= 0) {
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec-specific data reaches the muxer through the output format.
                    bufferInfo.size = 0;
                }
                if (bufferInfo.size != 0 && callback != null) {
                    ByteBuffer output = mVideoEncoder.getOutputBuffer(index);
                    ((Buffer) output).position(bufferInfo.offset);
                    ((Buffer) output).limit(bufferInfo.offset + bufferInfo.size);
                    callback.onEncodeResult(true, output, bufferInfo, true);
                }
                // Every dequeued buffer goes back to the codec, whether or not it was passed on;
                // without this the codec runs out of output buffers.
                mVideoEncoder.releaseOutputBuffer(index, false);
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Other negative codes fall through, and the loop asks again.
                return;
            }
        }
    }

    /**
     * Microseconds, never going backwards.
     */
    private long getPTSUs() {
        // nanoTime never goes backwards; the max also keeps results non-decreasing, so two calls
        // in the same microsecond return equal values.
        long result = Math.max(System.nanoTime() / 1000L, prevPresentationTimes);
        prevPresentationTimes = result;
        return result;
    }
}
