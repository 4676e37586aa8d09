/*
 * Runs an AAC audio encoder in asynchronous callback mode and feeds it audio data on request. The
 * codec callback records each free input buffer index in a concurrent queue. onAudioData takes one
 * index from that queue without waiting and, when one is free, passes it to the feed and output
 * steps. onAudioInit must run first, because it registers the callback and starts the codec;
 * before that the queue stays empty and onAudioData finds no buffer.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class VideoAudioEnOpt {

    private AtomicBoolean mForceStop = new AtomicBoolean(false);

    MediaCodec mediaCodec;

    /**
     * Filled by the codec's callback and drained by onAudioData, which may run on different
     * threads, so a concurrent queue is used.
     */
    private final ConcurrentLinkedQueue<Integer> mInputIndices = new ConcurrentLinkedQueue<>();

    private void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=VideoAudioEnOpt==" + log);
    }

    MediaCodec.Callback callbackMediaCodec = new MediaCodec.Callback() {
        @Override
        public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
            // The queue is unbounded, so offer always succeeds and no index is lost.
            mInputIndices.offer(index);
        }

        @Override
        public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        }

        @Override
        public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
        }

        @Override
        public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
        }
    };

    /**
     * profile is stored under KEY_AAC_PROFILE and bitRate under KEY_BIT_RATE; sampleRate and
     * channelCount go into the base audio format.
     */
    public void onAudioInit(int sampleRate, int channelCount, int bitRate, int profile) {
        MediaFormat targetFormat = MediaFormat.createAudioFormat("audio/mp4a-latm",
                sampleRate, channelCount);
        targetFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        targetFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);


        log("Encoder=Create media format: " + targetFormat);
        String mime = targetFormat.getString(MediaFormat.KEY_MIME);
        try {
            mediaCodec = MediaCodec.createEncoderByType(mime);
            // The callback is installed before configure and start, so the codec runs in
            // asynchronous mode and reports input buffers through the queue above.
            mediaCodec.setCallback(callbackMediaCodec);
            mediaCodec.configure(targetFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();

        } catch (MediaCodec.CodecException e) {
            e.printStackTrace();
            log("Encoder==Configure codec failure!\n  with format" + targetFormat);
            // A configure failure is logged with the format that caused it and then rethrown, so
            // the caller sees it.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void onAudioStart() {

    }
    public void onAuidoStop() {
    }

    public void onAudioData(ByteBuffer data, int size, boolean isStop) {


        int index = pollInput();
        log("audio encoder returned input buffer index=" + index);
        // A negative index means no input buffer was free, and the call returns without using
        // data.
        if (index >= 0) {

            feedAudioEncoder(index);
            offerOutput();
        }

    }

    private int pollInput() {
        // Non-blocking. It returns a negative value instead of waiting
        // when no input buffer is free.
        Integer index = mInputIndices.poll();
        // -1 is returned on an empty queue because a real buffer index is never negative.
        return index == null ? -1 : index;
    }

    private void feedAudioEncoder(int inputBufferIndex) {

    }

    private void offerOutput() {

    }

}
