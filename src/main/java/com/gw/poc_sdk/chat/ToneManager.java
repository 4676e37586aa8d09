package com.gw.poc_sdk.chat;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.gw.poc_sdk.utils.LogPrint;

/**
 * 管理需要在播放PCM之外播放的提示音
 */

public class ToneManager {
    /**
     * 提示音持续时间 ms
     */
    public static final int DEFAULT_TONE_DURATION = 100;

    /**
     * 提示音量大小，取值 0~100
     */
    public static final int DEFAULT_TONE_VOLUMN = 80;

    /**
     * Shared by every play method: the last positive duration passed to any of them applies to all
     * later tones.
     */
    private int dutation = DEFAULT_TONE_DURATION;
    /**
     * Read only when the ToneGenerator is created, so a new volume has no effect once a generator
     * exists.
     */
    private int volumn = DEFAULT_TONE_VOLUMN;
    private static ToneManager INSTANCE;
    /**
     * Null before creation or after a failed construction. startTone retries creation each time it
     * finds null.
     */
    private ToneGenerator mToneGenerator = null;
    /**
     * 请求成功铃声
     * @param duration 提示音持续时间
     * @param volume 音量大小
     */
    public void playToneLocalReqMic(int duration, int volume) {
        // Non-positive arguments keep the stored values. For example, (0, 50) keeps a duration of
        // 100 ms and stores a volume of 50.
        if (duration > 0) {
            dutation = duration;
        }
        if (volume > 0) {
            volumn = volume;
        }
        // The same DTMF 4 tone is also used by playToneLostRelMic and playToneMemGetMic, so these
        // three cues sound alike.
        startTone(ToneGenerator.TONE_DTMF_4);

    }

    /**
     * 释放铃声
     * @param duration 提示音持续时间
     * @param volume 音量大小
     */
    public void playToneLostRelMic(int duration, int volume) {
        if (duration > 0) {
            dutation = duration;
        }
        if (volume > 0) {
            volumn = volume;
        }
        startTone(ToneGenerator.TONE_DTMF_4);
    }

    public void playToneLocalLostMic(int duration, int volume) {
        if (duration > 0) {
            dutation = duration;
        }
        if (volume > 0) {
            volumn = volume;
        }
        // The only method that uses DTMF 5.
        startTone(ToneGenerator.TONE_DTMF_5);
    }

    /**
     * 请求失败铃声
     * @param duration 提示音持续时间
     * @param volume 音量大小
     */
    public void playToneLocalReqMicFail(int duration, int volume) {
        if (duration > 0) {
            dutation = duration;
        }
        if (volume > 0) {
            volumn = volume;
        }
        // DTMF 9 is shared with playToneMemLostMic.
        startTone(ToneGenerator.TONE_DTMF_9);
    }

    /**
     * 播放通知提示音
     * @param duration 提示音持续时间
     * @param volume 音量大小
     */
    public void playToneMemGetMic(int duration, int volume) {
        if (duration > 0) {
            dutation = duration;
        }
        if (volume > 0) {
            volumn = volume;
        }
        startTone(ToneGenerator.TONE_DTMF_4);
    }

    public void playToneMemLostMic(int duration, int volume) {
        if (duration > 0) {
            dutation = duration;
        }
        if (volume > 0) {
            volumn = volume;
        }
        startTone(ToneGenerator.TONE_DTMF_9);
    }

    /** Plays the tone with the last accepted duration and volume. */
    public void playToneMemGetMic() {
        // Zero arguments store nothing, so the tone uses the current duration.
        playToneMemGetMic(0, 0);
    }

    public void playToneMemLostMic() {
        playToneMemLostMic(0, 0);
    }

    private void log(String msg) {
        LogPrint.log("SoundManager", msg);
    }

    public static ToneManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ToneManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ToneManager();
                }
            }
        }
        return INSTANCE;
    }

    private ToneManager() {
        // Created eagerly. If this fails, the field stays null and creation is attempted again on
        // the next tone.
        createTone();
    }

    private void startTone(int tone) {
        if (mToneGenerator == null) {
            createTone();
        }
        log("==startTone=="+tone+",currentThread:"+Thread.currentThread());
        // If creation failed again, the request is silently skipped.
        if (mToneGenerator == null) return;
        // Stopping first makes a new tone cut off any tone still sounding.
        mToneGenerator.stopTone();
        // The duration is in milliseconds. The tone stops on its own once it has elapsed.
        mToneGenerator.startTone(tone,dutation);
    }

    private void createTone() {
        // Fast path without locking. The lock below is the class lock that getInstance also uses.
        if (mToneGenerator != null) return;
        synchronized (ToneManager.class) {
            if (mToneGenerator == null) {
                try {
                    // The ToneGenerator volume is a percentage of the stream maximum, 0 to 100,
                    // and it is fixed for the life of this generator.
                    mToneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, volumn);
                }  catch (Exception e) {
                    e.printStackTrace();
                    // Left null so that the next startTone attempts creation again rather than
                    // keeping a broken generator.
                    mToneGenerator = null;
                }
            }
        }
    }
}
