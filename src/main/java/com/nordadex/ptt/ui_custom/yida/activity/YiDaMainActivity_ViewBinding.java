/*
 * Binds six views of YiDaMainActivity by id under a root view and casts each one to its field's
 * type; ButterKnife's findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind sets the same fields and the stored target to null. A second unbind throws
 * IllegalStateException, because the target is already null.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaCallNumberView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaMainTopView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaPttBottomView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSpeakStateView;

public class YiDaMainActivity_ViewBinding implements Unbinder {
  private YiDaMainActivity target;

  @UiThread
  public YiDaMainActivity_ViewBinding(YiDaMainActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaMainActivity_ViewBinding(YiDaMainActivity target, View source) {
    this.target = target;

    target.viewBottomView = Utils.findRequiredViewAsType(source, R.id.viewBottomView, "field 'viewBottomView'", YiDaPttBottomView.class);
    target.viewTopView = Utils.findRequiredViewAsType(source, R.id.viewTopView, "field 'viewTopView'", YiDaMainTopView.class);
    target.viewYiDaSpeakStateView = Utils.findRequiredViewAsType(source, R.id.viewYiDaSpeakStateView, "field 'viewYiDaSpeakStateView'", YiDaSpeakStateView.class);
    target.viewBottomNumberView = Utils.findRequiredViewAsType(source, R.id.viewBottomNumberView, "field 'viewBottomNumberView'", YiDaCallNumberView.class);
    target.viewBottomChange = Utils.findRequiredViewAsType(source, R.id.viewBottomChange, "field 'viewBottomChange'", ImageView.class);
    target.viewYiDaFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewYiDaFrameLayout, "field 'viewYiDaFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaMainActivity target = this.target;
    // The target is cleared only once; after that, any further unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, viewYiDaSpeakStateView is null, so the activity's view callbacks return early
    // instead of touching released views.
    target.viewBottomView = null;
    target.viewTopView = null;
    target.viewYiDaSpeakStateView = null;
    target.viewBottomNumberView = null;
    target.viewBottomChange = null;
    target.viewYiDaFrameLayout = null;
  }
}
