/*
 * Butterknife-style binder for YiDaAttachFunActivity. It finds its root, top bar and frame layout
 * by id and assigns them to the activity's fields; unbind clears them again. The ids must exist in
 * the layout the activity inflates.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class YiDaAttachFunActivity_ViewBinding implements Unbinder {
  private YiDaAttachFunActivity target;

  @UiThread
  public YiDaAttachFunActivity_ViewBinding(YiDaAttachFunActivity target) {
    // Uses the window's decor view as the search root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaAttachFunActivity_ViewBinding(YiDaAttachFunActivity target, View source) {
    this.target = target;

    // Bound as a plain View, since the activity only sets its background.
    target.viewContainerRoot = Utils.findRequiredView(source, R.id.viewContainerRoot, "field 'viewContainerRoot'");
    target.viewTopView = Utils.findRequiredViewAsType(source, R.id.viewTopView, "field 'viewTopView'", AppTopView.class);
    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaAttachFunActivity target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewContainerRoot = null;
    target.viewTopView = null;
    target.viewFrameLayout = null;
  }
}
