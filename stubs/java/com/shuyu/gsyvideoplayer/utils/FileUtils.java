// Stand-in for the GSYVideoPlayer library's file helper: saves a bitmap as a picture file.
package com.shuyu.gsyvideoplayer.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static final int JPEG_QUALITY = 100;

    /**
     * PNG for a ".png" name, JPEG otherwise. Makes the parent folders as needed; a failure is only
     * printed.
     */
    public static void saveBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
