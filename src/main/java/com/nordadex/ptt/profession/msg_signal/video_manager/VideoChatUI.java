/*
 * Callbacks through which VideoChatSharePresenter pushes toasts, hangup, remote-user changes,
 * session state, connection state and elapsed time to the screen. Timer and event-driven calls
 * arrive on the Android main thread.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import com.nordadex.ptt.ui.common_view.chat_video.bean.RemoteUserBean;
import com.nordadex.ptt.ui.common_view.chat_video.bean.VideoVStateParam;

public interface VideoChatUI {

    /**
     * Receives a string resource id, such as the opposite-hangup hint.
     */
    void showToast(int resId);

    void onHangupAll();

    void onOpenLocalVideoSucceed();

    void onVideoCallBySessionType(int chatType, RemoteUserBean remoteUserBean);

    void onRemoteUserChange(boolean isAdd, RemoteUserBean remoteUserBean);

    /**
     * 视频状态发生变化
     */
    void onUpdateVideoVState(VideoVStateParam videoVStateParam);

    /**
     * 对端已连接
     */
    void onSetConnSuc(boolean hasConnSuc);

    /**
     * 时间刷新
     */
    void onTimerStr(long timerSecd, String timerStr);
}
