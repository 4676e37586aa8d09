/*
 * Binds YiDaMemberListActivity's search bar and fragment container by id using ButterKnife's Utils
 * helpers, and clears both fields in unbind. Neither view gets a click listener here, because the
 * search view's callbacks are set by the activity itself.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopSearchView;

public class YiDaMemberListActivity_ViewBinding implements Unbinder {
  private YiDaMemberListActivity target;

  @UiThread
  public YiDaMemberListActivity_ViewBinding(YiDaMemberListActivity target) {
    // Uses the decor view as root, so the layout must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaMemberListActivity_ViewBinding(YiDaMemberListActivity target, View source) {
    this.target = target;

    target.viewYiDaTopSearchView = Utils.findRequiredViewAsType(source, R.id.viewYiDaTopSearchView, "field 'viewYiDaTopSearchView'", YiDaTopSearchView.class);
    target.viewFLayoutMem = Utils.findRequiredViewAsType(source, R.id.viewFLayoutMem, "field 'viewFLayoutMem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaMemberListActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewYiDaTopSearchView = null;
    target.viewFLayoutMem = null;
  }
}
