/*
 * Creates and destroys rooms through a VideoSession of the MANAGE type and relays each result to a
 * caller callback. Both requests store their callback in one shared field. Starting a second
 * request before the first answers therefore sends the first result to the second callback. Each
 * outcome clears the field, so only the first result after a request is delivered and later events
 * are only logged.
 */
package com.dradelor.xvideosdk;

public class VideoRoomManage {
    private static final String TAG = "VideoRoomManage";

    public interface VideoRoomManageCallback {
        void onCreatedRoom(long roomId);

        void onDestroyedRoom(long roomId);

        void onError(String reason);
    }

    private final VideoSession videoSession;

    private VideoRoomManageCallback roomManageCallback;

    public VideoRoomManage() {
        videoSession = new VideoSession(null, VideoSession.SessionType.MANAGE);
    }

    public void setServerUrl(String url) {
        videoSession.setServerUrl(url);
    }

    public boolean createRoom(String roomKey, int maxUserCount, VideoRoomManageCallback callback) {
        // A null callback is accepted; results are then only logged.
        roomManageCallback = callback;
        return videoSession.createRoom(roomKey, maxUserCount, new SessionCallback());
    }

    public boolean destroyRoom(long roomId, VideoRoomManageCallback callback) {
        roomManageCallback = callback;
        return videoSession.destroyRoom(roomId, new SessionCallback());
    }

    private class SessionCallback extends VideoSession.VideoSessionCallback {
        public void onError(String error) {
            NativeLog.i(TAG, "video room manage fail: " + error);

            if (roomManageCallback != null) {
                roomManageCallback.onError(error);
                roomManageCallback = null;
            }
        }

        public void onRoomCreated(long roomId) {
            NativeLog.i(TAG, "create video room success: " + roomId);

            if (roomManageCallback != null) {
                roomManageCallback.onCreatedRoom(roomId);
                roomManageCallback = null;
            }
        }

        public void onRoomDestroyed(long roomId) {
            NativeLog.i(TAG, "destroy video room success: " + roomId);

            if (roomManageCallback != null) {
                roomManageCallback.onDestroyedRoom(roomId);
                roomManageCallback = null;
            }
        }

    }



}
