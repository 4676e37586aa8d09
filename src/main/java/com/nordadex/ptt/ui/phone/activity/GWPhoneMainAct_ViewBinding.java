/*
 * Binds the main activity's frame, tab bar and login state text by ID, failing with an exception
 * that names the field when a view is missing or of the wrong type. unbind nulls those fields
 * again.
 */
package com.nordadex.ptt.ui.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class GWPhoneMainAct_ViewBinding implements Unbinder {
  private GWPhoneMainAct target;

  @UiThread
  public GWPhoneMainAct_ViewBinding(GWPhoneMainAct target) {
    // Without an explicit root, views are looked up from the window's decor view, which contains
    // the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GWPhoneMainAct_ViewBinding(GWPhoneMainAct target, View source) {
    this.target = target;

    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
    target.viewTablayout = Utils.findRequiredViewAsType(source, R.id.viewTablayout, "field 'viewTablayout'", TabLayout.class);
    target.viewLoginState = Utils.findRequiredViewAsType(source, R.id.viewLoginState, "field 'viewLoginState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GWPhoneMainAct target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFrameLayout = null;
    target.viewTablayout = null;
    target.viewLoginState = null;
  }
}
