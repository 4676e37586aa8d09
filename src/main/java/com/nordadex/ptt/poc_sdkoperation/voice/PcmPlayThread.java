/*
 * Plays 16-bit mono PCM at 8 kHz through one shared AudioTrack in stream mode. Producers call
 * writePlayData to queue chunks in a bounded queue of 20. startPlay starts the track and hands run
 * to a single-thread executor, which takes chunks, optionally appends them to a .pcm file, and
 * writes them to the track in 320-byte pieces. stopPlay stops the track, ends the loop, closes the
 * file and returns its path, while getPcmAvail tells whether the queue has room.
 */
package com.nordadex.ptt.poc_sdkoperation.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

import thc.utils.files.FileAppHelp;

public class PcmPlayThread implements Runnable {
    private static final String TAG = "PcmPlayThread";

    private static void log(String msg) {
        Log.v("GWSD", TAG + "==" + msg);
    }


    /**
     * Single instance made by createPlayThread with double-checked locking; volatile so other
     * threads see the fully built object.
     */
    private static volatile PcmPlayThread playThread = null;

    private final int DEFAULT_streamType = AudioManager.STREAM_MUSIC; // 播放流类型
    private final int DEFAULT_sampleRateInHz = 8000;  // 采样频率
    private final int DEFAULT_channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;// 这个和设备硬件相关
    private final int DEFAULT_audioFormat = AudioFormat.ENCODING_PCM_16BIT;// 16位采样
    private final int DEFAULT_audioMode = AudioTrack.MODE_STREAM; // 播放模式

    /**
     * Holds byte[] chunks with a capacity of 20, so writePlayData waits when producers get 20
     * chunks ahead of playback.
     */
    private BlockingQueue blockingQueue = null;

    /**
     * isPlaying and isRunning are written by the caller's thread and read by the loop in run,
     * hence volatile; clearing isRunning ends that loop.
     */
    private volatile boolean isPlaying;
    private volatile boolean isRunning;
    private boolean isSavePCM;

    private AtomicInteger cacheLen;


    private FileOutputStream pcmFileOutputStream = null;
    private int pcmBufSize;
    private String path = null;
    private AudioTrack audioTrack;
    byte[] pcmDataBuf;

    private ExecutorService pool = null;

    public static PcmPlayThread createPlayThread() {
        if (playThread == null) {
            synchronized (PcmPlayThread.class) {
                if (playThread == null) {
                    playThread = new PcmPlayThread();
                }
            }
        }
        return playThread;
    }

    private PcmPlayThread() {
        try {
            pcmBufSize = AudioTrack.getMinBufferSize(DEFAULT_sampleRateInHz, DEFAULT_channelConfig, DEFAULT_audioFormat);

            // The minimum is raised to 3200 bytes, which at 8000 samples per second and 2 bytes
            // per sample is 200 ms of audio.
            if (pcmBufSize < 3200) {
                pcmBufSize = 3200;
            }
           log("create buf size=" + pcmBufSize);

            // 1.实例化AudioTrack
            audioTrack = new AudioTrack(DEFAULT_streamType, DEFAULT_sampleRateInHz, DEFAULT_channelConfig, DEFAULT_audioFormat, pcmBufSize, DEFAULT_audioMode);

            // 2.实例化缓冲块
            pcmDataBuf = new byte[pcmBufSize];
            blockingQueue = new LinkedBlockingDeque(20);
            cacheLen = new AtomicInteger(0);
            pool = Executors.newSingleThreadExecutor();

        } catch (IllegalArgumentException e) {
            // On failure the track is released and audioTrack ends null, so startPlay does
            // nothing. If the AudioTrack constructor threw, the queue, counter and executor were
            // never created.
            log("createAudioTrack err");
            releasePlay();
            return;
        }

        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            log("audioTrack.getState()!=AudioTrack.STATE_INITIALIZED");
            releasePlay();
            return;
        }
        log("PlayThread create SUCCESS");

    }

    //启动播放线程
    public void startPlay(boolean isSavePCM) {
        // Does nothing when construction failed. Each call clears path, so a file from a previous
        // play is no longer reported. The executor has one thread, so a new run starts only after
        // the previous loop has exited.
        if (audioTrack != null) {
            audioTrack.play();//播放
            isPlaying = true;
            isRunning = true;
            this.isSavePCM = isSavePCM;
            path = null;
            pool.execute(this);
            log("startPlay");
        }

    }

    //停止保存数据
    public void stopSavePcm() {
        // After this, stopPlay skips createWaveFile and returns the raw .pcm path if a file was
        // already opened.
        this.isSavePCM = false;
    }

    /**
     * put blocks while 20 chunks are queued. The array is queued by reference when size equals its
     * length, otherwise only its first size bytes are queued, so cacheLen stays balanced.
     */
    public void writePlayData(byte[] pcmData, int size) {
        try {
            blockingQueue.put(size < pcmData.length ? Arrays.copyOf(pcmData, size) : pcmData);
            cacheLen.addAndGet(size);
            log("writePlayData left data=" + cacheLen.get() + ",blocksize=" + blockingQueue.size());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private byte[] readPlayData() {
        // Returns null at once when the queue is empty, so run loops again without waiting, and
        // take does not wait here because the queue was just seen non-empty; a null queue is
        // recreated empty.
        if (blockingQueue != null && blockingQueue.size() > 0 && blockingQueue.size() <= 20) {
            try {
                byte[] dataBytes = (byte[]) blockingQueue.take();
                if (dataBytes != null) {
                    cacheLen.addAndGet(-dataBytes.length);
                }
                return dataBytes;
            } catch (Exception e) {
                log("PcmPlayManager err, please check moth dataRead" );
                e.printStackTrace();
            }
        } else if (blockingQueue == null) {
            log("err happen restart");
            blockingQueue = new LinkedBlockingDeque(20);
        }
        return null;
    }

    public int getPlayDataLen() {
        return cacheLen.get();
    }

    public int getPcmAvail() {
        // Returns 1 when at least one more chunk fits in the queue, else 0. A writePlayData call
        // made while this is 1 does not wait, unless other producers fill the queue first.
        if (blockingQueue.remainingCapacity() > 0) {
            return 1;
        }
        return 0;
    }

    //停止播放线程
    public synchronized String stopPlay() {

        if (audioTrack != null) {
            audioTrack.stop();//停止播放
            isPlaying = false;
            isRunning = false;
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

            // If createWaveFile returns 1, "" is returned instead of the file path. path is null
            // if this play saved nothing or the file could not be opened.
            if (isSavePCM) {
                if (1 == PcmUtils.createWaveFile(path)) {
                    path = "";
                }
            }
            log("stopPlay");
        }
        return path;
    }

    //释放播放器资源
    private void releasePlay() {

        // Flush, stop and release each sit in their own try, so a failing step does not skip the
        // next one; audioTrack always ends null.
        try {
            if (audioTrack != null) {
                audioTrack.flush();
            }

        } catch (RuntimeException e) {
        } catch (Exception e) {
            audioTrack = null;
        }
        try {
            if (audioTrack != null) {
                audioTrack.stop();
            }

        } catch (RuntimeException e) {
        } catch (Exception e) {
            audioTrack = null;
        }
        try {
            if (audioTrack != null) {
                audioTrack.release();
                /**关闭*/
            }
        } catch (RuntimeException e) {
        } catch (Exception e) {
        } finally {
            audioTrack = null;
        }
    }

    /**
     * Opens the file on the first saved chunk of a play, named by the current time in milliseconds
     * under voice/play/. If it cannot be opened, saving is switched off and path stays null.
     */
    private synchronized void savePcmFile(byte[] buf, int size) {
        if (!isRunning) {
            return;
        }
        if (pcmFileOutputStream == null) {
            String pcmfileName = System.currentTimeMillis() + "_play.pcm";
            path = FileAppHelp.getInstance().getFileSavePath("voice/play/") + pcmfileName;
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

    //播放线程
    @Override
    public void run() {

        // Chunks are written 320 bytes at a time (160 samples, 20 ms at 8 kHz) with a 15 ms sleep
        // after each piece. A 700-byte chunk goes out as 320, 320 and 60 bytes with three sleeps.
        int seepPlay = 15;
        int volPlaySize = 320;
        while (isRunning) {
            // When the track is not playing or the queue is empty, the loop repeats without
            // sleeping until isRunning is cleared.
            if (isPlaying && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                /** 读取播放数据*/
                byte[] resByte = readPlayData();
                if (null == resByte)
                    continue;
                if (resByte.length <= 0)
                    continue;

                if (isSavePCM) {
                    savePcmFile(resByte, resByte.length);
                }

                int audioRead = resByte.length;
                int leftSize = audioRead;
                int ofset = 0;
                /**开始播放音频数据，每次写入320字节*/
                while (leftSize > 0) {
                    if (leftSize < volPlaySize) {
                        audioTrack.write(resByte, ofset, leftSize);

                        leftSize -= leftSize;
                        ofset += leftSize;
                    } else {
                        audioTrack.write(resByte, ofset, volPlaySize);

                        leftSize -= volPlaySize;
                        ofset += volPlaySize;
                    }
                    //俩次发包的延时
                    try {
                        Thread.sleep(seepPlay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        log("exit thread isPlaying=" + isPlaying + "runing=" + isRunning + "STATUS=" + audioTrack.getPlayState());
    }

}
