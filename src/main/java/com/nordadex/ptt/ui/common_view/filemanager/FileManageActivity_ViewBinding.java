/*
 * Binds FileManageActivity's six view fields to views found by id and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any root it is given. Each lookup is required and typed, so a missing id or a view of
 * the wrong class fails during binding rather than later.
 */
package com.nordadex.ptt.ui.common_view.filemanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class FileManageActivity_ViewBinding implements Unbinder {
  private FileManageActivity target;

  @UiThread
  public FileManageActivity_ViewBinding(FileManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileManageActivity_ViewBinding(FileManageActivity target, View source) {
    this.target = target;

    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.viewTitle, "field 'viewTitle'", TextView.class);
    target.viewNavigationView = Utils.findRequiredViewAsType(source, R.id.viewNavigationView, "field 'viewNavigationView'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.viewSelectSize = Utils.findRequiredViewAsType(source, R.id.viewSelectSize, "field 'viewSelectSize'", TextView.class);
    target.viewStartUpLoad = Utils.findRequiredViewAsType(source, R.id.viewStartUpLoad, "field 'viewStartUpLoad'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileManageActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.viewAppTopView = null;
    target.viewTitle = null;
    target.viewNavigationView = null;
    target.viewPager = null;
    target.viewSelectSize = null;
    target.viewStartUpLoad = null;
  }
}
