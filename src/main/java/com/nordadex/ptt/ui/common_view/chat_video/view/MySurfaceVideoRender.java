/*
 * Extends SurfaceVideoRender so that its touch events go to a single listener set from outside. It
 * also adds logging helpers that prefix each message with the class's simple name.
 */
package com.nordadex.ptt.ui.common_view.chat_video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.dradelor.xvideosdk.SurfaceVideoRender;

public class MySurfaceVideoRender extends SurfaceVideoRender {

    final static String TAG = MySurfaceVideoRender.class.getSimpleName();

    protected void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, TAG+"=="+msg);
    }

    protected void logD(String msg) {
        LogHelpSDKOpt.logAndroidDebug( TAG+"=="+msg);
    }

    public MySurfaceVideoRender(Context context) {
        super(context);
    }

    public MySurfaceVideoRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    View.OnTouchListener onTouchListener;

    /**
     * The listener receives this render as its view, and its return value decides whether the
     * event is consumed. With no listener, false is returned and the event is not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchListener != null) {
            return onTouchListener.onTouch(this, event);
        } else {
            return false;
        }
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void addTouchEven(View.OnTouchListener listener) {
        onTouchListener = listener;
    }

    /**
     * On camera release, only the touch listener is cleared.
     */
    public void pCameraRelease() {
        removeTouchEven();
    }
    public void removeTouchEven() {
        onTouchListener = null;
    }

}
