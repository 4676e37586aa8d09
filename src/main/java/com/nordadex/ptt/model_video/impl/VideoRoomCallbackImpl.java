/*
 * Turns room events from the SDK into OnVideoOpenCallback calls. Errors and destroyed room ids
 * pass straight through. A created room id is first written into the stored OpenLocalParam, which
 * is then handed on to onRoomSuc.
 */
package com.nordadex.ptt.model_video.impl;

import com.nordadex.ptt.model_video.VideoOpenContracts;
import com.nordadex.ptt.model_video.bean.OpenLocalParam;
import com.dradelor.xvideosdk.VideoRoomManage;

public class VideoRoomCallbackImpl implements VideoRoomManage.VideoRoomManageCallback {
    VideoOpenContracts.OnVideoOpenCallback callback;
    /**
     * Must be set with setOpenLocalParam before onCreatedRoom runs; otherwise that call throws a
     * NullPointerException, even when no callback is set.
     */
    OpenLocalParam openLocalParam; //需要这个参数给创建
    public VideoRoomCallbackImpl(VideoOpenContracts.OnVideoOpenCallback callback) {
        this.callback = callback;
    }

    public void setCallback(VideoOpenContracts.OnVideoOpenCallback callback) {
        this.callback = callback;
    }

    public void setOpenLocalParam(OpenLocalParam openLocalParam) {
        this.openLocalParam = openLocalParam;
    }

    @Override
    public void onError(String errorMsg) {
        if(callback!=null){
            callback.onRoomErr(errorMsg);
        }
    }

    @Override
    public void onCreatedRoom(long roomId) {
        // The param is changed in place, so the object given to setOpenLocalParam carries the new
        // room id afterwards.
        openLocalParam.setRoomId(roomId);
        if(callback!=null){
            callback.onRoomSuc(openLocalParam);
        }
    }

    @Override
    public void onDestroyedRoom(long roomId) {
        if(callback!=null){
            callback.onRoomDestory(roomId);
        }
    }
}
