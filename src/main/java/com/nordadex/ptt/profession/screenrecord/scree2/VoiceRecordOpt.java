/*
 * Records audio for the screen recording through MicRecorder's AAC encoder, fed by an AudioDataOpt
 * source that receives audio delivered from outside. The source also accepts format changes. init
 * picks an encoder and builds a default config. The onReceiveOutAudio methods apply incoming
 * sample rate, channel count and bit rate to that config and forward data to the source.
 * prepareEncoder connects source and callback to MicRecorder. As with video, the output format is
 * stored when reported and the muxer side is asked to start. muxData holds encoded buffers until
 * the muxer has started and a track index is set, then writes the held ones in arrival order
 * before the current one. stopEncoders and release shut down MicRecorder and the source in turn.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.screenrecord.RecordContracts;
import com.nordadex.ptt.profession.screenrecord.RecordParam;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class VoiceRecordOpt implements RecordContracts.OptPresenter {
    private static final int INVALID_INDEX = -1;

    private int mAudioTrackIndex = INVALID_INDEX;
    private MediaFormat mAudioOutputFormat = null;
    RecordContracts.OptCallApi optCallApi;


    AudioEncodeConfig config;
    MicRecorder micRecorder;
    private LinkedList<Integer> mPendingAudioEncoderBufferIndices = new LinkedList<>();
    private LinkedList<MediaCodec.BufferInfo> mPendingAudioEncoderBufferInfos = new LinkedList<>();


    AudioDataOpt audioDataOpt;

    private void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=VoiceRecordOpt==" + log);
    }

    public VoiceRecordOpt() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void init(RecordParam recordParam) {
        // The first AAC encoder found is used; with none, the config gets an empty codec name.
        MediaCodecInfo[] codecInfos = Utils.findEncodersByType("audio/mp4a-latm");
        String codeName = "";
        if (codecInfos.length > 0) {
            codeName = codecInfos[0].getName();
        }
        // These values are defaults: onReceiveOutAudioInit later overwrites sample rate, channel
        // count and bit rate on this same object.
        config = new AudioEncodeConfig(codeName, "audio/mp4a-latm",
                2, 8000, 2, MediaCodecInfo.CodecProfileLevel.AACObjectMain);
        micRecorder = new MicRecorder(config);


        audioDataOpt = new AudioDataOpt();
        audioDataOpt.setReceiveOutData();
    }

    public void onReceiveOutAudioStart() {

    }

    public void onReceiveOutAudioInit(int sampleRate, int channelCount, int bitRate, int profile) {
        // The fields are null before init and after release, so each step is guarded and an early
        // or late call does nothing.
        if (audioDataOpt != null) audioDataOpt.setReceiveOutData();

        if (config != null) {
            config.setSampleRate(sampleRate);
            config.setChannelCount(channelCount);
            config.setBitRate(bitRate);
            // config is changed in place and then passed to micRecorder so it can take up the new
            // parameters.
            if (micRecorder != null) micRecorder.setChangeAudioEncodeConfig(config);
        }


    }

    public void onReceiveOutAudioData(ByteBuffer data, int size, boolean isStop) {
        if (audioDataOpt != null) {
            // isStop is passed through unchanged, letting the source see the end of the incoming
            // data.
            audioDataOpt.onReceiveOutData(data, size, isStop);
        }
    }

    public void onReceiveOutAudioStop() {

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void prepareEncoder() throws IOException {
        BaseEncoder.Callback callback = new BaseEncoder.Callback() {
            boolean ranIntoError = false;

            @Override
            public void onOutputBufferAvailable(BaseEncoder encoder, final int bufferIndex, MediaCodec.BufferInfo info) {
                log("[" + Thread.currentThread().getId() + "] AudioEncoder output buffer available: " + "index=" + bufferIndex);
                try {
                    // Muxing errors are reported through onErr rather than thrown from the encoder
                    // callback.
                    muxData(bufferIndex, info);
                } catch (Exception e) {
                    e.printStackTrace();
                    log("Muxer encountered an error! ");
                    optCallApi.onErr(e);
                }
            }

            @Override
            public void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
                log("[" + Thread.currentThread().getId() + "] AudioEncoder returned new format " + format);
                // The format is stored before the muxer is asked to start, since the muxer side
                // reads it through getOutputFormat.
                resetAudioOutputFormat(format);
                optCallApi.startMuxerIfReady();
            }

            @Override
            public void onError(Encoder encoder, Exception exception) {
                exception.printStackTrace();
                ranIntoError = true;
                log("MicRecorder ran into an error! ");
                optCallApi.onErr(exception);
            }
        };
        // micRecorder and audioDataOpt are created in init, so init must run before this method or
        // these calls fail with a NullPointerException.
        micRecorder.setAudioDataOpt(audioDataOpt);
        micRecorder.setCallback(callback);
        micRecorder.prepare();
    }

    @Override
    public void setOptCallApi(RecordContracts.OptCallApi optCallApi) {
        this.optCallApi = optCallApi;
    }

    @Override
    public void setTrackIndex(int index) {
        mAudioTrackIndex = index;
    }

    @Override
    public int getTrackIndex() {
        return mAudioTrackIndex;
    }

    @Override
    public MediaFormat getOutputFormat() {
        return mAudioOutputFormat;
    }

    private void resetAudioOutputFormat(MediaFormat newFormat) {
        // should happen before receiving buffers, and should only happen once
        if (mAudioTrackIndex >= 0 || optCallApi.isMuxerStarted()) {
            throw new IllegalStateException("output format already changed!");
        }
        log("Audio output format changed.\n New format: " + newFormat.toString());
        mAudioOutputFormat = newFormat;
    }

    @Override
    public void muxData(int index, MediaCodec.BufferInfo info) {
        log("==muxData=="+index);
        // After recording stops, the buffer is not written.
        if (!optCallApi.isRuning()) {
            log("muxAudio: Already stopped!");
            return;
        }
        // Until the muxer runs with an assigned track, buffers stay unreleased and are queued with
        // their BufferInfo in matching order.
        if (!optCallApi.isMuxerStarted() || mAudioTrackIndex == INVALID_INDEX) {
            mPendingAudioEncoderBufferIndices.add(index);
            mPendingAudioEncoderBufferInfos.add(info);
            return;
        }
        // Held buffers are written first, oldest first, and each is released after writing, so
        // samples reach the muxer in encoder order. Example: buffers 3 and 5 held, then 6 arrives
        // after start: 3, 5, then 6 are written.
        while (!mPendingAudioEncoderBufferIndices.isEmpty()) {
            int pendingIndex = mPendingAudioEncoderBufferIndices.poll();
            MediaCodec.BufferInfo pendingInfo = mPendingAudioEncoderBufferInfos.poll();
            optCallApi.writeSampleData(mAudioTrackIndex, pendingInfo, micRecorder.getOutputBuffer(pendingIndex));
            micRecorder.releaseOutputBuffer(pendingIndex);
        }
        ByteBuffer encodedData = micRecorder.getOutputBuffer(index);
        if (optCallApi != null) {
            log("==writeSampleData=="+mAudioTrackIndex);
            optCallApi.writeSampleData(mAudioTrackIndex, info, encodedData);
        }
        micRecorder.releaseOutputBuffer(index);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            log("Stop encoder and muxer, since the buffer has been marked with EOS");
            // After EOS the track is cleared, so later buffers are queued rather than written.
            mAudioTrackIndex = INVALID_INDEX;
        }
    }

    private long mAudioPtsOffset;

    /**
     * The first buffer's timestamp becomes the offset and is set to 0; later ones are shifted by
     * it. Example: first 2,000,000 µs gives pts 0, next 2,128,000 gives 128,000. A first timestamp
     * of 0 leaves the offset at 0, so the next call stores again.
     */
    @Override
    public void resetPts(MediaCodec.BufferInfo info) {
        if (mAudioPtsOffset == 0) {
            mAudioPtsOffset = info.presentationTimeUs;
            info.presentationTimeUs = 0;
        } else {
            info.presentationTimeUs -= mAudioPtsOffset;
        }
    }

    @Override
    public void stopEncoders() {
        // Held indices are dropped because they are no longer valid once the encoder stops.
        mPendingAudioEncoderBufferInfos.clear();
        mPendingAudioEncoderBufferIndices.clear();
        try {
            if (micRecorder != null) {
                micRecorder.stop();
            }
        } catch (IllegalStateException e) {
            // The exception is only printed, so the audio source below is still stopped.
            e.printStackTrace();
        }
        if (audioDataOpt != null) {
            audioDataOpt.stop();
        }
    }

    @Override
    public void release() {
        if (micRecorder != null) {
            micRecorder.release();
            micRecorder = null;
        }

        if (audioDataOpt != null) {
            // The source is stopped only if it is not already stopped, then released; nulling both
            // fields makes a repeated release do nothing.
            if (!audioDataOpt.isStop()) audioDataOpt.stop();
            audioDataOpt.release();
            audioDataOpt = null;
        }
    }


}
