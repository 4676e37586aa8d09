/*
 * Binds the four views of HandMiShowVideoActivity by id into its fields and clears them again on
 * unbind; findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.nordadex.ptt.usb_camera.HandMi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.chat_video.view.MySurfaceVideoRender;

public class HandMiShowVideoActivity_ViewBinding implements Unbinder {
  private HandMiShowVideoActivity target;

  @UiThread
  public HandMiShowVideoActivity_ViewBinding(HandMiShowVideoActivity target) {
    // Searches the activity's window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HandMiShowVideoActivity_ViewBinding(HandMiShowVideoActivity target, View source) {
    this.target = target;

    target.ivHangup = Utils.findRequiredViewAsType(source, R.id.iv_hangup, "field 'ivHangup'", ImageView.class);
    target.viewRenderLocal = Utils.findRequiredViewAsType(source, R.id.viewRenderLocal, "field 'viewRenderLocal'", MySurfaceVideoRender.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.ivGoGallery = Utils.findRequiredViewAsType(source, R.id.iv_go_gallery, "field 'ivGoGallery'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandMiShowVideoActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity.
    this.target = null;

    target.ivHangup = null;
    target.viewRenderLocal = null;
    target.tvTimer = null;
    target.ivGoGallery = null;
  }
}
