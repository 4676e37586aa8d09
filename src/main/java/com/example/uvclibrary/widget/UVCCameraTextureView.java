package com.example.uvclibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.TextureView;

/**
 * TextureView whose SurfaceTexture receives the USB camera preview.
 */
public class UVCCameraTextureView extends TextureView implements CameraViewInterface {

    public UVCCameraTextureView(Context context) {
        super(context);
    }

    @Override
    public Bitmap captureStillImage() {
        return isAvailable() ? getBitmap() : null;
    }

    /**
     * The camera draws into the texture directly, so the view has no drawing of its own to stop.
     */
    public void onPause() {
    }
}
