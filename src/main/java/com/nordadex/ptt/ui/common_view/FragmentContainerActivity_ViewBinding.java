/*
 * Binds FragmentContainerActivity's three view fields by id from the decor view or a given root,
 * with no listeners; unbind sets them back to null and throws if called twice.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class FragmentContainerActivity_ViewBinding implements Unbinder {
  private FragmentContainerActivity target;

  @UiThread
  public FragmentContainerActivity_ViewBinding(FragmentContainerActivity target) {
    // Uses the decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FragmentContainerActivity_ViewBinding(FragmentContainerActivity target, View source) {
    this.target = target;

    target.viewTopView = Utils.findRequiredViewAsType(source, R.id.viewTopView, "field 'viewTopView'", AppTopView.class);
    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
    target.viewContainerRoot = Utils.findRequiredViewAsType(source, R.id.viewContainerRoot, "field 'viewContainerRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentContainerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopView = null;
    target.viewFrameLayout = null;
    target.viewContainerRoot = null;
  }
}
