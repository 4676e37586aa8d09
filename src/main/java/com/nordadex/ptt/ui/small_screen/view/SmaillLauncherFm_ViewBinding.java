/*
 * Connects SmaillLauncherFm's four view fields to views found by id in the inflated layout, and on
 * unbind sets them back to null so the fragment's null checks skip updates once the view is gone.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class SmaillLauncherFm_ViewBinding implements Unbinder {
  private SmaillLauncherFm target;

  @UiThread
  public SmaillLauncherFm_ViewBinding(SmaillLauncherFm target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so the layout must
    // contain all four views.
    target.viewLoginState = Utils.findRequiredViewAsType(source, R.id.viewLoginState, "field 'viewLoginState'", TextView.class);
    target.viewLog = Utils.findRequiredViewAsType(source, R.id.viewLog, "field 'viewLog'", ImageView.class);
    target.viewVersion = Utils.findRequiredViewAsType(source, R.id.viewVersion, "field 'viewVersion'", TextView.class);
    target.viewImeiNum = Utils.findRequiredViewAsType(source, R.id.viewImeiNum, "field 'viewImeiNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmaillLauncherFm target = this.target;
    // Calling unbind twice throws, because the target reference was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoginState = null;
    target.viewLog = null;
    target.viewVersion = null;
    target.viewImeiNum = null;
  }
}
