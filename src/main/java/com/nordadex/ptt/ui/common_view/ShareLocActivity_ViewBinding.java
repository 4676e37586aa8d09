/*
 * Binds ShareLocActivity's views with ButterKnife. The constructor finds each required view by id
 * in source, casts it into the activity's field, and wires the cancel and confirm texts to
 * onViewClicked through debounced listeners. A view that is missing or of the wrong type makes the
 * lookup throw. unbind reverses the binding and may run only once.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class ShareLocActivity_ViewBinding implements Unbinder {
  private ShareLocActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View viewTopCancelView;
  private View viewTopConfirmView;

  @UiThread
  public ShareLocActivity_ViewBinding(ShareLocActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareLocActivity_ViewBinding(final ShareLocActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewTopCancel, "field 'viewTopCancel' and method 'onViewClicked'");
    target.viewTopCancel = Utils.castView(view, R.id.viewTopCancel, "field 'viewTopCancel'", TextView.class);
    viewTopCancelView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewTopTitle = Utils.findRequiredViewAsType(source, R.id.viewTopTitle, "field 'viewTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewTopConfirm, "field 'viewTopConfirm' and method 'onViewClicked'");
    target.viewTopConfirm = Utils.castView(view, R.id.viewTopConfirm, "field 'viewTopConfirm'", TextView.class);
    viewTopConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", RelativeLayout.class);
    target.recyclerViewLoc = Utils.findRequiredViewAsType(source, R.id.recyclerView_Loc, "field 'recyclerViewLoc'", RecyclerView.class);
    target.viewMapFrame = Utils.findRequiredViewAsType(source, R.id.viewShareMap, "field 'viewMapFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLocActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopCancel = null;
    target.viewTopTitle = null;
    target.viewTopConfirm = null;
    target.viewAppTopView = null;
    target.recyclerViewLoc = null;
    target.viewMapFrame = null;

    // Removing the listeners drops their references to the activity.
    viewTopCancelView.setOnClickListener(null);
    viewTopCancelView = null;
    viewTopConfirmView.setOnClickListener(null);
    viewTopConfirmView = null;
  }
}
