// Stand-in for the Baidu speech SDK's error detail.
package com.baidu.tts.aop.tts;

public class TtsError {
    private final String mDetailMessage;

    public TtsError(String detailMessage) {
        mDetailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return mDetailMessage;
    }
}
