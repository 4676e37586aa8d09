/*
 * Reads only the image bounds first, to choose a power-of-two sample size, then decodes at that
 * size and rotates by the EXIF angle. It then recompresses in memory until the size limit is met
 * and writes the file once to the cache. Any step that cannot go on returns the source file.
 */
package com.nordadex.ptt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a camera photo for upload.
 */
public class ZpImageUtils {

    /**
     * Decodes the photo at no less than minWidth x minHeight, turns it upright by its EXIF
     * orientation and writes it as a JPEG of at most maxSizeKb (lowering the quality step by step)
     * into the app's cache.
     *
     * @return the compressed file, or the original file when it cannot be read or written
     */
    public static File compressImage(Context context, String path, int minWidth, int minHeight, int maxSizeKb) {
        File src = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The first decode fills only the size fields; zero or a negative value means the file is
        // not a readable image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return src;
        }
        int sample = 1;
        // Doubles the sample while halving again keeps both sides at or above the minimum. For
        // 4000 by 3000 with a minimum of 1000 by 750, it stops at sample 4 and decodes about 1000
        // by 750.
        while (options.outWidth / (sample * 2) >= minWidth && options.outHeight / (sample * 2) >= minHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return src;
        }
        int degree = readDegree(path);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same bitmap, and recycling it then would free the one
            // still in use.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Size is compared in whole KB, so 200.9 KB passes a 200 KB limit. Quality stops at 10
        // even if the output is still larger than the limit.
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // The name repeats the source's name, so a later photo with the same name overwrites this
        // copy.
        File dst = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "compress_" + src.getName());
        try (FileOutputStream fos = new FileOutputStream(dst)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return src;
        }
        return dst;
    }

    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
