package com.calberia.video_encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes both encoders' output into MP4 files. A file starts on a video key frame once the video
 * track, and the audio track when audio is on, are known. After each subsection time the file is
 * closed at the next key frame and the recording goes on in name_1.mp4, name_2.mp4 and so on.
 * Every closed file is reported to the OnMuxerCallback.
 */
public class MuxerConsumerImpl implements MuxerContracts.OnEncodeCallback {
    private static final String TAG = "MuxerConsumerImpl";

    private final long subsectionTimeUs;
    private String filePath;
    private int segmentIndex = 0;
    private String currentPath;
    private MediaMuxer mediaMuxer;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private long segmentStartUs;
    private boolean audioEnable = true;
    private boolean exited = false;
    private boolean firstVideoSample = true;
    private volatile MuxerContracts.OnMuxerCallback onMuxerCallback;

    /**
     * @param subsectionTimeMs length of each file in milliseconds; 0 or less keeps one file
     */
    public MuxerConsumerImpl(String savePath, int subsectionTimeMs) {
        filePath = savePath;
        subsectionTimeUs = subsectionTimeMs * 1000L;
    }

    public synchronized void setAudioEnable(boolean enable) {
        audioEnable = enable;
    }

    public synchronized void updateFilePath(String savePath) {
        filePath = savePath;
    }

    public void setOnMuxerCallback(MuxerContracts.OnMuxerCallback onMuxerCallback) {
        this.onMuxerCallback = onMuxerCallback;
    }

    /**
     * Closes the current file; the next key frame begins a file at the path set last.
     */
    public synchronized void restartMuxer() {
        stopMuxer(false);
        segmentIndex = 0;
    }

    public synchronized void pExitMuxer() {
        exited = true;
        stopMuxer(true);
    }

    @Override
    public synchronized void onAddTrack(MediaFormat format, boolean isVideo) {
        if (isVideo) {
            videoFormat = format;
        } else {
            audioFormat = format;
        }
    }

    @Override
    public synchronized void onEncodeResult(boolean success, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, boolean isVideo) {
        if (exited || !success) {
            return;
        }
        // An encoder's first frame is always a sync frame, whether or not it is flagged.
        boolean keyFrame = isVideo && ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 || firstVideoSample);
        if (isVideo) {
            firstVideoSample = false;
        }
        if (mediaMuxer == null) {
            if (!keyFrame || !startMuxer(segmentIndex == 0 ? filePath : segmentPath(segmentIndex))) {
                return;
            }
            segmentStartUs = bufferInfo.presentationTimeUs;
        } else if (keyFrame && subsectionTimeUs > 0 && bufferInfo.presentationTimeUs - segmentStartUs >= subsectionTimeUs) {
            stopMuxer(false);
            segmentIndex++;
            if (!startMuxer(segmentPath(segmentIndex))) {
                return;
            }
            segmentStartUs = bufferInfo.presentationTimeUs;
        }
        int track = isVideo ? videoTrack : audioTrack;
        if (track >= 0 && bufferInfo.presentationTimeUs >= segmentStartUs) {
            mediaMuxer.writeSampleData(track, buffer, bufferInfo);
        }
    }

    /**
     * "/sdcard/a.mp4" with index 2 gives "/sdcard/a_2.mp4".
     */
    String segmentPath(int index) {
        int dot = filePath.lastIndexOf('.');
        if (dot <= filePath.lastIndexOf(File.separatorChar)) {
            return filePath + "_" + index;
        }
        return filePath.substring(0, dot) + "_" + index + filePath.substring(dot);
    }

    private boolean startMuxer(String path) {
        if (videoFormat == null || (audioEnable && audioFormat == null)) {
            return false;
        }
        try {
            File parent = new File(path).getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                Log.e(TAG, "cannot create " + parent);
            }
            mediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            videoTrack = mediaMuxer.addTrack(videoFormat);
            audioTrack = audioEnable ? mediaMuxer.addTrack(audioFormat) : -1;
            mediaMuxer.start();
            currentPath = path;
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start muxer fail: " + e.getMessage());
            if (mediaMuxer != null) {
                mediaMuxer.release();
                mediaMuxer = null;
            }
            return false;
        }
    }

    private void stopMuxer(boolean isEnd) {
        if (mediaMuxer == null) {
            return;
        }
        boolean saved = true;
        try {
            mediaMuxer.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stop muxer fail: " + e.getMessage());
            saved = false;
        }
        mediaMuxer.release();
        mediaMuxer = null;
        videoTrack = audioTrack = -1;
        MuxerContracts.OnMuxerCallback callback = onMuxerCallback;
        if (saved && callback != null) {
            callback.onMuxerResult(isEnd, currentPath);
        }
    }
}
