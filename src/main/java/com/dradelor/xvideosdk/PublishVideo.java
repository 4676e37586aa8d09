/*
 * Publisher side of MediaRenderHandler. publishLocalVideo hands room, name and parameters to the
 * session together with a SessionCallback. That callback stores the ids from onVideoJoined and
 * reports them when onSuccess fires. closeLocalVideo drops the user callback first, then removes
 * all render surfaces and closes the session.
 */
package com.dradelor.xvideosdk;

import com.dradelor.camera.CameraManager;

public class PublishVideo extends MediaRenderHandler {
    private static final String TAG = "PublishVideo";
    private PublishVideoCallback videoCallback;

    public PublishVideo() {
        super(true);
    }

    public CameraManager.ICameraDevice getCurrentCameraDevice() {
        return videoSession.getVideoParameter().getCameraDevice();
    }

    @Override
    public void setServerUrl(String target) {
        videoSession.setServerUrl(target);
    }

    public void setServerRecord(boolean isEnabled) {
        videoSession.enableServerRecord(isEnabled);
    }

    /**
     * Returns false without touching the session if callback is null; otherwise returns the
     * session's result and replaces any earlier callback.
     */
    public boolean publishLocalVideo(long myRoomId, String myVideoName,
                                     VideoParameter videoParamter,
                                     PublishVideoCallback callback) {
        if (callback == null) {
            return false;
        }

        videoCallback = callback;

        return videoSession.publishVideo(myRoomId, myVideoName,
                videoParamter, new SessionCallback());
    }

    /**
     * Clearing the callback first keeps session events raised during shutdown from reaching the
     * caller.
     */
    public void closeLocalVideo() {
        videoCallback = null;
        removeVideoRenderSurface(null);
        videoSession.closeVideo();
    }

    /**
     * Ids stay 0 until onVideoJoined, so an onSuccess before the join reports zeros.
     */
    private class SessionCallback extends VideoSession.VideoSessionCallback {
        private long videoRoomId = 0, videoUserId = 0, videoMediaId = 0;

        @Override
        public void onVideoJoined(long roomId, long userId, long mediaId) {
            videoRoomId = roomId;
            videoUserId = userId;
            videoMediaId = mediaId;
        }

        @Override
        public void onSuccess() {
            NativeLog.i(TAG, "publish local success userId:["
                    + videoUserId + "]" + " mediaId:[" + videoMediaId + "]");
            if (videoCallback != null) {
                videoCallback.onSuccess(videoRoomId, videoUserId, videoMediaId);
            }
        }

        @Override
        public void onError(String errorMessage) {
            NativeLog.e(TAG, "publish local fail: " + errorMessage);
            // The callback is cleared after one error, so later events from this publish are not
            // forwarded.
            if (videoCallback != null) {
                videoCallback.onError(errorMessage);
                videoCallback = null;
            }
        }
    }

    public interface PublishVideoCallback {
        void onSuccess(long videoRoomId, long videoUserId, long videoMediaId);
        void onError(String errorMessage);
    }
}
