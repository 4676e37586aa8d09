// Stand-in for the Baidu speech SDK's speech error.
package com.baidu.tts.client;

public class SpeechError {
    public final int code;
    public final String description;

    SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "(" + code + ")" + description;
    }
}
