/*
 * Links LAWFunFragment's three view fields to views found by id in source, and clears them again.
 * findRequiredViewAsType throws when an id is missing or has the wrong view type, so the layout
 * must contain all three.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

public class LAWFunFragment_ViewBinding implements Unbinder {
  private LAWFunFragment target;

  @UiThread
  public LAWFunFragment_ViewBinding(LAWFunFragment target, View source) {
    this.target = target;

    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.viewTitle, "field 'viewTitle'", TextView.class);
    target.viewFunGridView = Utils.findRequiredViewAsType(source, R.id.viewFunGridView, "field 'viewFunGridView'", GridView.class);
    target.viewYiDaTopView = Utils.findRequiredViewAsType(source, R.id.viewYiDaTopView, "field 'viewYiDaTopView'", YiDaTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LAWFunFragment target = this.target;
    // unbind works only once: the first call clears target, so any later call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.viewFunGridView = null;
    target.viewYiDaTopView = null;
  }
}
