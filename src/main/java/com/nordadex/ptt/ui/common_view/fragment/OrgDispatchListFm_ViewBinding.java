/*
 * Butterknife view binding for OrgDispatchListFm: it fills the fragment's four @BindView fields
 * from the inflated view and clears them again on unbind.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class OrgDispatchListFm_ViewBinding implements Unbinder {
  private OrgDispatchListFm target;

  @UiThread
  public OrgDispatchListFm_ViewBinding(OrgDispatchListFm target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type, so a mismatched
    // layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'viewNoData'", TextView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrgDispatchListFm target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment no longer holds the views after unbind.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewNoData = null;
    target.viewRoot = null;
  }
}
