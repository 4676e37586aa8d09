package com.nordadex.ptt.utils.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Turns a camera's JPEG picture into an upright bitmap and saves it.
 */
public class CameraDataToPictureHelp {

    /**
     * Decodes the JPEG, turns it by the camera's mounting angle (mirrored for a front camera),
     * writes it to savePath as JPEG and emits the bitmap on the main thread.
     */
    public static Observable<Bitmap> onPictureTaken(final int cameraId, final byte[] data, final String savePath) {
        return Observable.fromCallable(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            Matrix matrix = new Matrix();
            matrix.postRotate(info.orientation);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                matrix.postScale(-1, 1);
            }
            Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            File file = new File(savePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                upright.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return upright;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
