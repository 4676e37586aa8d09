// Stand-in for the GSYVideoPlayer library's player view: keeps the URL and the play state; no video is decoded or shown.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class GSYVideoPlayer extends FrameLayout {
    /**
     * Every player that has been set up and not released.
     */
    private static final Set<GSYVideoPlayer> sPlayers = Collections.newSetFromMap(new WeakHashMap<>());

    private String mUrl = null;
    private boolean mCacheWithPlay = false;
    private String mTitle = null;
    private boolean mLooping = false;
    private boolean mPlaying = false;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return false when the URL is empty
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mTitle = title;
        synchronized (sPlayers) {
            sPlayers.add(this);
        }
        return true;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /**
     * Plays what setUp gave; without a URL nothing starts.
     */
    public void startPlayLogic() {
        if (mUrl != null) {
            mPlaying = true;
        }
    }

    public void release() {
        mPlaying = false;
        synchronized (sPlayers) {
            sPlayers.remove(this);
        }
    }

    /**
     * Stops and releases every player.
     */
    public static void releaseAllVideos() {
        GSYVideoPlayer[] players;
        synchronized (sPlayers) {
            players = sPlayers.toArray(new GSYVideoPlayer[0]);
        }
        for (GSYVideoPlayer player : players) {
            player.release();
        }
    }
}
