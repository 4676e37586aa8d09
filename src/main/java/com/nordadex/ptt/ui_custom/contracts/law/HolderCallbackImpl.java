/*
 * Attaches the camera preview to a surface when the surface is created or changed, and runs the
 * attach on the RxJava io scheduler. A camera must be supplied through setCamera first; until then
 * startPreview returns and nothing is scheduled.
 */
package com.nordadex.ptt.ui_custom.contracts.law;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HolderCallbackImpl implements SurfaceHolder.Callback {

    Camera camera;

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview(holder);
    }


    @SuppressLint("CheckResult")
    protected void startPreview(SurfaceHolder holder) {

        // Cancels an earlier attach that is still pending, so only the latest surface event
        // reaches the camera.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (camera == null) {
            return;
        }
        disposable = Observable.just(holder)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(surfaceHolder -> {
                    // Checked again because the io thread runs later, and setCamera may have
                    // cleared the camera in between.
                    if (camera != null) {
                        camera.setPreviewDisplay(surfaceHolder);
                        camera.startPreview();
                    }
                }, e -> {
                    // An IOException from setPreviewDisplay or any other failure is printed and
                    // dropped, and the preview does not start.
                    e.printStackTrace();
                });

    }

    Disposable disposable = null;

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
