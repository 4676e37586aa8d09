/*
 * Presenter variant whose local start creates a room and publishes while keeping any pre-created
 * camera, and whose local close only stops publishing, leaving that camera open. After a reconnect
 * reported as a recall, it also clears the destroying flag.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import com.nordadex.ptt.model_video.bean.OpenLocalParam;

public class VideoChatPresenterLaw extends VideoChatPresenterBase {

    @Override
    public void childCloseRemoteVideo() {
        super.childCloseRemoteVideo();
   }

    @Override
    public void childCloseLocalVideo() {
        VideoChatManager.getInstance().closePublishOnly();
    }
    private void test(OpenLocalParam openLocalParam) {
        //在本地发起视频
        super.childCreateRoomPublishOpenLocal(openLocalParam);

    }

    @Override
    public void childCreateRoomPublishOpenLocal(OpenLocalParam openLocalParam) {
        VideoChatManager.getInstance().pCreateRoomAndPublish(openLocalParam);

    }

    @Override
    protected void onSetConnSuc(boolean isReCall) {
        super.onSetConnSuc(isReCall);
        if (isReCall) {
            setCurHasDestoryIng(false);
        }
    }
}
