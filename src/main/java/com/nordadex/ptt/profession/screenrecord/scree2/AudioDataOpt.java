/*
 * Supplies raw audio for encoding, either from a microphone AudioRecord or from byte chunks that
 * another producer pushes into a bounded queue. The hasReceiveOutData flag selects the source.
 * When it is set, readData takes queued chunks and isStop follows mIsRunning. When it is clear,
 * both methods use the AudioRecord. The microphone path expects calls in this order:
 * createAudioRecord, startRecording, repeated readData, stop, then release. The queue path needs
 * setReceiveOutData before any onReceiveOutData.
 */
package com.nordadex.ptt.profession.screenrecord.scree2;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频数据 获取
 */
public class AudioDataOpt {

    private AudioRecord audioRecord;



    private boolean hasReceiveOutData = false;
    private AtomicBoolean mIsRunning = new AtomicBoolean(false);


    /**
     * setReceiveOutData creates this queue with a capacity of 20, and put blocks the producer
     * while 20 chunks are waiting.
     */
    private BlockingQueue blockingQueue=null;

    private void log(String str) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=AudioDataOpt==" + str);

    }


    public boolean createAudioRecord(int sampleRateInHz, int channelConfig, int audioFormat) {
        // In queue mode no microphone is needed, so creation reports success without building an
        // AudioRecord.
        if (hasReceiveOutData) {
            return true;
        }

        int minBufferSize =
                AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // getMinBufferSize returns a negative error code for an unsupported combination of rate,
        // channel and format.
        if (minBufferSize <= 0) {
            log(String.format(
                    Locale.US,
                    "Bad arguments: getMinBufferSize(%d, %d, %d)",
                    sampleRateInHz,
                    channelConfig,
                    audioFormat));
            return false;
        }
        // The buffer is twice the minimum size, for example 3840 bytes when the minimum is 1920.
        AudioRecord audioRecord =
                new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        sampleRateInHz,
                        channelConfig,
                        audioFormat,
                        minBufferSize * 2);
        // A bad configuration does not throw here, so the state check catches it and frees the
        // native resources.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            log(
                    String.format(
                            Locale.US,
                            "Bad arguments to new AudioRecord %d, %d, %d",
                            sampleRateInHz,
                            channelConfig,
                            audioFormat));
            audioRecord.release();
            return false;
        }
        log("created AudioRecord " + audioRecord + ", MinBufferSize= " + minBufferSize);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            log(" size in frame " + audioRecord.getBufferSizeInFrames());
        }

        this.audioRecord = audioRecord;
        return true;
    }

    public void startRecording() {

        // The running flag is set even when no AudioRecord exists, so queue mode reports itself as
        // running.
        mIsRunning.set(true);
        if (audioRecord != null) {
            audioRecord.startRecording();
        }
    }

    public void setReceiveOutData() {
        blockingQueue=new LinkedBlockingDeque(20);

    }


    public void onReceiveOutData(ByteBuffer buffer, int size, boolean ismrak) {
        // Copies exactly size bytes from the buffer's current position and advances that position.
        // A BufferUnderflowException is thrown if fewer bytes remain.
        byte[] dd = new byte[size];
        buffer.get(dd,0,size);
        try {
            blockingQueue.put(dd);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public int readData(ByteBuffer data, int size) {
        int length = 0;
        if (hasReceiveOutData) {

            try {
                // Blocks until a chunk arrives. In this branch the returned length stays 0 while
                // data's position advances by the chunk's length.
                byte[] buf= (byte[]) blockingQueue.take();

                data.put(buf, 0, buf.length);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // Returns the number of bytes read or a negative AudioRecord error code.
            length = audioRecord.read(data, size);
        }
        return length;
    }

    public boolean isStop() {
        if (hasReceiveOutData) {
            return !mIsRunning.get();
        } else {
            // When there is no AudioRecord, the source counts as stopped.
            return audioRecord == null ? true : audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED;
        }
    }

    public void stop() {
        mIsRunning.set(false);
        if (audioRecord != null) {
            audioRecord.stop();
        }
    }

    public void release() {
        mIsRunning.set(false);
        if (audioRecord != null) {
            // Nulling the field makes later stop and release calls do nothing, and isStop then
            // reports stopped.
            audioRecord.release();
            audioRecord = null;
        }

    }
}
