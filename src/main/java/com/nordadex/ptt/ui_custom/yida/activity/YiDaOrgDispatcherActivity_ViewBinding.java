/*
 * Binds YiDaOrgDispatcherActivity's top bar by id with ButterKnife's Utils helper and clears it in
 * unbind. A second unbind throws, because the target is already null.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class YiDaOrgDispatcherActivity_ViewBinding implements Unbinder {
  private YiDaOrgDispatcherActivity target;

  @UiThread
  public YiDaOrgDispatcherActivity_ViewBinding(YiDaOrgDispatcherActivity target) {
    // Uses the decor view as root, so the content layout must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaOrgDispatcherActivity_ViewBinding(YiDaOrgDispatcherActivity target, View source) {
    this.target = target;

    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaOrgDispatcherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the top bar was bound, so it is the only field to clear.
    target.viewAppTopView = null;
  }
}
