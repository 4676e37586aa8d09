/*
 * Binds four views of a SmallMemberSearchFm from a source view into its fields, and clears those
 * fields again in unbind.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSmallScreenSearchView;

public class SmallMemberSearchFm_ViewBinding implements Unbinder {
  private SmallMemberSearchFm target;

  @UiThread
  public SmallMemberSearchFm_ViewBinding(SmallMemberSearchFm target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; ButterKnife throws, naming
    // the quoted field, if the view is absent or has another type.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'noDataView'", TextView.class);
    target.swipeRefreshLayoutMem = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_Mem, "field 'swipeRefreshLayoutMem'", SwipeRefreshLayout.class);
    target.recyclerViewMem = Utils.findRequiredViewAsType(source, R.id.recyclerView_Mem, "field 'recyclerViewMem'", RecyclerView.class);
    target.viewYiDaSmallScreenSearchView = Utils.findRequiredViewAsType(source, R.id.viewYiDaSmallScreenSearchView, "field 'viewYiDaSmallScreenSearchView'", YiDaSmallScreenSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallMemberSearchFm target = this.target;
    // Unbinding twice is refused, so a cleared binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so the fragment is no longer
    // held by this binding.
    this.target = null;

    target.noDataView = null;
    target.swipeRefreshLayoutMem = null;
    target.recyclerViewMem = null;
    target.viewYiDaSmallScreenSearchView = null;
  }
}
