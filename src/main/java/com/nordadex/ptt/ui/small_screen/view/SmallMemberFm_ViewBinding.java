/*
 * Fills SmallMemberFm's five bound view fields from its layout and clears them on unbind, the same
 * way as the main-screen binding. A missing id or a wrong view class throws IllegalStateException
 * in the constructor, and a second unbind throws because target is already null.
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

public class SmallMemberFm_ViewBinding implements Unbinder {
  private SmallMemberFm target;

  @UiThread
  public SmallMemberFm_ViewBinding(SmallMemberFm target, View source) {
    this.target = target;

    // Each id here must exist in fragment_small_member with the listed view class. These lookups
    // are what actually assign the @BindView fields.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'noDataView'", TextView.class);
    target.swipeRefreshLayoutMem = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_Mem, "field 'swipeRefreshLayoutMem'", SwipeRefreshLayout.class);
    target.recyclerViewMem = Utils.findRequiredViewAsType(source, R.id.recyclerView_Mem, "field 'recyclerViewMem'", RecyclerView.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.viewCenterTitle, "field 'viewTitle'", TextView.class);
    target.viewRightText = Utils.findRequiredViewAsType(source, R.id.viewRightText, "field 'viewRightText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallMemberFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataView = null;
    target.swipeRefreshLayoutMem = null;
    target.recyclerViewMem = null;
    target.viewTitle = null;
    target.viewRightText = null;
  }
}
