/*
 * Forwards subscribe results from the SDK to an OnVideoOpenCallback: success with the remote
 * source string, close, and error messages. Each event is dropped while the callback is null, and
 * setCallback can swap the target after construction.
 */
package com.nordadex.ptt.model_video.impl;

import android.annotation.SuppressLint;

import com.nordadex.ptt.model_video.VideoOpenContracts;
import com.dradelor.xvideosdk.SubscibeVideo;

public class SubscibeVideoCallbackImpl implements SubscibeVideo.SubscibeVideoCallback {

    VideoOpenContracts.OnVideoOpenCallback callback;

    public void setCallback(VideoOpenContracts.OnVideoOpenCallback callback) {
        this.callback = callback;
    }

    public SubscibeVideoCallbackImpl(VideoOpenContracts.OnVideoOpenCallback callback) {
        this.callback = callback;
    }


    /**
     * Passes the remote source string on to onSubscibeSuc unchanged.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onSuccess(String remoteSrcObj) {
        if (callback==null) return;
        if(callback!=null){
            callback.onSubscibeSuc( remoteSrcObj);
        }
    }

    @Override
    public void onClose() {
        if(callback!=null){
            callback.onSubscibeClose();
        }
    }

    @Override
    public void onError(String errorMsg) {
        if(callback!=null){
            callback.onSubscibeErr(errorMsg);
        }
    }
}
