/*
 * Links LAWLauncherFm's four view fields to views found by id in source, and clears them in
 * unbind. findRequiredViewAsType throws if any id is missing or has the wrong type. Because unbind
 * sets these fields to null, the fragment's null checks on viewLoginState and viewImeiNum turn
 * later callbacks into no-ops.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class LAWLauncherFm_ViewBinding implements Unbinder {
  private LAWLauncherFm target;

  @UiThread
  public LAWLauncherFm_ViewBinding(LAWLauncherFm target, View source) {
    this.target = target;

    target.viewLoginState = Utils.findRequiredViewAsType(source, R.id.viewLoginState, "field 'viewLoginState'", TextView.class);
    target.viewLog = Utils.findRequiredViewAsType(source, R.id.viewLog, "field 'viewLog'", ImageView.class);
    target.viewVersion = Utils.findRequiredViewAsType(source, R.id.viewVersion, "field 'viewVersion'", TextView.class);
    target.viewImeiNum = Utils.findRequiredViewAsType(source, R.id.viewImeiNum, "field 'viewImeiNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LAWLauncherFm target = this.target;
    // Clearing target just below makes a second unbind call reach this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoginState = null;
    target.viewLog = null;
    target.viewVersion = null;
    target.viewImeiNum = null;
  }
}
