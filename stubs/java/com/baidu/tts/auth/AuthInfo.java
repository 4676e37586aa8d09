// Stand-in for the Baidu speech SDK's licence check answer.
package com.baidu.tts.auth;

import com.baidu.tts.aop.tts.TtsError;

public class AuthInfo {
    private final TtsError mTtsError;

    /**
     * @param ttsError why the check failed, or null when it passed
     */
    public AuthInfo(TtsError ttsError) {
        mTtsError = ttsError;
    }

    public boolean isSuccess() {
        return mTtsError == null;
    }

    public TtsError getTtsError() {
        return mTtsError;
    }
}
