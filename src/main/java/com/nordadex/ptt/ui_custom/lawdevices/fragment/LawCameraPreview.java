/*
 * A MySurfaceVideoRender subclass that also implements the camera error and preview-frame
 * callbacks. Both callback bodies are empty, so errors and frames passed to it have no effect
 * beyond what the parent class does.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;

public class LawCameraPreview extends MySurfaceVideoRender implements Camera.ErrorCallback,Camera.PreviewCallback {
    public LawCameraPreview(Context context) {
        super(context);
    }

    public LawCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onError(int error, Camera camera) {

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

    }
}
