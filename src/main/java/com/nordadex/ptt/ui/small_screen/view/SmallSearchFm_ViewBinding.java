/*
 * ButterKnife view binding for SmallSearchFm: the constructor looks up the three bound views in
 * the inflated layout and stores them in the fragment's fields, and unbind clears those fields
 * again.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSmallScreenSearchView;

public class SmallSearchFm_ViewBinding implements Unbinder {
  private SmallSearchFm target;

  @UiThread
  public SmallSearchFm_ViewBinding(SmallSearchFm target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field when the id is missing
    // or the view has another type.
    target.viewYiDaSmallScreenSearchView = Utils.findRequiredViewAsType(source, R.id.viewYiDaSmallScreenSearchView, "field 'viewYiDaSmallScreenSearchView'", YiDaSmallScreenSearchView.class);
    target.viewRecyclerView = Utils.findRequiredViewAsType(source, R.id.viewRecyclerView, "field 'viewRecyclerView'", RecyclerView.class);
    target.viewNoData = Utils.findRequiredView(source, R.id.viewNoData, "field 'viewNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallSearchFm target = this.target;
    // A second unbind throws, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call sees null and
    // fails.
    this.target = null;

    target.viewYiDaSmallScreenSearchView = null;
    target.viewRecyclerView = null;
    target.viewNoData = null;
  }
}
