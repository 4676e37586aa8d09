package com.calberia.video_encoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.calberia.video_encoder.data.DataFrame;

/**
 * An encoder on its own thread. Its state goes 0 (created), 1 (starting), 2 (running) and 3
 * (exit); once at 3 it stays there, so an exit asked for before the codec started is not undone
 * by the start.
 */
public abstract class EncoderConsumerBase extends Thread {
    public static final int STATE_CREATED = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_EXIT = 3;

    private volatile int encoderState = STATE_CREATED;

    protected abstract void logD(String message);

    public abstract void pSetOnEncodeCallback(MuxerContracts.OnEncodeCallback onEncodeCallback);

    public abstract void pAddData(DataFrame dataFrame);

    public abstract void pExitEncoder();

    protected abstract void pRun();

    @Override
    public void run() {
        pRun();
    }

    protected synchronized void setEncoderState(int state) {
        if (encoderState != STATE_EXIT) {
            encoderState = state;
        }
    }

    public int getEncoderState() {
        return encoderState;
    }

    protected boolean hasEncoderRuning() {
        return encoderState == STATE_RUNNING;
    }

    protected boolean hasEncoderExit() {
        return encoderState == STATE_EXIT;
    }

    /**
     * The first encoder the device lists for the type, or null when there is none.
     */
    protected MediaCodecInfo selectSupportCodec(String mimeType) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        logD("no encoder for " + mimeType);
        return null;
    }

    protected boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    protected boolean isKITKAT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
