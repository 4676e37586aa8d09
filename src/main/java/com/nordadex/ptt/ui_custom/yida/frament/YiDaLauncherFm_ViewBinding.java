/*
 * Connects YiDaLauncherFm's four view fields to views in its layout by id, requiring each view to
 * exist with the stated type, and clears them again on unbind. No click handlers are bound, so
 * unbind only nulls the fields. It may be called only once, because the target reference is
 * cleared first and a second call throws IllegalStateException.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class YiDaLauncherFm_ViewBinding implements Unbinder {
  private YiDaLauncherFm target;

  @UiThread
  public YiDaLauncherFm_ViewBinding(YiDaLauncherFm target, View source) {
    this.target = target;

    target.viewLoginState = Utils.findRequiredViewAsType(source, R.id.viewLoginState, "field 'viewLoginState'", TextView.class);
    target.viewLog = Utils.findRequiredViewAsType(source, R.id.viewLog, "field 'viewLog'", ImageView.class);
    target.viewVersion = Utils.findRequiredViewAsType(source, R.id.viewVersion, "field 'viewVersion'", TextView.class);
    target.viewImeiNum = Utils.findRequiredViewAsType(source, R.id.viewImeiNum, "field 'viewImeiNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaLauncherFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoginState = null;
    target.viewLog = null;
    target.viewVersion = null;
    target.viewImeiNum = null;
  }
}
