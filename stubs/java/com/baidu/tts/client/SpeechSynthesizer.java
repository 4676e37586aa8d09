// Stand-in for the Baidu speech SDK's synthesizer: queues texts and reports each one's start and finish through the listener; no sound is made.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";

    static final int ERROR_NOT_INITIALIZED = -1;
    /**
     * How long one character takes to speak.
     */
    private static final long SPEECH_MS_PER_CHAR = 100;

    private static SpeechSynthesizer sInstance = null;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<String[]> mQueue = new ArrayDeque<>();
    private final List<String> mSpoken = Collections.synchronizedList(new ArrayList<>());
    private Context mContext = null;
    private SpeechSynthesizerListener mListener = null;
    private boolean mInitialized = false;
    private int mNextUtteranceId = 0;
    /**
     * The utterance being spoken, and whether its speech has finished while paused.
     */
    private String mCurrent = null;
    private boolean mPaused = false;
    private boolean mCurrentDone = false;

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public String libVersion() {
        return "stand-in";
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setAppId(String appId) {
    }

    public void setApiKey(String apiKey, String secretKey) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setParam(String key, String value) {
        return 0;
    }

    /**
     * The licence of an offline model is checked by the speech service, which is not here, so no
     * licence is ever confirmed.
     */
    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(new TtsError("no speech service to check the licence for " + mode));
    }

    /**
     * @return 0 once a context is set, else ERROR_NOT_INITIALIZED
     */
    public int initTts(TtsMode mode) {
        mInitialized = mContext != null;
        return mInitialized ? 0 : ERROR_NOT_INITIALIZED;
    }

    /**
     * Queues the text. Its callbacks come on the main thread after this returns: synthesis start
     * and finish, speech start, then speech finish once the text has had its time.
     */
    public int speak(String text) {
        String utteranceId = String.valueOf(mNextUtteranceId++);
        if (!mInitialized) {
            SpeechSynthesizerListener listener = mListener;
            mHandler.post(() -> {
                if (listener != null) {
                    listener.onError(utteranceId, new SpeechError(ERROR_NOT_INITIALIZED, "synthesizer not initialized"));
                }
            });
            return ERROR_NOT_INITIALIZED;
        }
        mQueue.add(new String[]{utteranceId, text == null ? "" : text});
        mSpoken.add(text);
        speakNext();
        return 0;
    }

    /**
     * A pause holds the current text's finish, and the queue, until resume.
     */
    public int pause() {
        mPaused = true;
        return 0;
    }

    public int resume() {
        mPaused = false;
        if (mCurrent != null && mCurrentDone) {
            finishCurrent();
        } else {
            speakNext();
        }
        return 0;
    }

    /**
     * Drops the current text and every queued one, without their finish callbacks.
     */
    public int stop() {
        mHandler.removeCallbacksAndMessages(null);
        mQueue.clear();
        mCurrent = null;
        mCurrentDone = false;
        return 0;
    }

    public int setStereoVolume(float leftVolume, float rightVolume) {
        return 0;
    }

    /**
     * Stops, and forgets the setup; a new setup and initTts are needed to speak again.
     */
    public void release() {
        stop();
        mContext = null;
        mListener = null;
        mInitialized = false;
        mPaused = false;
    }

    /**
     * The texts it was given to speak once initialized, in order.
     */
    public List<String> spoken() {
        return new ArrayList<>(mSpoken);
    }

    private void speakNext() {
        if (mPaused || mCurrent != null || mQueue.isEmpty()) {
            return;
        }
        String[] next = mQueue.poll();
        String utteranceId = next[0];
        mCurrent = utteranceId;
        mCurrentDone = false;
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onSynthesizeStart(utteranceId);
                mListener.onSynthesizeFinish(utteranceId);
                mListener.onSpeechStart(utteranceId);
            }
        });
        mHandler.postDelayed(() -> {
            mCurrentDone = true;
            if (!mPaused) {
                finishCurrent();
            }
        }, next[1].length() * SPEECH_MS_PER_CHAR);
    }

    private void finishCurrent() {
        String utteranceId = mCurrent;
        mCurrent = null;
        mCurrentDone = false;
        if (mListener != null) {
            mListener.onSpeechFinish(utteranceId);
        }
        speakNext();
    }
}
