/*
 * Reads a URL from its arguments, which build sets, and plays it on a loop in an EmptyControlVideo
 * with no controls. release stops the player before the base class lets go of the views.
 */
package com.nordadex.ptt.ui.common_view.video_record;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.ui.common_view.video_record.help.EmptyControlVideo;

/**
 * Plays one video over and over with no controls, as a background.
 */
public class VideoPalyFragment extends GWBaseFragment {

    @BindView(R.id.video_player)
    EmptyControlVideo videoPlayer;

    /**
     * Putting the URL in the arguments means it is still there when the system recreates the
     * fragment, whereas a constructor parameter would be lost.
     */
    public static VideoPalyFragment build(String videoUrl) {
        VideoPalyFragment fragment = new VideoPalyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fm_video_paly_layout;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        // Looping is set before setUp and startPlayLogic. In setUp, true turns on caching while
        // playing, and the title is left empty because no controls show it.
        videoPlayer.setLooping(true);
        videoPlayer.setUp(getArguments().getString("videoUrl"), true, "");
        videoPlayer.startPlayLogic();
    }

    /**
     * The player stops before the views are unbound.
     */
    @Override
    protected void release() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.release();
    }
}
