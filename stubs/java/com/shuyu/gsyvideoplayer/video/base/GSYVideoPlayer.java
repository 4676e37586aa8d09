// Stand-in for the GSYVideoPlayer library's player view: takes the URL and the play calls; no video is decoded or shown.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GSYVideoPlayer extends FrameLayout {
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
        return url != null && !url.isEmpty();
    }

    public void setLooping(boolean looping) {
    }

    public void startPlayLogic() {
    }

    public void release() {
    }

    public static void releaseAllVideos() {
    }
}
