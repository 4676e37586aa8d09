package com.example.uvclibrary.widget;

import android.graphics.Bitmap;

/**
 * The view a USB camera previews into; still images are taken from what it shows.
 */
public interface CameraViewInterface {
    /**
     * Returns null while the view has nothing to show.
     */
    Bitmap captureStillImage();
}
