package com.nordadex.ptt.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

import thc.utils.files.FileAppHelp;

/**
 * Records a chat voice message from the microphone into an AMR file of the voice folder.
 */
public class RecorderUtil {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long endTime;

    /**
     * Picks a new file for the next recording.
     */
    public void releaseFileName() {
        File dir = FileAppHelp.getInstance().getVoiceSavePatchDir();
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
    }

    public void startRecording() {
        if (filePath == null) {
            releaseFileName();
        }
        release();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            endTime = startTime;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * A recording too short to hold data makes MediaRecorder.stop throw; the file is then left as
     * it is and the length is what was timed.
     */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        endTime = System.currentTimeMillis();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The recorded length in whole seconds.
     */
    public long getTimeInterval() {
        return (endTime - startTime) / 1000;
    }
}
