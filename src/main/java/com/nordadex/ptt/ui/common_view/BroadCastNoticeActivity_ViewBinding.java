/*
 * Fills the activity's four view fields from a source view by id, and clears them again on unbind.
 * A binding must be built after the layout is set, since lookups run in the constructor.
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
import com.nordadex.ptt.ui.view.AppTopView;

public class BroadCastNoticeActivity_ViewBinding implements Unbinder {
  private BroadCastNoticeActivity target;

  @UiThread
  public BroadCastNoticeActivity_ViewBinding(BroadCastNoticeActivity target) {
    // With no source given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadCastNoticeActivity_ViewBinding(BroadCastNoticeActivity target, View source) {
    this.target = target;

    // These lookups are "required": ButterKnife fails fast if an id is absent or its view has the
    // wrong type.
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.view_noData = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'view_noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadCastNoticeActivity target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAppTopView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.view_noData = null;
  }
}
