/*
 * Records audio with Android MediaRecorder into AAC-in-MPEG-4 files and splits a long recording
 * into numbered segment files. pStartRecord stops any running recorder and timer, builds a
 * recorder for the configured path and, if it starts, runs a one-second RxJava interval. Each tick
 * reports the elapsed count, and when a segment length is reached restartRecord closes the current
 * file and opens the next one with an index suffix. recordState moves from END to BUILD to ING and
 * back to END, and it gates both creation and start. Each closed file is reported to
 * OnOneRecordCallback with its length in seconds.
 */
package com.nordadex.ptt.utils.record_mp_three;

import android.media.MediaRecorder;
import android.text.TextUtils;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import thc.utils.files.FileAppHelp;

public class RecordMpThreeUtils {
    private void log(String str) {
        LogHelpSDKOpt.logAndroidDebug("=RecordMpThreeUtils==" + str);
    }

    /**
     * Told about every closed file, with isAllEnd true only when the whole recording stops.
     */
    private OnOneRecordCallback onOneRecordCallback;
    /**
     * Wall-clock start of the current segment; stopRecord subtracts it to get that segment's
     * length.
     */
    private long oneStartTime;


    public void pSetAudioEncodingBitRate(Integer audioEncodingBitRate) {
        this.audioEncodingBitRate = audioEncodingBitRate;
    }

    public void pSetAudioSamplingRate(Integer audioSamplingRate) {
        this.audioSamplingRate = audioSamplingRate;
    }

    public void pSetAudioSource(Integer audioSource) {
        this.audioSource = audioSource;
    }

    /**
     * The whole path is split into a name and a parent directory, so getSaveDir then returns this
     * directory rather than the default one.
     */
    public void pSetFilePath(String filePath) {
        File file1 = new File(filePath);
        fileName = file1.getName();
        setSaveDir(file1.getParentFile().getAbsolutePath());
    }

    /**
     * Negative means no splitting in practice: Integer.MAX_VALUE / 1000 is 2147483 ticks.
     * Otherwise the value is raised to at least 30 s, so 10000 becomes 30000 and segments switch
     * every 30 ticks.
     */
    public void pSetDurationMillis(int durationMillis) {
        if (durationMillis < 0) {
            this.durationMillis = Integer.MAX_VALUE;
        } else {
            if (durationMillis < 30 * 1000) {
                durationMillis = 30 * 1000;
            }

            this.durationMillis = durationMillis;
        }
    }

    /**
     * State is forced to END first so createMediaRecorder can build a recorder. The timer starts
     * only after a successful start, which means a failed start leaves no ticks running.
     */
    public synchronized boolean pStartRecord() {
        stopRecordOnly();
        stopTimerTask();
        createMediaRecorder();
        boolean start = startRecord();
        log("pStartRecord==" + start + "==" + filePath);
        if (start) {
            startTimerTask();
        }
        return start;
    }

    public void pStopRecord() {
        release(false);
    }

    public void pRelease() {
        release(true);
    }

    /**
     * Runs only while the timer is live, so ticks arriving after a stop do nothing. If no new
     * recorder can be built, index is rolled back, and startRecord then fails because the state is
     * not BUILD.
     */
    private synchronized boolean restartRecord() {
        if (mDisposable == null || mDisposable.isDisposed()) {
            return false;
        }
        stopRecord(false);
        index++;
        if (createMediaRecorder()) {
        } else {
            index--;
        }
        boolean start = startRecord();
        log("restartRecord==" + start + "==" + filePath);

        return start;
    }

    /**
     * State machine for mRecorder: BUILD means configured but not started, ING means recording,
     * END means no recorder is held.
     */
    private final int RECORD_STATE_BUILD = 1, RECORD_STATE_ING = 2, RECORD_STATE_END = 3;
    private MediaRecorder mRecorder = null;
    private String filePath;
    private String fileName, saveDir;
    private Integer audioEncodingBitRate = null;
    private Integer audioSamplingRate = null;
    private Integer audioSource = null;
    /**
     * Segment number: 0 writes the plain file name, and n writes name_n.ext.
     */
    private int index = 0;
    private int recordState = RECORD_STATE_END;


    private OnRecordTimeCallback onRecordTimeCallback;

    /**
     * Requires BUILD. On failure the recorder is released and the state reset to END, so a later
     * pStartRecord can rebuild it.
     */
    private boolean startRecord() {
        if (getRecordState() != RECORD_STATE_BUILD) {
            log("startRecord fail ,because RecordState:" + getRecordState());
            return false;
        }
        boolean s = false;
        try {
            mRecorder.prepare();
            mRecorder.start();
            oneStartTime = System.currentTimeMillis();
            setRecordState(RECORD_STATE_ING);
            s = true;
        } catch (Exception e) {
            e.printStackTrace();
            log("prepare() failed," + e.getMessage());
            s = false;
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            setRecordState(RECORD_STATE_END);
        }
        return s;
    }

    /**
     * With isAll true the one-record callback is cleared before the final stop, so pRelease
     * reports nothing. pStopRecord reports the last file with isAllEnd true and then clears the
     * callback.
     */
    private synchronized void release(boolean isAll) {
        stopTimerTask();
        pSetOnRecordTimeCallback(null);
        if (isAll) {
            pSetOnOneRecordCallback(null);
            stopRecord(true);
        } else {
            stopRecord(true);
            pSetOnOneRecordCallback(null);
        }
    }

    private void stopRecord(boolean isAllEnd) {
        stopRecordOnly();
        // Whole seconds, truncated: a segment of 29.9 s reports 29.
        int t = (int) ((System.currentTimeMillis() - oneStartTime) / 1000);
        if (onOneRecordCallback != null) {
            onOneRecordCallback.onOneRecordEnd(filePath, t, isAllEnd);
        }
    }

    private void stopRecordOnly() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                // stop() throws when no audio was captured yet; the recorder is released all the same.
                e.printStackTrace();
            } finally {
                mRecorder.release();
                mRecorder = null;
            }
        }
        // Set even when no recorder exists, which leaves the object ready for createMediaRecorder.
        setRecordState(RECORD_STATE_END);
    }

    /**
     * Refuses unless the state is END. Later segments split fileName at its last dot, so "rec.m4a"
     * with index 2 becomes "rec_2.m4a" in the same directory. An unset audio source falls back to
     * MIC, and an unset bit rate or sampling rate keeps the recorder's default.
     */
    private boolean createMediaRecorder() {
        if (getRecordState() != RECORD_STATE_END) {
            log("createMediaRecorder fail ,because RecordState:" + getRecordState());
            return false;
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(audioSource != null ? audioSource : MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        if (index <= 0) {
            filePath = getSaveDir() + "/" + fileName;
        } else {
            String fileNameNoExt = fileName.substring(0, fileName.lastIndexOf("."));
            String fileNameExt = fileName.substring(fileName.lastIndexOf("."), fileName.length());
            filePath = getSaveDir() + "/" + fileNameNoExt + "_" + index + fileNameExt;
        }
        mRecorder.setOutputFile(filePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        if (audioEncodingBitRate != null) {
            mRecorder.setAudioEncodingBitRate(audioEncodingBitRate);
        }
        if (audioSamplingRate != null) {
            mRecorder.setAudioSamplingRate(audioSamplingRate);
        }
        setRecordState(RECORD_STATE_BUILD);
        return true;
    }

    /**
     * 300 s by default, giving a new segment every 300 ticks.
     */
    private int durationMillis = 300 * 1000;
    private Disposable mDisposable;

    private void startTimerTask() {
        stopTimerTask();
        // interval emits 0 after the first second, then 1, 2 and so on, and it is not reset when a
        // segment switches, so the count runs over the whole recording.
        mDisposable = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                subscribe(this::onTime);
    }

    /**
     * Runs on an RxJava scheduler thread rather than the caller's thread; restartRecord is
     * synchronized with the public start and release. With 30000 ms the divisor is 30, so ticks
     * 30, 60 and 90 switch files, while tick 0 is skipped by the l > 0 check.
     */
    private void onTime(Long l) {
        if (onRecordTimeCallback != null) {
            onRecordTimeCallback.onRecordVoiceTimeCb(l.intValue());
        }
        // 每满一个分段时长就切换到新文件继续录制
        if (l > 0 && l.intValue() % (durationMillis / 1000) == 0) {
            restartRecord();
        }
    }

    private void stopTimerTask() {
        if (null != mDisposable && !mDisposable.isDisposed()) {
            log("==stopTimerTask==");
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    public void pSetOnOneRecordCallback(OnOneRecordCallback onOneRecordCallback) {
        this.onOneRecordCallback = onOneRecordCallback;
    }

    public void pSetOnRecordTimeCallback(OnRecordTimeCallback onRecordTimeCallback) {
        this.onRecordTimeCallback = onRecordTimeCallback;
    }

    public interface OnRecordTimeCallback {
        void onRecordVoiceTimeCb(int t);
    }


    public interface OnOneRecordCallback {
        void onOneRecordEnd(String filePath, int duration, boolean isAllEnd);
    }

    /*
     * 资源保存目录，未设置时使用默认目录
     */
    private String getSaveDir() {
        // Caches the default directory so every segment of one recording lands in the same place.
        if (TextUtils.isEmpty(saveDir)) {
            saveDir = FileAppHelp.getInstance().getVideoSavePatchDir().getAbsolutePath();
        }
        return saveDir;
    }

    private void setSaveDir(String dir) {
        saveDir = dir;
    }

    private void setRecordState(int recordState) {
        this.recordState = recordState;
    }

    private int getRecordState() {
        return this.recordState;
    }

    /**
     * Loads the whole file into memory. The int round-trip check rejects lengths of 2^31 bytes or
     * more, since those would not fit a Java array. The file is closed even when reading fails.
     */
    private static byte[] readFile(File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");

        byte[] result;
        try {
            long length = randomAccessFile.length();
            if ((long) ((int) length) != length) {
                throw new IOException("File size >= 2 GB");
            }

            byte[] buffer = new byte[(int) length];
            randomAccessFile.readFully(buffer);
            result = buffer;
        } finally {
            randomAccessFile.close();
        }

        return result;
    }

}
