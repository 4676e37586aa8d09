/*
 * Feeds 16-bit PCM from an AudioDataOpt into an AudioEncoder. prepare opens the source, sets an
 * encoder callback, prepares the encoder, resets the stop flag and byte count, starts the source
 * and then starts the feed thread. The encoder callback queues each free input index in
 * mInputIndices and passes output, format changes and errors on to mCallback. The feed thread
 * takes those indices, reads PCM into them and queues them with time stamps. setAudioDataOpt and
 * setCallback must come before prepare, and stop should come before release.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Encodes the 16-bit PCM that AudioDataOpt delivers (the microphone, or audio handed in from
 * outside) with an AudioEncoder. A thread of its own fills the encoder's input buffers; the
 * encoded output goes to the callback.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class MicRecorder implements Encoder {
    private final AudioEncoder mEncoder;
    private AudioEncodeConfig mConfig;
    private AudioDataOpt audioDataOpt;
    /**
     * Receives the encoded output, which is forwarded from the inner encoder.
     */
    private BaseEncoder.Callback mCallback;
    private Thread mFeedThread;
    /**
     * This flag is shared by the caller's thread and the feed thread, which is why it is atomic.
     */
    private final AtomicBoolean mForceStop = new AtomicBoolean(false);
    /**
     * The codec's callback thread fills this queue and the feed thread drains it. The deque is
     * unbounded, so offer never blocks.
     */
    private final LinkedBlockingDeque<Integer> mInputIndices = new LinkedBlockingDeque<>();
    /**
     * Only the feed thread changes this count, once prepare has reset it.
     */
    private long mTotalBytes;

    MicRecorder(AudioEncodeConfig config) {
        mEncoder = new AudioEncoder(config);
        mConfig = config;
    }

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=MicRecorder==" + msg);
    }

    /**
     * Takes effect at the next prepare.
     */
    void setChangeAudioEncodeConfig(AudioEncodeConfig config) {
        mConfig = config;
        mEncoder.setmConfig(config);
    }

    void setAudioDataOpt(AudioDataOpt audioDataOpt) {
        this.audioDataOpt = audioDataOpt;
    }

    @Override
    public void setCallback(Encoder.Callback callback) {
        this.mCallback = (BaseEncoder.Callback) callback;
    }

    @Override
    public void prepare() throws IOException {
        // Only a count of exactly 2 opens the source in stereo; any other count, such as 1 or 6,
        // opens it in mono.
        int channelConfig = mConfig.getChannelCount() == 2
                ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // If the source cannot be opened, this fails before any codec is created.
        if (!audioDataOpt.createAudioRecord(mConfig.getSampleRate(), channelConfig, AudioFormat.ENCODING_PCM_16BIT)) {
            throw new IOException("audio record can not be created: " + mConfig);
        }
        mEncoder.setCallback(new BaseEncoder.Callback() {
            @Override
            void onInputBufferAvailable(BaseEncoder encoder, int index) {
                mInputIndices.offer(index);
            }

            @Override
            public void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
                if (mCallback != null) mCallback.onOutputFormatChanged(encoder, format);
            }

            @Override
            public void onOutputBufferAvailable(BaseEncoder encoder, int index, MediaCodec.BufferInfo info) {
                if (mCallback != null) mCallback.onOutputBufferAvailable(encoder, index, info);
            }

            @Override
            public void onError(Encoder encoder, Exception exception) {
                // Errors are reported with the MicRecorder as the source instead of the inner
                // encoder.
                if (mCallback != null) mCallback.onError(MicRecorder.this, exception);
            }
        });
        mEncoder.prepare();
        // The flag and the count are reset so that a recorder stopped earlier can be prepared
        // again and its time stamps start from 0.
        mForceStop.set(false);
        mTotalBytes = 0;
        // The source starts before the feed thread, so the first read can already find data.
        audioDataOpt.startRecording();
        mFeedThread = new Thread(new Runnable() {
            @Override
            public void run() {
                feed();
            }
        }, "MicRecorder");
        mFeedThread.start();
    }

    /**
     * Fills each free input buffer with PCM; the time stamp follows from the bytes fed so far. When
     * the source stops or stop() is called, an end-of-stream buffer closes the stream.
     */
    private void feed() {
        // 2 bytes per 16-bit sample. For example, 44100 Hz stereo gives 44100 × 2 × 2 = 176400
        // bytes per second.
        int bytesPerSecond = mConfig.getSampleRate() * mConfig.getChannelCount() * 2;
        try {
            while (true) {
                // The poll times out so the thread checks the stop flag every 100 ms even when no
                // buffer is free.
                Integer index = mInputIndices.poll(100, TimeUnit.MILLISECONDS);
                if (index == null) {
                    // If stop arrives while no buffer is free, the loop ends without queuing
                    // end-of-stream.
                    if (mForceStop.get()) break;
                    continue;
                }
                // Once a buffer is free and either stop was called or the source ended, that
                // buffer is queued empty with the end-of-stream flag.
                boolean eos = mForceStop.get() || audioDataOpt.isStop();
                int size = 0;
                if (!eos) {
                    ByteBuffer buffer = mEncoder.getInputBuffer(index);
                    buffer.clear();
                    int read = audioDataOpt.readData(buffer, buffer.remaining());
                    // From the outside queue the data is put into the buffer and 0 comes back.
                    size = read > 0 ? read : Math.max(buffer.position(), 0);
                }
                // The time stamp comes from the bytes fed before this buffer. For example, 17640
                // bytes at 176400 B/s gives 100000 µs.
                long ptsUs = mTotalBytes * 1000000L / bytesPerSecond;
                mTotalBytes += size;
                mEncoder.queueInputBuffer(index, 0, size, ptsUs,
                        eos ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                if (eos) break;
            }
        } catch (Exception e) {
            // An interrupt or a codec state error ends the thread, and only a log line is written.
            log("feed stopped: " + e);
        }
    }

    ByteBuffer getOutputBuffer(int index) {
        return mEncoder.getOutputBuffer(index);
    }

    void releaseOutputBuffer(int index) {
        mEncoder.releaseOutputBuffer(index);
    }

    @Override
    public void stop() {
        mForceStop.set(true);
        if (mFeedThread != null) {
            try {
                // The wait lets the feed thread queue end-of-stream before the encoder stops.
                // After 500 ms the encoder is stopped either way.
                mFeedThread.join(500);
            } catch (InterruptedException e) {
                // The interrupt status is restored so that callers can still see it.
                Thread.currentThread().interrupt();
            }
            mFeedThread = null;
        }
        mEncoder.stop();
    }

    @Override
    public void release() {
        mForceStop.set(true);
        // Queued indices belong to the codec that is being released, so they are dropped.
        mInputIndices.clear();
        mEncoder.release();
    }
}
