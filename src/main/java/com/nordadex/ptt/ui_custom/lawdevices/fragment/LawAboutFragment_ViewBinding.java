/*
 * Links LawAboutFragment's five view fields to views found by id in source, and routes clicks on
 * the two row views to onViewClicked. The row views are also kept in private fields, so unbind can
 * still remove their click listeners after the fragment's fields have been set to null.
 * findRequiredView and findRequiredViewAsType throw when an id is missing, and castView throws
 * when a view has the wrong type.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class LawAboutFragment_ViewBinding implements Unbinder {
  private LawAboutFragment target;

  private View viewCurrentVersionItemView;

  private View viewCheckVersionItemView;

  @UiThread
  public LawAboutFragment_ViewBinding(final LawAboutFragment target, View source) {
    this.target = target;

    View view;
    target.viewCurrentVersionHint = Utils.findRequiredViewAsType(source, R.id.viewCurrentVersionHint, "field 'viewCurrentVersionHint'", TextView.class);
    target.viewCurrentVersionValue = Utils.findRequiredViewAsType(source, R.id.viewCurrentVersionValue, "field 'viewCurrentVersionValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewCurrentVersionItem, "field 'viewCurrentVersionItem' and method 'onViewClicked'");
    target.viewCurrentVersionItem = Utils.castView(view, R.id.viewCurrentVersionItem, "field 'viewCurrentVersionItem'", ConstraintLayout.class);
    viewCurrentVersionItemView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a tap delivered twice in quick succession reaches onViewClicked once;
    // the fragment's 500 ms tap counter still sees ordinary quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewCheckVersionHint = Utils.findRequiredViewAsType(source, R.id.viewCheckVersionHint, "field 'viewCheckVersionHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewCheckVersionItem, "field 'viewCheckVersionItem' and method 'onViewClicked'");
    target.viewCheckVersionItem = Utils.castView(view, R.id.viewCheckVersionItem, "field 'viewCheckVersionItem'", ConstraintLayout.class);
    viewCheckVersionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LawAboutFragment target = this.target;
    // Clearing target just below makes a second unbind call reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewCurrentVersionHint = null;
    target.viewCurrentVersionValue = null;
    target.viewCurrentVersionItem = null;
    target.viewCheckVersionHint = null;
    target.viewCheckVersionItem = null;

    // Removing the listeners drops the anonymous classes' reference to target, and this has to use
    // the stored row views because the fragment's own fields were set to null above.
    viewCurrentVersionItemView.setOnClickListener(null);
    viewCurrentVersionItemView = null;
    viewCheckVersionItemView.setOnClickListener(null);
    viewCheckVersionItemView = null;
  }
}
