package com.nordadex.ptt.ui.common_view.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

/**
 * Butter Knife-generated code for FileUpListFragment. Do not modify by hand.
 */
public class FileUpListFragment_ViewBinding implements Unbinder {
  private FileUpListFragment target;

  @UiThread
  public FileUpListFragment_ViewBinding(FileUpListFragment target, View source) {
    this.target = target;

    target.viewNavigationView = Utils.findRequiredViewAsType(source, R.id.viewNavigationView, "field 'viewNavigationView'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewNoData = Utils.findRequiredViewAsType(source, R.id.viewNoData, "field 'viewNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileUpListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewNavigationView = null;
    target.recyclerView = null;
    target.viewNoData = null;
  }
}
