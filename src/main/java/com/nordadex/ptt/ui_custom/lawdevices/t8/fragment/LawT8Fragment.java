/*
 * Opens the camera with the requested id for this fragment, logging the id and camera count first,
 * and falls back to the default camera when that open throws.
 */
package com.nordadex.ptt.ui_custom.lawdevices.t8.fragment;

import android.hardware.Camera;

import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawMainFragment;

public class LawT8Fragment extends LawMainFragment {

    public static LawT8Fragment build() {
        return new LawT8Fragment();
    }

    @Override
    protected Camera getCamera(int id) {
        try {
            log("==changeCamera==CameraId=normal//" + id + "//count//" + Camera.getNumberOfCameras());
            return Camera.open(id);
        } catch (Exception e) {
            log("==changeCamera==CameraId=error");
            // Camera.open() without an id opens the first back-facing camera and returns null if
            // there is none; a failure here is not caught.
            return Camera.open();
        }
    }
}
