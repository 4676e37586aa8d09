/*
 * Assigns the activity's top bar, frame and container root by id, failing if any is missing or has
 * the wrong type, and sets them back to null in unbind; unbinding twice throws.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

/**
 * Butter Knife-generated code for . Do not modify by hand.
 */
public class FileUpListActivity_ViewBinding implements Unbinder {
  private FileUpListActivity target;

  @UiThread
  public FileUpListActivity_ViewBinding(FileUpListActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so the content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileUpListActivity_ViewBinding(FileUpListActivity target, View source) {
    this.target = target;

    target.viewTopView = Utils.findRequiredViewAsType(source, R.id.viewTopView, "field 'viewTopView'", AppTopView.class);
    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
    target.viewContainerRoot = Utils.findRequiredViewAsType(source, R.id.viewContainerRoot, "field 'viewContainerRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileUpListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopView = null;
    target.viewFrameLayout = null;
    target.viewContainerRoot = null;
  }
}
