/*
 * Assigns the history fragment's four bound views by id from the given root view, failing at once
 * if any is missing or has the wrong type, and sets them back to null in unbind. A second unbind
 * throws because the first one already cleared the target.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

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

/**
 * Butter Knife-generated code for . Do not modify by hand.
 */
public class FileUpHistoryFragment_ViewBinding implements Unbinder {
  private FileUpHistoryFragment target;

  @UiThread
  public FileUpHistoryFragment_ViewBinding(FileUpHistoryFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'viewNoData'", TextView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.viewRoot, "field 'viewRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileUpHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewNoData = null;
    target.viewRoot = null;
  }
}
