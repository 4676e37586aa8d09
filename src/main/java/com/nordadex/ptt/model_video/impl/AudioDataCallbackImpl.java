/*
 * Receives audio lifecycle and data events from the video SDK and only passes a tag to log, whose
 * body is empty here. Subclasses can override log or the handlers to act on these events.
 */
package com.nordadex.ptt.model_video.impl;

import com.dradelor.xvideosdk.AudioDataCallback;

import java.nio.ByteBuffer;

public class AudioDataCallbackImpl implements AudioDataCallback {
    protected void log(String msg) {
    }
    @Override
    public void onAudioInit(int i, int i1, int i2, int i3) {
        log("onAudioInit==");
    }

    @Override
    public void onAudioStart() {
        log("onAudioStart==");
    }

    @Override
    public void onAuidoStop() {
        log("onAuidoStop==");
    }

    @Override
    public void onAudioData(ByteBuffer byteBuffer, int i, boolean b) {
        log("onAudioData==");
    }
}
