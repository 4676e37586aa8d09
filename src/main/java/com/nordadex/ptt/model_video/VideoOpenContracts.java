/*
 * Defines the events the video layer reports for room creation, local publishing and remote
 * subscription, plus a do-nothing implementation. VideoOpenSdkOpt uses the empty implementation
 * when no listener is registered, so events can always be dispatched without a null check.
 */
package com.nordadex.ptt.model_video;

import com.nordadex.ptt.model_video.bean.OpenLocalParam;

public interface VideoOpenContracts {

    interface OnVideoOpenCallback {
        void onRoomSuc(OpenLocalParam openLocalParam);

        void onRoomErr(String msg);

        void onRoomDestory(long roomId);

        void onPublishSuc(long videoUserId, long videoId);

        void onPublishErr(String msg);

        void onSubscibeSuc(String videoName);

        void onSubscibeClose();

        void onSubscibeErr(String err);
    }


    /**
     * Every method is empty, so an instance simply absorbs events. Subclasses can override only
     * the events they care about.
     */
    class OnVideoOpenCallbackImpl implements OnVideoOpenCallback {


        @Override
        public void onRoomSuc(OpenLocalParam openLocalParam) {

        }

        @Override
        public void onRoomErr(String msg) {

        }

        @Override
        public void onRoomDestory(long roomId) {

        }

        @Override
        public void onPublishSuc(long videoUserId, long videoId) {

        }

        @Override
        public void onPublishErr(String msg) {

        }

        @Override
        public void onSubscibeSuc(String videoName) {

        }

        @Override
        public void onSubscibeClose() {

        }

        @Override
        public void onSubscibeErr(String err) {

        }
    }
}
