/*
 * Connects ABoutActivity's view fields to views found under a root view and sends clicks on the
 * logo, the current version and the check button to its onViewClicked; unbind undoes both. The
 * one-argument constructor searches the window's decor view, so it has to run after the activity's
 * content view is set.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class ABoutActivity_ViewBinding implements Unbinder {
  private ABoutActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View viewLogView;
  private View viewCurrentVersionView;
  private View viewCheckVersionView;

  @UiThread
  public ABoutActivity_ViewBinding(ABoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ABoutActivity_ViewBinding(final ABoutActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequired helpers throw an IllegalStateException naming the quoted field
    // when the id is missing or the view has another type, so the bound layout must contain all
    // five views.
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewScrollView = Utils.findRequiredViewAsType(source, R.id.viewScrollView, "field 'viewScrollView'", ScrollView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_log, "field 'viewLog' and method 'onViewClicked'");
    target.viewLog = Utils.castView(view, R.id.view_log, "field 'viewLog'", ImageView.class);
    viewLogView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable it posted after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCurrentVersion, "field 'viewCurrentVersion' and method 'onViewClicked'");
    target.viewCurrentVersion = Utils.castView(view, R.id.viewCurrentVersion, "field 'viewCurrentVersion'", TextView.class);
    viewCurrentVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewCheckVersion, "field 'viewCheckVersion' and method 'onViewClicked'");
    target.viewCheckVersion = Utils.castView(view, R.id.viewCheckVersion, "field 'viewCheckVersion'", TextView.class);
    viewCheckVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ABoutActivity target = this.target;
    // A second unbind throws, because target is nulled here; the fields and listeners are then
    // cleared so the views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAppTopView = null;
    target.viewScrollView = null;
    target.viewLog = null;
    target.viewCurrentVersion = null;
    target.viewCheckVersion = null;

    viewLogView.setOnClickListener(null);
    viewLogView = null;
    viewCurrentVersionView.setOnClickListener(null);
    viewCurrentVersionView = null;
    viewCheckVersionView.setOnClickListener(null);
    viewCheckVersionView = null;
  }
}
