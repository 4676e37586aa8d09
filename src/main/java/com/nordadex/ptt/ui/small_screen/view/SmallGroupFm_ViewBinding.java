/*
 * Connects SmallGroupFm's four layout views to its fields and sets them back to null on unbind;
 * after unbind the fragment must not touch them, because only these four fields are cleared, while
 * the adapter and list the fragment created itself are left alone.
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

public class SmallGroupFm_ViewBinding implements Unbinder {
  private SmallGroupFm target;

  @UiThread
  public SmallGroupFm_ViewBinding(SmallGroupFm target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so
    // fragment_small_group must define all four.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'noDataView'", TextView.class);
    target.swipeRefreshLayoutGrp = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_Grp, "field 'swipeRefreshLayoutGrp'", SwipeRefreshLayout.class);
    target.recyclerViewGrp = Utils.findRequiredViewAsType(source, R.id.recyclerView_Grp, "field 'recyclerViewGrp'", RecyclerView.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.viewCenterTitle, "field 'viewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallGroupFm target = this.target;
    // The null check on target makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataView = null;
    target.swipeRefreshLayoutGrp = null;
    target.recyclerViewGrp = null;
    target.viewTitle = null;
  }
}
