/*
 * Fills VideoPalyFragment's player field with the view whose id is video_player, typed as
 * EmptyControlVideo, and unbind nulls it. The fragment passes in its own root view as source.
 */
package com.nordadex.ptt.ui.common_view.video_record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.video_record.help.EmptyControlVideo;

public class VideoPalyFragment_ViewBinding implements Unbinder {
  private VideoPalyFragment target;

  @UiThread
  public VideoPalyFragment_ViewBinding(VideoPalyFragment target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", EmptyControlVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPalyFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
