/*
 * Captures 16-bit mono PCM at 8 kHz from the microphone through one shared AudioRecord.
 * startRecord starts capture and hands run to a single-thread executor, which reads 320 bytes at a
 * time into pcmDataBuf, optionally appends them to a .pcm file, and passes them to the registered
 * callback. stopRecord stops capture, ends the loop, drops the callback, closes the file and
 * returns its path.
 */
package com.nordadex.ptt.poc_sdkoperation.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import thc.utils.files.FileAppHelp;

public class PcmRecordThread implements Runnable {

    /**
     * Called on the executor thread with pcmDataBuf itself, which the next read overwrites, so
     * data needed later must be copied before returning. Passing it to PcmPlayThread.writePlayData
     * with size 320 makes that method copy it.
     */
    public interface OnAudioRecordCallback {
        void onAudioRecordCallback(byte[] pcmData, int size);
    }

    private static final String TAG = "PcmRecordThread";

    private static void log(String msg) {
        Log.v(TAG, msg);
    }

    private static volatile PcmRecordThread recordThread = null;

    private final int DEFAULT_record_source = MediaRecorder.AudioSource.MIC;
    private final int DEFAULT_sampleRateInHz = 8000;
    private final int DEFAULT_channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private final int DEFAULT_audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Written by the caller's thread and read by run, which first copies it into a local, so
     * stopRecord clearing it cannot cause a call on null after the check.
     */
    private volatile OnAudioRecordCallback onAudioRecordCallback;
    private volatile boolean isRecording;
    private volatile boolean isRunning;
    private boolean isSavePCM;


    private FileOutputStream pcmFileOutputStream = null;
    private int pcmBufSize;
    private String path;
    private AudioRecord audioRecord;
    byte[] pcmDataBuf;


    private ExecutorService pool = null;

    public static PcmRecordThread createRecordThread() {
        if (recordThread == null) {
            synchronized (PcmRecordThread.class) {
                if (recordThread == null) {
                    recordThread = new PcmRecordThread();
                }
            }
        }
        return recordThread;
    }

    private PcmRecordThread() {
        pcmBufSize = AudioRecord.getMinBufferSize(DEFAULT_sampleRateInHz, DEFAULT_channelConfig, DEFAULT_audioFormat);

        // Raised to at least 3200 bytes, which is 200 ms at 8000 samples per second and 2 bytes
        // each.
        if (pcmBufSize < 3200)
            pcmBufSize = 3200;

        log("create buf size=" + pcmBufSize);

        // 2.实例化缓冲块
        pcmDataBuf = new byte[pcmBufSize];

        // 1.实例化AudioRecord
        audioRecord = new AudioRecord(DEFAULT_record_source, DEFAULT_sampleRateInHz, DEFAULT_channelConfig, DEFAULT_audioFormat, pcmBufSize);

        // On failure the recorder is released and the executor is never created; audioRecord then
        // stays null, so startRecord does nothing.
        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            log("init failure");

            releaseRecord();
            return;
        }
        pool = Executors.newSingleThreadExecutor();

        log("RecordThread create SUCCESS");
    }

    //启动录音线程
    public void startRecord(OnAudioRecordCallback muRecordHandler, boolean isSavePCM) {
        // Does nothing when construction failed. path is cleared on each start, and the single
        // executor thread starts the new run only after the previous loop has exited.
        if (audioRecord != null) {
            audioRecord.startRecording();//开始录音
            isRecording = true;
            isRunning = true;
            this.onAudioRecordCallback = muRecordHandler;
            this.isSavePCM = isSavePCM;
            path = null;
            pool.execute(this);
            log("startRecord success");
        }
    }

    //停止保存数据
    public void stopSavePcm() {
        // After this, stopRecord skips createWaveFile and returns the raw .pcm path if a file was
        // already opened.
        this.isSavePCM = false;
    }

    //停止录音线程
    public synchronized String stopRecord() {
        // Synchronized with savePcmFile, so the file is not written while it is being flushed and
        // closed.
        if (audioRecord != null) {
            audioRecord.stop();//停止录制
            isRecording = false;
            isRunning = false;
            onAudioRecordCallback = null;
            if (pcmFileOutputStream != null) {
                try {
                    pcmFileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (pcmFileOutputStream != null) {
                            pcmFileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            pcmFileOutputStream = null;
            // If createWaveFile returns 1, "" is returned instead of the path. path is null if this
            // recording saved nothing or the file could not be opened.
            if (isSavePCM) {
                if (1 == PcmUtils.createWaveFile(path)) {
                    path = "";
                }
            }
            log("stopRecord success");
        }
        return path;
    }

    //释放录音资源
    private void releaseRecord() {
        // Stop and release each sit in their own try, so a failing stop does not skip release;
        // audioRecord always ends null.
        try {
            if (audioRecord != null) {
                audioRecord.stop();
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
            audioRecord = null;
        }

        try {
            if (audioRecord != null) {
                audioRecord.release();
                /**关闭*/
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        } finally {
            audioRecord = null;
        }
    }

    private synchronized void savePcmFile(byte[] buf, int size) {
        // A chunk read while the recording stops is dropped: stopRecord has closed its file.
        if (!isRecording) {
            return;
        }
        // Opens the file on the first saved chunk, named by the current time in milliseconds under
        // voice/record/. If it cannot be opened, saving is switched off and path stays null.
        if (pcmFileOutputStream == null) {
            String pcmfileName = System.currentTimeMillis() + "_record.pcm";
            path = FileAppHelp.getInstance().getFileSavePath("voice/record/") + pcmfileName;
            try {
                pcmFileOutputStream = new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                isSavePCM = false;
                path = null;
                e.printStackTrace();
            }
        }
        try {
            if (pcmFileOutputStream != null) {
                pcmFileOutputStream.write(buf, 0, size);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //录音线程
    @Override
    public void run() {
        while (isRunning) {
            // When capture is not in the recording state, the loop repeats without sleeping until
            // isRunning is cleared.
            if (isRecording && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {

                // 320 bytes is 160 samples, or 20 ms of audio; a read returning zero or an error
                // code is skipped and the loop reads again.
                int audioRead = audioRecord.read(pcmDataBuf, 0, 320);//每次读取320字节

                if (audioRead > 0) {
                    if (isSavePCM) {
                        //写入文件
                        savePcmFile(pcmDataBuf, audioRead);
                    }
                    OnAudioRecordCallback callback = onAudioRecordCallback;
                    if (callback != null) {
                        callback.onAudioRecordCallback(pcmDataBuf, audioRead);
                    }

                }

            }
        }
    }
}
