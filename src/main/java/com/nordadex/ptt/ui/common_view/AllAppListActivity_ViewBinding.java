/*
 * Fills AllAppListActivity's four view fields from a root view and clears them again in unbind.
 * The one-argument constructor uses the window's decor view, so the content view must already be
 * set.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class AllAppListActivity_ViewBinding implements Unbinder {
  private AllAppListActivity target;

  @UiThread
  public AllAppListActivity_ViewBinding(AllAppListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllAppListActivity_ViewBinding(AllAppListActivity target, View source) {
    this.target = target;

    // viewRoot is taken as a plain View, while the others are checked against their declared
    // types; a missing or mistyped view throws an IllegalStateException naming the quoted field.
    target.viewRoot = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'viewNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllAppListActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewNoData = null;
  }
}
