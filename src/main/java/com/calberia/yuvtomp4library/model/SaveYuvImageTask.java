/*
 * doInBackground checks the frame, creates the target folder, and compresses the NV21 bytes to a
 * JPEG in memory. It then writes those bytes as they are, or decodes, rotates and re-encodes them
 * when a rotation is asked for. onPostExecute hands the boolean result and the path to the
 * listener.
 */
package com.calberia.yuvtomp4library.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.AsyncTask;
import android.util.Log;

import com.calberia.yuvtomp4library.bean.YUVBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves one NV21 frame as a JPEG file in the background and reports the result on the main thread.
 */
public class SaveYuvImageTask extends AsyncTask<Void, Void, Boolean> {
    private static final String TAG = "SaveYuvImageTask";

    public interface OnSaveYuvResultListener {
        void onSaveResult(boolean result, String path);
    }

    private final YUVBean yuvBean;
    private final OnSaveYuvResultListener listener;

    public SaveYuvImageTask(YUVBean yuvBean, OnSaveYuvResultListener listener) {
        this.yuvBean = yuvBean;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        int width = yuvBean.getWidth();
        int height = yuvBean.getHeight();
        byte[] data = yuvBean.getYuvData();
        // Rejects a frame too short for its size: 640x480 needs 640*480*3/2 = 460800 bytes.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height * 3 / 2) {
            Log.e(TAG, "not a whole NV21 frame: " + width + "x" + height);
            return false;
        }
        File file = new File(yuvBean.getPicPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            Log.e(TAG, "cannot create " + parent);
            return false;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100; on failure nothing has been written, since the file is opened only after
        // this step.
        if (!new YuvImage(data, ImageFormat.NV21, width, height, null)
                .compressToJpeg(new Rect(0, 0, width, height), 100, jpeg)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Java's remainder keeps the sign, so -360 and 720 also skip the rotation, while -90
            // turns the picture a quarter turn counter-clockwise.
            if (yuvBean.getRotate() % 360 == 0) {
                jpeg.writeTo(out);
                return true;
            }
            byte[] bytes = jpeg.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Matrix matrix = new Matrix();
            matrix.postRotate(yuvBean.getRotate());
            // filter true smooths the resampled pixels; for 90 or 270 degrees the result has its
            // width and height swapped.
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save picture fail: " + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Runs on the main thread; with a null listener the result is simply dropped.
        if (listener != null) {
            listener.onSaveResult(result, yuvBean.getPicPath());
        }
    }
}
