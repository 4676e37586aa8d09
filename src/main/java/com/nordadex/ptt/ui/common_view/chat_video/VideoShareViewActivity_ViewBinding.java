/*
 * Fills the four @BindView fields of VideoShareViewActivity from a view tree and clears them on
 * unbind. findRequiredViewAsType fails if an id is missing or its view has the wrong type.
 */
package com.nordadex.ptt.ui.common_view.chat_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.dradelor.xvideosdk.SurfaceVideoRender;

public class VideoShareViewActivity_ViewBinding implements Unbinder {
  private VideoShareViewActivity target;

  @UiThread
  public VideoShareViewActivity_ViewBinding(VideoShareViewActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoShareViewActivity_ViewBinding(VideoShareViewActivity target, View source) {
    this.target = target;

    target.viewSurfaceGroup = Utils.findRequiredViewAsType(source, R.id.viewSurfaceGroup, "field 'viewSurfaceGroup'", RelativeLayout.class);
    target.viewRenderLocal = Utils.findRequiredViewAsType(source, R.id.viewRenderLocal, "field 'viewRenderLocal'", SurfaceVideoRender.class);
    target.viewRenderRemote = Utils.findRequiredViewAsType(source, R.id.viewRenderRemote, "field 'viewRenderRemote'", SurfaceVideoRender.class);
    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoShareViewActivity target = this.target;
    // Allows only one unbind; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views after unbind.
    target.viewSurfaceGroup = null;
    target.viewRenderLocal = null;
    target.viewRenderRemote = null;
    target.viewFrameLayout = null;
  }
}
