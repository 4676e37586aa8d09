/*
 * Connects four views of GWPhoneLauncherFm to the fragment's fields from a supplied root view, and
 * releases them in unbind under Butter Knife's Unbinder contract. The only constructor takes that
 * root view, so the caller passes the fragment's inflated layout.
 */
package com.nordadex.ptt.ui.phone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class GWPhoneLauncherFm_ViewBinding implements Unbinder {
  private GWPhoneLauncherFm target;

  @UiThread
  public GWPhoneLauncherFm_ViewBinding(GWPhoneLauncherFm target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or has the wrong type.
    target.viewLoginState = Utils.findRequiredViewAsType(source, R.id.viewLoginState, "field 'viewLoginState'", TextView.class);
    target.viewLog = Utils.findRequiredViewAsType(source, R.id.viewLog, "field 'viewLog'", ImageView.class);
    target.viewVersion = Utils.findRequiredViewAsType(source, R.id.viewVersion, "field 'viewVersion'", TextView.class);
    target.viewImeiNum = Utils.findRequiredViewAsType(source, R.id.viewImeiNum, "field 'viewImeiNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GWPhoneLauncherFm target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's callback null checks skip their view updates.
    target.viewLoginState = null;
    target.viewLog = null;
    target.viewVersion = null;
    target.viewImeiNum = null;
  }
}
