/*
 * Remembers the URL given to setUp so that startPlayLogic can pass it on to the registered
 * VideoAllCallBack. setOnViewClick just sets the ordinary click listener on the view itself.
 */
package com.nordadex.ptt.ui.common_view.video_record.help;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * The app's player view: a tap on it goes to the view-click listener, and the start of playback
 * to the video callback.
 */
public class PocVideoPlayerView extends GSYVideoPlayer {

    /**
     * onStartPrepared is called once per startPlayLogic call, after the superclass's
     * startPlayLogic returns.
     */
    public interface VideoAllCallBack {
        void onStartPrepared(String url);
    }

    private VideoAllCallBack videoAllCallBack;
    private String url;

    public PocVideoPlayerView(Context context) {
        super(context);
    }

    public PocVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewClick(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setStandardVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // The URL is stored before and regardless of what super.setUp returns, so startPlayLogic
        // always reports the last URL given.
        this.url = url;
        return super.setUp(url, cacheWithPlay, title);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        // Nothing is reported when no callback is set or setUp has not been called yet.
        if (videoAllCallBack != null && url != null) {
            videoAllCallBack.onStartPrepared(url);
        }
    }
}
