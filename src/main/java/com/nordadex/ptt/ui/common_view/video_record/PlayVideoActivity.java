/*
 * Takes a video path or URL and a thumbnail path as extras, titles the bar with the file's last
 * name segment, and sets the back button to finish. The video itself is played by a
 * VideoPlayNormFragment placed in the frame.
 */
package com.nordadex.ptt.ui.common_view.video_record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.ui.view.AppTopView;

import java.io.File;

/**
 * Plays one video, a local path or a URL, under a title bar that names it.
 */
public class PlayVideoActivity extends GWBaseActivity {

    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;
    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;

    public static void navToAct(Context context, String videoPath, String thumbPath) {
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("thumbPath", thumbPath);
        // Starting an activity from a context that isn't an Activity, such as a service or the
        // application, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_play_video_layout;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        String videoPath = getIntent().getStringExtra("videoPath");
        String thumbPath = getIntent().getStringExtra("thumbPath");
        viewAppTopView.setLeftClick(v -> finish());
        // File.getName returns the text after the last separator, so a URL ending in "/clip.mp4"
        // gives the title "clip.mp4". A missing extra gives an empty title.
        viewAppTopView.setTopTitle(videoPath == null ? "" : new File(videoPath).getName());
        // replace, rather than add, leaves only this one fragment in the frame even if it already
        // holds another.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.viewFrameLayout, VideoPlayNormFragment.build(videoPath, thumbPath))
                .commit();
    }
}
