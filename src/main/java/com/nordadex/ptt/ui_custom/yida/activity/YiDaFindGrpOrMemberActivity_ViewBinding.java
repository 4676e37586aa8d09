/*
 * Looks up the search bar, result list and empty-state view of a YiDaFindGrpOrMemberActivity by id
 * and stores them in its fields, then clears those fields on unbind. The one-argument constructor
 * searches the activity's window decor view, and the two-argument one searches whatever root view
 * it is given. Unbinding works only once.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopSearchView;

public class YiDaFindGrpOrMemberActivity_ViewBinding implements Unbinder {
  private YiDaFindGrpOrMemberActivity target;

  @UiThread
  public YiDaFindGrpOrMemberActivity_ViewBinding(YiDaFindGrpOrMemberActivity target) {
    // The decor view covers the whole window, so the content layout must already be set before
    // this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaFindGrpOrMemberActivity_ViewBinding(YiDaFindGrpOrMemberActivity target, View source) {
    this.target = target;

    target.viewYiDaTopSearchView = Utils.findRequiredViewAsType(source, R.id.viewYiDaTopSearchView, "field 'viewYiDaTopSearchView'", YiDaTopSearchView.class);
    target.viewRecyclerView = Utils.findRequiredViewAsType(source, R.id.viewRecyclerView, "field 'viewRecyclerView'", RecyclerView.class);
    target.viewNoData = Utils.findRequiredView(source, R.id.viewNoData, "field 'viewNoData'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaFindGrpOrMemberActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewYiDaTopSearchView = null;
    target.viewRecyclerView = null;
    target.viewNoData = null;
  }
}
