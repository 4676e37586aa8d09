/*
 * Subscribes to one remote user's video through the inherited videoSession and relays the
 * session's outcome to a caller-supplied callback. Both subscribe overloads store the callback in
 * a single shared field and give the session a new SessionCallback whose events read that field.
 * Close and error clear the field after forwarding, so each is reported once, while success leaves
 * it set so a later close or error still arrives. closeRemoteVideo clears the field before closing
 * the session, so a close event raised afterward is not passed on.
 */
package com.dradelor.xvideosdk;

public class SubscibeVideo extends MediaRenderHandler {
    private static final String TAG = "SubscibeVideo";

    public interface SubscibeVideoCallback {
        void onSuccess(String streamName);
        void onError(String reason);
        void onClose();
    }

    private SubscibeVideoCallback videoCallback;

    public SubscibeVideo() {
        super(false);
    }

    public boolean subscibeRemoteVideo(int timeoutMs, long roomId, long userId, VideoParameter startParam, SubscibeVideoCallback callback) {
        // A null callback fails the call before the session is contacted, since results are
        // delivered only through it.
        if (callback == null) {
            return false;
        }

        videoCallback = callback;

        // Behaves like the overload below with mediaId fixed at 0.
        return videoSession.subscibeVideo(timeoutMs, roomId, userId, 0, startParam, new SessionCallback());
    }

    public boolean subscibeRemoteVideo(int timeoutMs, long roomId, long userId, long mediaId, VideoParameter startParam, SubscibeVideoCallback callback) {
        if (callback == null) {
            return false;
        }

        videoCallback = callback;

        return videoSession.subscibeVideo(timeoutMs, roomId, userId, mediaId, startParam, new SessionCallback());
    }

    public void closeRemoteVideo() {
        // Cleared first so a close event triggered by closeVideo finds no callback and the caller
        // is not told about its own close.
        videoCallback = null;
        removeVideoRenderSurface(null);
        videoSession.closeVideo();
    }

    private class SessionCallback extends VideoSession.VideoSessionCallback {

        public void onSuccess() {
            NativeLog.i(TAG, "feed from room:[" + videoSession.getCurrentRoomId()
                    + "] userId:[" + videoSession.getCurrentUserId()
                    + "] mediaId:[" + videoSession.getCurrentMediaId() + "] video success");

            if (videoCallback != null) {
                videoCallback.onSuccess(videoSession.getCurrentVideoName());
            }
        }

        public void onClose() {
            NativeLog.i(TAG, "feed user:[" + videoSession.getCurrentUserId() + "] video is close");

            if (videoCallback != null) {
                videoCallback.onClose();
                videoCallback = null;
            }
        }

        public void onError(String error) {
            NativeLog.i(TAG, "feed user:[" + videoSession.getCurrentUserId() + "] video is fail: " + error);

            if (videoCallback != null) {
                videoCallback.onError(error);
                videoCallback = null;
            }
        }
    }

}
