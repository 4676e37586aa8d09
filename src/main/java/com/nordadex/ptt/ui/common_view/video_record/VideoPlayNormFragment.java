/*
 * Plays one video on a loop inside a fragment and closes its host when the player view is tapped.
 * build puts the video and thumbnail URLs into the fragment arguments, and initView reads them
 * back, sets up the player and starts it. releasePlay is reached from both the tap handler and
 * onDestroy; it nulls the player field so the second call does nothing.
 */
package com.nordadex.ptt.ui.common_view.video_record;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.ui.common_view.video_record.help.PocVideoPlayerView;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class VideoPlayNormFragment extends GWBaseFragment {

    @BindView(R.id.video_player)
    PocVideoPlayerView videoPlayer;

    String videoUrl;
    String thumbUrl;


    /**
     * Use this instead of the constructor, since initView reads both values from the arguments.
     */
    public static VideoPlayNormFragment build(String videoUrl,String thumbUrl) {
        VideoPlayNormFragment videoPlayNormFragment = new VideoPlayNormFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl",videoUrl);
        bundle.putString("thumbUrl",thumbUrl);
        videoPlayNormFragment.setArguments(bundle);
        return videoPlayNormFragment;

    }


    @Override
    protected int getContentLayout() {
        return R.layout.video_play_norm_layout;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        initView(view);


    }

    @Override
    protected boolean isReloadView() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlay();
    }

    protected void initView(View v){
        videoPlayer.setLooping(true);
        Bundle bundle=this.getArguments();
        // Reads the keys written by build.
        videoUrl=bundle.getString("videoUrl");
        thumbUrl=bundle.getString("thumbUrl");
        // True asks GSYVideoPlayer to cache while it plays, and the title is left empty.
        videoPlayer.setUp(videoUrl, true, "");
        videoPlayer.setOnViewClick(v1 -> {
            // Releasing before finishAct stops playback right away; when onDestroy later calls
            // releasePlay, videoPlayer is null and the body is skipped.
            releasePlay();
            finishAct();
        });
        videoPlayer.startPlayLogic();
    }

    public void releasePlay(){

        try {
            if(videoPlayer!=null){
                videoPlayer.release();
                videoPlayer.setStandardVideoAllCallBack(null);
                // Also releases the player library's shared playback state, not only this view.
                GSYVideoPlayer.releaseAllVideos();
                videoPlayer =null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
