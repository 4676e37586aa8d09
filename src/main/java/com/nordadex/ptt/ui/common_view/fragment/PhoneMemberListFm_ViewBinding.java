/*
 * Connects the four @BindView fields of PhoneMemberListFm, including the bottom menu, to views
 * found by id in the inflated layout, and nulls them on unbind. A missing id or a wrong view type
 * makes the lookup throw an exception naming the field, so the layout must contain all four views.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaMemBottomMenuView;

public class PhoneMemberListFm_ViewBinding implements Unbinder {
  private PhoneMemberListFm target;

  @UiThread
  public PhoneMemberListFm_ViewBinding(PhoneMemberListFm target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'viewNoData'", TextView.class);
    target.viewBottomMenu = Utils.findRequiredViewAsType(source, R.id.viewBottomMenu, "field 'viewBottomMenu'", YiDaMemBottomMenuView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneMemberListFm target = this.target;
    // A second unbind throws IllegalStateException. The target is released first, then each field
    // is nulled, which the fragment's null checks rely on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewNoData = null;
    target.viewBottomMenu = null;
  }
}
