/*
 * Presenter variant whose remote-close, local-close and create-and-publish hooks only call the
 * base class, so it behaves exactly like VideoChatPresenterBase.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import com.nordadex.ptt.model_video.bean.OpenLocalParam;

public class VideoChatPresenterNorm extends VideoChatPresenterBase {

    @Override
    public void childCloseRemoteVideo() {
        super.childCloseRemoteVideo();
    }

    @Override
    public void childCloseLocalVideo() {
        super.childCloseLocalVideo();

    }

    @Override
    public void childCreateRoomPublishOpenLocal(OpenLocalParam openLocalParam) {
        super.childCreateRoomPublishOpenLocal(openLocalParam);
    }

}
