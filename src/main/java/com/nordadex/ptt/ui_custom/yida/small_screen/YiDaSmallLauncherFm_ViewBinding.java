/*
 * ButterKnife binding for YiDaSmallLauncherFm. The constructor looks up its four views by id in
 * the inflated layout and assigns them to the fragment's fields, failing if a view is missing or
 * has the wrong type. unbind sets those fields back to null and may be called only once.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class YiDaSmallLauncherFm_ViewBinding implements Unbinder {
  private YiDaSmallLauncherFm target;

  @UiThread
  public YiDaSmallLauncherFm_ViewBinding(YiDaSmallLauncherFm target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field name, if the id
    // is missing or the view is not the expected class.
    target.viewLoginState = Utils.findRequiredViewAsType(source, R.id.viewLoginState, "field 'viewLoginState'", TextView.class);
    target.viewLog = Utils.findRequiredViewAsType(source, R.id.viewLog, "field 'viewLog'", ImageView.class);
    target.viewVersion = Utils.findRequiredViewAsType(source, R.id.viewVersion, "field 'viewVersion'", TextView.class);
    target.viewImeiNum = Utils.findRequiredViewAsType(source, R.id.viewImeiNum, "field 'viewImeiNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaSmallLauncherFm target = this.target;
    // Clearing target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's null-checked callbacks skip their view updates.
    target.viewLoginState = null;
    target.viewLog = null;
    target.viewVersion = null;
    target.viewImeiNum = null;
  }
}
