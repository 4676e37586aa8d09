/*
 * Relays screen-recording events from the recorder back to the video chat activity. It switches
 * the record button on the activity's content view and forwards the end-of-recording result code
 * and detail to the activity.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.os.Looper;

import com.nordadex.ptt.profession.screenrecord.ScreenRecordAndShotPersenterImpl;

class ScreenOptListener implements ScreenRecordAndShotPersenterImpl.OnScreenOptCallback {
    final YiDaChatVideoActivity2 activity;
    ScreenOptListener(YiDaChatVideoActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void stopVideoRecord() {
        if (activity.videoContentView != null) {
            activity.videoContentView.setUpdateBtnRecord(false);
        }
    }
    @Override
    public void onRecordEnd(int resultCode, String successDetail) {
        activity.sndEvenRecordSucToSys(resultCode, successDetail);
    }
    @Override
    public void onRecordVideoIng() {
        // The view must only be touched on the main thread, so a call from any other thread is
        // posted through runOnUiThread.
        if(Looper.myLooper()== Looper.getMainLooper()){
            activity.videoContentView.setUpdateBtnRecord(true);
        } else {
            activity.runOnUiThread(()->activity.videoContentView.setUpdateBtnRecord(true));
        }
    }
}
