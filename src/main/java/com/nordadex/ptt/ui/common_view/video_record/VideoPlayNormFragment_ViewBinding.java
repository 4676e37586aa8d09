/*
 * Fills VideoPlayNormFragment's videoPlayer field with the view whose id is video_player, cast to
 * PocVideoPlayerView, and unbind sets it back to null. The lookup is required, so a layout without
 * that id fails at bind time.
 */
package com.nordadex.ptt.ui.common_view.video_record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.video_record.help.PocVideoPlayerView;

public class VideoPlayNormFragment_ViewBinding implements Unbinder {
  private VideoPlayNormFragment target;

  @UiThread
  public VideoPlayNormFragment_ViewBinding(VideoPlayNormFragment target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", PocVideoPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayNormFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
