/*
 * Declares the callback contracts for screen capture. OnSccrentCall reports that capture has begun
 * and, at the end, the saved file path. OptPresenter declares a lifecycle of init, prepare, mux
 * and release, and receives an OptCallApi through setOptCallApi. OptCallApi exposes muxer and
 * running state and accepts encoded sample data and errors.
 */
package com.nordadex.ptt.profession.screenrecord;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 一键录屏
 */
public interface RecordContracts {


    /**
     * In ScreenRecordAndShotPersenterImpl, onSccrentIng marks video recording as active, and
     * onRecordEnd carries the result file path.
     */
    interface OnSccrentCall {
        void onSccrentIng();
        void onRecordEnd(String filePath);
    }

    interface OptCallApi {
        boolean isMuxerStarted();

        boolean isRuning();

        void writeSampleData(int trackIndex, MediaCodec.BufferInfo bufferInfo, ByteBuffer encodedData);

        void startMuxerIfReady();


        void onErr(Exception ex);
    }

    interface OptPresenter {

        void init(RecordParam recordParam);

        void setTrackIndex(int trackIndex);

        int getTrackIndex();

        void prepareEncoder() throws IOException;

        MediaFormat getOutputFormat();

        void muxData(int trackIndex, MediaCodec.BufferInfo bufferInfo);

        void resetPts(MediaCodec.BufferInfo bufferInfo);

        void setOptCallApi(OptCallApi videoOpt);

        void stopEncoders();

        void release();
    }
}
