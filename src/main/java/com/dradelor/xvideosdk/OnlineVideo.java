/*
 * Plays a URL stream with IjkMediaPlayer on a SurfaceVideoRender's holder, and reports prepared,
 * completion and error events to an OnlineVideoCallback. openUrl closes any previous player, then
 * configures and prepares a new one asynchronously. Playback does not start by itself, so play()
 * is expected after onSuccess. One player is held at a time.
 */
package com.dradelor.xvideosdk;

import android.media.AudioManager;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class OnlineVideo {
    private static final String TAG = "OnlineVideo";
    private OnlineVideoCallback videoCallback;
    private String videoUrl;
    private boolean isOpened = false;
    private IjkMediaPlayer mediaPlayer = null;

    /**
     * Returns false only if setDataSource throws, in which case the player is released. True means
     * preparation has started, and the outcome arrives later via onSuccess or onError.
     * renderSurface and callback must be non-null, because the listeners call the callback without
     * a check.
     */
    public boolean openUrl(SurfaceVideoRender renderSurface, String url, OnlineVideoCallback callback) {
        this.close();
        videoUrl = url;
        videoCallback = callback;
        isOpened = true;
        boolean bsuccess = true;
        mediaPlayer = new IjkMediaPlayer();
        // 指点播放，设置true播放，false暂停
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "start-on-prepared", 0);

        // 使用硬解码
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec",
                1);
        // 打开声音
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Listeners are attached before preparation starts, so no event is missed.
        mediaPlayer.setOnPreparedListener(new PreparedListener());
        mediaPlayer.setOnCompletionListener(new CompletionListener());
        mediaPlayer.setOnErrorListener(new ErrorListener());
        mediaPlayer.setDisplay(renderSurface.getHolder());
        try {
            mediaPlayer.setDataSource(videoUrl);
        } catch (Exception e) {
            bsuccess = false;
            e.printStackTrace();
        }

        if (bsuccess) {
            // Returns at once; PreparedListener fires when the stream is ready.
            mediaPlayer.prepareAsync();
        } else {
            this.close();
        }

        return bsuccess;
    }

    /**
     * Does nothing unless a player exists and reports itself playable.
     */
    public void play() {
        if (isOpened) {
            if (mediaPlayer != null && mediaPlayer.isPlayable()) {
                mediaPlayer.start();
            }
        }
    }

    public void pause() {
        if (isOpened) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Stops, then releases; nulling the field makes later play, pause and close calls no-ops.
     */
    public void close() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private class CompletionListener implements IMediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            NativeLog.d(TAG, "on video url: " + videoUrl + " play completion");
            videoCallback.onClose();
        }

    }

    private class PreparedListener implements IMediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(IMediaPlayer mediaPlayer) {
            NativeLog.d(TAG, "on video url: " + videoUrl + " play success");
            videoCallback.onSuccess();
        }
    }

    private class ErrorListener implements IMediaPlayer.OnErrorListener {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
            NativeLog.e(TAG, "open video url: " + videoUrl + " fail error1: " + i + " error2: " + i1);

            String errorMsg = new String();
            errorMsg = "error: " + i + "error1: " + i1;
            videoCallback.onError(errorMsg);
            return false;
        }

    }

    public interface OnlineVideoCallback {
        void onSuccess();
        void onError(String error);
        void onClose();
    }
}
