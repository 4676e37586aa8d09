package com.nordadex.ptt.ui.common_view.chat_video.view;

/**
 * What the buttons of a video call view report to its screen.
 */
public interface ChatVideoViewContracts {

    interface OnVideoVBtnCallback {
        void onVideoVBtnAccept();

        void onVideoVBtnHangup();

        /**
         * 1 while the talk button is held, 0 once it is let go.
         */
        void onPttTouch(int action);

        void onChangeCamera();
    }

    interface OnVideoVBtnOtherCallback {
        void onVideoVBtnRecord();

        void onVidelVBtnScreenshots();

        void onVideoVBtnRemoteMute();
    }
}
