/*
 * Forwards publish results from the SDK to an OnVideoOpenCallback and drops them while no callback
 * is set. setCallback can swap the target after construction.
 */
package com.nordadex.ptt.model_video.impl;

import com.nordadex.ptt.model_video.VideoOpenContracts;
import com.dradelor.xvideosdk.PublishVideo;

public class PublishVideoCallbackImpl implements PublishVideo.PublishVideoCallback {

    VideoOpenContracts.OnVideoOpenCallback callback;

    public void setCallback(VideoOpenContracts.OnVideoOpenCallback callback) {
        this.callback = callback;
    }

    public PublishVideoCallbackImpl(VideoOpenContracts.OnVideoOpenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(long ignored, long videoId, long localSrcObj) {
        if (callback==null) return;
        if(callback!=null){
            callback.onPublishSuc(videoId,localSrcObj);
        }
    }

    /**
     * Two-argument form that passes -1 as the unused first value.
     */
    public void onSuccess( long videoId, long localSrcObj) {
        onSuccess(-1L,videoId,localSrcObj);
    }

    @Override
    public void onError(String errorMsg){
        if(callback!=null){
            callback.onPublishErr(errorMsg);
        }
    }
}
