/*
 * Drives an AVC screen video encoder and routes its encoded output to a muxer reached through
 * OptCallApi. init picks an encoder and builds its config from RecordParam, and prepareEncoder
 * installs the callback and prepares the encoder, whose input surface getSurface exposes. When the
 * encoder reports its output format, the format is stored and the muxer side is asked to start. It
 * reads the format through getOutputFormat and assigns a track through setTrackIndex. muxData
 * writes each encoded buffer to that track and releases it. Until the muxer has started and a
 * track is set, buffers are held in pending lists. Expected order is setOptCallApi, init,
 * prepareEncoder, then stopEncoders and release.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.screenrecord.RecordContracts;
import com.nordadex.ptt.profession.screenrecord.RecordParam;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

public class VideoRecordOpt implements RecordContracts.OptPresenter {
    /**
     * -1 marks that no muxer track has been assigned yet, or that the track ended after EOS.
     */
    private static final int INVALID_INDEX = -1;
    private int mVideoTrackIndex = INVALID_INDEX;
    private MediaFormat mVideoOutputFormat = null;
    RecordContracts.OptCallApi optCallApi;

    VideoEncoder mVideoEncoder;
    /**
     * Parallel lists: the nth buffer index belongs with the nth BufferInfo, so both must always be
     * added and cleared together.
     */
    private LinkedList<Integer> mPendingVideoEncoderBufferIndices = new LinkedList<>();
    private LinkedList<MediaCodec.BufferInfo> mPendingVideoEncoderBufferInfos = new LinkedList<>();

    private void log(String log) {

        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=ScreenRecorder==" + log);
    }

    public VideoRecordOpt() {

    }

    @Override
    public void init(RecordParam recordParam) {
        // The first encoder returned for the AVC type is used; if none is found the config gets an
        // empty codec name.
        MediaCodecInfo[] avcCodecInfos = Utils.findEncodersByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        String codeName = "";
        if (avcCodecInfos.length > 0) {
            codeName = avcCodecInfos[0].getName();
        }
        VideoEncodeConfig videoEncodeConfig = new VideoEncodeConfig(recordParam.getWidth(), recordParam.getHeight(), recordParam.getBitrate()
                , recordParam.getFrameRate(), 5, codeName
                , MediaFormat.MIMETYPE_VIDEO_AVC, null);
        mVideoEncoder = new VideoEncoder(videoEncodeConfig);

    }


    @Override
    public void setOptCallApi(RecordContracts.OptCallApi optCallApi) {
        this.optCallApi = optCallApi;
    }

    @Override
    public void setTrackIndex(int index) {
        mVideoTrackIndex = index;
    }

    @Override
    public int getTrackIndex() {
        return mVideoTrackIndex;
    }

    @Override
    public MediaFormat getOutputFormat() {
        return mVideoOutputFormat;
    }


    @Override
    public void prepareEncoder() throws IOException {
        BaseEncoder.Callback callback = new BaseEncoder.Callback() {
            boolean ranIntoError = false;

            @Override
            public void onOutputBufferAvailable(BaseEncoder encoder, final int bufferIndex, MediaCodec.BufferInfo info) {
                log("VideoEncoder output buffer available: index=" + bufferIndex);
                try {
                    // Muxing errors are caught here and reported through onErr instead of escaping
                    // the encoder callback.
                    muxData(bufferIndex, info);
                } catch (Exception e) {
                    e.printStackTrace();
                    log("Muxer encountered an error! ");
                    optCallApi.onErr(e);
                }
            }

            @Override
            public void onError(Encoder encoder, Exception exception) {
                exception.printStackTrace();
                ranIntoError = true;
                log("VideoEncoder ran into an error! ");
                optCallApi.onErr(exception);
            }

            @Override
            public void onOutputFormatChanged(BaseEncoder encoder, MediaFormat format) {
                // Storing the format comes first because the muxer side reads it through
                // getOutputFormat when it starts.
                resetVideoOutputFormat(format);
                optCallApi.startMuxerIfReady();
            }
        };
        mVideoEncoder.setCallback(callback);
        mVideoEncoder.prepare();
    }

    public Surface getSurface() {
        return mVideoEncoder.getInputSurface();
    }

    public void resetVideoOutputFormat(MediaFormat newFormat) {
        // should happen before receiving buffers, and should only happen once
        if (mVideoTrackIndex >= 0 || optCallApi.isMuxerStarted()) {
            throw new IllegalStateException("output format already changed!");
        }
        log("Video output format changed.\n New format: " + newFormat.toString());
        mVideoOutputFormat = newFormat;
    }

    @Override
    public void muxData(int index, MediaCodec.BufferInfo info) {
        // Once recording has stopped, the buffer is not written.
        if (!optCallApi.isRuning()) {
            log("muxVideo: Already stopped!");
            return;
        }
        // Buffers arriving before the muxer starts or before a track is assigned are kept
        // unreleased, with their index and info, in the pending lists.
        if (!optCallApi.isMuxerStarted() || mVideoTrackIndex == INVALID_INDEX) {
            mPendingVideoEncoderBufferIndices.add(index);
            mPendingVideoEncoderBufferInfos.add(info);
            return;
        }

        ByteBuffer encodedData = mVideoEncoder.getOutputBuffer(index);
        if (optCallApi != null) {
            optCallApi.writeSampleData(mVideoTrackIndex, info, encodedData);
        }
        // Releasing hands the buffer back to the encoder so it can be filled again.
        mVideoEncoder.releaseOutputBuffer(index);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            log("Stop encoder and muxer, since the buffer has been marked with EOS");
            // After EOS the track index is cleared, so any later buffer goes to the pending lists
            // instead of the muxer.
            mVideoTrackIndex = INVALID_INDEX;
        }
    }

    private long mVideoPtsOffset;

    /**
     * The first call with a zero offset stores that buffer's timestamp as the offset and sets it
     * to 0; later calls subtract the offset. Example: first 5,000,000 µs gives offset 5,000,000
     * and pts 0, next 5,033,333 gives 33,333. If the first timestamp is itself 0, the offset stays
     * 0 and the next call stores again.
     */
    @Override
    public void resetPts(MediaCodec.BufferInfo info) {
        if (mVideoPtsOffset == 0) {
            mVideoPtsOffset = info.presentationTimeUs;
            info.presentationTimeUs = 0;
        } else {
            info.presentationTimeUs -= mVideoPtsOffset;
        }
    }

    @Override
    public void stopEncoders() {
        // Held buffer indices are dropped before the encoder stops, since they are no longer valid
        // after stop.
        mPendingVideoEncoderBufferInfos.clear();
        mPendingVideoEncoderBufferIndices.clear();
        // An IllegalStateException from stop is ignored so the call still completes.
        try {
            if (mVideoEncoder != null)
                mVideoEncoder.stop();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void release() {
        if (mVideoEncoder != null) {
            // The field is nulled so a second release does nothing.
            mVideoEncoder.release();
            mVideoEncoder = null;
        }
    }


}
