/*
 * Binds the base fragment's list, refresh layout and empty-state text to views found by id under
 * the given root, and nulls them on unbind. The lookups are required and typed, so a missing view
 * or one of the wrong class fails during binding.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class FileManagerBaseFm_ViewBinding implements Unbinder {
  private FileManagerBaseFm target;

  @UiThread
  public FileManagerBaseFm_ViewBinding(FileManagerBaseFm target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'viewNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileManagerBaseFm target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views after unbinding.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.viewNoData = null;
  }
}
