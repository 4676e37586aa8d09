/*
 * Runs a MediaCodec encoder through callbacks. prepare builds the format from the subclass,
 * creates the codec by name or by mime type, installs the forwarding callback, configures the
 * codec, runs the subclass hook and then starts it. Every codec event is passed on with this
 * encoder as the source. Call setCallback before prepare and release after stop; the buffer
 * helpers throw before prepare and after release.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A MediaCodec encoder run in asynchronous mode: the subclass gives the format, the callback gets
 * the encoded buffers, format changes and errors.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseEncoder implements Encoder {
    /**
     * An empty or null name means the codec is chosen by mime type.
     */
    private final String mCodecName;
    /**
     * This is null before prepare and again after release, and getEncoder checks it.
     */
    private MediaCodec mEncoder;
    private Callback mCallback;

    /**
     * Receives the encoder's output; onInputBufferAvailable is for encoders fed by buffers.
     */
    public static abstract class Callback implements Encoder.Callback {
        /**
         * This method is package-private, so only callbacks in this package can override it and
         * receive input-buffer indices.
         */
        void onInputBufferAvailable(BaseEncoder encoder, int index) {
        }

        public void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
        }

        public void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
        }
    }

    /**
     * @param codecName the encoder to create; empty means the first encoder of the format's type.
     */
    BaseEncoder(String codecName) {
        this.mCodecName = codecName;
    }

    protected abstract MediaFormat createMediaFormat();

    /**
     * Runs after configure and before start, e.g. to make an input surface.
     */
    protected void onEncoderConfigured(MediaCodec encoder) {
    }

    /**
     * Takes a BaseEncoder.Callback, which also receives the encoded output.
     */
    @Override
    public void setCallback(Encoder.Callback callback) {
        // A callback of any other type fails with a ClassCastException. The callback must be set
        // before prepare, because only prepare installs it on the codec.
        this.mCallback = (Callback) callback;
    }

    @Override
    public void prepare() throws IOException {
        MediaFormat format = createMediaFormat();
        String mimeType = format.getString(MediaFormat.KEY_MIME);
        // TextUtils.isEmpty treats null as empty, so a null name also falls back to lookup by
        // type.
        mEncoder = TextUtils.isEmpty(mCodecName)
                ? MediaCodec.createEncoderByType(mimeType)
                : MediaCodec.createByCodecName(mCodecName);
        // When no callback is set, the codec is left in synchronous mode and no events are
        // forwarded.
        if (mCallback != null) {
            mEncoder.setCallback(mCodecCallback);
        }
        // For asynchronous mode, MediaCodec needs setCallback to be called before configure, so
        // this order must stay.
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The hook runs between configure and start, because an input surface can only be created
        // in that window.
        onEncoderConfigured(mEncoder);
        mEncoder.start();
    }

    /**
     * Throws before prepare and after release, so misuse fails with a clear message.
     */
    protected final MediaCodec getEncoder() {
        if (mEncoder == null) {
            throw new IllegalStateException("not prepared");
        }
        return mEncoder;
    }

    public final ByteBuffer getOutputBuffer(int index) {
        return getEncoder().getOutputBuffer(index);
    }

    public final ByteBuffer getInputBuffer(int index) {
        return getEncoder().getInputBuffer(index);
    }

    public final void queueInputBuffer(int index, int offset, int size, long pstTs, int flags) {
        getEncoder().queueInputBuffer(index, offset, size, pstTs, flags);
    }

    public final void releaseOutputBuffer(int index) {
        // false means the buffer is handed back without being rendered to a surface.
        getEncoder().releaseOutputBuffer(index, false);
    }

    @Override
    public void stop() {
        // Before prepare this is a no-op. stop does not free the codec, so release is still
        // needed.
        if (mEncoder != null) {
            mEncoder.stop();
        }
    }

    @Override
    public void release() {
        if (mEncoder != null) {
            mEncoder.release();
            // The field is cleared so that a second release does nothing and later buffer calls
            // throw.
            mEncoder = null;
        }
    }

    /**
     * Each codec event is forwarded with this BaseEncoder as the source. mCallback is only
     * installed when it was non-null at prepare time.
     */
    private final MediaCodec.Callback mCodecCallback = new MediaCodec.Callback() {
        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            mCallback.onInputBufferAvailable(BaseEncoder.this, index);
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            mCallback.onOutputBufferAvailable(BaseEncoder.this, index, info);
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            mCallback.onError(BaseEncoder.this, e);
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            mCallback.onOutputFormatChanged(BaseEncoder.this, format);
        }
    };
}
