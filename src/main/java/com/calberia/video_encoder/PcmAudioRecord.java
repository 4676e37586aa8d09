/*
 * Captures microphone audio on its own thread, reading raw PCM in fixed-size chunks and passing
 * each non-empty chunk to the registered callback. init must supply the audio parameters before
 * start, because run builds the AudioRecord from them. recordState is volatile and shared with
 * calling threads: 2 means recording and 3 means stopped. pExitEncoder sets it to 3, so the loop
 * ends after the current read, and run then stops and releases the recorder.
 */
package com.calberia.video_encoder;

import android.media.AudioRecord;
import android.os.Process;
import android.util.Log;

import com.calberia.video_encoder.data.EncoderParamAudio;

/**
 * pcm录制
 */
public class PcmAudioRecord extends Thread {
    private void logD(String msg) {
        Log.i("PcmAudioRecord",msg);
    }

    /**
     * 2 means recording and 3 means stopped or exiting. It starts at 3 so that run opens the
     * recorder.
     */
    private volatile int recordState = 3;//录音
    private static final int AUDIO_BUFFER_SIZE = 1024;
    private EncoderParamAudio paramAudio;
    /**
     * Bytes requested per read, 1024 by default. A change made by setReadBufferSize takes effect
     * at the next loop pass.
     */
    private int AUDIO_RECORD_BUFFER_SIZE = AUDIO_BUFFER_SIZE;
    private MuxerContracts.OnAudioDataCallback onAudioDataCallback;
    public PcmAudioRecord(){
    }

    public void init(EncoderParamAudio encoderParamAudio){
        this.paramAudio = encoderParamAudio;
    }

    public void setReadBufferSize(int readBufferSize){
        AUDIO_RECORD_BUFFER_SIZE = readBufferSize;
    }

    public void setOnAudioDataCallback(MuxerContracts.OnAudioDataCallback onAudioDataCallback) {
        this.onAudioDataCallback = onAudioDataCallback;
    }

    private void startAudioRecord() {
        EncoderParamAudio encoderParamAudio = getParamAudio();

        // AudioRecord.getMinBufferSize returns a negative error code on bad parameters. The floor
        // below raises that, for example -2, to 1600 as well.
        int minBufferSize = AudioRecord.getMinBufferSize(
                encoderParamAudio.getAudioSampleRate(),
                encoderParamAudio.getAudioChannelConfig(),
                encoderParamAudio.getAudioFormat());
        // 录音缓冲区至少 1600 字节
        if(minBufferSize < 1600){
            minBufferSize = 1600;
        }
        //音频采集的优先级不一样  音频优先级比较高 -16
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        mAudioRecord = new AudioRecord(encoderParamAudio.getAudioSouce(),
                encoderParamAudio.getAudioSampleRate(),
                encoderParamAudio.getAudioChannelConfig(),
                encoderParamAudio.getAudioFormat(),
                minBufferSize);
        // The state is set to 2 before startRecording so the read loop can run. On failure it goes
        // back to 3, the loop is skipped, and run releases the recorder.
        try {
            setRecordState(2);
            mAudioRecord.startRecording();
        }catch (Exception e){
            e.printStackTrace();
            setRecordState(3);
        }
    }
    public void pExitEncoder() {
        setRecordState(3);
    }
    private AudioRecord mAudioRecord;
    /**
     * stop can throw if recording never started. release in finally frees the native recorder
     * either way.
     */
    private void stopAudioRecord() {
        setRecordState(3);
        if(mAudioRecord != null){
            try {
                mAudioRecord.stop();
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                mAudioRecord.release();
                mAudioRecord = null;
            }
        }
    }

    @Override
    public void run() {
        super.run();
        if(!hasRecordIng()) {
            startAudioRecord();
        }
        while (hasRecordIng() && mAudioRecord != null) {
            // A new array is made for each read because the callback receives the array itself and
            // may keep it after returning.
            byte[] buffer = new byte[getReadBufferSize()];
            // 返回值表示多少字节的字节数据
            int readSize = mAudioRecord.read(buffer, 0, getReadBufferSize());
            // read once: a stop sets it to null while this thread reads
            MuxerContracts.OnAudioDataCallback callback = onAudioDataCallback;
            // 成功
            if (readSize > 0 && callback != null) {
                callback.onAudioDataCallbak(buffer, readSize);
            }
        }
        // Reached both on a normal exit and when startup failed.
        stopAudioRecord();
    }

    private boolean hasRecordIng() {
        return getRecordState() == 2;
    }

    private boolean hasExit() {
        return getRecordState() == 3;
    }

    private EncoderParamAudio getParamAudio() {
        return paramAudio;
    }

    private int getRecordState() {
        return recordState;
    }

    private void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    private int getReadBufferSize() {
        return AUDIO_RECORD_BUFFER_SIZE;
    }
}
