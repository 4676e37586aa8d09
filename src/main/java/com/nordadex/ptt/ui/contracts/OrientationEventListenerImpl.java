/*
 * Turns device rotation angles into activity orientation constants and passes them to a callback.
 * pStart stores the callback and enables sensor events. pStop goes through disable, which turns
 * events off and drops the callback, so no report arrives until pStart runs again.
 */
package com.nordadex.ptt.ui.contracts;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class OrientationEventListenerImpl extends OrientationEventListener {

    OnDevicesChangeCallback onDevicesChangeCallback;
    Btn oriBtn = new Btn();

    public OrientationEventListenerImpl(Context context) {
        super(context);
    }

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "=OrientationEventListenerImpl==" + msg);
    }

    public OrientationEventListenerImpl pStart(OnDevicesChangeCallback callback) {
        onDevicesChangeCallback = callback;
        enable();

        return this;
    }

    public void pStop() {
        disable();
    }

    @Override
    public void disable() {
        super.disable();
        onDevicesChangeCallback = null;
    }

    @Override
    public void onOrientationChanged(int orientation) {

        // Bands: 0 to 44 or above 315 is portrait, 226 to 314 landscape, 46 to 134 reverse
        // landscape, 136 to 224 reverse portrait. Exactly 45, 135, 225 and 315, and the unknown
        // value -1 reported when the device lies flat, match no band and are ignored. Example: 300
        // gives landscape.
        if (orientation >= 0 && orientation < 45 || orientation > 315) //设置竖屏
        {
            if (onDevicesChangeCallback != null) {
                onDevicesChangeCallback.onCurDevicesOrientation(orientation, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (orientation > 225 && orientation < 315) { //设置横屏
            if (onDevicesChangeCallback != null) {
                onDevicesChangeCallback.onCurDevicesOrientation(orientation, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (orientation > 45 && orientation < 135) {// 设置反向横屏
            if (onDevicesChangeCallback != null) {
                onDevicesChangeCallback.onCurDevicesOrientation(
                        orientation,
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else if (orientation > 135 && orientation < 225) {
            if (onDevicesChangeCallback != null) {
                onDevicesChangeCallback.onCurDevicesOrientation(
                        orientation,
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }

    }

    public interface OnDevicesChangeCallback {

        void onCurDevicesOrientation(int angle, int ori);
    }

    /**
     * setText only writes the given text to the info log.
     */
    class Btn {

        public void setText(String log) {
            OrientationEventListenerImpl.this.log("=setText==" + log);
        }
    }
}
