/*
 * Binds ShareLocShowActivity's map frame, back image and address text by id with ButterKnife; a
 * view that is missing or of the wrong type makes the lookup throw. No click listeners are set
 * here, because the activity wires the back image itself. unbind only clears the three fields and
 * throws if it is called a second time.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class ShareLocShowActivity_ViewBinding implements Unbinder {
  private ShareLocShowActivity target;

  @UiThread
  public ShareLocShowActivity_ViewBinding(ShareLocShowActivity target) {
    // Uses the window's decor view, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareLocShowActivity_ViewBinding(ShareLocShowActivity target, View source) {
    this.target = target;

    target.viewShowLocMap = Utils.findRequiredViewAsType(source, R.id.viewShowLocMap, "field 'viewShowLocMap'", FrameLayout.class);
    target.viewShowLeftBack = Utils.findRequiredViewAsType(source, R.id.viewShowLeftBack, "field 'viewShowLeftBack'", ImageView.class);
    target.viewShowLocAddr = Utils.findRequiredViewAsType(source, R.id.viewShowLocAddr, "field 'viewShowLocAddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLocShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewShowLocMap = null;
    target.viewShowLeftBack = null;
    target.viewShowLocAddr = null;
  }
}
